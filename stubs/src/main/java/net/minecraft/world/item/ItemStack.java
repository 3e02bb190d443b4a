// Stand-in for the game's ItemStack (host API, not the product).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    private final Item item;
    private int count;
    private final Map<ResourceLocation, Tag> components = new LinkedHashMap<>();

    private ItemStack(Void unused) { this.item = null; }
    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int n) { if (this != EMPTY) count = n; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    /**
     * Always the item's default here; in the game the stack's own max stack size component
     * decides, so a stack can differ from its item.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public boolean is(Item i) { return getItem() == i; }
    public Stream<TagKey<Item>> getTags() { return getItem().builtInRegistryHolder().tags(); }
    public DataComponentMap getComponents() { return new DataComponentMap(components); }

    public void applyComponents(DataComponentMap map) {
        if (this == EMPTY) return;
        for (ResourceLocation id : map.keySet()) components.put(id, map.get(id).copy());
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, n);
        components.forEach((k, v) -> s.components.put(k, v.copy()));
        return s;
    }

    public ItemStack split(int n) {
        int k = Math.min(n, getCount());
        ItemStack s = copyWithCount(k);
        shrink(k);
        return s;
    }


    /**
     * Always the item's name here; the game's ItemStack first shows a custom name component when
     * the stack has one.
     */
    public Component getHoverName() { return getItem().getName(this); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components)); }

    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        if (!components.isEmpty()) tag.put("components", DataComponentMap.CODEC.encodeStart(net.minecraft.nbt.NbtOps.INSTANCE, getComponents()).result().orElseThrow());
        return tag;
    }


    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c)) return Optional.empty();
        Optional<Item> item = Optional.ofNullable(ResourceLocation.tryParse(c.getString("id"))).flatMap(BuiltInRegistries.ITEM::getOptional);
        if (item.isEmpty()) return Optional.empty();
        ItemStack s = new ItemStack(item.get(), c.contains("count", Tag.TAG_ANY_NUMERIC) ? c.getInt("count") : 1);
        return DataComponentMap.CODEC.decode(net.minecraft.nbt.NbtOps.INSTANCE, (Tag) c.getCompound("components")).result().map(p -> {
            s.applyComponents(p.getFirst());
            return s;
        });
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
