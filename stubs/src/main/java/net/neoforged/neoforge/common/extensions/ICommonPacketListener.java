// Stand-in for NeoForge's ICommonPacketListener (host API, not the product).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface ICommonPacketListener {
    void send(Packet<?> packet);

    /** Wraps the payload in the custom-payload packet of the sending side. */
    void send(CustomPacketPayload payload);
}
