// Stand-in for the game's DamageSources (host API, not the product).
package net.minecraft.world.damagesource;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    private static final MappedRegistry<DamageType> TYPES = new MappedRegistry<>(Registries.DAMAGE_TYPE);

    static {
        TYPES.register(DamageTypes.GENERIC, new DamageType("generic", 0));
        TYPES.register(DamageTypes.FALL, new DamageType("fall", 0));
        TYPES.register(DamageTypes.FELL_OUT_OF_WORLD, new DamageType("outOfWorld", 0));
        TYPES.register(DamageTypes.GENERIC_KILL, new DamageType("genericKill", 0));
        TYPES.register(DamageTypes.PLAYER_ATTACK, new DamageType("player", 0.1f));
        TYPES.bindTags(Map.of(
                DamageTypeTags.BYPASSES_INVULNERABILITY, List.of(TYPES.getHolderOrThrow(DamageTypes.FELL_OUT_OF_WORLD), TYPES.getHolderOrThrow(DamageTypes.GENERIC_KILL)),
                DamageTypeTags.IS_FALL, List.of(TYPES.getHolderOrThrow(DamageTypes.FALL))));
    }

    /**
     * Each call builds a new DamageSource. The game's DamageSources shares one instance for
     * generic, fall and fellOutOfWorld.
     */
    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(TYPES.getHolderOrThrow(key)); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
}
