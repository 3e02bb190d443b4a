/*
 * Tests each power's effect. The helper set switches a power in the client state and ticks, so the
 * change reaches the server and any reply comes back. Each test then checks the resulting
 * attributes, abilities, flags and sounds on the client player, the server player, or both.
 */
package com.ralririo.sidekick.client;

import static com.ralririo.sidekick.client.data.Power.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralririo.sidekick.SidekickSounds;
import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.server.SidekickServer;

import java.lang.reflect.Field;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import stubhost.Host;

/** Each power's effect. */
class PowersTest extends ClientBase {

	static void set(Power p, boolean on) {
		st().enabled(p, on);
		// Three ticks cover the round trip: the client sends, the server applies, and the answer
		// is handled.
		Host.tick(3);
	}

	@Test
	void pickupInstakillAndDamageReachTheServer() {
		ServerPlayer p = enter();
		// Attack damage before any power, used later to check that turning instakill off restores
		// it exactly.
		double dmg = p.getAttributeValue(ATTACK_DAMAGE);
		set(NO_PICKUP, true);
		set(INSTAKILL, true);
		set(DAMAGE, true);
		assertTrue(SidekickServer.state(p).nopickup());
		// Instakill raises the server attack damage above 1000. The damage power marks the player
		// vulnerable and clears the invulnerable ability even in creative.
		assertTrue(p.getAttributeValue(ATTACK_DAMAGE) > 1000);
		assertTrue(SidekickServer.state(p).vulnerable());
		assertFalse(p.getAbilities().invulnerable);
		set(INSTAKILL, false);
		assertEquals(dmg, p.getAttributeValue(ATTACK_DAMAGE));
	}

	@Test
	void breakDelayBrightnessAndFlySpeed() throws Exception {
		enter();
		Field f = MultiPlayerGameMode.class.getDeclaredField("destroyDelay");
		f.setAccessible(true);
		// The break delay is set to 5 reflectively. A tick alone leaves it at 5, so the zero after
		// enabling the power is the power's doing.
		f.setInt(mc.gameMode, 5);
		Host.tick();
		assertEquals(5, f.getInt(mc.gameMode));
		set(NO_BREAK_DELAY, true);
		assertEquals(0, f.getInt(mc.gameMode));
		// Light level 0 has brightness 0 normally and 1 with fullbright.
		assertEquals(0, LightTexture.getBrightness(mc.level.dimensionType(), 0));
		set(FULLBRIGHT, true);
		assertEquals(1, LightTexture.getBrightness(mc.level.dimensionType(), 0));
		float speed = mc.player.getAbilities().getFlyingSpeed();
		set(SUPER_SPEED, true);
		// Super speed makes the flying speed four times the value read before.
		assertEquals(speed * 4, mc.player.getAbilities().getFlyingSpeed());
	}

	@Test
	void freeFlightMovesFromInput() {
		enter();
		set(FREE_FLIGHT, true);
		Host.hold(mc.options.keyUp, true);
		Host.tick();
		// Holding forward for a tick sets z velocity to 0.5 and turns flying on.
		assertEquals(0.5, mc.player.getDeltaMovement().z, 1e-9);
		assertTrue(mc.player.getAbilities().flying);
		set(SUPER_SPEED, true);
		Host.hold(mc.options.keyUp, false);
		// With super speed the same input gives 2, which is 0.5 × 4. The velocity is read before
		// any tick after the key is released.
		assertEquals(2, mc.player.getDeltaMovement().z, 1e-9);
	}

	@Test
	void noclipPassesWallsFitsAnyPoseAndStopsCulling() {
		ServerPlayer p = enter();
		// A stone block above the player leaves no headroom, so the player is forced into the
		// swimming pose.
		mc.level.setBlockAndUpdate(mc.player.blockPosition().above(), Blocks.STONE.defaultBlockState());
		Host.tick();
		assertEquals(Pose.SWIMMING, mc.player.getPose());
		assertTrue(mc.smartCull);
		set(NOCLIP, true);
		// Noclip removes physics, lets the player stand inside the block and turns smart culling
		// off. It also flags the server state and plays the start sound. Turning it off reverses
		// these and plays the end sound.
		assertTrue(mc.player.noPhysics);
		assertEquals(Pose.STANDING, mc.player.getPose());
		assertFalse(mc.smartCull);
		assertTrue(SidekickServer.state(p).noclipping());
		assertTrue(played(SidekickSounds.NOCLIP_START));
		set(NOCLIP, false);
		assertTrue(mc.smartCull);
		assertFalse(SidekickServer.state(p).noclipping());
		assertTrue(played(SidekickSounds.NOCLIP_END));
	}

	@Test
	void reachFollowsTheServersReachCapability() {
		ServerPlayer p = enter();
		set(REACH, true);
		// Reach gives 12.5 block range and 11 entity range, and turning it off returns block range
		// to 4.5 on both sides.
		assertEquals(12.5, p.getAttributeValue(BLOCK_INTERACTION_RANGE));
		assertEquals(12.5, mc.player.getAttributeValue(BLOCK_INTERACTION_RANGE));
		assertEquals(11, mc.player.getAttributeValue(ENTITY_INTERACTION_RANGE));
		set(REACH, false);
		assertEquals(4.5, p.getAttributeValue(BLOCK_INTERACTION_RANGE));
		assertEquals(4.5, mc.player.getAttributeValue(BLOCK_INTERACTION_RANGE));
		caps("reach");
		set(REACH, true);
		// With the reach capability, the server holds a reach value of 8, which is 12.5 − 4.5,
		// while the client still sees 12.5. Turning reach off resets the server value to 0.
		assertEquals(8, SidekickServer.state(p).reachHack());
		assertEquals(12.5, mc.player.getAttributeValue(BLOCK_INTERACTION_RANGE));
		set(REACH, false);
		assertEquals(0, SidekickServer.state(p).reachHack());
		assertEquals(4.5, mc.player.getAttributeValue(BLOCK_INTERACTION_RANGE));
	}
}
