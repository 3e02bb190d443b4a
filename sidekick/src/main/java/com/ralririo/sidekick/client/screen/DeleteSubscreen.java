/*
 * Draws and runs a delete button plus a toggled delete mode over the sidekick screen. While the
 * mode is off, hovering the button shows a tooltip. With shift held, the option on and a stack
 * carried, a click destroys every slot holding a combinable item and empties the cursor. While the
 * mode is on, each foreground frame highlights the region picked by the focused slot and the
 * modifier keys, and empties that region while the left button is held. Both draw methods read the
 * enabled flag, which is set from outside through enabled(boolean).
 */
package com.ralririo.sidekick.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.client.data.ClientOption;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

class DeleteSubscreen extends Subscreen {
	private boolean enabled;
	
	DeleteSubscreen(SidekickScreen scr) {
		super(scr);
	}
	
	void drawBackground(int mX, int mY, float delta) {
		// The white hover highlight appears only while the mode is off; the red fill below marks
		// the mode as active.
		if (!enabled && deleteHovered(mX, mY)) {
			fill(x+61, y+188, x+61+16, y+188+16, 0x80FFFFFF);
		}
		if (enabled) {
			fill(x+61, y+188, x+61+16, y+188+16, 0x80FF0000);
		}
	}

	void drawForeground(int mX, int mY, float delta) {
		if (!enabled && deleteHovered(mX, mY)) {
			if (hasShiftDown() && ClientOption.DELETE_MODE.enabled()) {
				if (!handler.getCarried().isEmpty()) {
					RenderSystem.disableDepthTest();
					for (Slot s : handler.slots) {
						if (s.hasItem() && Q.Item.canCombine(s.getItem(), handler.getCarried())) {
							fill(x+s.x, y+s.y, x+s.x+16, y+s.y+16, 0x33FF0000);
							// Slots are destroyed inside this loop before the carried stack is
							// cleared further down, since each comparison needs the carried item
							// to still be present.
							if (scr.clicked) {
								scr.destroySlot(s.index);
							}
						}
					}
					renderTooltip(Q.Text.translatable("sidekick.delete_all_of_type", handler.getCarried().getHoverName()), mX, mY);
					if (scr.clicked) {
						handler.setCarried(ItemStack.EMPTY);
						scr.syncCursor();
					}
				} else {
					renderTooltip(Q.Text.translatable("sidekick.enter_delete_mode"), mX, mY);
				}
			} else {
				renderTooltip(Q.Text.translatable("inventory.binSlot"), mX, mY);
			}
		}
		if (enabled) {
			renderLeftTooltip(List.of(
					Q.Text.translatable("sidekick.delete_mode").withStyle(ChatFormatting.RED),
					Q.Text.translatable("sidekick.delete_mode.tip.1"),
					Q.Text.translatable("sidekick.delete_mode.tip.2"),
					Q.Text.translatable("sidekick.delete_mode.tip.3")),
				x+60, y+188);
			Slot focusedSlot = scr.focusedSlot();
			if (focusedSlot != null) {
				// Polls the live button state rather than a click event, so holding the button and
				// dragging deletes whatever slot is focused on every frame.
				boolean mouseDown = GLFW.glfwGetMouseButton(mc.getWindow().getWindow(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
				// These slots are emptied with direct setItem calls instead of destroySlot. The
				// 162 by 108 highlight covers nine columns by six rows of 18 pixels.
				if (focusedSlot.container == handler.extinv) {
					if (hasControlDown() && hasShiftDown()) {
						if (mouseDown) {
							handler.extinv.clearContent();
						}
						fill(x+82, y+17, x+82+162, y+17+108, 0x33FF0000);
					} else if (hasShiftDown()) {
						if (mouseDown) {
							// Column pick: container slot 22 gives start 4, so slots 4, 13, 22,
							// 31, 40 and 49 are emptied.
							int start = focusedSlot.getContainerSlot() % 9;
							for (int i = 0; i < 6; i++) {
								handler.extinv.setItem(start+(i*9), ItemStack.EMPTY);
							}
						}
						fill(x+focusedSlot.x, y+17, x+focusedSlot.x+16, y+17+108, 0x33FF0000);
					} else if (hasControlDown()) {
						if (mouseDown) {
							// Row pick: container slot 22 rounds down to 18, so slots 18 through
							// 26 are emptied.
							int start = (focusedSlot.getContainerSlot()/9)*9;
							for (int i = 0; i < 9; i++) {
								handler.extinv.setItem(start+i, ItemStack.EMPTY);
							}
						}
						fill(x+82, y+focusedSlot.y, x+82+162, y+focusedSlot.y+16, 0x33FF0000);
					} else {
						if (mouseDown) {
							focusedSlot.setByPlayer(ItemStack.EMPTY);
						}
						fill(x+focusedSlot.x, y+focusedSlot.y, x+focusedSlot.x+16, y+focusedSlot.y+16, 0x33FF0000);
					}
				} else if (focusedSlot.index >= 9 && focusedSlot.index < 36) {
					if (hasControlDown() && hasShiftDown()) {
						if (mouseDown) {
							for (int i = 9; i < 36; i++) {
								scr.destroySlot(i);
							}
						}
						fill(x+82, y+129, x+82+162, y+129+54, 0x33FF0000);
					} else if (hasShiftDown()) {
						if (mouseDown) {
							// Index 20 gives start 2, so indices 11, 20 and 29 are destroyed.
							int start = focusedSlot.index % 9;
							for (int i = 0; i < 3; i++) {
								scr.destroySlot(9 + start+(i*9));
							}
						}
						fill(x+focusedSlot.x, y+129, x+focusedSlot.x+16, y+129+54, 0x33FF0000);
					} else if (hasControlDown()) {
						if (mouseDown) {
							int start = (focusedSlot.index/9)*9;
							for (int i = 0; i < 9; i++) {
								scr.destroySlot(start+i);
							}
						}
						fill(x+82, y+focusedSlot.y, x+82+162, y+focusedSlot.y+16, 0x33FF0000);
					} else {
						if (mouseDown) {
							scr.destroySlot(focusedSlot.index);
						}
						fill(x+focusedSlot.x, y+focusedSlot.y, x+focusedSlot.x+16, y+focusedSlot.y+16, 0x33FF0000);
					}
				} else if (focusedSlot.index >= 36 && focusedSlot.index < 45) {
					if (hasControlDown()) {
						if (mouseDown) {
							for (int i = 0; i < 9; i++) {
								scr.destroySlot(36+i);
							}
						}
						fill(x+82, y+focusedSlot.y, x+82+162, y+focusedSlot.y+16, 0x33FF0000);
					} else if (hasShiftDown()) {
						if (mouseDown) {
							int start = focusedSlot.index % 9;
							// Four steps reach the three rows above plus this row, so start 2
							// destroys 11, 20, 29 and 38. That is why two areas are filled.
							for (int i = 0; i < 4; i++) {
								scr.destroySlot(9 + start+(i*9));
							}
						}
						fill(x+focusedSlot.x, y+129, x+focusedSlot.x+16, y+129+54, 0x33FF0000);
						fill(x+focusedSlot.x, y+focusedSlot.y, x+focusedSlot.x+16, y+focusedSlot.y+16, 0x33FF0000);
					} else {
						if (mouseDown) {
							scr.destroySlot(focusedSlot.index);
						}
						fill(x+focusedSlot.x, y+focusedSlot.y, x+focusedSlot.x+16, y+focusedSlot.y+16, 0x33FF0000);
					}
				} else if (focusedSlot.index >= 1 && focusedSlot.index <= 4) {
					if (hasControlDown() && hasShiftDown()) {
						if (mouseDown) {
							for (int i = 1; i < 5; i++) {
								scr.destroySlot(i);
							}
						}
						fill(x+7, y+119, x+7+36, y+119+36, 0x33FF0000);
					} else if (hasShiftDown()) {
						if (mouseDown) {
							// start is 0 or 1, so shift destroys either 1 and 3 or 2 and 4, using
							// the container slot rather than the menu index.
							int start = focusedSlot.getContainerSlot() % 2;
							scr.destroySlot(1+start);
							scr.destroySlot(3+start);
						}
						fill(x+focusedSlot.x, y+119, x+focusedSlot.x+16, y+119+36, 0x33FF0000);
					} else if (hasControlDown()) {
						if (mouseDown) {
							int start = focusedSlot.index;
							// Even indices step back one, so control clears the pair 1 and 2 or
							// the pair 3 and 4.
							if (focusedSlot.index%2==0) {
								start--;
							}
							scr.destroySlot(start);
							scr.destroySlot(start+1);
						}
						fill(x+7, y+focusedSlot.y, x+7+36, y+focusedSlot.y+16, 0x33FF0000);
					} else {
						if (mouseDown) {
							scr.destroySlot(focusedSlot.index);
						}
						fill(x+focusedSlot.x, y+focusedSlot.y, x+focusedSlot.x+16, y+focusedSlot.y+16, 0x33FF0000);
					}
				} else if (focusedSlot.index >= 5 && focusedSlot.index <= 8) {
					if (hasShiftDown()) {
						if (mouseDown) {
							for (int i = 5; i < 9; i++) {
								scr.destroySlot(i);
							}
						}
						fill(x+7, y+17, x+7+18, y+17+72, 0x33FF0000);
					} else {
						if (mouseDown) {
							scr.destroySlot(focusedSlot.index);
						}
						fill(x+focusedSlot.x, y+focusedSlot.y, x+focusedSlot.x+16, y+focusedSlot.y+16, 0x33FF0000);
					}
				} else if (focusedSlot.index != 0) {
					if (mouseDown) {
						scr.destroySlot(focusedSlot.index);
					}
					fill(x+focusedSlot.x, y+focusedSlot.y, x+focusedSlot.x+16, y+focusedSlot.y+16, 0x33FF0000);
				}
			} else if (scr.clicked) {
				enabled = false;
				Q.Client.play(SoundEvents.FIRE_EXTINGUISH, 1, 0.25f);
			}
			// Resets the focused slot after every frame in which the mode is on.
			scr.focusedSlot(null);
		}
	}
	
	@Override
	void tick() {
	}
	
	boolean enabled() {
		return enabled;
	}
	
	void enabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	boolean deleteHovered(int mX, int mY) {
		// The 18 by 18 hit box at (60,187) reaches one pixel past the 16 by 16 highlight drawn at
		// (61,188).
		return scr.isHovering(60, 187, 18, 18, mX, mY);
	}

}
