// Stand-in for the game's ItemEntity (host API, not the product).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }

    @Override
    public void tick() {
        super.tick();
        // Only the pickup delay runs here; the game's item entity also moves, merges and despawns,
        // and never counts down a delay of 32767.
        if (pickupDelay > 0) pickupDelay--;
    }

    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide()) return;
        ItemStack stack = getItem();
        int count = stack.getCount();
        // There is no owner check here; the game lets only the set target pick up an item that has
        // one.
        if (pickupDelay == 0 && player.getInventory().add(stack)) {
            player.take(this, count);
            if (stack.isEmpty()) {
                discard();
                stack.setCount(count);
            }
        }
    }
}
