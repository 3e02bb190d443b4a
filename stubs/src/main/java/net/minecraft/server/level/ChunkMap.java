// Stand-in for the game's ChunkMap (host API, not the product).
package net.minecraft.server.level;

import com.google.common.collect.Sets;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.Set;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.entity.Entity;

public class ChunkMap {
    private final ServerLevel level;
    private final Int2ObjectMap<TrackedEntity> entityMap = new Int2ObjectOpenHashMap<>();
    private int viewDistance = 10;

    public ChunkMap(ServerLevel level) { this.level = level; }


    protected void addEntity(Entity entity) {
        if (entityMap.containsKey(entity.getId())) return;
        TrackedEntity t = new TrackedEntity(entity);
        entityMap.put(entity.getId(), t);
        t.updatePlayers();
        if (entity instanceof ServerPlayer p) for (TrackedEntity o : entityMap.values()) o.updatePlayer(p);
    }

    protected void removeEntity(Entity entity) {
        if (entity instanceof ServerPlayer p) for (TrackedEntity o : entityMap.values()) o.removePlayer(p);
        entityMap.remove(entity.getId());
    }

    protected void tick() { entityMap.values().forEach(TrackedEntity::updatePlayers); }

    class TrackedEntity {
        final Entity entity;
        private final Set<ServerPlayerConnection> seenBy = Sets.newIdentityHashSet();

        TrackedEntity(Entity entity) { this.entity = entity; }

        void updatePlayers() { level.players().forEach(this::updatePlayer); }

        void updatePlayer(ServerPlayer player) {
            if (player == entity || player.connection == null) return;
            double r = viewDistance * 16;
            // Only the seenBy set changes here, while the game also sends spawn packets to a
            // player who starts seeing the entity and remove packets to one who stops.
            if (Math.abs(player.getX() - entity.getX()) <= r && Math.abs(player.getZ() - entity.getZ()) <= r) seenBy.add(player.connection);
            else seenBy.remove(player.connection);
        }

        void removePlayer(ServerPlayer player) { seenBy.remove(player.connection); }
    }
}
