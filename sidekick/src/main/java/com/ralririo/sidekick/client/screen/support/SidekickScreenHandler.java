/*
 * Builds a container menu that wraps the player's own inventory menu. It re-adds each delegate
 * slot as a DelegateSlot at new coordinates, then appends 54 slots (6 rows of 9) backed by extinv.
 * firstExtSlot marks where the extra slots begin. The carried stack is forwarded to the delegate,
 * so both menus share one cursor stack. The hideExtSlots and lockExtSlots flags are read live by
 * the extra slots.
 */
package com.ralririo.sidekick.client.screen.support;

import com.ralririo.sidekick.DelegateSlot;
import com.ralririo.sidekick.client.SidekickClient;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SidekickScreenHandler extends AbstractContainerMenu {

	private final Player player;

	public final AbstractContainerMenu delegate;
	public final SimpleContainer extinv;

	public final int firstExtSlot;
	public boolean hideExtSlots;
	public boolean lockExtSlots;

	public SidekickScreenHandler(Player player, SimpleContainer extinv) {
		super(null, InventoryMenu.CONTAINER_ID);
		this.player = player;
		this.extinv = extinv;
		this.delegate = player.inventoryMenu;
		// move the player inventory slots into this screen's layout
		for (Slot s : delegate.slots) {
			int x = s.x;
			int y = s.y;
			// Slots below y 83 move down 46 and right 75.
			if (y > 83) {
				y += 46;
				x += 75;
			} else {
				// The left column moves down 10.
				if (x < 75) {
					y += 10;
				} else {
					// The slot at (77, 62) is moved to (61, 90).
					if (x == 77 && y == 62) {
						x = 61;
						y = 90;
					} else {
						if (x > 97) {
							// Worked example: (154, 28) becomes x 154-3-90 = 61, y 130, while (98,
							// 18) becomes (8, 120).
							if (y == 28) {
								x -= 3;
							}
							x -= 90;
							y += 102;
						} else {
							x += 75;
						}
					}
				}
			}
			addSlot(new DelegateSlot(s, x, y));
		}
		// Everything from this index onward is an extra slot.
		firstExtSlot = slots.size();
		for (int y = 0; y < 6; y++) {
			for (int x = 0; x < 9; x++) {
				// Slot index is row*9+column; for example, row 1, column 2 is index 11 at (119,
				// 36).
				addSlot(new Slot(extinv, y*9+x, 83+(x*18), 18+(y*18)) {
					@Override
					public boolean isActive() {
						return !hideExtSlots && SidekickClient.state().capabilities().storage();
					}

					@Override
					public boolean mayPlace(ItemStack stack) {
						return !lockExtSlots && super.mayPlace(stack);
					}

					@Override
					public boolean mayPickup(Player playerEntity) {
						return !lockExtSlots && super.mayPickup(playerEntity);
					}

					@Override
					public boolean allowModification(Player player) {
						return !lockExtSlots && super.allowModification(player);
					}
				});
			}
		}
	}

	@Override
	public ItemStack getCarried() {
		return delegate.getCarried();
	}

	@Override
	public void setCarried(ItemStack stack) {
		delegate.setCarried(stack);
	}

	@Override
	public void setRemoteCarried(ItemStack stack) {
		delegate.setRemoteCarried(stack);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		// Extra slots never quick-move. Lower indices match the delegate's own, because its slots
		// were added first in the same order.
		if (index >= firstExtSlot) return ItemStack.EMPTY;
		return delegate.quickMoveStack(player, index);
	}

	@Override
	public boolean stillValid(Player player) {
		return player==this.player;
	}

}
