/*
 * Sends server-to-client packets either to one player or to the players tracking an entity. Any
 * recipient whose Sidekick state is not aware is skipped. Nearby recipients come from the chunk
 * map's tracker for the entity, reached through the accessor mixins.
 */
package com.ralririo.sidekick.netmc;

import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.SidekickLog;
import com.ralririo.sidekick.mixin.net.AccessorThreadedAnvilChunkStorage;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.server.SidekickServer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.entity.Entity;

public class ServerPktHelper extends PktHelper {

	public static void sendTo(S2CPkt pkt, ServerPlayer player) {
		sendTo(pkt, player.connection);
	}

	public static void sendTo(S2CPkt pkt, ServerGamePacketListenerImpl handler) {
		// The debug line is logged before the aware check, so it also appears for packets that are
		// never sent.
		if (Sidekick.NETWORK_DEBUG) SidekickLog.info("ServerSend "+pkt);
		if (SidekickServer.state(handler.player).aware()) {
			Q.API.sendServerPacket(handler, pkt);
		}
	}

	public static void sendToNearby(S2CPkt pkt, Entity entity) {
		// A player's own connection is not in its tracker's seenBy set, so a player entity gets
		// the packet through a separate sendTo.
		sendToOthersNearby(pkt, entity);
		if (entity instanceof ServerPlayer spe) {
			sendTo(pkt, spe);
		}
	}

	public static void sendToOthersNearby(S2CPkt pkt, Entity entity) {
		// Logged once per call, however many players receive the packet.
		if (Sidekick.NETWORK_DEBUG) SidekickLog.info("ServerSend "+pkt);
		// On a level that is not a ServerLevel, nothing is sent.
		if (entity.level() instanceof ServerLevel sw) {
			var tracker = ((AccessorThreadedAnvilChunkStorage)sw.getChunkSource().chunkMap).sidekick$entityTrackers().get(entity.getId());
			// An entity with no tracker in entityMap, such as one not yet added to the world,
			// reaches no one.
			if (tracker != null) {
				for (ServerPlayerConnection listener : tracker.sidekick$listeners()) {
					if (SidekickServer.state(listener.getPlayer()).aware()) {
						Q.API.sendServerPacket(listener, pkt);
					}
				}
			}
		}
	}

}
