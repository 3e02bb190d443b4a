/*
 * Sends a client-to-server packet only if the server has announced the capability the packet
 * requires. Otherwise it logs a warning with a stack trace and drops the packet.
 */
package com.ralririo.sidekick.netmc;

import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.SidekickLog;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.net.C2SPkt;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientPktHelper extends PktHelper {

	public static void sendToServer(C2SPkt pkt) {
		// A null requiredCapability means the packet needs none, and the capability check is
		// skipped.
		if (pkt.requiredCapability() != null && !SidekickClient.state().capabilities().raw().contains(pkt.requiredCapability())) {
			// The Throwable is created only to put the caller's stack in the log. It is never
			// thrown.
			SidekickLog.warn("Attempted to send packet "+pkt.packetId()+" to server which does not support the required capability "+pkt.requiredCapability()+" \u2014 ignoring", new Throwable("Stack trace"));
			return;
		}
		if (Sidekick.NETWORK_DEBUG) SidekickLog.info("ClientSend "+pkt);
		Q.ClientAPI.sendClientPacket(pkt);
	}

}
