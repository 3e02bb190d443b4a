// Stand-in for NeoForge's PlayerEvent and the nested events the mod listens to (host API, not the product).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    protected PlayerEvent(Player player) { super(player); }

    @Override
    public Player getEntity() { return (Player) super.getEntity(); }

    public static class Clone extends PlayerEvent {
        private final Player original;
        /**
         * wasDeath here, like from, to and endConquered below, is stored without the getters
         * NeoForge offers (isWasDeath, getFrom, getTo, isEndConquered).
         */
        private final boolean wasDeath;

        public Clone(Player player, Player oldPlayer, boolean wasDeath) { super(player); this.original = oldPlayer; this.wasDeath = wasDeath; }

        public Player getOriginal() { return original; }

    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final ResourceKey<Level> from, to;

        public PlayerChangedDimensionEvent(Player player, ResourceKey<Level> from, ResourceKey<Level> to) { super(player); this.from = from; this.to = to; }


    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        private final boolean endConquered;

        public PlayerRespawnEvent(Player player, boolean endConquered) { super(player); this.endConquered = endConquered; }

    }
}
