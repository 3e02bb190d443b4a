// Stand-in for EMI's EmiStackInteraction (host API, not the product).
package dev.emi.emi.api.stack;

import dev.emi.emi.api.recipe.EmiRecipe;

public class EmiStackInteraction {
	public static final EmiStackInteraction EMPTY = new EmiStackInteraction(EmiStack.EMPTY);
	private final EmiStack stack;
	private final EmiRecipe recipe;
	private final boolean clickable;

	public EmiStackInteraction(EmiStack stack) { this(stack, null, true); }
	public EmiStackInteraction(EmiStack stack, EmiRecipe recipe, boolean clickable) { this.stack = stack; this.recipe = recipe; this.clickable = clickable; }

	public EmiStack getStack() { return stack; }
	public boolean isEmpty() { return stack.isEmpty(); }
}
