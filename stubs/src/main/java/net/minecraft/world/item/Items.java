// Stand-in for the game's Items (host API, not the product).
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Only these few items are registered, and the swords and dirt tags get fixed members when the
 * class loads, whereas the game fills tags from data packs.
 */
public class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item COMMAND_BLOCK = block(Blocks.COMMAND_BLOCK);
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DEBUG_STICK = register("debug_stick", new Item(new Item.Properties().stacksTo(1)));

    static {
        ((MappedRegistry<Item>) BuiltInRegistries.ITEM).bindTags(Map.of(
                TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("swords")), List.of(DIAMOND_SWORD.builtInRegistryHolder()),
                TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("dirt")), List.of(DIRT.builtInRegistryHolder())));
    }

    public static void bootstrap() {}

    private static Item block(Block b) { return register(BuiltInRegistries.BLOCK.getKey(b).getPath(), new BlockItem(b, new Item.Properties())); }
    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, id, item); }
}
