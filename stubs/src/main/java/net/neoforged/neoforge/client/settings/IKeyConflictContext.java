// Stand-in for NeoForge's IKeyConflictContext (host API, not the product).
package net.neoforged.neoforge.client.settings;

/**
 * Empty here; the real interface declares isActive and conflicts.
 */
public interface IKeyConflictContext {

}
