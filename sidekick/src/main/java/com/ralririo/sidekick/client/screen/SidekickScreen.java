/*
 * Drives the main Sidekick inventory panel: a container screen that combines vanilla slot handling
 * with power toggle buttons, an options button, a search box and several helper subscreens. Each
 * entry in subscreens is initialised with the panel geometry, set up and torn down around every
 * frame, and ticked once per container tick. During render, tab and config state is first pushed
 * into the menu's hide and lock flags, then vanilla rendering runs, then overlays and tooltips are
 * drawn. Item edits to slots outside extinv reach the server by packet when the setItem capability
 * exists, and otherwise through creative-mode inventory calls. Dark mode cross-fades between two
 * background textures using darkTime, which runs from 0 (light) to 10 (dark).
 */
package com.ralririo.sidekick.client.screen;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.client.IHasAClient;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.data.ClientOption;
import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.client.screen.support.SidekickScreenHandler;
import com.ralririo.sidekick.client.screen.support.TinyButtonWidget;
import com.ralririo.sidekick.net.c2s.C2SSetItemCursor;
import com.ralririo.sidekick.net.c2s.C2SSetItemSlot;
import com.ralririo.sidekick.netmc.ClientPktHelper;
import com.ralririo.sidekick.netmc.PktHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public class SidekickScreen extends AbstractContainerScreen<SidekickScreenHandler> implements IHasAClient {

	static final ResourceLocation LIGHT_BG = Sidekick.id("textures/gui/inventory.png");
	static final ResourceLocation DARK_BG = Sidekick.id("textures/gui/inventory_dark.png");
	
	/**
	 * Iteration order here is the order subscreens receive init, setUp, tick and tearDown.
	 */
	final List<Subscreen> subscreens = new ArrayList<>();
	final ConfigSubscreen cfg = new ConfigSubscreen(this);
	final DeleteSubscreen delete = new DeleteSubscreen(this);
	final TabsSubscreen tabs = new TabsSubscreen(this);
	final StorageStatusSubscreen storageStatus = new StorageStatusSubscreen(this);
	final CustomSlotClickSubscreen customSlotClick = new CustomSlotClickSubscreen(this);

	/**
	 * While true, further exit clicks send nothing more and the exit tooltip shows the waiting
	 * text.
	 */
	private boolean waiting = false;
	
	/**
	 * Whole ticks toward dark mode, clamped to 0..10; the constructor starts it at 10 in dark mode
	 * so opening the screen shows no fade.
	 */
	int darkTime = 0;
	/**
	 * Set by a left press and cleared at the end of each frame, so render can play the error sound
	 * when an inactive tiny button is under the cursor that frame; handlers that fully consume a
	 * click clear it early.
	 */
	boolean clicked = false;
	/**
	 * Fractional scroll left over after whole notches are moved into dwheel, e.g. two scrolls of
	 * 0.6 give 1.2, so dwheel becomes 1 and 0.2 stays here.
	 */
	double wheelAccum;
	/**
	 * Whole scroll notches not consumed by widgets, counted for the current frame only and reset
	 * after render.
	 */
	int dwheel;
	EditBox search;

	private TinyButtonWidget options;
	private final Map<Power, TinyButtonWidget> powerButtons = new HashMap<>();

	/**
	 * True only while super.render runs, taken from the tabs subscreen.
	 */
	public boolean hideCursorStack;

	public SidekickScreen(SidekickScreenHandler screenHandler, Inventory playerInventory) {
		super(screenHandler, playerInventory, Q.Text.translatable("sidekick.title"));
		imageWidth = 251;
		imageHeight = 212;
		if (ClientOption.DARK_MODE.enabled()) {
			darkTime = 10;
		}
	}

	@Override
	protected void init() {
		super.init();
		// The panel is shifted 16 px left, and 12 px up when EMI is loaded on a window shorter
		// than 260 px.
		leftPos -= 16;
		if (Q.Loader.isModLoaded("emi") && height < 260) {
			topPos -= 12;
		}
		addRenderableWidget(options = new TinyButtonWidget(leftPos+45, topPos+4, "options")
				.icon(new TinyButtonWidget.UV(251, 37))
				.tooltip(() -> List.of(Q.Text.translatable("button.sidekick.options"),
									Q.Text.translatable("button.sidekick.options.desc").withStyle(ChatFormatting.GRAY)))
				.onLeftPress((Runnable) cfg::toggle));
		// Runs after the shift so subscreens receive the final leftPos and topPos.
		for (var ss : subscreens) {
			ss.init(leftPos, topPos, width, height, imageWidth, imageHeight);
		}
		// Buttons are rebuilt on every init, so the map is emptied first to drop widgets from the
		// previous layout.
		powerButtons.clear();
		// Power buttons sit 13 px apart and are right-aligned to x 245; with three powers, xo
		// starts at 206 and the buttons land at 206, 219 and 232.
		int xo = 245-(Power.VALUES.size()*13);
		for (var p : Power.VALUES) {
			var tbw = new TinyButtonWidget(leftPos+xo, topPos+4, "power."+p.lowerName)
											.icon(new TinyButtonWidget.UV(251+(p.ordinal()*8), 0))
											.tooltip(() -> List.of(Q.Text.translatable("button.sidekick.power."+p.lowerName).withStyle(p.enabled() ? ChatFormatting.YELLOW : ChatFormatting.WHITE),
																p.supported() ? Q.Text.translatable("button.sidekick.power."+p.lowerName+".desc").withStyle(ChatFormatting.GRAY)
																		: Q.Text.translatable("sidekick.power_unsupported").withStyle(ChatFormatting.RED)))
											.onLeftPress((Runnable) () -> SidekickClient.state().enabled(p, !p.enabled()));
			powerButtons.put(p, tbw);
			// Unsupported powers start inactive; render briefly reactivates them so their tooltip
			// and error sound still work.
			tbw.active = p.supported();
			addRenderableWidget(tbw);
			xo += 13;
		}
		// Passing the previous box lets the typed text carry over when init runs again, such as
		// after a resize.
		addWidget(search = new EditBox(font, leftPos+141+2, topPos+4+2, 86, 8, search, Q.Text.literal("")));
		search.setBordered(false);
		search.setResponder(tabs::updateQuery);
	}

	@Override
	public void render(GuiGraphics ctx, int mX, int mY, float deltaTime) {
		PoseStack matrices = ctx.pose();
		// Subscreens get the graphics context before anything is drawn; tearDown at the end of
		// render releases it.
		for (var ss : subscreens) {
			ss.setUp(ctx);
		}
		float tickDelta = Q.Client.getTickDelta();
		renderBackground(ctx, mX, mY, deltaTime);
		// The flags must be set before super.render, because slot drawing and hover detection read
		// them.
		menu.hideExtSlots = tabs.shouldHideSlots() || cfg.shouldHideSlots();
		menu.lockExtSlots = tabs.shouldLockSlots() || cfg.open();
		// The nudged mouse Y is used only for super.render and is restored right after, so
		// overlays and tooltips use the real position.
		boolean nudge = storageStatus.shouldNudgeCursor(mX, mY);
		if (nudge) mY += 5;
		hideCursorStack = tabs.shouldHideCursorStack();
		search.active = tabs.shouldShowSearch();
		// Clearing focus here also stops keyPressed from routing keys to a hidden search box.
		if (!search.active) {
			search.setValue("");
			if (getFocused() == search) {
				setFocused(null);
			}
		}
		super.render(ctx, mX, mY, deltaTime);
		if (nudge) mY -= 5;
		hideCursorStack = false;
		cfg.draw(mX, mY, tickDelta);
		tabs.drawAfterForeground(mX, mY, tickDelta);
		// jittery additive glow over enabled power buttons while the inventory is visible
		if (!tabs.occludesInventory()) {
			RenderSystem.disableDepthTest();
			RenderSystem.enableBlend();
			// Additive blending with a very dim shader color means each of the 24 jittered copies
			// adds only a little, so overlap builds a soft glow.
			RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
			for (var en : powerButtons.entrySet()) {
				if (en.getKey().enabled()) {
					var tbw = en.getValue();
					RenderSystem.setShaderColor(0.05f, 0.05f, 0.01f, 1);
					var icon = tbw.icon();
					var r = ThreadLocalRandom.current();
					for (int i = 0; i < 24; i++) {
						matrices.pushPose();
						// Each offset is a difference of two floats in [0,1) times 2, so every
						// copy shifts by less than 2 px on each axis.
						matrices.translate((r.nextFloat()-r.nextFloat())*2, (r.nextFloat()-r.nextFloat())*2, 0);
						ctx.blit(bg(), tbw.getX()+2, tbw.getY()+2, icon.u(), icon.v(), 8, 8, 512, 512);
						matrices.popPose();
					}
				}
			}
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableBlend();
			RenderSystem.setShaderColor(1, 1, 1, 1);
		}
		// Without the storage capability, hovering the storage area shows a warning that turns red
		// while a mouse button is held.
		if (!SidekickClient.state().capabilities().storage() && isHovering(82, 17, 162, 108, mX, mY)) {
			boolean down = GLFW.glfwGetMouseButton(mc.getWindow().getWindow(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS
					|| GLFW.glfwGetMouseButton(mc.getWindow().getWindow(), GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;
			ctx.renderTooltip(font, Q.Text.translatable("sidekick.no_extinv").withStyle(down ? ChatFormatting.RED : ChatFormatting.YELLOW), mX, mY);
		}
		// Half-white highlight and tooltip for the exit button, suppressed while delete mode is
		// on.
		if (!delete.enabled() && isHovering(60, 165, 18, 18, mX, mY)) {
			ctx.fill(leftPos+61, topPos+166, leftPos+61+16, topPos+166+16, 0x80ffffff);
			if (waiting) {
				ctx.renderTooltip(font, Q.Text.translatable("sidekick.waiting"), mX, mY);
			} else {
				ctx.renderTooltip(font, Q.Text.translatable("sidekick.exit"), mX, mY);
			}
		}
		if (!delete.enabled() && storageStatus.hasTooltip()) {
			storageStatus.drawTooltip(mX, mY);
		}
		delete.drawForeground(mX, mY, tickDelta);
		if (tabs.hasTooltip()) {
			// Tooltips are kept at least 16 px from the top edge.
			renderLeftTooltip(ctx, List.of(tabs.getTooltip()), mX, mY >= 16 ? mY : 16);
		} else {
			for (var ele : children()) {
				if (ele instanceof TinyButtonWidget tbw) {
					// Every tiny button except options is hidden while the tabs cover the
					// inventory.
					if (tbw != options && tabs.occludesInventory()) {
						tbw.visible = false;
						continue;
					} else {
						tbw.visible = true;
					}
					boolean oldActive = tbw.active;
					// Forced active for the hover test, since a widget's mouse-over check requires
					// it to be active; the old value is restored afterwards.
					tbw.active = true;
					if (tbw.isMouseOver(mX, mY)) {
						if (clicked && !oldActive) {
							SidekickClient.playErrorSound();
						}
						tbw.drawTooltip(ctx, mX, mY >= 16 ? mY : 16);
						// Clearing the hovered slot stops a slot tooltip from drawing over the
						// button tooltip.
						focusedSlot(null);
					}
					tbw.active = oldActive;
				}
			}
			// While the config is open, extinv slots show no item tooltip.
			if (cfg.open() && focusedSlot() != null && focusedSlot().container == menu.extinv) {
				focusedSlot(null);
			}
			renderTooltip(ctx, mX, mY);
		}
		clicked = false;
		dwheel = 0;
		for (var ss : subscreens) {
			ss.tearDown();
		}
	}

	void destroySlot(int i) {
		setSlot(i, ItemStack.EMPTY);
	}

	/**
	 * The slot is changed locally first; extinv slots stay client-side, while other slots are
	 * mirrored to the server using the menu slot index.
	 */
	void setSlot(int i, ItemStack stack) {
		Slot slot = menu.getSlot(i);
		slot.setByPlayer(stack);
		if (slot.container != menu.extinv) {
			if (SidekickClient.state().capabilities().setItem()) {
				ClientPktHelper.sendToServer(new C2SSetItemSlot(slot.index, PktHelper.convert(stack)));
			} else {
				mc.gameMode.handleCreativeModeItemAdd(stack, i);
			}
		}
	}

	@Override
	protected void renderBg(GuiGraphics ctx, float deltaTime, int mX, int mY) {
		float tickDelta = Q.Client.getTickDelta();
		tabs.drawBeforeBackground(mX, mY, tickDelta);
		float dt = darkTime(tickDelta);
		// Mid-fade, the dark texture is drawn opaque and the light one over it with alpha 1 -
		// dt/10; at dt 2.5 the light layer has alpha 0.75.
		if (dt != 10 && dt != 0) {
			RenderSystem.setShaderColor(1, 1, 1, 1);
			ctx.blit(DARK_BG, leftPos, topPos, 0, 0, imageWidth, imageHeight, 512, 512);
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.setShaderColor(1, 1, 1, 1.0f-(dt/10f));
			ctx.blit(LIGHT_BG, leftPos, topPos, 0, 0, imageWidth, imageHeight, 512, 512);
			RenderSystem.disableBlend();
			RenderSystem.setShaderColor(1, 1, 1, 1);
		} else {
			RenderSystem.setShaderColor(1, 1, 1, 1);
			ctx.blit(bg(), leftPos, topPos, 0, 0, imageWidth, imageHeight, 512, 512);
		}
		int xo = 26;
		int yo = 20;
		// Draws the player model in a 49×70 box that follows the mouse.
		InventoryScreen.renderEntityInInventoryFollowsMouse(ctx, leftPos+xo, topPos+yo, leftPos+xo+49, topPos+yo+70, 30, 0.0625f, mX, mY, minecraft.player);
		delete.drawBackground(mX, mY, tickDelta);
	}
	
	/**
	 * Adds the partial tick in the direction of the current setting and clamps to 0..10, so
	 * darkTime 9 with tickDelta 0.5 in dark mode gives 9.5.
	 */
	float darkTime(float tickDelta) {
		float dt = darkTime;
		if (ClientOption.DARK_MODE.enabled()) {
			dt += tickDelta;
			if (dt > 10) dt = 10;
		} else {
			dt -= tickDelta;
			if (dt < 0) dt = 0;
		}
		return dt;
	}

	@Override
	protected void renderLabels(GuiGraphics ctx, int mX, int mY) {
		// Coordinates here are panel-relative; a translucent grey covers the storage area when
		// storage is unavailable.
		if (!SidekickClient.state().capabilities().storage()) ctx.fill(82, 17, 244, 125, 0xaac6c6c6);
		storageStatus.drawForeground(mX, mY);
	}

	@Override
	protected void containerTick() {
		super.containerTick();
		for (var ss : subscreens) {
			ss.tick();
		}
		// With animations disabled the value jumps straight to its end point; otherwise it moves
		// one step per tick.
		if (ClientOption.DARK_MODE.enabled()) {
			if (ClientOption.DISABLE_ANIMATIONS.enabled()) {
				darkTime = 10;
			}
			if (darkTime < 10) darkTime++;
		} else {
			if (ClientOption.DISABLE_ANIMATIONS.enabled()) {
				darkTime = 0;
			}
			if (darkTime > 0) darkTime--;
		}
	}


	@Override
	protected void slotClicked(Slot slot, int slotId, int button, ClickType actionType) {
		// The custom handler returns true when it has handled the click, and vanilla handling is
		// skipped in that case.
		if (!customSlotClick.click(slot, slotId, button, actionType))
			super.slotClicked(slot, slotId, button, actionType);
	}

	public void getExclusionAreas(Consumer<Rect2i> cb) {
		cb.accept(tabs.getExclusionArea());
	}

	public ItemStack getStackAt(double mX, double mY) {
		return tabs.getHoveredStack(mX, mY);
	}

	/**
	 * Without setItem, slot 1 is used as scratch: the first pickup click puts whatever the server
	 * cursor holds into the emptied slot, the second picks the wanted stack back up, then the
	 * slot's old contents are restored. The cursor is copied first because those clicks change
	 * getCarried.
	 */
	void syncCursor() {
		if (SidekickClient.state().capabilities().setItem()) {
			ClientPktHelper.sendToServer(new C2SSetItemCursor(PktHelper.convert(menu.getCarried())));
		} else {
			Slot scratch = menu.getSlot(1);
			ItemStack swap = scratch.getItem();
			ItemStack cursor = menu.getCarried().copy();
			mc.gameMode.handleCreativeModeItemAdd(ItemStack.EMPTY, 1);
			scratch.setByPlayer(ItemStack.EMPTY);
			mc.gameMode.handleInventoryMouseClick(menu.containerId, 1, 0, ClickType.PICKUP, mc.player);
			mc.gameMode.handleCreativeModeItemAdd(cursor, 1);
			scratch.setByPlayer(cursor);
			mc.gameMode.handleInventoryMouseClick(menu.containerId, 1, 0, ClickType.PICKUP, mc.player);
			mc.gameMode.handleCreativeModeItemAdd(swap, 1);
			scratch.setByPlayer(swap);
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		SidekickClient.syncNowIfPending();
	}

	@Override
	protected boolean hasClickedOutside(double mX, double mY, int left, int top, int button) {
		// The area at 0,162 (53×50) also counts as outside the panel, which vanilla uses to throw
		// the carried stack.
		return super.hasClickedOutside(mX, mY, left, top, button) || isHovering(0, 162, 53, 50, mX, mY);
	}

	@Override
	public boolean mouseClicked(double mX, double mY, int button) {
		// A click in the storage area without storage support is swallowed with an error sound.
		// Otherwise, an open config closes on any click off the options button, whose own press
		// toggles it, so no double toggle happens.
		if (isHovering(82, 17, 162, 108, mX, mY)) {
			if (!SidekickClient.state().capabilities().storage()) {
				SidekickClient.playErrorSound();
				return true;
			}
		} else if (cfg.open() && !options.isMouseOver(mX, mY)) {
			cfg.toggle();
		}
		// The leave request goes out only once, guarded by waiting.
		if (button == 0 && isHovering(60, 165, 18, 18, mX, mY) && !waiting) {
			waiting = true;
			SidekickClient.sendLeave();
		}
		if (button == 0) {
			clicked = true;
			// Delete mode swallows every left click, after the exit button has had its chance.
			if (delete.enabled()) {
				return true;
			}
		}
		// Trash button: it leaves delete mode when on; shift-click enters delete mode when that
		// option is set and the cursor is empty, or else clears every slot; a plain click deletes
		// the carried stack and syncs it.
		if (button == 0 && isHovering(60, 187, 18, 18, mX, mY)) {
			if (delete.enabled()) {
				delete.enabled(false);
				Q.Client.play(SoundEvents.FIRE_EXTINGUISH, 1, 0.25f);
			} else if (hasShiftDown()) {
				if (ClientOption.DELETE_MODE.enabled()) {
					if (menu.getCarried().isEmpty()) {
						Q.Client.play(SoundEvents.FIRECHARGE_USE, 1, 0.25f);
						Q.Client.play(SoundEvents.FIRE_AMBIENT, 1, 0.25f);
						delete.enabled(true);
						clicked = false;
					}
				} else {
					for (int i = 0; i < menu.slots.size(); i++) {
						destroySlot(i);
					}
					clicked = false;
				}
			} else if (!hasShiftDown()) {
				menu.setCarried(ItemStack.EMPTY);
				syncCursor();
				clicked = false;
			}
		}
		return super.mouseClicked(mX, mY, button);
	}

	@Override
	public boolean mouseScrolled(double mX, double mY, double hamt, double vamt) {
		// Only scroll that no widget consumed is added to the accumulator.
		boolean b = super.mouseScrolled(mX, mY, hamt, vamt);
		if (!b) {
			wheelAccum += vamt;
			while (wheelAccum >= 1) {
				wheelAccum -= 1;
				dwheel++;
			}
			while (wheelAccum <= -1) {
				wheelAccum += 1;
				dwheel--;
			}
		}
		return b;
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// A focused search box takes every key, so keys like the inventory key don't close the
		// screen while typing.
		if (search.isFocused()) return search.keyPressed(keyCode, scanCode, modifiers);
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	/**
	 * In dark mode the slot placeholder is drawn with inverted-destination blending;
	 * afterDrawSlotPlaceholder must follow to restore the default blend function.
	 */
	public void beforeDrawSlotPlaceholder(Slot slot) {
		if (ClientOption.DARK_MODE.enabled()) {
			RenderSystem.enableBlend();
			RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.ONE_MINUS_DST_COLOR,
					GlStateManager.DestFactor.ONE,
					GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		}
	}

	public void afterDrawSlotPlaceholder(Slot slot) {
		if (ClientOption.DARK_MODE.enabled()) {
			RenderSystem.defaultBlendFunc();
		}
	}

	public static ResourceLocation bg() {
		return ClientOption.DARK_MODE.enabled() ? DARK_BG : LIGHT_BG;
	}

	/**
	 * These accessors expose vanilla's protected drag and hover fields to the subscreens in this
	 * package.
	 */
	boolean cursorDragging() {
		return isQuickCrafting;
	}

	Set<Slot> cursorDragSlots() {
		return this.quickCraftSlots;
	}

	Slot focusedSlot() {
		return hoveredSlot;
	}

	void focusedSlot(Slot s) {
		hoveredSlot = s;
	}

	@Override
	public boolean isHovering(int x, int y, int width, int height, double pointX, double pointY) {
		return super.isHovering(x, y, width, height, pointX, pointY);
	}

	/**
	 * Passing 0 as the screen width makes the default positioner always see an overflow, so the
	 * tooltip is placed to the left of the cursor.
	 */
	private static final ClientTooltipPositioner LEFT_POSITIONER = (sW, sH, x, y, w, h) ->
			DefaultTooltipPositioner.INSTANCE.positionTooltip(0, sH, x, y, w, h);

	public void renderLeftTooltip(GuiGraphics ctx, List<Component> lines, int x, int y) {
		// Lines are converted to visual order lazily through a transformed view.
		ctx.renderTooltip(font, Lists.transform(lines, Component::getVisualOrderText), LEFT_POSITIONER, x, y);
	}
}
