/*
 * Turns each packet record class into a payload type and a StreamCodec, then hands both to the
 * NeoForge layer in Q.API. The class-to-type mapping is kept in Network.ids for later sends and
 * handler registration. A packet class must be a record with a public static read(PktSource)
 * factory, and its id is taken from a dummy instance built by PktHelper.
 */
package com.ralririo.sidekick;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Pkt;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.netmc.PktHelper;
import com.ralririo.sidekick.netmc.PktSorink;

import io.netty.handler.codec.DecoderException;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class QX {

    /**
     * Returning false cancels the screen event, as Q.ClientAPI.onScreenMouseClick does with it.
     */
    public interface MouseCallback {
        boolean mouseClicked(double mouseX, double mouseY, int button);
    }

    public interface KeyCallback {
        boolean keyPressed(int keyCode, int scanCode, int modifiers);
    }

    public interface TriConsumer<A, B, C> {
        void accept(A a, B b, C c);
    }

    public static class Network {

        /**
         * Filled by registerPacket; Q looks classes up here, so a packet must be registered before
         * it is sent or given a handler.
         */
        public static final Map<Class<? extends Pkt>, CustomPacketPayload.Type<? extends PktWrapper<?>>> ids = new HashMap<>();

        public static <T extends Record & C2SPkt> void registerC2S(Class<T> pkt) {
            registerPacket(pkt, Q.API::registerC2SPacket);
        }

        public static <T extends Record & S2CPkt> void registerS2C(Class<T> pkt) {
            registerPacket(pkt, Q.API::registerS2CPacket);
        }

        /**
         * Uses publicLookup, so the record class and its read method must both be public. Any
         * failure during registration, such as a missing read method, becomes an AssertionError.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Record & Pkt> void registerPacket(Class<T> pkt, 
                BiConsumer<CustomPacketPayload.Type<PktWrapper<T>>, StreamCodec<FriendlyByteBuf, PktWrapper<T>>> reg) {
            try {
                T dummy = PktHelper.createDummyRecord(pkt);
                final MethodHandle read = MethodHandles.publicLookup()
                        .findStatic(pkt, "read", MethodType.methodType(pkt, PktSource.class));
                // The id comes from packetId() on a dummy record, so it must not depend on field
                // values; PktHelper.convert maps it to a ResourceLocation.
                CustomPacketPayload.Type<PktWrapper<T>> id = new CustomPacketPayload.Type<PktWrapper<T>>(PktHelper.convert(dummy.packetId()));
                ids.put(pkt, id);
                reg.accept(id, new StreamCodec<>() {
                    @Override
                    public PktWrapper<T> decode(FriendlyByteBuf buf) {
                        try {
                            // A DecoderException from read passes through unchanged; any other
                            // throwable is wrapped in one, so the network layer always sees a
                            // decoding failure.
                            return new PktWrapper<>(id, (T)read.invoke(new PktSorink(buf)));
                        } catch (DecoderException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw new DecoderException(e);
                        } finally {
                            // Runs even when read fails. Leftover bytes are logged, for example "3
                            // unread bytes", then skipped so the buffer ends fully consumed.
                            int n = buf.readableBytes();
                            if (n > 0) {
                                SidekickLog.warn("{} unread byte{} when reading packet {}", n, n == 1 ? "" : "s", dummy.packetId());
                            }
                            buf.skipBytes(n);
                        }
                    }

                    @Override
                    public void encode(FriendlyByteBuf buf, PktWrapper<T> value) {
                        // Encoding delegates to the packet's own write, using the same PktSorink
                        // wrapper that decode reads through.
                        value.wrapped().write(new PktSorink(buf));
                    }
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

    }

}
