// Stand-in for the game's client game-mode controller (host API, not the product).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
	/** A creative-mode slot set or drop (slot -1) the client would send to the server. */
	public record CreativeAction(int slot, ItemStack stack) {}
	public final List<CreativeAction> creativeActions = new ArrayList<>();
	private final Minecraft minecraft;
	private final ClientPacketListener connection;
	private int destroyDelay;
	private GameType localPlayerMode = GameType.SURVIVAL;

	public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) { this.minecraft = minecraft; this.connection = connection; }

	/** Per-tick upkeep; the no-break-delay mixin hooks its HEAD. */
	public void tick() {}

	public GameType getPlayerMode() { return localPlayerMode; }
	public void setLocalMode(GameType mode) {
		localPlayerMode = mode;
		if (minecraft.player != null) mode.updatePlayerAbilities(minecraft.player.getAbilities());
	}
	public boolean hasInfiniteItems() { return localPlayerMode == GameType.CREATIVE; }

	public void handleCreativeModeItemAdd(ItemStack stack, int slot) {
		if (hasInfiniteItems()) creativeActions.add(new CreativeAction(slot, stack.copy()));
	}
	public void handleCreativeModeItemDrop(ItemStack stack) {
		if (hasInfiniteItems() && !stack.isEmpty()) creativeActions.add(new CreativeAction(-1, stack.copy()));
	}
	/**
	 * Runs the click on the open menu locally and sends no click packet, unlike the game; a
	 * container id mismatch is ignored.
	 */
	public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
		if (containerId == player.containerMenu.containerId) player.containerMenu.clicked(slotId, button, type, player);
	}
}
