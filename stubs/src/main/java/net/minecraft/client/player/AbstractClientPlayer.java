// Stand-in for the game's client-side player base (host API, not the product).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
	public final ClientLevel clientLevel;
	public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
		clientLevel = level;
	}
}
