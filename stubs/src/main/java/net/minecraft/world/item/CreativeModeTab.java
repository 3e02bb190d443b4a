// Stand-in for the game's CreativeModeTab (host API, not the product).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Type type;
    private final ItemStack icon;
    private final BiConsumer<Boolean, List<ItemStack>> displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(Component displayName, Type type, ItemStack icon, BiConsumer<Boolean, List<ItemStack>> displayItemsGenerator) {
        this.displayName = displayName;
        this.type = type;
        this.icon = icon;
        this.displayItemsGenerator = displayItemsGenerator;
    }

    public Component getDisplayName() { return displayName; }
    public Type getType() { return type; }
    public ItemStack getIconItem() { return icon; }
    public Collection<ItemStack> getDisplayItems() { return displayItems; }
    public boolean hasAnyItems() { return !displayItems.isEmpty(); }
    public boolean shouldDisplay() { return type != Type.CATEGORY || hasAnyItems(); }

    public void buildContents(boolean hasPermissions) {
        displayItems.clear();
        // Items go straight into the list here, so duplicates are kept; the game rejects a stack
        // already in the tab.
        displayItemsGenerator.accept(hasPermissions, displayItems);
    }

    public enum Type { CATEGORY, INVENTORY, HOTBAR, SEARCH }
}
