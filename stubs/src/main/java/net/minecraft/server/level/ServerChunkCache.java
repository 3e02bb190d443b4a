// Stand-in for the game's ServerChunkCache (host API, not the product).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final Map<ChunkPos, List<Object[]>> tickets = new HashMap<>();

    public ServerChunkCache(ServerLevel level) { this.chunkMap = new ChunkMap(level); }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        // Only stored in this stub, while in the game a ticket keeps chunks loaded.
        tickets.computeIfAbsent(pos, k -> new ArrayList<>()).add(new Object[] {type, distance, value});
    }


    public void tick() { chunkMap.tick(); }
}
