// Stand-in for NeoForge's IModBusEvent marker (host API, not the product).
package net.neoforged.fml.event;

public interface IModBusEvent {}
