// Stand-in for NeoForge's ModFileInfo (host API, not the product).
package net.neoforged.fml.loading.moddiscovery;

public record ModFileInfo(String modId) {}
