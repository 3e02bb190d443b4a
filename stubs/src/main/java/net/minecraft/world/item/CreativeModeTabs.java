// Stand-in for the game's CreativeModeTabs (host API, not the product).
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;

public class CreativeModeTabs {
    public static final CreativeModeTab BUILDING_BLOCKS = register("building_blocks", CreativeModeTab.Type.CATEGORY, Items.STONE, (op, out) -> {
        out.add(new ItemStack(Items.STONE));
        out.add(new ItemStack(Items.DIRT));
    });
    public static final CreativeModeTab NATURAL_BLOCKS = register("natural_blocks", CreativeModeTab.Type.CATEGORY, Items.DIRT, (op, out) -> out.add(new ItemStack(Items.DIRT)));
    public static final CreativeModeTab COMBAT = register("combat", CreativeModeTab.Type.CATEGORY, Items.DIAMOND_SWORD, (op, out) -> out.add(new ItemStack(Items.DIAMOND_SWORD)));
    public static final CreativeModeTab INGREDIENTS = register("ingredients", CreativeModeTab.Type.CATEGORY, Items.DIAMOND, (op, out) -> {
        out.add(new ItemStack(Items.STICK));
        out.add(new ItemStack(Items.DIAMOND));
    });
    public static final CreativeModeTab OP_BLOCKS = register("op_blocks", CreativeModeTab.Type.CATEGORY, Items.COMMAND_BLOCK, (op, out) -> {
        if (!op) return;
        out.add(new ItemStack(Items.COMMAND_BLOCK));
        out.add(new ItemStack(Items.DEBUG_STICK));
    });
    public static final CreativeModeTab HOTBAR = register("hotbar", CreativeModeTab.Type.HOTBAR, Items.STONE, (op, out) -> {});
    public static final CreativeModeTab SEARCH = register("search", CreativeModeTab.Type.SEARCH, Items.STONE, (op, out) -> {
        for (CreativeModeTab t : BuiltInRegistries.CREATIVE_MODE_TAB) if (t.getType() == CreativeModeTab.Type.CATEGORY) out.addAll(t.getDisplayItems());
    });
    public static final CreativeModeTab INVENTORY = register("inventory", CreativeModeTab.Type.INVENTORY, Items.STONE, (op, out) -> {});
    private static Boolean lastPermissions;

    public static void bootstrap() {}

    private static CreativeModeTab register(String id, CreativeModeTab.Type type, Item icon, java.util.function.BiConsumer<Boolean, List<ItemStack>> gen) {
        return Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id, new CreativeModeTab(Component.translatable("itemGroup." + id), type, new ItemStack(icon), gen));
    }

    public static List<CreativeModeTab> allTabs() { return BuiltInRegistries.CREATIVE_MODE_TAB.stream().toList(); }
    public static List<CreativeModeTab> tabs() { return allTabs().stream().filter(CreativeModeTab::shouldDisplay).toList(); }
    public static CreativeModeTab searchTab() { return SEARCH; }
    public static CreativeModeTab getDefaultTab() { return BUILDING_BLOCKS; }

    public static boolean tryRebuildTabContents(FeatureFlagSet features, boolean hasPermissions, HolderLookup.Provider registries) {
        // Only a change in permissions triggers a rebuild here, and features and registries are
        // ignored; the game also rebuilds when either of those changes.
        if (lastPermissions != null && lastPermissions == hasPermissions) return false;
        lastPermissions = hasPermissions;
        for (CreativeModeTab t : allTabs()) if (t != SEARCH) t.buildContents(hasPermissions);
        SEARCH.buildContents(hasPermissions);
        return true;
    }
}
