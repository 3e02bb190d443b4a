// Stand-in for the game's CommandBlock (host API, not the product).
package net.minecraft.world.level.block;

public class CommandBlock extends Block implements GameMasterBlock {}
