/*
 * Tests the bin, exit and storage-indicator areas of the Sidekick screen using the shared screen
 * helpers. The tests put items on the client, the server or the extended inventory, click the bin
 * at (61, 188) with or without shift, and then check the cursor, the slots and the drawn text.
 * Option changes are restored in finally blocks.
 */
package com.ralririo.sidekick.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.data.ClientOption;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import stubhost.Host;

/** The bin slot and delete mode, the exit slot, the storage status indicator and its tooltips. */
class DeleteSubscreenTest extends Scr {

	@Test
	void binEmptiesCursorAndShiftEntersDeleteModeUntilClickOffSlots() {
		open();
		SidekickClient.state().extinv().setItem(0, new ItemStack(Items.STONE, 4));
		// Clicking extended slot 0 picks up the stack, and the server's cursor matches. The bin
		// then empties the cursor on both sides.
		click(84, 19, 0);
		Host.tick(2);
		assertFalse(Host.player().containerMenu.getCarried().isEmpty());
		clickDraw(61, 188);
		Host.tick(2);
		assertTrue(s.getMenu().getCarried().isEmpty());
		assertTrue(Host.player().containerMenu.getCarried().isEmpty());
		// Shift-clicking the bin enters delete mode. A later click at (30, 60), off every slot,
		// leaves it.
		shift(true);
		clickDraw(61, 188);
		assertTrue(drawn.contains("sidekick.delete_mode"));
		shift(false);
		clickDraw(30, 60);
		render(30, 60);
		assertFalse(drawn.contains("sidekick.delete_mode"));
	}

	@Test
	void shiftBinDeletesLikeStacksOrEverySlotWithoutDeleteMode() {
		open();
		Host.mc.player.getInventory().setItem(9, new ItemStack(Items.STONE, 3));
		Host.player().getInventory().setItem(9, new ItemStack(Items.STONE, 3));
		Host.mc.player.getInventory().setItem(10, new ItemStack(Items.DIRT));
		SidekickClient.state().extinv().setItem(5, new ItemStack(Items.STONE));
		// With stone on the cursor, shift-bin deletes every stone stack: inventory slot 9 on both
		// sides, extended slot 5 and the cursor. The dirt in slot 10 is kept.
		s.getMenu().setCarried(new ItemStack(Items.STONE));
		shift(true);
		clickDraw(61, 188);
		Host.tick(2);
		assertTrue(Host.mc.player.getInventory().getItem(9).isEmpty());
		assertTrue(Host.player().getInventory().getItem(9).isEmpty());
		assertTrue(SidekickClient.state().extinv().getItem(5).isEmpty());
		assertTrue(s.getMenu().getCarried().isEmpty());
		assertFalse(Host.mc.player.getInventory().getItem(10).isEmpty());
		// With delete mode off, the same click clears every slot, so the dirt goes as well.
		ClientOption.DELETE_MODE.enabled(false);
		try {
			clickDraw(61, 188);
			assertTrue(Host.mc.player.getInventory().getItem(10).isEmpty());
		} finally {
			ClientOption.DELETE_MODE.enabled(true);
		}
	}

	@Test
	void exitSlotAsksToLeaveOnce() {
		open();
		// Hovering the exit slot at (61, 166) shows the exit text. After a click it shows waiting,
		// and three ticks later the vanilla creative screen is back.
		render(61, 166);
		assertTrue(drawn.contains("sidekick.exit"));
		click(61, 166, 0);
		render(61, 166);
		assertTrue(drawn.contains("sidekick.waiting"));
		Host.tick(3);
		assertInstanceOf(CreativeModeInventoryScreen.class, Host.mc.screen);
	}

	@Test
	void storageIndicatorTellsPendingThenSavedThenFades() {
		open();
		// A change in the extended inventory shows going-to-sync. 45 ticks later it shows success,
		// and after 31 more ticks the indicator text is gone.
		SidekickClient.state().extinv().setItem(0, new ItemStack(Items.STONE));
		render(238, 119);
		assertTrue(drawn.contains("sidekick.storage.going_to_sync"));
		Host.tick(45);
		render(238, 119);
		assertTrue(drawn.contains("sidekick.storage.success"));
		Host.tick(31);
		render(238, 119);
		assertFalse(drawn.contains("sidekick.storage.success"));
	}
}
