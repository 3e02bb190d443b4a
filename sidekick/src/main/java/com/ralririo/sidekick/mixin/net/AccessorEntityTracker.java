/*
 * Exposes the seenBy set of ChunkMap.TrackedEntity, which holds the player connections currently
 * tracking an entity. ServerPktHelper uses it to reach the players who can see that entity.
 */
package com.ralririo.sidekick.mixin.net;

import java.util.Set;

import net.minecraft.server.network.ServerPlayerConnection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets="net/minecraft/server/level/ChunkMap$TrackedEntity")
public interface AccessorEntityTracker {

	@Accessor("seenBy")
	Set<ServerPlayerConnection> sidekick$listeners();
	
}
