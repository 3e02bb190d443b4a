// Stand-in for the game's GameMasterBlock (host API, not the product).
package net.minecraft.world.level.block;

public interface GameMasterBlock {}
