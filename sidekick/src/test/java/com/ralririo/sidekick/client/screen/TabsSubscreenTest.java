/*
 * Drives the tabs panel through Scr. tab clicks the tab column at x 255, with rows 26 pixels apart
 * from y 4, then ticks and draws so that the tab title is in drawn. take empties the cursor,
 * clicks cell i of the top row and returns what was picked, where AIR means the cell was empty.
 */
package com.ralririo.sidekick.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import stubhost.Host;

/** The tabs panel: columns, selecting a tab, scrolling columns, taking stacks, search by text and by #tag. */
class TabsSubscreenTest extends Scr {

	static void tab(int row) {
		// tab(1) clicks 255, 30, and tab(4) clicks 255, 108, the point the wheel test scrolls
		// over.
		clickDraw(255, row * 26 + 4);
		Host.tick(10);
		render(0, 0);
	}

	static Item take(int i) {
		s.getMenu().setCarried(net.minecraft.world.item.ItemStack.EMPTY);
		clickDraw(84 + i * 18, 19);
		return s.getMenu().getCarried().getItem();
	}

	@Test
	void selectedTabGivesItsStacksToCursorFullWithShift() {
		open();
		tab(1);
		assertTrue(drawn.contains("itemGroup.building_blocks"));
		assertEquals(Items.STONE, take(0));
		assertEquals(1, s.getMenu().getCarried().getCount());
		shift(true);
		clickDraw(84, 19);
		assertEquals(64, s.getMenu().getCarried().getCount());
		Host.tick(2);
		assertEquals(64, Host.player().containerMenu.getCarried().getCount());
	}

	@Test
	void clickOutsidePanelClosesItOnlyWithEmptyCursor() {
		open();
		tab(1);
		take(0);
		clickDraw(30, 60);
		// lockExtSlots stays set while the cursor holds the taken stone, so the panel does not
		// close.
		assertTrue(s.getMenu().lockExtSlots);
		s.getMenu().setCarried(net.minecraft.world.item.ItemStack.EMPTY);
		clickDraw(30, 60);
		render(0, 0);
		assertFalse(s.getMenu().lockExtSlots);
	}

	@Test
	void wheelOverTabsMovesSelectionToSameRowOfNextColumn() {
		// The option lives on the shared options object, so the finally block turns it off again
		// for later tests.
		Host.mc.options.operatorItemsTab().set(true);
		try {
			open();
			tab(4);
			assertEquals(Items.STICK, take(0));
			s.mouseScrolled(x0() + 260, y0() + 108, 0, -1);
			render(260, 108);
			render(0, 0);
			assertEquals(Items.COMMAND_BLOCK, take(0));
			s.mouseScrolled(x0() + 260, y0() + 108, 0, 1);
			render(260, 108);
			render(0, 0);
			assertTrue(drawn.contains("itemGroup.search"));
		} finally {
			Host.mc.options.operatorItemsTab().set(false);
		}
	}

	@Test
	void searchTabFindsByNameAndByTag() {
		open();
		tab(0);
		for (char c : "dia".toCharArray()) s.charTyped(c, 0);
		assertEquals(Items.DIAMOND, take(0));
		assertEquals(Items.DIAMOND_SWORD, take(1));
		// setValue replaces the typed text. A # query matches by tag, and a namespace given before
		// the colon must match too, so other:dir finds nothing.
		s.search.setValue("#swo");
		assertEquals(Items.DIAMOND_SWORD, take(0));
		assertEquals(Items.AIR, take(1));
		s.search.setValue("#minecraft:dir");
		assertEquals(Items.DIRT, take(0));
		s.search.setValue("#other:dir");
		assertEquals(Items.AIR, take(0));
	}
}
