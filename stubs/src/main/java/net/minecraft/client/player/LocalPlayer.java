// Stand-in for the game's local client player (host API, not the product).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends AbstractClientPlayer {
	public final ClientPacketListener connection;
	protected final Minecraft minecraft;
	public Input input;

	public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection) {
		super(level, minecraft.getGameProfile());
		this.minecraft = minecraft;
		this.connection = connection;
		this.input = new KeyboardInput(minecraft.options);
	}

	@Override
	public void tick() {
		super.tick();
		sendPosition();
	}

	/** Movement step: polls input, then the living-entity step; the free-flight mixin hooks its HEAD. */
	@Override
	public void aiStep() {
		// Always passes false for sneaking, so input is never slowed here, unlike in the game.
		input.tick(false, 0);
		super.aiStep();
	}

	/** Position send each tick; the noclip mixin hooks its HEAD (no packets here). */
	private void sendPosition() {}

	/**
	 * Non-overlay messages are dropped; the game puts them in chat.
	 */
	@Override
	public void displayClientMessage(Component message, boolean overlay) { if (overlay) minecraft.gui.setOverlayMessage(message, false); }

	@Override
	public boolean isSpectator() { return minecraft.gameMode != null && minecraft.gameMode.getPlayerMode() == GameType.SPECTATOR; }
	@Override
	public boolean isCreative() { return minecraft.gameMode != null && minecraft.gameMode.getPlayerMode() == GameType.CREATIVE; }
}
