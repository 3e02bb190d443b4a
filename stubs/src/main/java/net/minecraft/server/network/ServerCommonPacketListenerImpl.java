// Stand-in for the game's ServerCommonPacketListenerImpl (host API, not the product).
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public abstract class ServerCommonPacketListenerImpl implements ICommonPacketListener {
    protected final MinecraftServer server;
    /** Every packet sent to this connection's client, in order. */
    public final List<Packet<?>> sent = new ArrayList<>();
    /** The host's in-memory link to the client, if one is joined. */
    public Consumer<Packet<?>> peer;

    public ServerCommonPacketListenerImpl(MinecraftServer server) { this.server = server; }

    protected abstract GameProfile playerProfile();

    protected boolean isSingleplayerOwner() { return server.isSingleplayerOwner(playerProfile()); }

    public void send(Packet<?> packet) {
        sent.add(packet);
        if (peer != null) peer.accept(packet);
    }

    public void send(CustomPacketPayload payload) { send(new ClientboundCustomPayloadPacket(payload)); }
}
