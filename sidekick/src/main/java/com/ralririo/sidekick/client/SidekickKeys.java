/*
 * Registers the mod's key bindings and turns their presses into client actions such as
 * teleporting, saving and recalling a position, deleting items and switching powers. Each binding
 * is made through create or createPriority, which adds it to binds, and then wired by bindPress,
 * bindPressAlways or bindHold to a tick or screen-input listener that runs its callback through
 * press. Most callbacks first call assertCPlus, which throws Cancel to stop the action. press and
 * the tick listener added in init share panicCounter, so a warning shows only after repeated
 * presses in the wrong mode. init must run for the per-power bindings and the counter decay to
 * exist.
 */
package com.ralririo.sidekick.client;

import com.mojang.blaze3d.platform.InputConstants.Type;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.SidekickCompat;
import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.client.data.SidekickClientState;
import com.ralririo.sidekick.mixin.client.screen.AccessorHandledScreen;
import com.ralririo.sidekick.net.ItemStk;
import com.ralririo.sidekick.net.c2s.C2SSetItemSlot;
import com.ralririo.sidekick.net.c2s.C2STeleport;
import com.ralririo.sidekick.net.definitions.Effects;
import com.ralririo.sidekick.netmc.ClientPktHelper;
import com.ralririo.sidekick.netmc.PktHelper;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.lwjgl.glfw.GLFW;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SidekickKeys implements IHasAClient {

	// counts recent presses; decays over time so only repeated presses in the wrong mode warn the player
	private static int panicCounter = 0;
	/**
	 * Ticks left until panicCounter next drops by one; the tick listener resets it to 10 each time
	 * it fires and holds it at 10 while the counter is zero.
	 */
	private static int timeToNextPanicDecr = 0;

	/**
	 * Thrown only to abort a key callback; press catches it and may turn it into the wrong-mode
	 * warning.
	 */
	private static final class Cancel extends RuntimeException {}

	/**
	 * Returns the player already cast to SidekickClientPlayer, so callers reach the mod's player
	 * methods; it throws Cancel if there is no player, the player is not in creative, or
	 * creative-plus is off.
	 */
	private static SidekickClientPlayer assertCPlus() {
		if (mc.player == null || !mc.player.isCreative() || !(mc.player instanceof SidekickClientPlayer scp) || !scp.sidekick$inCreativePlus()) {
			throw new Cancel();
		}
		return scp;
	}

	private static void unsupported() {
		SidekickClient.playErrorSound();
		mc.player.displayClientMessage(Q.Text.translatable("msg.sidekick.no_support")
				.withStyle(ChatFormatting.RED), true);
	}

	/**
	 * When incr is true the press counts toward panicCounter, and a Cancel only warns once the
	 * counter exceeds 5; for example six failed presses inside ten ticks give a count of 6 and the
	 * sixth one shows the message.
	 */
	private static void press(boolean incr, Runnable callback) {
		if (incr) panicCounter++;
		try {
			callback.run();
		} catch (Cancel cnl) {
			if (incr && panicCounter > 5 && mc.player != null) {
				SidekickClient.playErrorSound();
				mc.player.displayClientMessage(Q.Text.translatable("msg.sidekick.wrong_mode")
						.withStyle(ChatFormatting.RED), true);
			}
		}
	}

	/**
	 * Polls the binding every client tick while a level is loaded; consumeClick yields one press
	 * per queued click.
	 */
	private static KeyMapping bindPress(KeyMapping kb, Runnable callback) {
		Q.ClientAPI.onClientTick(() -> {
			if (mc.level == null) {
				return;
			}
			if (kb.consumeClick()) {
				press(true, callback);
			}
		});
		return kb;
	}

	/**
	 * Besides tick polling, makes the binding fire while a screen is open: a MaybePriorityBind is
	 * activated, any other binding gets screen key and mouse listeners.
	 */
	private static KeyMapping bindPressAlways(KeyMapping kb, Runnable callback) {
		bindPress(kb, callback);

		if (kb instanceof MaybePriorityBind mpb) {
			mpb.activate();
		} else {
	
			Q.ClientAPI.onScreenKeyPress((key, scancode, modifiers) -> {
				if (kb.matches(key, scancode)) {
					press(true, callback);
					return true;
				}
				return true;
			});
			Q.ClientAPI.onScreenMouseClick((mX, mY, button) -> {
				if (kb.matchesMouse(button)) {
					press(true, callback);
					return true;
				}
				return true;
			});
		}
		return kb;
	}

	/**
	 * Fires the callback once on each change between held and released, passing the new state;
	 * only the press edge (pressed true) counts toward panicCounter.
	 */
	private static KeyMapping bindHold(KeyMapping kb, BooleanConsumer callback) {
		Q.ClientAPI.onClientTick(new Runnable() {
			private boolean lastPressed = false;

			@Override
			public void run() {
				if (mc.level == null) {
					return;
				}
				boolean pressed = kb.isDown();
				if (lastPressed != pressed) {
					lastPressed = pressed;
					press(pressed, () -> callback.accept(pressed));
				}
			}
		});
		return kb;
	}

	
	/**
	 * Convenience overloads: category defaults to "sidekick" and the key starts unbound.
	 */
	private static KeyMapping create(String name) {
		return create(name, "sidekick", Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN);
	}

	private static KeyMapping create(String name, String category) {
		return create(name, category, Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN);
	}

	/**
	 * Builds the "key.sidekick." and "key.categories." translation keys, registers the binding and
	 * records it in binds.
	 */
	private static KeyMapping create(String name, String category, Type type, int keycode) {
		KeyMapping kb = new KeyMapping("key.sidekick."+name, type, keycode, "key.categories."+category);
		Q.ClientAPI.registerKeyBinding(kb);
		binds.add(kb);
		return kb;
	}

	private static KeyMapping createPriority(String name) {
		return create(name, "sidekick", Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN);
	}

	private static KeyMapping createPriority(String name, String category) {
		return create(name, category, Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN);
	}

	/**
	 * Same as create but builds the binding through the amecsapi compat constructor.
	 */
	private static KeyMapping createPriority(String name, String category, Type type, int keycode) {
		KeyMapping kb = SidekickCompat.amecsapi.constructKeyBind("key.sidekick."+name, type, keycode, "key.categories."+category);
		Q.ClientAPI.registerKeyBinding(kb);
		binds.add(kb);
		return kb;
	}

	/**
	 * Declared before the key fields below because static fields initialize in textual order, so
	 * binds is already non-null when their create calls add to it.
	 */
	public static final List<KeyMapping> binds = new ArrayList<>();

	public static final KeyMapping
			TELEPORT = bindPress(create("teleport"), () -> {
				assertCPlus();
				if (SidekickClient.state().capabilities().teleport()) {
					// Casts a ray 256 blocks from the eyes along the look direction, stopping at
					// block colliders and ignoring fluids.
					Vec3 start = mc.player.getEyePosition(0);
					Vec3 look = mc.player.getViewVector(0).scale(256);
					Vec3 end = start.add(look);
					BlockHitResult hr = mc.level.clip(new ClipContext(start, end,
							ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.player));
					if (hr != null && hr.getType() != HitResult.Type.MISS) {
						Vec3 pos = hr.getLocation();
						AABB box = mc.player.getBoundingBox();
						// push the target out of the hit face so the player doesn't end up inside the block
						switch (hr.getDirection()) {
							// A hit on the underside moves the target down by the full box height;
							// for a 1.8-tall box hitting y=10, the feet land at 8.2. Side hits
							// shift by half the box width, and a top hit keeps the point as is.
							case DOWN -> {
								pos = pos.subtract(0, box.getYsize(), 0);
							}
							case EAST -> {
								pos = pos.add(box.getXsize()/2, 0, 0);
							}
							case WEST -> {
								pos = pos.subtract(box.getXsize()/2, 0, 0);
							}
							case SOUTH -> {
								pos = pos.add(0, 0, box.getZsize()/2);
							}
							case NORTH -> {
								pos = pos.subtract(0, 0, box.getZsize()/2);
							}
						}
						ClientPktHelper.sendToServer(new C2STeleport(
								PktHelper.convert(mc.level.dimension().location()),
								pos.x, pos.y, pos.z,
								mc.player.getYHeadRot(), mc.player.getXRot()));
					}
				} else {
					unsupported();
				}
			}),

			SAVE_POSITION = bindPress(create("save_position"), () -> {
				assertCPlus();
				if (SidekickClient.state().capabilities().teleport()) {
					// The checkpoint is always kept in client state; it is synced and reported as
					// saved only with the storage capability, otherwise it is reported as
					// temporary.
					SidekickClient.state().checkpoint(new SidekickClientState.WarpPos(mc.level.dimension().location(), mc.player.position(), mc.player.getRotationVector()));
					SidekickClient.playEffect(Effects.SET_CHECKPOINT);
					if (SidekickClient.state().capabilities().storage()) {
						SidekickClient.sync("Checkpoint");
						mc.player.displayClientMessage(Q.Text.translatable("msg.sidekick.saved_position"), true);
					} else {
						mc.player.displayClientMessage(Q.Text.translatable("msg.sidekick.saved_temporary_position"), true);
					}
				} else {
					unsupported();
				}
			}),

			RECALL_POSITION = bindPress(create("recall_position"), () -> {
				assertCPlus();
				if (SidekickClient.state().capabilities().teleport()) {
					SidekickClientState.WarpPos pos = SidekickClient.state().checkpoint();
					if (pos == null) {
						SidekickClient.playErrorSound();
						mc.player.displayClientMessage(Q.Text.translatable("msg.sidekick.position_recall.fail.no_pos").withStyle(ChatFormatting.RED), true);
					} else if (!Objects.equals(pos.dimension(), mc.level.dimension().location()) && !SidekickClient.state().capabilities().teleportCrossDim()) {
						mc.player.displayClientMessage(Q.Text.translatable("msg.sidekick.position_recall.fail.no_crossdim").withStyle(ChatFormatting.RED), true);
					} else {
						ClientPktHelper.sendToServer(new C2STeleport(pos.dimension(), pos.x(), pos.y(), pos.z(), pos.yaw(), pos.pitch()));
						mc.player.displayClientMessage(Q.Text.translatable("msg.sidekick.position_recall.success"), true);
					}
				} else {
					unsupported();
				}
			}),

			DESTROY_ITEM = bindPressAlways(createPriority("destroy_item", "sidekick", Type.KEYSYM, GLFW.GLFW_KEY_DELETE), () -> {
				assertCPlus();
				if (mc.screen instanceof AccessorHandledScreen ahs) {
					// Scales raw window pixels to GUI coordinates; a 1920-wide window with a
					// scaled width of 480 gives a factor of 0.25, so pixel 800 becomes 200.
					int mX = (int)(mc.mouseHandler.xpos()*((double)mc.getWindow().getGuiScaledWidth()/(double)mc.getWindow().getScreenWidth()));
					int mY = (int)(mc.mouseHandler.ypos()*((double)mc.getWindow().getGuiScaledHeight()/(double)mc.getWindow().getScreenHeight()));
					Slot slot = ahs.sidekick$getSlotAt(mX, mY);
					if (slot != null && slot.hasItem()) {
						if (SidekickClient.state().capabilities().setItem()) {
							slot.setByPlayer(ItemStack.EMPTY);
							// Slots of the extinv container are only cleared locally; every other
							// slot is also reported to the server.
							if (slot.container != SidekickClient.state().extinv()) {
								ClientPktHelper.sendToServer(new C2SSetItemSlot(slot.index, ItemStk.EMPTY));
							}
						} else if (slot.container == mc.player.getInventory()) {
							slot.setByPlayer(ItemStack.EMPTY);
							// map inventory slot index to the player menu slot index for the creative packet
							int i = slot.getContainerSlot();
							// Converts the inventory index to the slot number in the player menu:
							// 3 becomes 3+USE_ROW_SLOT_START, 20 stays 20, 36 becomes 8, 39
							// becomes 5, and 40 or above maps to SHIELD_SLOT.
							mc.gameMode.handleCreativeModeItemAdd(ItemStack.EMPTY, i < 9 ? i+InventoryMenu.USE_ROW_SLOT_START : i < 36 ? i : i < 40 ? 44-i : InventoryMenu.SHIELD_SLOT);
						} else {
							SidekickClient.playErrorSound();
						}
					}
				} else if (mc.screen == null) {
					// With no screen open, empties the main hand and sends the creative slot
					// update for the selected hotbar index offset by USE_ROW_SLOT_START.
					mc.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
					mc.gameMode.handleCreativeModeItemAdd(ItemStack.EMPTY, InventoryMenu.USE_ROW_SLOT_START+mc.player.getInventory().selected);
				}
			}),

			MOVE_DOWN = create("move_down", "sidekick_flight", Type.KEYSYM, GLFW.GLFW_KEY_LEFT_SHIFT),

			MOVE_UP = create("move_up", "sidekick_flight", Type.KEYSYM, GLFW.GLFW_KEY_SPACE),
			SLOW = create("slow", "sidekick_flight");

	/**
	 * Adds a toggle binding for every Power and a hold binding for holdable ones, plus the
	 * panicCounter decay tick.
	 */
	public static void init() {

		for (Power p : Power.VALUES) {
			bindPress(create("power.toggle."+p.lowerName, "sidekick_toggle"), () -> {
				assertCPlus();
				if (p.supported()) {
					SidekickClient.state().enabled(p, !p.enabled());
					mc.player.displayClientMessage(
							Q.Text.translatable("msg.sidekick.ability_toggle."+p.enabled(),
									p.displayName),
							true);
				} else {
					unsupported();
				}
			});
			// Shows the message only when the held state actually differs from the current enabled
			// state.
			if (p.holdable()) {
				bindHold(create("power.hold."+p.lowerName, "sidekick_hold"), (state) -> {
					assertCPlus();
					if (p.supported()) {
						if (p.enabled() != state) {
							SidekickClient.state().enabled(p, state);
							mc.player.displayClientMessage(
									Q.Text.translatable("msg.sidekick.ability_toggle."+p.enabled(),
											p.displayName),
									true);
						}
					} else {
						unsupported();
					}
				});
			}
		}


		// While panicCounter is positive, drops it by one every 10 ticks.
		Q.ClientAPI.onClientTick(() -> {
			if (mc.level == null) {
				return;
			}
			if (panicCounter > 0) {
				timeToNextPanicDecr--;
				if (timeToNextPanicDecr <= 0) {
					timeToNextPanicDecr = 10;
					panicCounter--;
				}
			} else {
				timeToNextPanicDecr = 10;
			}
		});
	}

}
