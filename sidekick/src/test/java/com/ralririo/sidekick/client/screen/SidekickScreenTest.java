/*
 * Drives the Creative+ screen through Scr's panel coordinates. Ext slots 0 and 1 sit at 84, 19 and
 * 102, 19, and main inventory slot 9 sits at 84, 131. Each test changes client-side state by
 * clicks, then ticks so that Host.player() can be checked for the synced cursor.
 * S2CSetCapabilities packets narrow what the screen may use, dropping set_item or storage to reach
 * the fallback and refusal paths.
 */
package com.ralririo.sidekick.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.net.s2c.S2CSetCapabilities;
import com.ralririo.sidekick.netmc.ServerPktHelper;

import java.lang.reflect.Method;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import stubhost.Host;

/** The screen on the inventory menu plus the extended inventory, custom slot clicks, the cursor synced to the server. */
class SidekickScreenTest extends Scr {

	static SimpleContainer ext() { return SidekickClient.state().extinv(); }

	@Test
	void inventoryKeyOpensScreenWhoseSlotsMoveStacksAndSyncCursor() {
		open();
		// The screen's menu wraps the player's own inventory menu instance.
		assertSame(Host.mc.player.inventoryMenu, s.getMenu().delegate);
		ext().setItem(0, new ItemStack(Items.DIAMOND, 3));
		click(84, 19, 0);
		assertEquals(3, s.getMenu().getCarried().getCount());
		Host.tick(2);
		assertEquals(Items.DIAMOND, Host.player().containerMenu.getCarried().getItem());
		// Slot 1 is one 18-pixel step right of slot 0, and the whole carried stack of 3 lands
		// there.
		click(84 + 18, 19, 0);
		assertEquals(3, ext().getItem(1).getCount());
		Host.tick(2);
		assertTrue(Host.player().containerMenu.getCarried().isEmpty());
		Host.mc.player.getInventory().setItem(9, new ItemStack(Items.STONE, 5));
		click(84, 131, 0);
		assertEquals(5, s.getMenu().getCarried().getCount());
		assertTrue(Host.mc.player.getInventory().getItem(9).isEmpty());
		render(0, 0);
		assertEquals(5, placeholders.size());
	}

	/** Lifts the 5 stone put in main slot 9 by a plain click on it in the open screen. */
	static void clickLiftsMainSlot() {
		// Re-read here because callers may reach the screen without Scr.open. The cast fails if
		// the current screen is not a SidekickScreen.
		s = (SidekickScreen) Host.mc.screen;
		Host.mc.player.getInventory().setItem(9, new ItemStack(Items.STONE, 5));
		click(84, 131, 0);
		assertEquals(5, s.getMenu().getCarried().getCount());
		assertTrue(Host.mc.player.getInventory().getItem(9).isEmpty());
	}

	@Test
	void ownSlotClickLandsAfterTheCreativeScreen() throws Exception {
		Host.join(true);
		Host.tick(3);
		// selectTab is private, so it is called by reflection. The game keeps the selected
		// creative tab in a static field, which is why the finally block puts the default tab back
		// for later tests.
		Method sel = CreativeModeInventoryScreen.class.getDeclaredMethod("selectTab", CreativeModeTab.class);
		sel.setAccessible(true);
		CreativeModeInventoryScreen cs = new CreativeModeInventoryScreen(Host.mc.player, Host.mc.level.enabledFeatures(), false);
		sel.invoke(cs, CreativeModeTabs.INVENTORY);
		Host.setScreen(cs);
		// 195 by 136 is the creative window size, so this clicks 173, 90 inside a window centred
		// on a 427 by 240 screen. After it, the Sidekick screen must be current for
		// clickLiftsMainSlot.
		Host.screenClick((427 - 195) / 2 + 173, (240 - 136) / 2 + 90, 0);
		Host.tick(3);
		try {
			clickLiftsMainSlot();
		} finally {
			sel.invoke(cs, CreativeModeTabs.getDefaultTab());
		}
		// Second half: without sendEnter the inventory key opens the creative screen, and only
		// after escape and sendEnter does it open the Sidekick screen.
		Host.leave();
		Host.join(true);
		Host.tick(3);
		Host.press(Host.mc.options.keyInventory);
		Host.tick();
		assertInstanceOf(CreativeModeInventoryScreen.class, Host.mc.screen);
		Host.screenKey(GLFW.GLFW_KEY_ESCAPE, 0, 0);
		SidekickClient.sendEnter();
		Host.tick(3);
		Host.press(Host.mc.options.keyInventory);
		Host.tick();
		clickLiftsMainSlot();
	}

	@Test
	void shiftClickMovesBetweenMainRowsAndExtInventory() {
		open();
		Host.mc.player.getInventory().setItem(9, new ItemStack(Items.STONE, 10));
		ext().setItem(0, new ItemStack(Items.STONE, 60));
		shift(true);
		click(84, 131, 0);
		// Ext slot 0 takes 4 of the 10 stone to reach 64, the other 6 go to ext slot 1, and the
		// emptied main slot is sent as a creative action for slot 9.
		assertEquals(64, ext().getItem(0).getCount());
		assertEquals(6, ext().getItem(1).getCount());
		assertTrue(Host.mc.player.getInventory().getItem(9).isEmpty());
		assertEquals(9, Host.mc.gameMode.creativeActions.get(0).slot());
		// Shift-clicking ext slot 1 sends its 6 stone back to inventory slot 8.
		click(84 + 18, 19, 0);
		assertTrue(ext().getItem(1).isEmpty());
		assertEquals(6, Host.mc.player.getInventory().getItem(8).getCount());
	}

	@Test
	void dragOverExtSlotsSplitsCursorEvenly() {
		open();
		// The second drag lands on slots that already hold the first one's share.
		for (int n = 5; n <= 10; n += 5) {
			s.getMenu().setCarried(new ItemStack(Items.STONE, 10));
			Host.screenClick(x0() + 84, y0() + 19, 0);
			// An 18-pixel drag from ext slot 0 reaches ext slot 1, so 10 split over two slots
			// gives 5 each, and 10 each on the second pass.
			s.mouseDragged(x0() + 102, y0() + 19, 0, 18, 0);
			s.mouseReleased(x0() + 102, y0() + 19, 0);
			assertEquals(n, ext().getItem(0).getCount());
			assertEquals(n, ext().getItem(1).getCount());
			assertTrue(s.getMenu().getCarried().isEmpty());
		}
	}

	@Test
	void offhandSwapKeyOverExtSlotSwapsWithOffhand() {
		open();
		ext().setItem(0, new ItemStack(Items.DIAMOND, 3));
		Host.mc.player.getInventory().offhand.set(0, new ItemStack(Items.STONE, 2));
		Slot slot = s.getMenu().getSlot(s.getMenu().firstExtSlot);
		// Button 40 is the offhand index the game uses for the swap key.
		s.slotClicked(slot, slot.index, 40, ClickType.SWAP);
		Host.tick(2);
		assertEquals(2, ext().getItem(0).getCount());
		assertEquals(Items.DIAMOND, Host.player().getInventory().offhand.get(0).getItem());
	}

	@Test
	void withoutSetItemCursorGoesThroughCreativeSlotOne() {
		open();
		// Leaving set_item out makes the cursor move through creative actions on inventory-menu
		// slot 1. All three actions name slot 1, the second carries the 4 stone, and the third
		// puts the stick back.
		ServerPktHelper.sendTo(new S2CSetCapabilities("storage", "switch"), Host.player());
		Host.tick(2);
		ItemStack craft = new ItemStack(Items.STICK);
		Host.mc.player.inventoryMenu.getSlot(1).set(craft);
		ext().setItem(0, new ItemStack(Items.STONE, 4));
		click(84, 19, 0);
		var acts = Host.mc.gameMode.creativeActions;
		assertEquals(3, acts.size());
		assertEquals(4, acts.get(1).stack().getCount());
		assertEquals(Items.STICK, acts.get(2).stack().getItem());
		assertTrue(acts.stream().allMatch(a -> a.slot() == 1));
		assertEquals(Items.STICK, Host.mc.player.inventoryMenu.getSlot(1).getItem().getItem());
	}

	@Test
	void withoutStorageExtAreaRefusesClicks() {
		open();
		ServerPktHelper.sendTo(new S2CSetCapabilities("switch", "set_item"), Host.player());
		Host.tick(2);
		ext().setItem(0, new ItemStack(Items.STONE, 4));
		// Cleared so that the single sound counted is the one this refused click plays.
		Host.mc.getSoundManager().played.clear();
		click(84, 19, 0);
		assertTrue(s.getMenu().getCarried().isEmpty());
		assertEquals(1, Host.mc.getSoundManager().played.size());
	}
}
