// Stand-in for the game's AbstractContainerMenu (host API, not the product).
package net.minecraft.world.inventory;

import java.util.Set;
import net.minecraft.core.NonNullList;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> slots = NonNullList.create();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private ItemStack remoteCarried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int i) { return slots.get(i); }


    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void setRemoteCarried(ItemStack stack) { remoteCarried = stack.copy(); }
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }
    public boolean canDragTo(Slot slot) { return true; }


    public static boolean canItemQuickReplace(Slot slot, ItemStack stack, boolean stackSizeMatters) {
        boolean empty = slot == null || !slot.hasItem();
        if (!empty && ItemStack.isSameItemSameComponents(stack, slot.getItem())) return slot.getItem().getCount() + (stackSizeMatters ? 0 : stack.getCount()) <= stack.getMaxStackSize();
        return empty;
    }

    public static int getQuickcraftType(int mask) { return mask >> 2 & 3; }
    public static int getQuickcraftHeader(int mask) { return mask & 3; }
    public static int getQuickcraftMask(int header, int type) { return header & 3 | (type & 3) << 2; }

    public static int getQuickCraftPlaceCount(Set<Slot> slots, int type, ItemStack stack) {
        return switch (type) {
            case 0 -> Mth.floor((float) stack.getCount() / slots.size());
            case 1 -> 1;
            case 2 -> stack.getMaxStackSize();
            default -> stack.getCount();
        };
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack cur = slot.getItem();
                if (pass == 0 && !cur.isEmpty() && ItemStack.isSameItemSameComponents(stack, cur)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(cur) - cur.getCount());
                    if (n > 0) {
                        stack.shrink(n);
                        cur.grow(n);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && cur.isEmpty() && slot.mayPlace(stack)) {
                    // Keeps filling further empty slots in the same pass; the game stops after the
                    // first empty slot it fills.
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void clicked(int slotId, int button, ClickType type, Player player) {
        ItemStack carried = getCarried();
        Slot slot = slotId >= 0 && slotId < slots.size() ? slots.get(slotId) : null;
        switch (type) {
            case PICKUP -> {
                // Outside clicks only shrink the carried stack here; the game drops the removed
                // items into the world.
                if (slotId == SLOT_CLICKED_OUTSIDE) setCarried(carried = button == 0 ? ItemStack.EMPTY : carried.copyWithCount(carried.getCount() - 1));
                if (slot == null) return;
                ItemStack cur = slot.getItem();
                if (carried.isEmpty()) {
                    if (!cur.isEmpty()) carried = slot.safeTake(button == 0 ? cur.getCount() : (cur.getCount() + 1) / 2, Integer.MAX_VALUE, player);
                } else if (cur.isEmpty() || ItemStack.isSameItemSameComponents(cur, carried)) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                } else if (slot.mayPlace(carried) && slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.setByPlayer(carried);
                    carried = cur;
                }
                setCarried(carried.isEmpty() ? ItemStack.EMPTY : carried);
            }
            case QUICK_MOVE -> {
                if (slot != null && slot.mayPickup(player)) quickMoveStack(player, slotId);
            }
            case SWAP -> {
                if (slot == null) return;
                ItemStack other = player.getInventory().getItem(button);
                ItemStack cur = slot.getItem();
                if (!other.isEmpty() && !slot.mayPlace(other) || !cur.isEmpty() && !slot.mayPickup(player)) return;
                player.getInventory().setItem(button, cur);
                slot.setByPlayer(other);
            }
            case CLONE -> {
                if (slot != null && slot.hasItem() && carried.isEmpty() && player.getAbilities().instabuild) setCarried(slot.getItem().copyWithCount(slot.getItem().getMaxStackSize()));
            }
            case THROW -> {
                // The taken items are lost here, unlike the game, which throws them into the
                // world.
                if (slot != null && carried.isEmpty() && slot.hasItem()) slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player);
            }
            // QUICK_CRAFT and PICKUP_ALL do nothing here, unlike the game, which runs
            // drag-splitting and collecting.
            default -> {}
        }
    }
}
