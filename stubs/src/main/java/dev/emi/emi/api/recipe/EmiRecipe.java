// Stand-in for EMI's EmiRecipe (host API, not the product).
package dev.emi.emi.api.recipe;

public interface EmiRecipe {}
