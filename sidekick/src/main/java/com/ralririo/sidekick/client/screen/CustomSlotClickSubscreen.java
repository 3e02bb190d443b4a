/*
 * Intercepts slot clicks on a creative-style inventory screen whose extension slots start at
 * handler.firstExtSlot; the quick-move loop covers 54 of them. click() returns true when it has
 * handled the action itself and false to leave it to the caller. Changes to player inventory slots
 * are reported to the game mode through handleCreativeModeItemAdd, while changes to extension
 * slots are not reported that way.
 */
package com.ralririo.sidekick.client.screen;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

class CustomSlotClickSubscreen extends Subscreen {

	CustomSlotClickSubscreen(SidekickScreen scr) {
		super(scr);
	}
	
	boolean click(Slot slot, int slotId, int button, ClickType actionType) {
		// Picking up from an empty extension slot with an empty cursor is swallowed without
		// effect.
		if (slotId >= handler.firstExtSlot && actionType == ClickType.PICKUP && slot != null && !slot.hasItem() && handler.getCarried().isEmpty()) {
			return true;
		}
		if (slot != null && actionType == ClickType.QUICK_MOVE) {
			// A shift-click from the main inventory, excluding the hotbar, fills the 54 extension
			// slots in order. Any remainder goes back to the source slot, which is then reported.
			if (slotId >= InventoryMenu.INV_SLOT_START && slotId < InventoryMenu.INV_SLOT_END) {
				ItemStack stack = slot.getItem();
				for (int i = 0; i < 54; i++) {
					Slot tgt = handler.getSlot(handler.firstExtSlot+i);
					if (AbstractContainerMenu.canItemQuickReplace(tgt, stack, true)) {
						tgt.safeInsert(stack);
						if (stack.isEmpty()) break;
					}
				}
				slot.setByPlayer(stack);
				mc.gameMode.handleCreativeModeItemAdd(stack, slotId);
				return true;
			} else if (slotId >= handler.firstExtSlot) {
				ItemStack stack = slot.getItem();
				// Moving out of an extension slot fills slots 44 down to 35 (the hotbar, then the
				// last main slot) first, then slots 9–34. Each changed slot is reported.
				for (int i = 44; i > 34; i--) {
					Slot tgt = handler.getSlot(i);
					if (AbstractContainerMenu.canItemQuickReplace(tgt, stack, true)) {
						tgt.safeInsert(stack);
						mc.gameMode.handleCreativeModeItemAdd(tgt.getItem(), i);
						if (stack.isEmpty()) break;
					}
				}
				if (!stack.isEmpty()) {
					for (int i = 9; i < 35; i++) {
						Slot tgt = handler.getSlot(i);
						if (AbstractContainerMenu.canItemQuickReplace(tgt, stack, true)) {
							tgt.safeInsert(stack);
							mc.gameMode.handleCreativeModeItemAdd(tgt.getItem(), i);
							if (stack.isEmpty()) break;
						}
					}
				}
				slot.setByPlayer(stack);
				return true;
			}
		}
		if (slot != null && actionType == ClickType.PICKUP_ALL) {
			ItemStack cursor = handler.getCarried();
			if (!cursor.isEmpty() && (!slot.hasItem() || !slot.mayPickup(mc.player))) {
				// Double-click collection: the left button scans slots from first to last, and any
				// other button scans from last to first.
				int start = button == 0 ? 0 : handler.slots.size()-1;
				int incr = button == 0 ? 1 : -1;
				// Pass 0 skips full stacks so partial stacks are drained first; pass 1 may also
				// take from full ones. For example, with a cursor holding 10 of 64 and slots
				// holding 64 and 20, pass 0 takes 20 and pass 1 takes 34 from the full stack.
				for (int i = 0; i < 2; i++) {
					for (int j = start; j >= 0 && j < handler.slots.size(); j += incr) {
						if (cursor.getCount() >= cursor.getMaxStackSize()) break;
						Slot tgt = handler.getSlot(j);
						if (tgt.hasItem() && AbstractContainerMenu.canItemQuickReplace(tgt, cursor, true) && tgt.mayPickup(mc.player) && handler.canTakeItemForPickAll(cursor, tgt)) {
							ItemStack tgtStack = tgt.getItem();
							if (i == 0 && tgtStack.getCount() == tgtStack.getMaxStackSize()) continue;
							ItemStack taken = tgt.safeTake(tgtStack.getCount(), cursor.getMaxStackSize()-cursor.getCount(), mc.player);
							if (j < handler.firstExtSlot)
								mc.gameMode.handleCreativeModeItemAdd(tgt.getItem(), j);
							cursor.grow(taken.getCount());
						}
					}
				}
			}
			scr.syncCursor();
			return true;
		}
		if (actionType == ClickType.QUICK_CRAFT) {
			// Only the end stage of a drag (header 2) acts; the start and add-slot stages are
			// accepted without any action.
			if (AbstractContainerMenu.getQuickcraftHeader(button) == 2) {
				// A drag over a single slot is treated as a plain click on that slot.
				if (scr.cursorDragSlots().size() == 1) {
					int id = scr.cursorDragSlots().iterator().next().index;
					scr.slotClicked(handler.getSlot(id), id, AbstractContainerMenu.getQuickcraftType(button), ClickType.PICKUP);
				} else {
					ItemStack cursor = handler.getCarried();
					int dropped = 0;
					for (int i = 0; i < handler.slots.size(); i++) {
						Slot tgt = handler.getSlot(i);
						if (!scr.cursorDragging() || !scr.cursorDragSlots().contains(tgt)|| cursor.isEmpty() || !AbstractContainerMenu.canItemQuickReplace(tgt, cursor, true) || !handler.canDragTo(tgt))
							continue;
						ItemStack drop = cursor.copy();
						int origCount = tgt.getItem().getCount();
						// The placed count is this drag type's share plus what the slot already
						// holds, capped by the item and slot limits. Splitting 64 evenly over 4
						// slots gives 16 each, and a slot already holding 60 of a 64-stack item
						// ends at 64, so only 4 leave the cursor for it.
						drop.setCount(AbstractContainerMenu.getQuickCraftPlaceCount(scr.cursorDragSlots(), AbstractContainerMenu.getQuickcraftType(button), drop)+origCount);
						int maxCount = Math.min(drop.getMaxStackSize(), tgt.getMaxStackSize(drop));
						if (drop.getCount() > maxCount) {
							drop.setCount(maxCount);
						}
						tgt.setByPlayer(drop);
						dropped += drop.getCount()-origCount;
						if (i < handler.firstExtSlot)
							mc.gameMode.handleCreativeModeItemAdd(tgt.getItem(), i);
					}
					// The cursor shrinks once, by the total that was actually placed.
					cursor.shrink(dropped);
					handler.setCarried(cursor);
				}
				scr.syncCursor();
			}
			return true;
		}
		if (slotId >= handler.firstExtSlot) {
			if (actionType == ClickType.SWAP && slot != null) {
				ItemStack there = slot.getItem();
				ItemStack hotbar = mc.player.getInventory().getItem(button);
				slot.setByPlayer(hotbar);
				// The hotbar slot for button n is index 36+n; button 40 is the offhand slot.
				scr.setSlot(button == Inventory.SLOT_OFFHAND ? InventoryMenu.SHIELD_SLOT : InventoryMenu.USE_ROW_SLOT_START+button, there);
			} else if (actionType == ClickType.THROW && slot != null) {
				// Button 1 throws the whole stack; any other button throws one item.
				ItemStack split = slot.remove(button == 1 ? slot.getItem().getCount() : 1);
				mc.gameMode.handleCreativeModeItemDrop(split);
				scr.syncCursor();
			} else {
				// Any other action on an extension slot goes to the menu's own click handling.
				handler.clicked(slotId, button, actionType, mc.player);
				scr.syncCursor();
			}
			return true;
		}
		// All remaining actions are left to the caller.
		return false;
	}

}
