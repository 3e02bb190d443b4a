// Stand-in for the game's DataComponentMap (host API, not the product).
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/**
 * Maps ids to raw NBT tags, unlike the game's map of typed component values, and its codec handles
 * NBT only.
 */
public final class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());
    public static final Codec<DataComponentMap> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DataComponentMap input) {
            if (ops != NbtOps.INSTANCE) return DataResult.error(() -> "Only NBT is supported");
            CompoundTag tag = new CompoundTag();
            input.components.forEach((id, v) -> tag.put(id.toString(), v.copy()));
            return DataResult.success((T) tag);
        }

        @Override
        public <T> DataResult<Pair<DataComponentMap, T>> decode(DynamicOps<T> ops, T input) {
            if (!(input instanceof CompoundTag tag)) return DataResult.error(() -> "Not a compound: " + input);
            Map<ResourceLocation, Tag> m = new LinkedHashMap<>();
            for (String k : tag.getAllKeys()) {
                ResourceLocation id = ResourceLocation.tryParse(k);
                if (id == null) return DataResult.error(() -> "Bad component id: " + k);
                m.put(id, tag.get(k).copy());
            }
            return DataResult.success(Pair.of(new DataComponentMap(m), ops.empty()));
        }
    };
    private final Map<ResourceLocation, Tag> components;

    public DataComponentMap(Map<ResourceLocation, Tag> components) { this.components = Collections.unmodifiableMap(new LinkedHashMap<>(components)); }
    public Tag get(ResourceLocation type) { return components.get(type); }
    public Set<ResourceLocation> keySet() { return components.keySet(); }
    @Override public boolean equals(Object o) { return o instanceof DataComponentMap d && d.components.equals(components); }
    @Override public int hashCode() { return components.hashCode(); }
    @Override public String toString() { return components.toString(); }
}
