/*
 * Lists the creative powers the client can toggle, each needing at least one of its capability
 * strings from the server. enabled reports a power as on only when it is supported, a player
 * exists in creative with creative plus active, and the client state has its bit set. The state's
 * setter calls onStateChange on every real change, and that method sends the matching packets and
 * applies local effects. Every case reads the server's capabilities to pick which packets to send.
 */
package com.ralririo.sidekick.client.data;

import com.google.common.collect.ImmutableList;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.c2s.C2SAttributeModify;
import com.ralririo.sidekick.net.c2s.C2SHealthEnable;
import com.ralririo.sidekick.net.c2s.C2SHealthFallDamageEnable;
import com.ralririo.sidekick.net.c2s.C2SHealthSet;
import com.ralririo.sidekick.net.c2s.C2SNoclipSet;
import com.ralririo.sidekick.net.c2s.C2SPickupSet;
import com.ralririo.sidekick.net.c2s.C2SReachSet;
import com.ralririo.sidekick.net.definitions.Effects;
import com.ralririo.sidekick.netmc.ClientPktHelper;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public enum Power {
	NO_PICKUP("pickup"),
	INSTAKILL("attribute"),
	DAMAGE("health"),
	NO_BREAK_DELAY(),
	FULLBRIGHT(),
	NOCLIP("noclip/ondemand", "noclip/always", "noclip/rawmove"),
	REACH(
			"reach",
			"attribute/fabric_reach",
			"attribute/forge_reach",
			"attribute/old_forge_reach",
			"attribute/1205_reach",
			"attribute/1212_reach",
			"unlimited/reach"
		),
	FREE_FLIGHT(),
	SUPER_SPEED("unlimited/speed"),
	;
	
	public static final ImmutableList<Power> VALUES = ImmutableList.copyOf(values());
	
	public final String lowerName;
	/**
	 * Any one listed string is enough; an empty list means the power needs no server support.
	 */
	public final String[] requiredCapability;
	public final Component displayName;
	public final Component description;
	
	private Power(String... requiredCapability) {
		this.requiredCapability = requiredCapability;
		lowerName = name().toLowerCase(Locale.ROOT);
		displayName = Q.Text.translatable("button.sidekick.power."+lowerName);
		description = Q.Text.translatable("button.sidekick.power."+lowerName+".desc");
	}
	
	public boolean holdable() {
		return switch (this) {
		case INSTAKILL, NO_BREAK_DELAY, NOCLIP, REACH, SUPER_SPEED -> true;
		default -> false;
		};
	}
	
	public boolean enabled() {
		if (!supported()) return false;
		LocalPlayer p = Minecraft.getInstance().player;
		if (p == null) return false;
		// The pattern binding means a player that is not a SidekickClientPlayer always reports the
		// power as off.
		return p.isCreative() && p instanceof SidekickClientPlayer scp && scp.sidekick$inCreativePlus() &&
				SidekickClient.state().enabled(this);
	}
	
	public boolean supported() {
		if (requiredCapability.length == 0) return true;
		for (String cap : requiredCapability) {
			// Checks the raw capability strings, e.g. REACH is supported if the server lists only
			// "unlimited/reach".
			if (SidekickClient.state().capabilities().raw().contains(cap)) return true;
		}
		return false;
	}
	
	public void onStateChange(boolean state) {
		// Unsupported powers do nothing at all, not even the sync request.
		if (!supported()) return;
		SidekickClient.syncIn("Powers", 20);
		Minecraft mc = Minecraft.getInstance();
		ClientCaps caps = SidekickClient.state().capabilities();
		// Powers without a case here, such as FULLBRIGHT or FREE_FLIGHT, do nothing beyond the
		// sync request above.
		switch (this) {
			// The flag is inverted: turning NO_PICKUP on sends pickup false.
			case NO_PICKUP -> ClientPktHelper.sendToServer(new C2SPickupSet(!state));
			case INSTAKILL -> ClientPktHelper.sendToServer(new C2SAttributeModify(
					new Id("minecraft", "generic.attack_damage"), state ? 12000 : 0));
			case DAMAGE -> {
				ClientPktHelper.sendToServer(new C2SHealthEnable(state));
				// Every toggle, on or off, also resets health to the player's maximum.
				ClientPktHelper.sendToServer(new C2SHealthSet(mc.player.getMaxHealth()));
				if (caps.healthFallDamage()) {
					// Sent only when the server supports it, passing the client's FALL_DAMAGE
					// preference.
					ClientPktHelper.sendToServer(new C2SHealthFallDamageEnable(ClientOption.FALL_DAMAGE.enabled()));
				}
			}
			case NOCLIP -> {
				if (mc.player instanceof SidekickClientPlayer scp) {
					scp.sidekick$noclipping(state);
				}
				// The server is told only when it has neither the always nor the rawmove noclip
				// capability.
				if (!caps.noclipAlways() && !caps.noclipRawmove()) {
					ClientPktHelper.sendToServer(new C2SNoclipSet(state));
				}
				SidekickClient.playEffect(state ? Effects.NOCLIP_START : Effects.NOCLIP_END);
			}
			case REACH -> {
				// Reach is 8 when on and 0 when off.
				int v = state ? 8 : 0;
				Id reach, attackRange;
				// With unlimited reach, no packet is sent and only the local attributes below are
				// applied.
				if (!caps.unlimitedReach()) {
					// The reach packet wins over attributes, and attribute sets are tried in this
					// fixed order.
					if (caps.reachHack()) {
						ClientPktHelper.sendToServer(new C2SReachSet(v));
					} else if (caps.attributes()) {
						if (caps.oldNewVanillaReach()) {
							reach = new Id("minecraft", "player.block_interaction_range");
							attackRange = new Id("minecraft", "player.entity_interaction_range");
						} else if (caps.newVanillaReach()) {
							reach = new Id("minecraft", "block_interaction_range");
							attackRange = new Id("minecraft", "entity_interaction_range");
						} else if (caps.fabricReach()) {
							reach = new Id("reach-entity-attributes", "reach");
							attackRange = new Id("reach-entity-attributes", "attack_range");
						} else if (caps.forgeReach()) {
							reach = new Id("forge", "block_reach");
							attackRange = new Id("forge", "entity_reach");
						} else if (caps.oldForgeReach()) {
							reach = new Id("forge", "reach_distance");
							attackRange = new Id("forge", "attack_range");
						} else {
							// This break leaves the whole switch, so the local attributes below
							// are skipped too, as they are by the else break further down.
							break;
						}
						ClientPktHelper.sendToServer(new C2SAttributeModify(reach, v));
						ClientPktHelper.sendToServer(new C2SAttributeModify(attackRange, v));
					} else break;
				}
				// Local temporary attributes are applied in every case except the "player."
				// attribute set.
				if (!caps.oldNewVanillaReach()) {
					Sidekick.applyTemporaryAttribute(mc.player, Q.Id.of("minecraft", "player.block_interaction_range"), v);
					Sidekick.applyTemporaryAttribute(mc.player, Q.Id.of("minecraft", "player.entity_interaction_range"), v);
				}
			}
		}
	}
}
