// Stand-in for the game's ServerGamePacketListenerImpl: teleports and the movement check (host API, not the product).
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;
import java.util.Set;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.RelativeMovement;

public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl implements ServerPlayerConnection {
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        super(server);
        this.player = player;
        player.connection = this;
    }

    @Override
    public ServerPlayer getPlayer() { return player; }

    @Override
    protected GameProfile playerProfile() { return player.getGameProfile(); }

    public void teleport(double x, double y, double z, float yRot, float xRot) { teleport(x, y, z, yRot, xRot, Set.of()); }

    /** Moves the player to the given place and tells the client. */
    public void teleport(double x, double y, double z, float yRot, float xRot, Set<RelativeMovement> relatives) {
        // The game also waits for the client to confirm this teleport and ignores its move packets
        // until then, while this stub keeps no such state.
        player.absMoveTo(x, y, z, yRot, xRot);
        send(new ClientboundPlayerPositionPacket(x, y, z, yRot, xRot, relatives));
    }

    /** A move of more than 10 blocks in one packet is refused (the player is put back) unless the player owns the server. */
    public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
        double x = packet.getX(player.getX()), y = packet.getY(player.getY()), z = packet.getZ(player.getZ());
        float yRot = packet.getYRot(player.getYRot()), xRot = packet.getXRot(player.getXRot());
        double dx = x - player.getX(), dy = y - player.getY(), dz = z - player.getZ();
        if (dx * dx + dy * dy + dz * dz > 100 && !isSingleplayerOwner()) {
            teleport(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
            return;
        }
        player.absMoveTo(x, y, z, yRot, xRot);
    }
}
