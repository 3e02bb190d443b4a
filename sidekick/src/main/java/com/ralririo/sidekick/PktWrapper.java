/*
 * Payload that pairs a packet with the payload type it was registered under; type() just returns
 * that stored id.
 */
package com.ralririo.sidekick;

import com.ralririo.sidekick.net.Pkt;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record PktWrapper<T extends Pkt>(CustomPacketPayload.Type<PktWrapper<T>> id, T wrapped) implements CustomPacketPayload {

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return id();
    }

}
