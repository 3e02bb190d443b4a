// Stand-in for the game's ClientPacketListener (host API, not the product).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public class ClientPacketListener implements ICommonPacketListener {
    private final Minecraft minecraft;
    private final SessionSearchTrees searchTrees = new SessionSearchTrees();
    /** Every packet sent to the server, in order. */
    public final List<Packet<?>> sent = new ArrayList<>();
    /** The host's in-memory link to the server. */
    public Consumer<Packet<?>> peer;

    public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

    public SessionSearchTrees searchTrees() { return searchTrees; }

    public void send(Packet<?> packet) {
        sent.add(packet);
        if (peer != null) peer.accept(packet);
    }

    public void send(CustomPacketPayload payload) { send(new ServerboundCustomPayloadPacket(payload)); }

    /**
     * Treats every coordinate as absolute and sends no teleport acceptance, unlike the game, which
     * applies relative flags and confirms.
     */
    public void handleMovePlayer(ClientboundPlayerPositionPacket packet) {
        minecraft.player.absMoveTo(packet.x(), packet.y(), packet.z(), packet.yRot(), packet.xRot());
    }
}
