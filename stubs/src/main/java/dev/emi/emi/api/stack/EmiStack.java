// Stand-in for EMI's EmiStack, wrapping one item stack (host API, not the product).
package dev.emi.emi.api.stack;

import net.minecraft.world.item.ItemStack;

public class EmiStack {
	public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY);
	private final ItemStack stack;

	private EmiStack(ItemStack stack) { this.stack = stack; }

	public static EmiStack of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new EmiStack(stack); }
	public ItemStack getItemStack() { return stack; }
	public boolean isEmpty() { return stack.isEmpty(); }
}
