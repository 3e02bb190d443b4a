// Stand-in for Minecraft's survival InventoryScreen (host API, not the product).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends EffectRenderingInventoryScreen<InventoryMenu> {
	public InventoryScreen(Player player) { super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting")); }

	/** As the game does: with infinite items (creative) the creative screen opens instead. */
	@Override
	protected void init() {
		if (minecraft.gameMode.hasInfiniteItems()) minecraft.setScreen(new CreativeModeInventoryScreen(minecraft.player, minecraft.level.enabledFeatures(), minecraft.options.operatorItemsTab().get()));
		else super.init();
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}

	/**
	 * Draws nothing here; the game draws the entity turned toward the cursor.
	 */
	public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2, int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {}
}
