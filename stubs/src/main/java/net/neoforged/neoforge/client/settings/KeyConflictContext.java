// Stand-in for NeoForge's KeyConflictContext (host API, not the product).
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME
}
