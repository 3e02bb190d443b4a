/*
 * Registers each packet class, 18 client-to-server and 10 server-to-client. ProtocolTest expects
 * exactly these 28 and round-trips every one, so a new packet must be added here and the test's
 * count raised.
 */
package com.ralririo.sidekick;

import com.ralririo.sidekick.net.c2s.*;
import com.ralririo.sidekick.net.s2c.*;

public class SidekickPackets {

	/**
	 * Must run before any handler is registered, since handlers look up the ids set here.
	 */
	public static void init() {
		// Each class must be a record whose components sample() in ProtocolTest can fill, because
		// that test builds every registered packet through its canonical constructor.
		QX.Network.registerC2S(C2SHello.class);
		QX.Network.registerC2S(C2SSwitchEnter.class);
		QX.Network.registerC2S(C2SSwitchLeave.class);
		QX.Network.registerC2S(C2SEffectPlay.class);
		QX.Network.registerC2S(C2SNoclipSet.class);
		QX.Network.registerC2S(C2SNoclipRawMove.class);
		QX.Network.registerC2S(C2STeleport.class);
		QX.Network.registerC2S(C2SStorage.class);
		QX.Network.registerC2S(C2SStorageSubkey.class);
		QX.Network.registerC2S(C2SSetItemCursor.class);
		QX.Network.registerC2S(C2SSetItemSlot.class);
		QX.Network.registerC2S(C2SPickupSet.class);
		QX.Network.registerC2S(C2SPickupExplicit.class);
		QX.Network.registerC2S(C2SAttributeModify.class);
		QX.Network.registerC2S(C2SReachSet.class);
		QX.Network.registerC2S(C2SHealthEnable.class);
		QX.Network.registerC2S(C2SHealthSet.class);
		QX.Network.registerC2S(C2SHealthFallDamageEnable.class);

		QX.Network.registerS2C(S2CSetCapabilities.class);
		QX.Network.registerS2C(S2CReinitialize.class);
		QX.Network.registerS2C(S2CSwitchEnter.class);
		QX.Network.registerS2C(S2CSwitchLeave.class);
		QX.Network.registerS2C(S2CSwitchReject.class);
		QX.Network.registerS2C(S2CEffectPlay.class);
		QX.Network.registerS2C(S2CTeleportRejected.class);
		QX.Network.registerS2C(S2CStorage.class);
		QX.Network.registerS2C(S2CStorageAccepted.class);
		QX.Network.registerS2C(S2CStorageRejected.class);
	}

}
