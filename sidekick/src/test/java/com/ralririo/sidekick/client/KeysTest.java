/*
 * Client key and Creative+ tests, run through the stub host with a real client and server. Each
 * test joins or enters Creative+, acts through key presses, screen clicks or the creative screen's
 * swap button, and then checks both sides: the server player's position, inventory and Sidekick
 * state, and the client's screen, overlay message, sounds and particles. Capability sets are cut
 * down with caps to reach the refusal paths. Static options changed by a test are reset in finally
 * blocks.
 */
package com.ralririo.sidekick.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ralririo.sidekick.SidekickSounds;
import com.ralririo.sidekick.client.data.ClientOption;
import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.client.data.SidekickClientState.WarpPos;
import com.ralririo.sidekick.client.screen.SidekickScreen;
import com.ralririo.sidekick.mixin.client.particlecontroller.AccessorParticle;
import com.ralririo.sidekick.mixin.client.screen.AccessorHandledScreen;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.server.SidekickServer;

import java.lang.reflect.Method;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import stubhost.Host;

/** Enter/leave Creative+, keys, effects, pick block. */
class KeysTest extends ClientBase {

	/** Clicks the creative screen's swap button; gives the button's tooltip before the server answers. */
	static String clickSwap() throws Exception {
		// selectTab is private in the vanilla screen, so it is called reflectively to switch to
		// the inventory tab, where the swap button is shown.
		Method sel = CreativeModeInventoryScreen.class.getDeclaredMethod("selectTab", CreativeModeTab.class);
		sel.setAccessible(true);
		CreativeModeInventoryScreen cs = new CreativeModeInventoryScreen(mc.player, mc.level.enabledFeatures(), false);
		sel.invoke(cs, CreativeModeTabs.INVENTORY);
		Host.setScreen(cs);
		// This is the button's spot on a 427x240 GUI. The 195x136 creative panel is centred at
		// (116, 52), and the button offset (173, 90) puts the click at (289, 142).
		int x = (427 - 195) / 2 + 173, y = (240 - 136) / 2 + 90;
		Host.screenClick(x, y, 0);
		String[] tip = {null};
		// The screen is rendered with the mouse on the button right after the click and before any
		// tick, so the captured tooltip shows the state while the request is still pending. The
		// anonymous GuiGraphics records the tooltip text instead of drawing it.
		cs.render(new GuiGraphics(mc, null) {
			public void renderTooltip(Font f, Component t, int x, int y) { tip[0] = t.getString(); }
		}, x, y, 0);
		sel.invoke(cs, CreativeModeTabs.getDefaultTab());
		// Three ticks let the request reach the server and the answer come back.
		Host.tick(3);
		return tip[0];
	}

	@Test
	void swapButtonEntersAndLeaveRestoresCreativeScreen() throws Exception {
		ServerPlayer p = join();
		// Before the answer, the tooltip shows the untranslated waiting key. After the ticks, the
		// server reports Creative+ and the client shows the Sidekick screen.
		assertEquals("sidekick.waiting", clickSwap());
		assertTrue(SidekickServer.state(p).inCreativePlus());
		assertInstanceOf(SidekickScreen.class, mc.screen);
		SidekickClient.sendLeave();
		Host.tick(3);
		assertFalse(SidekickServer.state(p).inCreativePlus());
		// After leaving, the screen must be exactly the vanilla creative screen, not a subclass.
		assertEquals(CreativeModeInventoryScreen.class, mc.screen.getClass());
		Host.setScreen(null);
		SidekickClient.sendEnter();
		Host.tick(3);
		// With the screen closed, the inventory key alone must open the Sidekick screen again once
		// Creative+ is entered.
		Host.press(mc.options.keyInventory);
		Host.tick();
		assertInstanceOf(SidekickScreen.class, mc.screen);
	}

	@Test
	void refusedSwapShowsTranslatedReason() throws Exception {
		join().setGameMode(GameType.SURVIVAL);
		clickSwap();
		var f = CreativeModeInventoryScreen.class.getDeclaredField("sidekick$rejectReason");
		f.setAccessible(true);
		// The refusal reason stored on the screen is translated text. The next assertion makes
		// sure it isn't the raw key.
		assertEquals(I18n.get("sidekick.not_creative"), f.get(mc.screen));
		assertNotEquals("sidekick.not_creative", f.get(mc.screen));
		assertTrue(played(SidekickSounds.ERROR));
	}

	@Test
	void teleportKeyBlinksToBlockLookedAt() {
		ServerPlayer p = enter();
		// A stone block is placed ten blocks along +z from the eyes, which is where the teleport
		// key is expected to aim.
		BlockPos b = BlockPos.containing(mc.player.getEyePosition().add(0, 0, 10));
		mc.level.setBlockAndUpdate(b, Blocks.STONE.defaultBlockState());
		press("teleport");
		Host.tick(2);
		// The player lands 0.3 short of the block's z. For example, a block at z=10 puts the
		// player at 9.7 on both the server and the client.
		assertEquals(b.getZ() - 0.3, p.getZ(), 1e-6);
		assertEquals(b.getZ() - 0.3, mc.player.getZ(), 1e-6);
		assertTrue(played(SidekickSounds.TELEPORT));
		// The exact count of particles created by the teleport, so any change to the effect shows
		// up here.
		assertEquals(34 + 17, mc.particleEngine.created.size());
	}

	@Test
	void savedPositionIsSyncedAndRecalled() {
		ServerPlayer p = enter();
		Vec3 at = p.position();
		press("save_position");
		assertEquals("msg.sidekick.saved_position", msg());
		assertTrue(played(SidekickSounds.SET_CHECKPOINT));
		var c = mc.particleEngine.created;
		// Saving creates exactly 30 particles, all of the witch type.
		assertEquals(30, c.size());
		assertTrue(c.stream().allMatch(e -> e.options() == ParticleTypes.WITCH));
		Host.tick(2);
		// Two ticks later at least one particle has moved off the saved x, so the particles are
		// animated rather than static.
		assertTrue(c.stream().anyMatch(e -> ((AccessorParticle) e.particle()).sidekick$x() != at.x));
		// The checkpoint has reached the server's copy of client storage.
		assertTrue(SidekickServer.state(p).clientStorage().contains("Checkpoint"));
		// The player is moved 40 blocks away, so a successful recall has to bring them back to the
		// exact saved position.
		p.teleportTo(at.x + 40, at.y, at.z);
		press("recall_position");
		Host.tick(2);
		assertEquals("msg.sidekick.position_recall.success", msg());
		assertEquals(at, p.position());
	}

	@Test
	void recallAndTeleportRefusals() {
		enter();
		press("recall_position");
		// With no checkpoint saved, recall fails with the no-position message.
		assertEquals("msg.sidekick.position_recall.fail.no_pos", msg());
		caps("teleport", "switch");
		// A checkpoint in the nether while the player is elsewhere, with teleport support, hits
		// the cross-dimension refusal.
		st().checkpoint(new WarpPos(new Id("minecraft", "the_nether"), 0, 64, 0, 0, 0));
		press("recall_position");
		assertEquals("msg.sidekick.position_recall.fail.no_crossdim", msg());
		// Without the teleport capability, the teleport key is refused with the no-support message
		// and the error sound.
		caps("switch");
		press("teleport");
		assertEquals("msg.sidekick.no_support", msg());
		assertTrue(played(SidekickSounds.ERROR));
	}

	@Test
	void destroyKeyClearsHeldItemOrSlotUnderMouse() {
		ServerPlayer p = enter();
		Inventory inv = mc.player.getInventory();
		inv.selected = 2;
		mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
		press("destroy_item");
		assertTrue(mc.player.getMainHandItem().isEmpty());
		// With the held stack in hotbar index 2, the creative action targets menu slot 38, which
		// is 36 + 2 in the player inventory menu's numbering.
		assertEquals(38, mc.gameMode.creativeActions.get(0).slot());
		inv.setItem(9, new ItemStack(Items.DIRT));
		// The item is put on both sides, so the test can check that the deletion reaches the
		// server as well as the client.
		p.getInventory().setItem(9, new ItemStack(Items.DIRT));
		Host.press(mc.options.keyInventory);
		Host.tick();
		deleteAt(9);
		Host.tick(2);
		assertTrue(inv.getItem(9).isEmpty());
		assertTrue(p.getInventory().getItem(9).isEmpty());
		caps("switch");
		// Pairs of player inventory index and the menu slot sent for it: hotbar 3 goes to 39, main
		// inventory 9 stays 9, armor index 36 goes to 8, and offhand 40 goes to 45.
		int[][] toMenuSlot = {{3, 39}, {9, 9}, {36, 8}, {40, 45}};
		for (int[] m : toMenuSlot) {
			inv.setItem(m[0], new ItemStack(Items.DIRT));
			deleteAt(m[0]);
			assertTrue(inv.getItem(m[0]).isEmpty());
			assertEquals(m[1], mc.gameMode.creativeActions.get(mc.gameMode.creativeActions.size() - 1).slot());
		}
	}

	/** The destroy key with the mouse over the open screen's slot for player inventory index i. */
	static void deleteAt(int i) {
		var s = (AbstractContainerScreen<?>) mc.screen;
		// findFirst().get() throws if the open screen has no slot for that inventory index.
		Slot target = s.getMenu().slots.stream().filter(x -> x.container == mc.player.getInventory() && x.getContainerSlot() == i).findFirst().get();
		// Every GUI pixel is scanned for the target slot, and the mouse is set to twice the GUI
		// coordinate plus one, which assumes a GUI scale of 2. The last matching pixel wins.
		for (int x = 0; x < 427; x++) for (int y = 0; y < 240; y++)
			if (((AccessorHandledScreen) s).sidekick$getSlotAt(x, y) == target) mc.mouseHandler.setPos(x * 2 + 1, y * 2 + 1);
		Host.screenKey(GLFW.GLFW_KEY_DELETE, 0, 0);
	}

	@Test
	void powerToggleAndHoldKeys() {
		enter();
		// A toggle key switches the power on and shows the ability_toggle message with the new
		// value.
		press("power.toggle.fullbright");
		assertTrue(Power.FULLBRIGHT.enabled());
		assertEquals("msg.sidekick.ability_toggle.true", msg());
		// A hold key enables its power only while it is held down, and disables it one tick after
		// release.
		Host.hold(key("power.hold.instakill"), true);
		Host.tick();
		assertTrue(Power.INSTAKILL.enabled());
		Host.hold(key("power.hold.instakill"), false);
		Host.tick();
		assertFalse(Power.INSTAKILL.enabled());
		// With only the switch capability, the power keys are refused.
		caps("switch");
		press("power.toggle.instakill");
		assertEquals("msg.sidekick.no_support", msg());
	}

	@Test
	void wrongModeWarnsOnlyAfterRepeatedPresses() {
		join();
		Host.tick(150);
		// A single press in the wrong mode shows nothing.
		press("teleport");
		assertNull(mc.gui.overlayMessageString);
		// Six presses in total produce the wrong-mode warning.
		for (int i = 0; i < 5; i++) press("teleport");
		assertEquals("msg.sidekick.wrong_mode", msg());
	}

	@Test
	void pickBlockTakesFromExtendedInventoryStashingDisplaced() {
		enter();
		Inventory inv = mc.player.getInventory();
		// A full hotbar of stone means the picked dirt has to displace something.
		for (int i = 0; i < 9; i++) inv.setItem(i, new ItemStack(Items.STONE));
		st().extinv().setItem(5, new ItemStack(Items.DIRT, 7));
		BlockPos b = new BlockPos(0, 100, 0);
		mc.level.setBlockAndUpdate(b, Blocks.DIRT.defaultBlockState());
		// The hit result is aimed straight at the dirt block, so pick block targets it without
		// relying on where the player is looking.
		mc.hitResult = new BlockHitResult(Vec3.atCenterOf(b), Direction.UP, b, false);
		ClientOption.PICK_SWAP.enabled(true);
		try {
			Host.press(mc.options.keyPickItem);
			Host.tick();
		} finally {
			// PICK_SWAP is static and shared, so it is reset even if the press throws.
			ClientOption.PICK_SWAP.enabled(false);
		}
		// The selected hotbar slot now holds all 7 dirt from extended slot 5. The displaced stone
		// is stashed in extended slot 0, and slot 5 is left empty.
		assertEquals(7, inv.getSelected().getCount());
		assertTrue(st().extinv().getItem(5).isEmpty());
		assertTrue(st().extinv().getItem(0).is(Items.STONE));
	}
}
