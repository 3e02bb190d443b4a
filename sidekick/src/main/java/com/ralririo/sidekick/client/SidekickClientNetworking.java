/*
 * Receives each server packet on the client thread, after SidekickClient's capability check. The
 * handlers update the connection's state and swap between the creative inventory screen and
 * SidekickScreen. They also pass storage data and replies into SidekickClient's sync tracking,
 * where transaction ids decide which replies count.
 */
package com.ralririo.sidekick.client;

import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.SidekickLog;
import com.ralririo.sidekick.client.data.ClientCaps;
import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.client.screen.SidekickScreen;
import com.ralririo.sidekick.net.definitions.Effects;
import com.ralririo.sidekick.net.s2c.S2CEffectPlay;
import com.ralririo.sidekick.net.s2c.S2CReinitialize;
import com.ralririo.sidekick.net.s2c.S2CSetCapabilities;
import com.ralririo.sidekick.net.s2c.S2CStorage;
import com.ralririo.sidekick.net.s2c.S2CStorageAccepted;
import com.ralririo.sidekick.net.s2c.S2CStorageRejected;
import com.ralririo.sidekick.net.s2c.S2CSwitchEnter;
import com.ralririo.sidekick.net.s2c.S2CSwitchLeave;
import com.ralririo.sidekick.net.s2c.S2CSwitchReject;
import com.ralririo.sidekick.net.s2c.S2CTeleportRejected;
import com.ralririo.sidekick.netmc.PktHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

public class SidekickClientNetworking implements IHasAClient {

	/**
	 * The sync state is reset before the capabilities are replaced, so pending syncs and
	 * outstanding ids from the old capability set are discarded.
	 */
	public static void handleSetCapabilities(S2CSetCapabilities pkt) {
	    SidekickLog.info("Server capabilities: "+pkt.capabilities());
	    SidekickClient.resetSync();
		SidekickClient.state().capabilities(ClientCaps.from(pkt.capabilities()));
	}

	public static void handleReinitialize(S2CReinitialize pkt) {
	    SidekickClient.resetSync();
		((SidekickNetHandler)mc.getConnection()).sidekick$reinitialize();
	}

	/**
	 * An open creative inventory is replaced by SidekickScreen. If noclip is enabled, its start
	 * effect is played on entering.
	 */
	public static void handleSwitchEnter(S2CSwitchEnter pkt) {
		if (mc.player instanceof SidekickClientPlayer scp) {
			scp.sidekick$inCreativePlus(true);
		}
		if (mc.screen instanceof CreativeModeInventoryScreen) {
			mc.setScreen(new SidekickScreen(SidekickClient.state().screenHandler(), mc.player.getInventory()));
		}
		if (Power.NOCLIP.enabled()) {
			SidekickClient.playEffect(Effects.NOCLIP_START);
		}
	}

	public static void handleSwitchLeave(S2CSwitchLeave pkt) {
		if (mc.player instanceof SidekickClientPlayer scp) {
			scp.sidekick$inCreativePlus(false);
		}
		if (mc.screen instanceof SidekickScreen) {
			mc.setScreen(new CreativeModeInventoryScreen(mc.player, mc.level.enabledFeatures(), mc.options.operatorItemsTab().get()));
		}
	}

	public static void handleSwitchReject(S2CSwitchReject pkt) {
		if (mc.screen instanceof Rejectable r) {
			r.sidekick$reject(pkt.message());
		}
	}

	public static void handleEffectPlay(S2CEffectPlay pkt) {
        SidekickClient._playEffect(pkt.entityId(), pkt.x(), pkt.y(), pkt.z(), pkt.effectId());
    }

	public static void handleTeleportRejected(S2CTeleportRejected pkt) {
		SidekickClient.playErrorSound();
		// The message is used as a translation key and shown in red on the action bar rather than
		// in chat.
		mc.player.displayClientMessage(Q.Text.translatable(pkt.message()).withStyle(ChatFormatting.RED), true);
	}

	/**
	 * Resetting first cancels any pending delayed sync, so the server's data replaces local
	 * changes that were never sent.
	 */
	public static void handleStorage(S2CStorage pkt) {
	    SidekickClient.resetSync();
	    SidekickClient.recv(PktHelper.convert(pkt.data()));
	}

	public static void handleStorageAccepted(S2CStorageAccepted pkt) {
		SidekickClient.storageResponse(pkt.transactionId(), SidekickClient.StorageState.SUCCESS, null);
	}

	public static void handleStorageRejected(S2CStorageRejected pkt) {
		SidekickClient.storageResponse(pkt.transactionId(), SidekickClient.StorageState.ERROR, pkt.message());
	}

}
