// Stand-in for the game's Level (host API, not the product).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final ResourceKey<Level> dimension;
    public final boolean isClientSide;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String id) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(id)); }
    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return isClientSide; }
    public MinecraftServer getServer() { return null; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public FeatureFlagSet enabledFeatures() { return FeatureFlagSet.of(); }
    public DamageSources damageSources() { return DAMAGE_SOURCES; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long t) { gameTime = t; }

    /**
     * Built from the dimension key alone; the game reads the type from the dimension registry.
     */
    public DimensionType dimensionType() {
        return dimension == NETHER ? new DimensionType(false, true, 0.1f) : new DimensionType(dimension != END, false, 0);
    }

    /**
     * Entities are kept by id here, so adding one whose id is taken replaces the older entry.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.getId(), entity); }
    public Entity getEntity(int id) { return entities.get(id); }
    public Collection<Entity> getAllEntities() { return entities.values(); }

    public List<Entity> getEntities(Entity except, AABB box) {
        List<Entity> l = new ArrayList<>();
        for (Entity e : entities.values()) if (e != except && e.getBoundingBox().intersects(box)) l.add(e);
        return l;
    }

    public List<? extends Player> players() {
        List<Player> l = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p) l.add(p);
        return l;
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /**
     * Flags are ignored and no neighbours or listeners are told, unlike the game; placing air
     * drops the entry, so getBlockState falls back to default air.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos.immutable(), state);
        return true;
    }

    /**
     * Every stored block counts as a full one-block cube; the game uses each block's own collision
     * shape.
     */
    public Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<VoxelShape> l = new ArrayList<>();
        blocks.keySet().forEach(p -> { if (new AABB(p).intersects(box)) l.add(new VoxelShape(new AABB(p))); });
        return l;
    }

    public boolean noCollision(Entity entity, AABB box) { return !getBlockCollisions(entity, box).iterator().hasNext(); }

    /**
     * Any non-air block is hit as a full cube and the context's block and fluid modes are ignored,
     * unlike the game's clip.
     */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 a = ctx.getFrom(), d = ctx.getTo().subtract(a);
        int[] p = {Mth.floor(a.x), Mth.floor(a.y), Mth.floor(a.z)};
        double[] dir = {d.x, d.y, d.z}, start = {a.x, a.y, a.z}, next = new double[3], delta = new double[3];
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        for (int i = 0; i < 3; i++) {
            delta[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[i]);
            next[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : (dir[i] > 0 ? p[i] + 1 - start[i] : start[i] - p[i]) * delta[i];
        }
        double t = 0;
        Direction face = null;
        while (t <= 1) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            if (!getBlockState(pos).isAir()) return new BlockHitResult(a.add(d.scale(t)), face == null ? Direction.UP : face, pos, face == null);
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += delta[axis];
            p[axis] += dir[axis] > 0 ? 1 : -1;
            face = faces[axis][dir[axis] > 0 ? 1 : 0];
        }
        int major = Math.abs(d.x) >= Math.abs(d.y) ? (Math.abs(d.x) >= Math.abs(d.z) ? 0 : 2) : (Math.abs(d.y) >= Math.abs(d.z) ? 1 : 2);
        return BlockHitResult.miss(ctx.getTo(), faces[major][dir[major] > 0 ? 1 : 0], BlockPos.containing(ctx.getTo()));
    }

    /**
     * Sounds are dropped here; the game plays them to players nearby.
     */
    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
