// Stand-in for the game's ServerPlayerGameMode (host API, not the product).
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private GameType previousGameModeForPlayer;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    public GameType getPreviousGameModeForPlayer() { return previousGameModeForPlayer; }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        // The game also broadcasts the player's new mode to every client's player list, which this
        // stub does not.
        setGameModeForPlayer(type, gameModeForPlayer);
        return true;
    }

    protected void setGameModeForPlayer(GameType type, GameType previous) {
        previousGameModeForPlayer = previous;
        gameModeForPlayer = type;
        type.updatePlayerAbilities(player.getAbilities());
    }
}
