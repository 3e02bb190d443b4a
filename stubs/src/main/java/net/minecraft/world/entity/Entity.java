// Stand-in for the game's Entity (host API, not the product).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean onGround, shiftKeyDown;
    private Entity vehicle;
    private RemovalReason removalReason;
    public boolean noPhysics;
    public boolean hurtMarked;
    public float fallDistance;
    public int tickCount;
    protected boolean wasUnderwater;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void moveTo(double x, double y, double z) { setPos(x, y, z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void absMoveTo(double x, double y, double z, float yRot, float xRot) { moveTo(x, y, z, yRot, xRot); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float v) { yRot = v; }
    public void setXRot(float v) { xRot = v; }
    public float getYHeadRot() { return 0; }
    public void setYHeadRot(float v) {}
    public Vec2 getRotationVector() { return new Vec2(getXRot(), getYRot()); }
    /**
     * Ignores partialTick, while the game's Entity interpolates the rotation between ticks.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getXRot(), getYRot()); }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * Mth.DEG_TO_RAD, yaw = -yRot * Mth.DEG_TO_RAD;
        float cp = Mth.cos(pitch);
        return new Vec3(Mth.sin(yaw) * cp, -Mth.sin(pitch), Mth.cos(yaw) * cp);
    }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    /**
     * Ignores partialTick, while the game's version interpolates between the previous and current
     * position.
     */
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public AABB getBoundingBox() { return dimensions.makeBoundingBox(position); }
    public void refreshDimensions() { dimensions = getDimensions(pose); }
    public Pose getPose() { return pose; }

    public void setPose(Pose p) {
        pose = p;
        refreshDimensions();
    }

    public void setOnGround(boolean v) { onGround = v; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public boolean isSpectator() { return false; }
    public boolean isPassenger() { return vehicle != null; }
    /**
     * Only clears the vehicle field. The game's stopRiding also removes this entity from the
     * vehicle's passengers.
     */
    public void stopRiding() { vehicle = null; }

    /**
     * Moves along each axis, Y then X then Z, either fully or not at all. The game's move clips
     * the motion to the obstacle and updates fall distance.
     */
    public void move(MoverType type, Vec3 d) {
        if (noPhysics) {
            setPos(position.add(d));
            return;
        }
        Vec3 p = position;
        boolean blockedDown = false;
        for (Vec3 step : new Vec3[] {new Vec3(0, d.y, 0), new Vec3(d.x, 0, 0), new Vec3(0, 0, d.z)}) {
            if (level.noCollision(this, dimensions.makeBoundingBox(p.add(step)))) p = p.add(step);
            else blockedDown |= step.y < 0;
        }
        onGround = blockedDown;
        setPos(p);
    }

    /**
     * Counts any collision at the eyes, while the game's isInWall counts only suffocating blocks.
     */
    public boolean isInWall() {
        if (noPhysics) return false;
        double w = getBbWidth() * 0.4;
        Vec3 e = getEyePosition();
        return !level.noCollision(this, new AABB(e.x - w, e.y - 5.0E-7, e.z - w, e.x + w, e.y + 5.0E-7, e.z + w));
    }

    public void tick() { baseTick(); }

    /**
     * Only counts ticks. The game's baseTick also handles fire, air supply and out-of-world
     * damage.
     */
    public void baseTick() {
        tickCount++;
        updateIsUnderwater();
    }

    protected boolean updateIsUnderwater() { return wasUnderwater = false; }
    public void playerTouch(Player player) {}
    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Only removal makes an entity invulnerable here. The game also honours the invulnerable flag
     * unless the source bypasses it.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        level.removeEntity(this);
    }

    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag(), motion = new ListTag(), rot = new ListTag();
        for (double v : new double[] {getX(), getY(), getZ()}) pos.add(DoubleTag.valueOf(v));
        for (double v : new double[] {deltaMovement.x, deltaMovement.y, deltaMovement.z}) motion.add(DoubleTag.valueOf(v));
        rot.add(FloatTag.valueOf(yRot));
        rot.add(FloatTag.valueOf(xRot));
        tag.put("Pos", pos);
        tag.put("Motion", motion);
        tag.put("Rotation", rot);
        tag.putBoolean("OnGround", onGround);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), motion = tag.getList("Motion", Tag.TAG_DOUBLE), rot = tag.getList("Rotation", Tag.TAG_FLOAT);
        setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        setYRot(rot.getFloat(0));
        setXRot(rot.getFloat(1));
        onGround = tag.getBoolean("OnGround");
        if (tag.contains("UUIDMost")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    public void addAdditionalSaveData(CompoundTag tag) {}
    public void readAdditionalSaveData(CompoundTag tag) {}
    @Override public String toString() { return getClass().getSimpleName() + "[" + getName().getString() + " id=" + id + " " + position + "]"; }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy, save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

    }
}
