// Stand-in for the game's ServerPlayer (host API, not the product).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public ServerGamePacketListenerImpl connection;
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        gameMode.getGameModeForPlayer().updatePlayerAbilities(getAbilities());
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    public boolean setGameMode(GameType type) {
        // No change event is posted and no packet is sent here, while the game lets NeoForge's
        // event cancel the change and tells the client the new mode.
        if (!gameMode.changeGameModeForPlayer(type)) return false;
        onUpdateAbilities();
        return true;
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        stopRiding();
        if (level == level()) {
            if (connection != null) connection.teleport(x, y, z, yRot, xRot);
            else moveTo(x, y, z, yRot, xRot);
            return;
        }
        ResourceKey<Level> from = level().dimension();
        // The game also sends the client a respawn packet for the new level, while this stub sends
        // only the position packet.
        serverLevel().removeEntity(this);
        setLevel(level);
        moveTo(x, y, z, yRot, xRot);
        level.addFreshEntity(this);
        if (connection != null) connection.teleport(x, y, z, yRot, xRot);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level.dimension()));
    }

    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        gameMode.setGameModeForPlayer(old.gameMode.getGameModeForPlayer(), old.gameMode.getPreviousGameModeForPlayer());
        getAbilities().flying = old.getAbilities().flying && getAbilities().mayfly;
        setPermissionLevel(old.getPermissionLevel());
        if (keepEverything) {
            getInventory().replaceWith(old.getInventory());
            setHealth(old.getHealth());
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("playerGameType", gameMode.getGameModeForPlayer().getId());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("playerGameType", 99)) setGameMode(GameType.byId(tag.getInt("playerGameType")));
    }
}
