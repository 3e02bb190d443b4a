// Stand-in for the game's BlockState (host API, not the product).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean isAir() { return block instanceof AirBlock; }
    @Override public String toString() { return block.toString(); }
}
