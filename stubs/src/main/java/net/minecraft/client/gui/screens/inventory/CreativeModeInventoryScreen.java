// Stand-in for Minecraft's creative inventory screen: tab selection and its hotbar menu (host API, not the product).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends EffectRenderingInventoryScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
	private static CreativeModeTab selectedTab = CreativeModeTabs.getDefaultTab();

	public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet enabledFeatures, boolean displayOperatorCreativeTab) {
		super(new ItemPickerMenu(player), player.getInventory(), Component.empty());
		player.containerMenu = menu;
		imageHeight = 136;
		imageWidth = 195;
	}

	public boolean isInventoryOpen() { return selectedTab.getType() == CreativeModeTab.Type.INVENTORY; }

	void selectTab(CreativeModeTab tab) { selectedTab = tab; }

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
		public ItemPickerMenu(Player player) {
			super(null, 0);
			for (int i = 0; i < 9; i++) addSlot(new Slot(player.getInventory(), i, 9 + i * 18, 112));
		}

		@Override
		public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

		@Override
		public boolean stillValid(Player player) { return true; }
	}
}
