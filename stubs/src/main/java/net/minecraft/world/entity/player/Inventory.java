// Stand-in for the game's Inventory (host API, not the product).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36, SELECTION_SIZE = 9, SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public static boolean isHotbarSlot(int i) { return i >= 0 && i < SELECTION_SIZE; }
    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(stack, items.get(i))) return i;
        return -1;
    }

    public int getSuitableHotbarSlot() {
        for (int i = 0; i < SELECTION_SIZE; i++) {
            int j = (selected + i) % SELECTION_SIZE;
            if (items.get(j).isEmpty()) return j;
        }
        return selected;
    }

    public void pickSlot(int slot) {
        selected = getSuitableHotbarSlot();
        ItemStack s = items.get(selected);
        items.set(selected, items.get(slot));
        items.set(slot, s);
    }

    public void setPickedItem(ItemStack stack) {
        int slot = findSlotMatchingItem(stack);
        if (isHotbarSlot(slot)) {
            selected = slot;
        } else if (slot == -1) {
            selected = getSuitableHotbarSlot();
            if (!items.get(selected).isEmpty()) {
                int free = getFreeSlot();
                if (free != -1) items.set(free, items.get(selected));
            }
            items.set(selected, stack);
        } else {
            pickSlot(slot);
        }
    }

    /**
     * Damaged stacks merge like any other here, and creative players get no special case; the game
     * puts damaged items only into an empty slot and empties the stack for a creative player when
     * nothing fits.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        int[] order = new int[items.size() + 2];
        order[0] = selected;
        order[1] = SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) order[i + 2] = i;
        for (int i : order) {
            ItemStack cur = getItem(i);
            if (!stack.isEmpty() && !cur.isEmpty() && ItemStack.isSameItemSameComponents(cur, stack)) {
                int n = Math.min(stack.getCount(), getMaxStackSize(cur) - cur.getCount());
                if (n > 0) {
                    cur.grow(n);
                    stack.shrink(n);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int n = Math.min(stack.getCount(), getMaxStackSize(stack));
                items.set(i, stack.copyWithCount(n));
                stack.shrink(n);
            }
        }
        return stack.getCount() < before;
    }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> c : compartments) {
            if (slot[0] < c.size()) return c;
            slot[0] -= c.size();
        }
        return null;
    }

    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    @Override
    public ItemStack getItem(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> c = slot < 0 ? null : compartment(s);
        return c == null ? ItemStack.EMPTY : c.get(s[0]);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int[] s = {slot};
        NonNullList<ItemStack> c = slot < 0 ? null : compartment(s);
        if (c != null) c.set(s[0], stack);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack s = getItem(slot);
        if (s.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack r = s.split(amount);
        if (s.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return r;
    }


    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }

    /**
     * Does nothing here; the game's inventory counts each change.
     */
    @Override public void setChanged() {}
    @Override public void clearContent() { compartments.forEach(NonNullList::clear); }
}
