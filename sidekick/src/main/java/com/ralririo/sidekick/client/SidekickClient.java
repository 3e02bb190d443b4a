/*
 * Keeps client-side state in step with the server and plays client-side effects. On init it loads
 * the options, registers the keys, adds a tick hook and a hello sent on join, and registers a
 * handler for each server packet type; each handler runs on the client thread after a capability
 * check. The checkpoint, extra inventory and power flags are written to NBT and sent either at
 * once or after a tick countdown, each send tagged with syncId. Replies change storageState only
 * when their id matches the current one. Effects are played locally, are forwarded to the server
 * when it advertises support, and effects relayed by the server use the same renderer.
 */
package com.ralririo.sidekick.client;

import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.SidekickCompat;
import com.ralririo.sidekick.SidekickLog;
import com.ralririo.sidekick.SidekickSounds;
import com.ralririo.sidekick.client.data.ClientOption;
import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.client.data.SidekickClientState;
import com.ralririo.sidekick.client.particle.ControllableParticle;
import com.ralririo.sidekick.client.particle.SwirlParticleController;
import com.ralririo.sidekick.mixin.client.particlecontroller.AccessorParticle;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.Pkt;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.c2s.C2SEffectPlay;
import com.ralririo.sidekick.net.c2s.C2SHello;
import com.ralririo.sidekick.net.c2s.C2SStorage;
import com.ralririo.sidekick.net.c2s.C2SStorageSubkey;
import com.ralririo.sidekick.net.c2s.C2SSwitchEnter;
import com.ralririo.sidekick.net.c2s.C2SSwitchLeave;
import com.ralririo.sidekick.net.definitions.Effects;
import com.ralririo.sidekick.net.s2c.S2CEffectPlay;
import com.ralririo.sidekick.net.s2c.S2CReinitialize;
import com.ralririo.sidekick.net.s2c.S2CSetCapabilities;
import com.ralririo.sidekick.net.s2c.S2CStorage;
import com.ralririo.sidekick.net.s2c.S2CStorageAccepted;
import com.ralririo.sidekick.net.s2c.S2CStorageRejected;
import com.ralririo.sidekick.net.s2c.S2CSwitchEnter;
import com.ralririo.sidekick.net.s2c.S2CSwitchLeave;
import com.ralririo.sidekick.net.s2c.S2CSwitchReject;
import com.ralririo.sidekick.net.s2c.S2CTeleportRejected;
import com.ralririo.sidekick.netmc.ClientPktHelper;
import com.ralririo.sidekick.netmc.PktHelper;
import com.ralririo.sidekick.util.NBTUtils;

import io.netty.handler.codec.EncoderException;

import java.util.BitSet;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class SidekickClient {

	private static final Minecraft mc = Minecraft.getInstance();
	/**
	 * Ticks down.
	 */
	private static int syncTimer;
	/**
	 * Transaction id sent with each storage packet. Every scheduled or immediate sync increments
	 * it, and resetSync adds 100, so a reply carrying an older id fails the equality test in
	 * storageResponse.
	 */
	private static int syncId = 0;
	/**
	 * Subkey of the pending delayed sync; null means every section ("Checkpoint", "Inventory",
	 * "Powers") is sent.
	 */
	private static String syncSubkey = null;
	public enum StorageState {
	    NONE,
	    GOING_TO_SYNC,
	    SYNCING,
	    SUCCESS,
	    ERROR,
	}
	public static StorageState storageState = StorageState.NONE;
	public static String lastStorageError = null;

	public static boolean forceNoColorMask = false;

	/**
	 * Instance flag so that the options are saved once more on the first client tick after init.
	 */
	private boolean started = false;

	public void onInitializeClient() {
		ClientOption.load();
		ClientOption.saveAsync();
		SidekickKeys.init();
		// The countdown only advances while a player exists, and reaching zero sends the pending
		// sync. With no player the timer is zeroed, so the pending sync is dropped rather than
		// sent.
		Q.ClientAPI.onClientTick(() -> {
			if (!started) {
				ClientOption.saveAsync();
				started = true;
			}
			if (mc.player != null) {
				if (syncTimer > 0) {
					syncTimer--;
					if (syncTimer == 0) {
						_sync(syncSubkey);
					}
				}
			} else {
				syncTimer = 0;
			}
		});
		Q.ClientAPI.onJoinGame(() -> ClientPktHelper.sendToServer(new C2SHello()));

		registerHandler(S2CSetCapabilities.class, SidekickClientNetworking::handleSetCapabilities);
		registerHandler(S2CReinitialize.class, SidekickClientNetworking::handleReinitialize);
		registerHandler(S2CEffectPlay.class, SidekickClientNetworking::handleEffectPlay);
		registerHandler(S2CSwitchEnter.class, SidekickClientNetworking::handleSwitchEnter);
		registerHandler(S2CSwitchLeave.class, SidekickClientNetworking::handleSwitchLeave);
		registerHandler(S2CSwitchReject.class, SidekickClientNetworking::handleSwitchReject);
		registerHandler(S2CTeleportRejected.class, SidekickClientNetworking::handleTeleportRejected);
		registerHandler(S2CStorage.class, SidekickClientNetworking::handleStorage);
		registerHandler(S2CStorageAccepted.class, SidekickClientNetworking::handleStorageAccepted);
		registerHandler(S2CStorageRejected.class, SidekickClientNetworking::handleStorageRejected);
	}

	@SuppressWarnings("null")
	private <T extends Record&S2CPkt> void registerHandler(Class<T> clazz, Consumer<T> callback) {
		try {
		    T dummy = PktHelper.createDummyRecord(clazz);
			Q.ClientAPI.registerClientPacketHandler(clazz, (handler, pkt) -> {
				try {
					if (Sidekick.NETWORK_DEBUG) SidekickLog.info("ClientRecv " + pkt);
					mc.tell(() -> {
						// The check runs inside the deferred task, so it uses the capabilities as
						// they are when the task executes. Packets whose capability the server
						// never advertised are logged and dropped.
						if (pkt.requiredCapability() != null && !state().capabilities().raw().contains(pkt.requiredCapability())) {
							SidekickLog.warn("Server sent packet " + dummy.packetId() + ", which requires a capability it did not advertise! ("+pkt.requiredCapability()+") Ignoring the packet.");
							return;
						}
						callback.accept(pkt);
					});
				} catch (EncoderException er) {
					throw er;
				} catch (Throwable t) {
					throw new EncoderException(t);
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Cancels any delayed sync and invalidates replies still in flight. For example, a request
	 * sent with id 5 followed by a reset makes syncId 105, so the reply carrying 5 is ignored.
	 */
	protected static void resetSync() {
	    syncId += 100;
	    syncTimer = 0;
	    syncSubkey = null;
	    storageState = StorageState.NONE;
	}

	/**
	 * Debounces syncs by restarting the countdown with the new subkey. If a different non-null
	 * subkey replaces a pending one, the old one is sent immediately so its changes are not lost.
	 * For example, with "Inventory" pending, syncIn("Powers", 20) sends Inventory now and then
	 * schedules Powers.
	 */
	public static void syncIn(String subkey, int ticks) {
		if (syncTimer > 0 && !Objects.equals(syncSubkey, subkey) && subkey != null) {
			_sync(syncSubkey);
		}

		storageState = StorageState.GOING_TO_SYNC;

		syncSubkey = subkey;
		syncTimer = ticks;
		syncId++;
	}

	/**
	 * Drops the pending countdown without sending its subkey, then sends this subkey at once under
	 * a fresh id.
	 */
	public static void sync(String subkey) {
	    syncTimer = 0;
		syncId++;
		_sync(subkey);
	}

	public static void syncNowIfPending() {
		if (syncTimer > 0) {
			syncTimer = 0;
			_sync(syncSubkey);
		}
	}

	/**
	 * Returns without touching storageState when the server lacks the storage capability. It
	 * builds a compound holding only the sections that match subkey. A null subkey sends the whole
	 * compound; otherwise only that section is sent.
	 */
	private static void _sync(String subkey) {
		if (!state().capabilities().storage()) return;
		storageState = StorageState.SYNCING;
		CompoundTag nbt = new CompoundTag();
		SidekickClientState state = state();
		if (state.checkpoint() != null && matches(subkey, "Checkpoint")) {
			SidekickClientState.WarpPos cp = state.checkpoint();
			CompoundTag cpn = new CompoundTag();
			cpn.putString("Dim", cp.dimension().toString());
			cpn.put("Pos", NBTUtils.vec3dToList(cp.x(), cp.y(), cp.z()));
			cpn.put("Rot", NBTUtils.vec2fToList(cp.pitch(), cp.yaw()));
			nbt.put("Checkpoint", cpn);
		}
		if (matches(subkey, "Inventory")) {
			nbt.put("Inventory", NBTUtils.serializeInv(mc.level.registryAccess(), state.extinv()));
		}
		if (matches(subkey, "Powers")) {
			CompoundTag powers = new CompoundTag();
			// Max records how many power bits are meaningful. The byte cast wraps counts above 127
			// to negative, and getUnsigned reads them back in the range 0–255.
			powers.putByte("Max", (byte)Power.VALUES.size());
			powers.putByteArray("Data", state().powersBits());
			nbt.put("Powers", powers);
		}
		if (subkey == null) {
			ClientPktHelper.sendToServer(new C2SStorage(syncId, PktHelper.convert(nbt)));
		} else {
			Tag subval = nbt.get(subkey);
			// A missing section, such as a null checkpoint, is sent as an EndTag rather than being
			// omitted.
			if (subval == null) subval = EndTag.INSTANCE;
			ClientPktHelper.sendToServer(new C2SStorageSubkey(syncId, subkey, PktHelper.convert(subval)));
		}
	}

	private static boolean matches(String subkey, String query) {
		return subkey == null || subkey.equals(query);
	}

	/**
	 * A missing Checkpoint clears the local checkpoint, while a missing Inventory or Powers
	 * section leaves that local data unchanged. Loading a section equal to syncSubkey also resets
	 * the sync state.
	 */
	protected static void recv(CompoundTag nbt) {
		SidekickClientState state = state();
		if (nbt.contains("Checkpoint", Tag.TAG_COMPOUND)) {
			CompoundTag cpn = nbt.getCompound("Checkpoint");
			state.checkpoint(new SidekickClientState.WarpPos(ResourceLocation.tryParse(cpn.getString("Dim")), NBTUtils.listToVec3d(cpn.getList("Pos", Tag.TAG_DOUBLE)), NBTUtils.listToVec2f(cpn.getList("Rot", Tag.TAG_FLOAT))));
		} else {
			state.checkpoint(null);
		}
		if (nbt.contains("Inventory", Tag.TAG_LIST)) {
			NBTUtils.deserializeInv(mc.level.registryAccess(), nbt.getList("Inventory", Tag.TAG_COMPOUND), state.extinv());
			if ("Inventory".equals(syncSubkey)) {
				resetSync();
			}
		}
		if (nbt.contains("Powers", Tag.TAG_COMPOUND)) {
			CompoundTag powers = nbt.getCompound("Powers");
			// BitSet.valueOf is little-endian: bit i is taken from byte i/8, at position i%8.
			BitSet bs = BitSet.valueOf(powers.getByteArray("Data"));
			int max = getUnsigned(powers, "Max");
			// Powers whose ordinal is at or beyond Max are forced off. For example, Max 3 with
			// five powers disables ordinals 3 and 4 whatever the data says.
			for (Power o : Power.VALUES) {
				if (o.ordinal() < max) {
					state.enabled(o, bs.get(o.ordinal()));
				} else {
					state.enabled(o, false);
				}
			}
			if ("Powers".equals(syncSubkey)) {
                resetSync();
            }
		}
	}

	/**
	 * Byte and short values are masked to unsigned, so a stored byte of -1 reads as 255. Other
	 * numeric tags are read as int, and a missing or non-numeric tag gives 0, which disables every
	 * power in recv.
	 */
	private static int getUnsigned(CompoundTag nbt, String key) {
		Tag ele = nbt.get(key);
		if (ele instanceof ByteTag b) {
			return b.getAsByte()&0xFF;
		} else if (ele instanceof ShortTag s) {
			return s.getAsShort()&0xFFFF;
		} else if (ele instanceof NumericTag n) {
			return n.getAsInt();
		}
		return 0;
	}

	/**
	 * Replies for any id other than the latest are ignored, so a late answer cannot overwrite the
	 * status of a newer request.
	 */
	protected static void storageResponse(int transactionId, StorageState state, String message) {
		if (transactionId == syncId) {
			storageState = state;
			lastStorageError = message;
		}
	}

	/**
	 * State lives on the connection's network handler. When there is no connection a dummy is
	 * returned, so callers need no null check.
	 */
	public static SidekickClientState state() {
        ClientPacketListener net = Minecraft.getInstance().getConnection();
        if (net == null) return SidekickClientState.dummy();
        return ((SidekickNetHandler)net).sidekick$state();
    }

	public static void sendEnter() {
		ClientPktHelper.sendToServer(new C2SSwitchEnter());
	}

	/**
	 * Flushes a pending delayed sync before the leave request, so unsent changes reach the server
	 * first.
	 */
	public static void sendLeave() {
		if (Power.NOCLIP.enabled()) {
			playEffect(Effects.NOCLIP_END);
		}
		syncNowIfPending();
		ClientPktHelper.sendToServer(new C2SSwitchLeave());
	}

	public static void playErrorSound() {
		Q.Client.play(SidekickSounds.ERROR, ThreadLocalRandom.current().nextFloat(0.975f, 1.025f), 0.25f);
	}

	/**
	 * Plays the effect locally at once at the player's position, which requires mc.player to be
	 * non-null. The server is told only when it advertises the effect capability.
	 */
	public static void playEffect(Id id) {
		if (state().capabilities().effect()) {
			ClientPktHelper.sendToServer(new C2SEffectPlay(id));
		}
		_playEffect(mc.player.getId(), mc.player.getX(), mc.player.getY(), mc.player.getZ(), id);
	}

    /**
     * Dispatches on the id string. Unknown ids are logged at debug level and ignored.
     */
    protected static void _playEffect(int entityId, double x, double y, double z, Id id) {
        switch (id.toString()) {
        case "sidekick:noclip/start":
        case "sidekick:noclip/end":
            Entity entity = mc.level.getEntity(entityId);
            if (entity instanceof SidekickClientPlayer scp) {
                boolean state = id.toString().equals("sidekick:noclip/start");
                scp.sidekick$noclipping(state);
                if (state) {
                    mc.level.playSound(mc.player, entity, SidekickSounds.NOCLIP_START, SoundSource.PLAYERS, 1f, 1f);
                } else {
                    mc.level.playSound(mc.player, entity, SidekickSounds.NOCLIP_END, SoundSource.PLAYERS, 1f, 1f);
                }
            }
            break;
        case "sidekick:set_checkpoint": {
            mc.level.playSound(mc.player, x, y, z, SidekickSounds.SET_CHECKPOINT, SoundSource.PLAYERS, 1f, 1f);
            ThreadLocalRandom r = ThreadLocalRandom.current();
            // Thirty witch particles, each given an upward speed equal to the sum of two draws in
            // [0, 0.05) and a randomized swirl controller.
            for (int i = 0; i < 30; i++) {
                Particle p = mc.particleEngine.createParticle(ParticleTypes.WITCH, x, y, z, 0, r.nextDouble(0.05)+r.nextDouble(0.05), 0);
                ((ControllableParticle)p).sidekick$attach(new SwirlParticleController(r.nextDouble()/4, 0.25+r.nextDouble()+r.nextDouble(), r.nextDouble()-r.nextDouble(), x, z, r.nextInt(10)+r.nextInt(10)));
            }
            break;
        }
        case "sidekick:blink/in": {
            ThreadLocalRandom r = ThreadLocalRandom.current();
            Entity entity2 = mc.level.getEntity(entityId);
            // No sound is played here when the entity is the local player.
            if (entity2 != mc.player) {
                mc.level.playSound(mc.player, x, y, z, SidekickSounds.TELEPORT, SoundSource.PLAYERS, 1f, 1f);
            }
            // When the entity is not loaded, a height of 1.65 and a half-width of 0.25 are
            // assumed.
            double height = entity2 == null ? 1.65 : entity2.getBbHeight();
            double w = entity2 == null ? 0.25 : entity2.getBbWidth()/2f;
            for (int i = 0; i < 14; i++) {
                Particle p = mc.particleEngine.createParticle(ParticleTypes.WITCH, x, y+height, z, 0, 0, 0);
                ((AccessorParticle)p).sidekick$gravityStrength((r.nextFloat()+r.nextFloat())/4);
                ((ControllableParticle)p).sidekick$attach(new SwirlParticleController(w, w*2, r.nextDouble()+r.nextDouble(), x, z, r.nextInt(10)+r.nextInt(10)));
            }
            double cy = y + height/2;
            // Cloud particles are scattered inside the entity's box and move toward its centre at
            // 1/16 of their offset. For example, a cloud 0.2 to the right of x gets an x velocity
            // of -0.0125.
            for (int i = 0; i < 20; i++) {
                double px = x+r.nextDouble(-w, w);
                double py = y+r.nextDouble(height);
                double pz = z+r.nextDouble(-w, w);
                mc.particleEngine.createParticle(ParticleTypes.CLOUD, px, py, pz, (x-px)/16, (cy-py)/16, (z-pz)/16);
            }
            break;
        }
        case "sidekick:blink/out": {
            mc.level.playSound(mc.player, x, y, z, SidekickSounds.TELEPORT, SoundSource.PLAYERS, 1f, 1f);
            ThreadLocalRandom r = ThreadLocalRandom.current();
            Entity entity2 = mc.level.getEntity(entityId);
            double height = entity2 == null ? 1.65 : entity2.getBbHeight();
            double w = entity2 == null ? 0.25 : entity2.getBbWidth()/2f;
            // For the local player's own blink-out in first person, particle counts are halved and
            // clouds stay within the lower half of the box.
            boolean fp = entity2 == mc.player && mc.options.getCameraType() == CameraType.FIRST_PERSON;
            for (int i = 0; i < (fp ? 7 : 14); i++) {
                // Gravity and swirl direction are the negatives of those used for blink/in.
                Particle p = mc.particleEngine.createParticle(ParticleTypes.WITCH, x, y, z, 0, 0, 0);
                ((AccessorParticle)p).sidekick$gravityStrength(-(r.nextFloat()+r.nextFloat())/4);
                ((ControllableParticle)p).sidekick$attach(new SwirlParticleController(w, w*2, -(r.nextDouble()+r.nextDouble()), x, z, r.nextInt(10)+r.nextInt(10)));
            }
            double cy = y + (fp ? (height/4) : (height/2));
            for (int i = 0; i < (fp ? 10 : 20); i++) {
                double px = x+r.nextDouble(-w, w);
                double py = y+r.nextDouble(fp ? (height/2) : height);
                double pz = z+r.nextDouble(-w, w);
                // Unlike blink/in, clouds move outward from the centre at 1/4 of their offset.
                mc.particleEngine.createParticle(ParticleTypes.CLOUD, px, py, pz, (px-x)/4, (py-cy)/4, (pz-z)/4);
            }
            break;
        }
        default: {
            SidekickLog.debug("Unknown effect "+id);
            break;
        }
        }
    }

	/**
	 * The GUI scale is truncated to an integer. At scale 3 this gives (3-1)/3 ≈ 0.67, or (3-2)/3 ≈
	 * 0.33 when qdaa is enabled. At scale 1 or below it returns 1.
	 */
	public static float getSmallTextScaleFactor() {
		int sc = (int)mc.getWindow().getGuiScale();
		if (sc > 1) {
			return (float)(sc-(SidekickCompat.qdaa.enabled() ? 2 : 1))/sc;
		}
		return 1f;
	}
}
