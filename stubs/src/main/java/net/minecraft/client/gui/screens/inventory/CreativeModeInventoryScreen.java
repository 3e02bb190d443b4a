// Stand-in for Minecraft's creative inventory screen: tab selection, its hotbar menu and the inventory tab's slots (host API, not the product).
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends EffectRenderingInventoryScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
	private static CreativeModeTab selectedTab = CreativeModeTabs.getDefaultTab();
	private final List<Slot> hotbar = List.copyOf(menu.slots);

	public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet enabledFeatures, boolean displayOperatorCreativeTab) {
		super(new ItemPickerMenu(player), player.getInventory(), Component.empty());
		player.containerMenu = menu;
		imageHeight = 136;
		imageWidth = 195;
	}

	public boolean isInventoryOpen() { return selectedTab.getType() == CreativeModeTab.Type.INVENTORY; }

	/** The inventory tab shows the player's inventory menu slots in their order, then the destroy slot; other tabs the hotbar. */
	void selectTab(CreativeModeTab tab) {
		boolean inventory = tab.getType() == CreativeModeTab.Type.INVENTORY;
		if (inventory || isInventoryOpen()) {
			menu.slots.clear();
			menu.slots.addAll(inventory ? menu.inventoryMenu.slots : hotbar);
			if (inventory) menu.slots.add(new Slot(new SimpleContainer(1), 0, 173, 112));
		}
		selectedTab = tab;
	}

	/**
	 * Slot clicks go through handleInventoryMouseClick because slotClicked is not overridden; the
	 * game's creative screen overrides it to send creative slot changes.
	 */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) { return super.mouseClicked(mouseX, mouseY, button); }

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);
		renderTooltip(graphics, mouseX, mouseY);
	}

	public static class ItemPickerMenu extends AbstractContainerMenu {
		private final AbstractContainerMenu inventoryMenu;

		public ItemPickerMenu(Player player) {
			super(null, 0);
			inventoryMenu = player.inventoryMenu;
			// Only the nine hotbar slots; the game's picker also has five rows of nine item slots
			// above them.
			for (int i = 0; i < 9; i++) addSlot(new Slot(player.getInventory(), i, 9 + i * 18, 112));
		}

		@Override
		public ItemStack getCarried() { return inventoryMenu.getCarried(); }

		@Override
		public void setCarried(ItemStack stack) { inventoryMenu.setCarried(stack); }

		@Override
		public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

		@Override
		public boolean stillValid(Player player) { return true; }
	}
}
