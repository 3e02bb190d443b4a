// Stand-in for the game's AirBlock (host API, not the product).
package net.minecraft.world.level.block;

public class AirBlock extends Block {}
