/*
 * Exposes ChunkMap's entityMap, keyed by entity id, with each tracker typed as
 * AccessorEntityTracker. This lets ServerPktHelper find who is watching a given entity.
 */
package com.ralririo.sidekick.mixin.net;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.server.level.ChunkMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChunkMap.class)
public interface AccessorThreadedAnvilChunkStorage {

	@Accessor("entityMap")
	Int2ObjectMap<AccessorEntityTracker> sidekick$entityTrackers();
	
}
