// Stand-in for the game's client main class (host API, not the product).
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import java.util.Optional;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static Minecraft instance;
	public LocalPlayer player;
	public ClientLevel level;
	public MultiPlayerGameMode gameMode;
	public final Options options;
	public Screen screen;
	public HitResult hitResult;
	public final Font font = new Font();
	public final Gui gui;
	public final ParticleEngine particleEngine = new ParticleEngine();
	public final MouseHandler mouseHandler = new MouseHandler();
	public boolean smartCull = true;
	public GameProfile gameProfile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
	private final Window window = new Window(0L, 854, 480);
	private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
	private final DeltaTracker.Timer timer = new DeltaTracker.Timer();
	private final SoundManager soundManager = new SoundManager();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ResourceManager resourceManager = loc -> Optional.ofNullable(Minecraft.class.getClassLoader()
			.getResource("assets/" + loc.getNamespace() + "/" + loc.getPath())).map(u -> new Resource(u::openStream));
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public Minecraft() {
		instance = this;
		options = new Options();
		gui = new Gui(this);
		window.setGuiScale(2);
	}

	public static Minecraft getInstance() { return instance; }
	public ClientPacketListener getConnection() { return player == null ? null : player.connection; }
	public GameProfile getGameProfile() { return gameProfile; }
	public Window getWindow() { return window; }
	public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
	public DeltaTracker getTimer() { return timer; }
	public SoundManager getSoundManager() { return soundManager; }
	public ResourceManager getResourceManager() { return resourceManager; }

	public void execute(Runnable task) { synchronized (tasks) { tasks.add(task); } }
	public void tell(Runnable task) { execute(task); }

	/**
	 * A null screen stays null here even with no level or a dead player; the game opens its title
	 * or death screen in those cases.
	 */
	public void setScreen(Screen screen) {
		// the screen mixin rewrites the parameter at HEAD
		if (this.screen != null && screen != this.screen) this.screen.removed();
		this.screen = screen;
		if (screen != null) {
			screen.added();
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	/** One frame: the noclip mixin hooks its HEAD; runs a tick when asked. */
	public void runTick(boolean tick) {
		// Renders nothing and runs at most one tick; the game's frame renders and may run several
		// ticks by its timer.
		if (tick) tick();
	}

	public void tick() {
		while (true) {
			Runnable r;
			synchronized (tasks) { r = tasks.poll(); }
			if (r == null) break;
			r.run();
		}
		if (screen == null && player != null) handleKeybinds();
		if (screen != null) screen.tick();
		if (level != null && gameMode != null) gameMode.tick();
		if (player != null) player.tick();
		particleEngine.tick();
		// NeoForge also posts ClientTickEvent.Pre before the tick; this posts only Post.
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	private void handleKeybinds() {
		while (options.keyInventory.consumeClick()) setScreen(new InventoryScreen(player));
		while (options.keyPickItem.consumeClick()) pickBlock();
	}

	/** Creative pick block of the block looked at. */
	private void pickBlock() {
		// Handles only creative block picks via the block's item; the game also picks entities
		// and, outside creative, selects a matching inventory item.
		if (!(hitResult instanceof BlockHitResult b) || b.getType() == HitResult.Type.MISS || !player.getAbilities().instabuild) return;
		ItemStack stack = new ItemStack(level.getBlockState(b.getBlockPos()).getBlock());
		if (stack.isEmpty()) return;
		player.getInventory().setPickedItem(stack);
		gameMode.handleCreativeModeItemAdd(player.getItemInHand(InteractionHand.MAIN_HAND), 36 + player.getInventory().selected);
	}
}
