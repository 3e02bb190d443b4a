// Stand-in for Minecraft's AbstractContainerScreen: slots, hover, plain clicks and drags (host API, not the product).
package net.minecraft.client.gui.screens.inventory;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.MenuAccess;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Opening and handling container screens: no double-click PICKUP_ALL or middle-click CLONE here,
 * unlike the game's screen.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY;
	protected final T menu;
	protected final Component playerInventoryTitle;
	protected Slot hoveredSlot;
	protected int leftPos, topPos;
	protected final Set<Slot> quickCraftSlots = new HashSet<>();
	protected boolean isQuickCrafting;
	private int quickCraftingButton;

	public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
		super(title);
		this.menu = menu;
		this.playerInventoryTitle = Component.translatable("container.inventory");
		inventoryLabelY = imageHeight - 94;
	}

	@Override
	public T getMenu() { return menu; }

	@Override
	protected void init() {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		renderBg(graphics, partialTick, mouseX, mouseY);
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.pose().pushPose();
		graphics.pose().translate(leftPos, topPos, 0);
		hoveredSlot = null;
		for (Slot slot : menu.slots) {
			if (!slot.isActive()) continue;
			renderSlot(graphics, slot);
			if (isHovering(slot, mouseX, mouseY)) hoveredSlot = slot;
		}
		renderLabels(graphics, mouseX, mouseY);
		ItemStack carried = menu.getCarried();
		if (!carried.isEmpty()) renderFloatingItem(graphics, carried, mouseX - leftPos - 8, mouseY - topPos - 8, null);
		graphics.pose().popPose();
	}

	/** Closing the screen closes the player's container: its inventory menu is open again. */
	@Override
	public void onClose() {
		// Sends no close packet; in the game, closing the container also tells the server.
		minecraft.player.containerMenu = minecraft.player.inventoryMenu;
		super.onClose();
	}

	protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
		graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
	}

	protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
		if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) graphics.renderTooltip(font, hoveredSlot.getItem(), mouseX, mouseY);
	}

	protected void renderSlot(GuiGraphics graphics, Slot slot) {
		ItemStack stack = slot.getItem();
		// The placeholder is drawn with a null sprite, where the game fetches the slot's icon
		// sprite from its atlas.
		if (stack.isEmpty() && slot.getNoItemIcon() != null) {
			// injection point: the placeholder sprite of an empty slot (MixinHandledScreen)
			graphics.blit(slot.x, slot.y, 0, 16, 16, (TextureAtlasSprite) null);
		} else {
			graphics.renderItem(stack, slot.x, slot.y);
			graphics.renderItemDecorations(font, stack, slot.x, slot.y, null);
		}
	}

	private void renderFloatingItem(GuiGraphics graphics, ItemStack stack, int x, int y, String text) {
		graphics.renderItem(stack, x, y);
		graphics.renderItemDecorations(font, stack, x, y, text);
	}

	protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
		double px = mouseX - leftPos, py = mouseY - topPos;
		// There is no one-pixel margin here; the game's check also accepts the pixel just outside
		// each edge.
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	private boolean isHovering(Slot slot, double mouseX, double mouseY) { return isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY); }

	private Slot findSlot(double mouseX, double mouseY) {
		for (Slot slot : menu.slots) if (slot.isActive() && isHovering(slot, mouseX, mouseY)) return slot;
		return null;
	}

	protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int button) {
		return mouseX < left || mouseY < top || mouseX >= left + imageWidth || mouseY >= top + imageHeight;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (super.mouseClicked(mouseX, mouseY, button)) return true;
		if (button != 0 && button != 1) return false;
		Slot slot = findSlot(mouseX, mouseY);
		boolean outside = slot == null && hasClickedOutside(mouseX, mouseY, leftPos, topPos, button);
		if (slot == null && !outside) return false;
		if (slot != null && !menu.getCarried().isEmpty()) {
			isQuickCrafting = true;
			quickCraftingButton = button;
			quickCraftSlots.clear();
			quickCraftSlots.add(slot);
			return true;
		}
		slotClicked(slot, outside ? -999 : slot.index, button, slot != null && hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
		return true;
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (!isQuickCrafting) return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
		Slot slot = findSlot(mouseX, mouseY);
		ItemStack carried = menu.getCarried();
		if (slot != null && AbstractContainerMenu.canItemQuickReplace(slot, carried, true) && slot.mayPlace(carried) && menu.canDragTo(slot)) quickCraftSlots.add(slot);
		return true;
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		if (!isQuickCrafting || button != quickCraftingButton) return super.mouseReleased(mouseX, mouseY, button);
		int type = button == 0 ? 0 : 1;
		slotClicked(null, -999, AbstractContainerMenu.getQuickcraftMask(0, type), ClickType.QUICK_CRAFT);
		for (Slot slot : quickCraftSlots) slotClicked(slot, slot.index, AbstractContainerMenu.getQuickcraftMask(1, type), ClickType.QUICK_CRAFT);
		slotClicked(null, -999, AbstractContainerMenu.getQuickcraftMask(2, type), ClickType.QUICK_CRAFT);
		isQuickCrafting = false;
		quickCraftSlots.clear();
		return true;
	}

	protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
		if (slot != null) slotId = slot.index;
		minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slotId, button, type, minecraft.player);
	}

	@Override
	public final void tick() { containerTick(); }

	protected void containerTick() {}

}
