// Stand-in for the game and loader around the mod: mod bus, one server and one client joined in memory, ticks, input (host API, not the product).
package stubhost;

import io.netty.buffer.Unpooled;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Supplier;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public final class Host {
    public static IEventBus modBus;
    public static Minecraft mc;
    public static MinecraftServer server;
    /** The joined player's server connection; its player is the server side, mc.player the client side. */
    public static ServerGamePacketListenerImpl connection;


    /** Once per JVM: the client, the mod bus, the @Mod class, then the registration events. */
    public static synchronized void boot() {
        if (modBus != null) return;
        FMLEnvironment.dist = Dist.CLIENT;
        mc = new Minecraft();
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        try {
            // Only a constructor taking exactly one IEventBus is looked up, whereas FML also
            // accepts mod constructors that take a ModContainer or Dist.
            Class.forName("com.ralririo.sidekick.SidekickForgeAdapter").getConstructor(IEventBus.class).newInstance(modBus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct the mod", e);
        }
        // Only the sound event registry gets a RegisterEvent here, whereas the game posts one for
        // every registry, so register calls aimed at any other registry do nothing.
        modBus.post(new RegisterEvent(Registries.SOUND_EVENT, BuiltInRegistries.SOUND_EVENT));
        modBus.post(new RegisterPayloadHandlersEvent());
        RegisterKeyMappingsEvent keys = modBus.post(new RegisterKeyMappingsEvent());
        KeyMapping[] all = Arrays.copyOf(mc.options.keyMappings, mc.options.keyMappings.length + keys.registered.size());
        for (int i = 0; i < keys.registered.size(); i++) all[mc.options.keyMappings.length + i] = keys.registered.get(i);
        mc.options.keyMappings = all;
    }

    /** Gives the client a hidden GLFW window with a current GL context when a display is there; false when none can be made. */
    public static synchronized boolean gl() {
        boot();
        if (mc.getWindow().getWindow() != 0) return true;
        try {
            if (System.getenv("DISPLAY") == null || !GLFW.glfwInit()) return false;
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            long w = GLFW.glfwCreateWindow(mc.getWindow().getWidth(), mc.getWindow().getHeight(), "", 0, 0);
            if (w == 0) return false;
            GLFW.glfwMakeContextCurrent(w);
            GL.createCapabilities();
            mc.getWindow().setHandle(w);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static ServerPlayer join() { return join(true); }

    /** A fresh player in the overworld on both sides (replacing the last one), linked in memory; posts LoggingIn. */
    public static ServerPlayer join(boolean creative) {
        boot();
        if (server == null) server = new MinecraftServer();
        leave();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), mc.getGameProfile());
        ServerGamePacketListenerImpl conn = connection = new ServerGamePacketListenerImpl(server, player);
        server.getPlayerList().placeNewPlayer(player);
        player.setGameMode(creative ? GameType.CREATIVE : GameType.SURVIVAL);

        mc.setScreen(null);
        ClientLevel level = new ClientLevel(player.level().dimension());
        ClientPacketListener cconn = new ClientPacketListener(mc);
        LocalPlayer local = new LocalPlayer(mc, level, cconn);
        local.setId(player.getId());
        local.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        level.addFreshEntity(local);
        mc.level = level;
        mc.player = local;
        mc.hitResult = null;
        mc.gameMode = new MultiPlayerGameMode(mc, cconn);
        mc.gameMode.setLocalMode(creative ? GameType.CREATIVE : GameType.SURVIVAL);

        // Only custom payloads and position packets reach the client; every other clientbound
        // packet is dropped, unlike on a real connection.
        conn.peer = packet -> {
            if (packet instanceof ClientboundCustomPayloadPacket p) deliver(p.payload(), () -> local, mc::execute);
            else if (packet instanceof ClientboundPlayerPositionPacket p) mc.execute(() -> cconn.handleMovePlayer(p));
        };
        cconn.peer = packet -> {
            if (packet instanceof ServerboundCustomPayloadPacket p) deliver(p.payload(), conn::getPlayer, server::execute);
        };
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(mc.gameMode, local));
        return player;
    }

    /** Cuts the last player's link and takes it off the server. */
    public static void leave() {
        if (connection == null) return;
        connection.peer = null;
        server.getPlayerList().remove(connection.getPlayer());
        if (mc.player != null) mc.player.connection.peer = null;
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
        mc.gameMode = null;
        connection = null;
    }

    /** The current server side of the joined player (a respawn replaces the object). */
    public static ServerPlayer player() { return connection == null ? null : connection.getPlayer(); }

    public static void tick() {
        // hasTime is fixed at true, whereas the game's server loop passes a check of the tick's
        // remaining time.
        server.tickServer(() -> true);
        ServerPlayer sp = player();
        // the game's attribute update: changed server-side reach values reach the client player
        if (sp != null && mc.player != null) for (Holder<Attribute> a : List.of(Attributes.BLOCK_INTERACTION_RANGE, Attributes.ENTITY_INTERACTION_RANGE)) {
            AttributeInstance from = sp.getAttributes().getInstance(a);
            if (from.dirty) mc.player.getAttributes().getInstance(a).replaceFrom(from);
            from.dirty = false;
        }
        mc.runTick(true);
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** A press of the key the mapping is bound to, as the game's keyboard handler makes it. */
    public static void press(KeyMapping key) { KeyMapping.click(key.getKey()); }

    public static void hold(KeyMapping key, boolean down) { KeyMapping.set(key.getKey(), down); }

    public static void setScreen(Screen screen) { mc.setScreen(screen); }

    /** A key press in the open screen: NeoForge's Pre event first, the screen only if it was not cancelled. */
    public static boolean screenKey(int keyCode, int scanCode, int modifiers) {
        Screen screen = mc.screen;
        // No Post event follows when the screen does not handle the key, unlike in the game's
        // keyboard handler; screenClick below skips it likewise.
        if (NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, keyCode, scanCode, modifiers)).isCanceled()) return true;
        return screen.keyPressed(keyCode, scanCode, modifiers);
    }

    /** A mouse-button press in the open screen, likewise. */
    public static boolean screenClick(double x, double y, int button) {
        Screen screen = mc.screen;
        if (NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button)).isCanceled()) return true;
        return screen.mouseClicked(x, y, button);
    }

    private record Context(Player player, Executor queue) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            queue.execute(() -> {
                task.run();
                done.complete(null);
            });
            return done;
        }
    }

    /** Encodes the payload with its registered codec, decodes it for the other side and hands it to the registered handler; unregistered types are dropped. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, Supplier<? extends Player> receiver, Executor queue) {
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PLAY.get(payload.type().id());
        if (reg == null) return;
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) reg.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, (T) payload);
        T decoded = codec.decode(buf);
        Context context = new Context(receiver.get(), queue);
        // The payload is only round-tripped through an in-memory buffer, and NETWORK handlers run
        // at once on the sender's thread, since this host has no network thread.
        if (reg.thread() == HandlerThread.MAIN) queue.execute(() -> reg.handler().handle(decoded, context));
        else reg.handler().handle(decoded, context);
    }
}
