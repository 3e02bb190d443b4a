/*
 * Maps a loader-neutral API onto NeoForge. It covers loader queries, id, text and item helpers,
 * event-bus hooks turned into plain callbacks, client sound and rendering helpers, and a packet
 * layer. Packet classes registered through QX.Network reach registerC2SPacket and
 * registerS2CPacket, which store each id and codec. The first S2C registration adds a listener
 * that, when payload handlers are registered, gives every collected id one bidirectional NeoHack
 * type carrying raw bytes. Sending serializes a packet and wraps its bytes in that type, while
 * receiving decodes them with the stored codec and runs the matching handler on the main thread.
 * So every packet registration must happen before that event fires, and sending only works after
 * it has fired.
 */
package com.ralririo.sidekick;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.netmc.PktSorink;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.joml.Matrix4fStack;

/**
 * Just a bunch of polyfill methods for NeoForge.
 */
public class Q extends QX {
    /*
     * Carries the raw bytes of a packet as a registered payload; the bytes are
     * decoded with the real packet codec once the payload is handled.
     */
    private record NeoHack(CustomPacketPayload.Type<NeoHack> id, FriendlyByteBuf buf) implements CustomPacketPayload {

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return id();
        }

    }

    /**
     * Answers questions about the running loader and environment; the Quilt and Forge queries have
     * fixed answers on this platform.
     */
    public static class Loader {

        /**
         * Uses the finished ModList when it exists; when ModList.get() is still null early in
         * startup, the loading mod list is searched by mod file id instead, and a non-null file
         * counts as loaded.
         */
        public static boolean isModLoaded(String mod) {
            ModList ml = ModList.get();
            if (ml != null) {
                return ml.isLoaded(mod);
            } else {
                return FMLLoader.getLoadingModList().getModFileById(mod) != null;
            }
        }

        public static boolean isClient() {
            // Compares the physical distribution, so this is true on a client even while it runs
            // an integrated server, and false on a dedicated server.
            return FMLEnvironment.dist == Dist.CLIENT;
        }

        public static boolean isProduction() {
            return FMLEnvironment.production;
        }

        public static File getConfigDir() {
            // A relative path, resolved against the process working directory rather than a
            // location supplied by the loader.
            return new File("config");
        }

        /**
         * Callers get null here and must not dereference it; the declared Throwable is never
         * thrown on this platform.
         */
        public static Path getQuiltModPath(Class<?> cls) throws Throwable {
            // Not available on NeoForge
            return null;
        }

        public static boolean isForge() {
            return true;
        }

    }

    public static class Id {

        public static ResourceLocation of(String namespace, String path) {
            return ResourceLocation.fromNamespaceAndPath(namespace, path);
        }

        public static ResourceLocation of(String path) {
            // Defaults the namespace to minecraft, so of("stone") names minecraft:stone.
            return of("minecraft", path);
        }

    }

    public static class Item {

        /**
         * Compares item and data components but not counts, so a stack of 1 and a stack of 64 of
         * the same item can still combine.
         */
        public static boolean canCombine(ItemStack a, ItemStack b) {
            return ItemStack.isSameItemSameComponents(a, b);
        }

    }

    public static class Text {

        public static MutableComponent translatable(String key) {
            return Component.translatable(key);
        }

        /**
         * The arguments go straight to Component.translatable and fill the translation's
         * placeholders in order.
         */
        public static MutableComponent translatable(String key, Object... args) {
            return Component.translatable(key, args);
        }

        /**
         * The string is shown verbatim; despite the parameter name it is not looked up as a
         * translation key.
         */
        public static MutableComponent literal(String key) {
            return Component.literal(key);
        }

    }

    public static class API {

        /**
         * Guards registerListener so the payload listener is added to the event bus only once, on
         * the first S2C registration.
         */
        private static boolean listenerRegistered = false;
        /**
         * Filled only inside the payload registration event; before it fires, lookups return null
         * and the send methods have no payload type to use.
         */
        private static final Map<ResourceLocation, CustomPacketPayload.Type<NeoHack>> hackIds = new HashMap<>();
        /**
         * Handler per C2S packet id, stored with an erased packet type and cast back when a packet
         * arrives.
         */
        private static final Map<ResourceLocation, BiConsumer<ServerGamePacketListenerImpl, ?>> serverHandlers = new HashMap<>();
        /**
         * Codecs per direction, keyed by packet id; the receive path picks the map from whether
         * the payload reached a server or a client player.
         */
        private static final Map<ResourceLocation, StreamCodec<FriendlyByteBuf, ? extends PktWrapper<?>>> c2sCoders = new HashMap<>();
        private static final Map<ResourceLocation, StreamCodec<FriendlyByteBuf, ? extends PktWrapper<?>>> s2cCoders = new HashMap<>();
        /**
         * Union of both directions; each id here gets exactly one bidirectional NeoHack type when
         * payloads are registered.
         */
        private static final Set<ResourceLocation> packets = new HashSet<>();

        /**
         * Runs after every server tick and passes the server from ServerLifecycleHooks rather than
         * anything taken from the event.
         */
        public static void onServerTick(Consumer<MinecraftServer> callback) {
            NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> {
                callback.accept(ServerLifecycleHooks.getCurrentServer());
            });
        }

        /**
         * Only fires when both the original and the new entity are server players, so client-side
         * clones never reach the callback.
         */
        public static void onPlayerCopy(BiConsumer<ServerPlayer, ServerPlayer> callback) {
            NeoForge.EVENT_BUS.addListener((PlayerEvent.Clone e) -> {
                if (e.getOriginal() instanceof ServerPlayer oldPlayer && e.getEntity() instanceof ServerPlayer newPlayer) {
                    callback.accept(oldPlayer, newPlayer);
                }
            });
        }

        /**
         * The callback decides whether the death goes ahead: returning false cancels the death
         * event. Deaths of non-player entities are left alone.
         */
        public static void onPlayerDeath(BiFunction<ServerPlayer, DamageSource, Boolean> callback) {
            NeoForge.EVENT_BUS.addListener((LivingDeathEvent e) -> {
                if (e.getEntity() instanceof ServerPlayer spe && !callback.apply(spe, e.getSource())) {
                    e.setCanceled(true);
                }
            });
        }

        /**
         * Filters to server players so the callback never receives a client-side entity.
         */
        public static void onPlayerChangeWorld(Consumer<ServerPlayer> callback) {
            NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent e) -> {
                if (e.getEntity() instanceof ServerPlayer spe) {
                    callback.accept(spe);
                }
            });
        }

        public static void onPlayerRespawn(Consumer<ServerPlayer> callback) {
            NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent e) -> {
                if (e.getEntity() instanceof ServerPlayer spe) {
                    callback.accept(spe);
                }
            });
        }

        /**
         * The packet class must already be registered through QX.Network, because its id is read
         * from QX.Network.ids.
         */
        public static <T extends Record & C2SPkt> void registerServerPacketHandler(Class<T> pkt, BiConsumer<ServerGamePacketListenerImpl, T> callback) {
            serverHandlers.put(QX.Network.ids.get(pkt).id(), callback);
        }

        @SuppressWarnings("resource")
        public static void sendServerPacket(ServerPlayerConnection handler, S2CPkt pkt) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            pkt.write(new PktSorink(buf));
            ((ICommonPacketListener)handler).send(new NeoHack(hackIds.get(QX.Network.ids.get(pkt.getClass()).id()), buf));
        }

        /**
         * Records the id and codec; the first S2C registration also adds the payload listener, and
         * later ones only add to the collected set.
         */
        public static <T extends S2CPkt> void registerS2CPacket(CustomPacketPayload.Type<PktWrapper<T>> id, StreamCodec<FriendlyByteBuf, PktWrapper<T>> codec) {
            packets.add(id.id());
            s2cCoders.put(id.id(), codec);
            if (!listenerRegistered) {
                registerListener();
                listenerRegistered = true;
            }
        }

        /**
         * Unlike the S2C path, this does not add the payload listener itself; the ids it adds are
         * only picked up by a listener added through registerS2CPacket.
         */
        public static <T extends C2SPkt> void registerC2SPacket(CustomPacketPayload.Type<PktWrapper<T>> id, StreamCodec<FriendlyByteBuf, PktWrapper<T>> codec) {
            c2sCoders.put(id.id(), codec);
            packets.add(id.id());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static void registerListener() {
            SidekickForgeAdapter.eventBus.addListener((RegisterPayloadHandlersEvent e) -> {
                // Registry version "1", marked optional, and set to run handlers on the network
                // thread, which is why the handlers below move their work to the main thread with
                // enqueueWork.
                PayloadRegistrar reg = e.registrar("1").optional().executesOn(HandlerThread.NETWORK);
                for (ResourceLocation pid : packets) {
                    // The NeoHack type reuses the packet's ResourceLocation, so the wire id
                    // matches the id stored in QX.Network.ids.
                    var hid = new CustomPacketPayload.Type<NeoHack>(pid);
                    hackIds.put(pid, hid);
                    reg.playBidirectional(hid,
                            new StreamCodec<RegistryFriendlyByteBuf, NeoHack>() {
                                @Override
                                public NeoHack decode(RegistryFriendlyByteBuf buf) {
                                    // Copies all remaining bytes into a buffer sized to fit
                                    // exactly, so the payload keeps its own copy that the real
                                    // codec can read later.
                                    FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer(buf.readableBytes()));
                                    buf.readBytes(out, buf.readableBytes());
                                    return new NeoHack(hid, out);
                                }

                                @SuppressWarnings("resource")
                                @Override
                                public void encode(RegistryFriendlyByteBuf buf, NeoHack value) {
                                    // Writes a slice, so the payload buffer's reader index does
                                    // not move during encoding.
                                    buf.writeBytes(value.buf().slice());
                                }
                            },
                            (NeoHack payload, IPayloadContext context) -> {
                                // The receiving player decides the direction: a server player
                                // means a C2S packet, and anything else is handed to the
                                // client-only path.
                                var player = context.player();
                                if (player instanceof ServerPlayer spe) {
                                    BiConsumer bc = serverHandlers.get(pid);
                                    // The packet is decoded here on the network thread, and only
                                    // the handler call is queued for the main thread.
                                    var pkt = c2sCoders.get(pid).decode(payload.buf());
                                    context.enqueueWork(() -> bc.accept(spe.connection, pkt.wrapped()));
                                } else {
                                    // The client branch goes through the nested Client class,
                                    // which is marked as present only on the client distribution.
                                    Runnable r = () -> Client.accept(pid, payload, context);
                                    r.run();
                                }
                            });
                }
            });
        }

        @OnlyIn(value = Dist.CLIENT)
        private static class Client {

            @SuppressWarnings({"unchecked", "rawtypes"})
            public static <T extends S2CPkt> void accept(ResourceLocation pid, NeoHack payload, IPayloadContext context) {
                // Does nothing unless the context's player is the local player. It then decodes
                // with the S2C codec and queues the handler on the client main thread with the
                // player's connection.
                if (context.player() instanceof LocalPlayer cpe) {
                    BiConsumer bc = ClientAPI.clientHandlers.get(pid);
                    var pkt = s2cCoders.get(pid).decode(payload.buf());
                    context.enqueueWork(() -> bc.accept(cpe.connection, pkt.wrapped()));
                }
            }

        }

    }

    @OnlyIn(value = Dist.CLIENT)
    public static class Client {

        /**
         * Unwraps the registry holder and plays the underlying sound event.
         */
        public static void play(Holder.Reference<SoundEvent> se, float pitch, float volume) {
            play(se.value(), pitch, volume);
        }

        public static void play(SoundEvent se, float pitch, float volume) {
            // Plays as a UI sound, which is not tied to a world position. Pitch comes before
            // volume, following forUI's own parameter order.
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(se, pitch, volume));
        }

        public static void play(Holder.Reference<SoundEvent> se, float pitch, float volume, int delay) {
            play(se.value(), pitch, volume, delay);
        }

        /**
         * Same as play, but the sound manager holds the sound back by the given delay before
         * starting it.
         */
        public static void play(SoundEvent se, float pitch, float volume, int delay) {
            Minecraft.getInstance().getSoundManager().playDelayed(SimpleSoundInstance.forUI(se, pitch, volume), delay);
        }

        /**
         * The Tesselator both creates and owns the returned builder; hand the result to draw once
         * all vertices are added.
         */
        public static BufferBuilder begin(Tesselator tess, VertexFormat.Mode mode, VertexFormat format) {
            return tess.begin(mode, format);
        }

        public static void defineVertex(VertexConsumer pos) {
            // No-op
        }

        /**
         * The Tesselator argument is not used. buildOrThrow throws if the builder received no
         * vertices, so draw only after adding some.
         */
        public static void draw(Tesselator tess, BufferBuilder bb) {
            BufferUploader.drawWithShader(bb.buildOrThrow());
        }

        /**
         * Partial-tick fraction from the game timer, used to interpolate between ticks when
         * rendering.
         */
        public static float getTickDelta() {
            return Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        }

        /**
         * Each push must be matched by pop on the same stack, or later rendering inherits the
         * changed matrix.
         */
        public static void push(Matrix4fStack mv) {
            mv.pushMatrix();
        }

        public static void loadIdentity(Matrix4fStack mv) {
            mv.identity();
        }

        public static void pop(Matrix4fStack mv) {
            mv.popMatrix();
        }

        public static void focus(Screen scr, GuiEventListener ele) {
            scr.setFocused(ele);
        }

        /**
         * Requires an active connection, because the search trees are read from the current
         * ClientPacketListener.
         */
        public static SearchTree<ItemStack> getItemTagSearch() {
            return Minecraft.getInstance().getConnection().searchTrees().creativeTagSearch();
        }

        public static SearchTree<ItemStack> getItemTooltipSearch() {
            return Minecraft.getInstance().getConnection().searchTrees().creativeNameSearch();
        }

    }

    @OnlyIn(value = Dist.CLIENT)
    public static class ClientAPI {

        /**
         * Handler per S2C packet id, read by API.Client when a packet arrives.
         */
        private static final Map<ResourceLocation, BiConsumer<ClientPacketListener, ?>> clientHandlers = new HashMap<>();

        /**
         * Runs after every client tick, with no access to the event itself.
         */
        public static void onClientTick(Runnable callback) {
            NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> {
                callback.run();
            });
        }

        /**
         * Runs when the local player logs in to a server, including an integrated one.
         */
        public static void onJoinGame(Runnable callback) {
            NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingIn e) -> {
                callback.run();
            });
        }

        /**
         * Returning false cancels the Pre event, which stops the screen from handling the key.
         */
        public static void onScreenKeyPress(QX.KeyCallback callback) {
            NeoForge.EVENT_BUS.addListener((ScreenEvent.KeyPressed.Pre e) -> {
                if (!callback.keyPressed(e.getKeyCode(), e.getScanCode(), e.getModifiers())) {
                    e.setCanceled(true);
                }
            });
        }

        /**
         * Same contract as key presses: false cancels the click before the screen sees it.
         */
        public static void onScreenMouseClick(QX.MouseCallback callback) {
            NeoForge.EVENT_BUS.addListener((ScreenEvent.MouseButtonPressed.Pre e) -> {
                if (!callback.mouseClicked(e.getMouseX(), e.getMouseY(), e.getButton())) {
                    e.setCanceled(true);
                }
            });
        }

        /**
         * A mapping whose name contains "destroy_item" stays active in screens as well as in game;
         * all others only work in game. The mapping is registered later, when
         * RegisterKeyMappingsEvent fires, so this must be called before then.
         */
        public static void registerKeyBinding(KeyMapping keyBinding) {
            keyBinding.setKeyConflictContext(keyBinding.getName().contains("destroy_item") ?
                    KeyConflictContext.UNIVERSAL : KeyConflictContext.IN_GAME);
            SidekickForgeAdapter.eventBus.addListener((RegisterKeyMappingsEvent e) -> {
                e.register(keyBinding);
            });
        }

        /**
         * Like the server side, the class must be registered through QX.Network first, because its
         * id comes from QX.Network.ids.
         */
        public static <T extends Record & S2CPkt> void registerClientPacketHandler(Class<T> pkt, BiConsumer<ClientPacketListener, T> callback) {
            clientHandlers.put(QX.Network.ids.get(pkt).id(), callback);
        }

        @SuppressWarnings("resource")
        public static void sendClientPacket(C2SPkt pkt) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            pkt.write(new PktSorink(buf));
            Minecraft.getInstance().getConnection().send(new NeoHack(API.hackIds.get(QX.Network.ids.get(pkt.getClass()).id()), buf));
        }

    }

}
