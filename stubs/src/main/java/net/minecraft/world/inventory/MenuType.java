// Stand-in for the game's MenuType (host API, not the product).
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {}
