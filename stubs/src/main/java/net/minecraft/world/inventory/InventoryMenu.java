// Stand-in for the game's InventoryMenu (host API, not the product).
package net.minecraft.world.inventory;

import com.mojang.datafixers.util.Pair;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final int CONTAINER_ID = 0, INV_SLOT_START = 9, INV_SLOT_END = 36, USE_ROW_SLOT_START = 36, USE_ROW_SLOT_END = 45, SHIELD_SLOT = 45;
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private static final String[] ARMOR_ICONS = {"helmet", "chestplate", "leggings", "boots"};
    public final boolean active;
    private final Player owner;
    private final SimpleContainer craftSlots = new SimpleContainer(4);
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, CONTAINER_ID);
        this.active = active;
        this.owner = owner;
        // A plain slot with no crafting; unlike the game, the 2x2 grid never produces a result
        // here.
        addSlot(new Slot(resultSlots, 0, 154, 28) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
        for (int i = 0; i < 2; i++) for (int j = 0; j < 2; j++) addSlot(new Slot(craftSlots, j + i * 2, 98 + j * 18, 18 + i * 18));
        for (int i = 0; i < 4; i++) {
            String icon = "item/empty_armor_slot_" + ARMOR_ICONS[i];
            // Any item fits here; the game's armor slot takes only items for that equipment slot.
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
                @Override public int getMaxStackSize() { return 1; }
                @Override public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() { return Pair.of(BLOCK_ATLAS, ResourceLocation.withDefaultNamespace(icon)); }
            });
        }
        for (int i = 0; i < 3; i++) for (int j = 0; j < 9; j++) addSlot(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62) {
            @Override public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() { return Pair.of(BLOCK_ATLAS, ResourceLocation.withDefaultNamespace("item/empty_armor_slot_shield")); }
        });
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        boolean moved;
        if (index < INV_SLOT_START || index == SHIELD_SLOT) moved = moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, false);
        else if (index < INV_SLOT_END) moved = moveItemStackTo(stack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false);
        else moved = moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false);
        if (!moved) return ItemStack.EMPTY;
        slot.setByPlayer(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return before;
    }

    @Override public boolean stillValid(Player player) { return true; }
}
