// Stand-in for NeoForge's PayloadRegistrar; keeps every registration for the host's in-memory link (host API, not the product).
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** A payload type's codec and handler, as registered. */
    public record Registration<T extends CustomPacketPayload>(String version, boolean optional, HandlerThread thread,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    /** Every play payload registered, by id. */
    public static final Map<ResourceLocation, Registration<?>> PLAY = new HashMap<>();

    private final String version;
    private final boolean optional;
    private final HandlerThread thread;

    public PayloadRegistrar(String version) { this(version, false, HandlerThread.MAIN); }

    private PayloadRegistrar(String version, boolean optional, HandlerThread thread) { this.version = version; this.optional = optional; this.thread = thread; }

    public PayloadRegistrar optional() { return new PayloadRegistrar(version, true, thread); }

    public PayloadRegistrar executesOn(HandlerThread thread) { return new PayloadRegistrar(version, optional, thread); }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Unlike NeoForge's registrar, this one keeps every registration in the static PLAY map,
        // keyed by id alone across all versions, and Host.deliver looks payloads up there.
        if (PLAY.putIfAbsent(type.id(), new Registration<>(version, optional, thread, codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
        return this;
    }
}
