// Stand-in for the game's NbtAccounter (host API, not the product).
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private final int maxDepth;
    private long usage;
    private int depth;

    public NbtAccounter(long quota, int maxDepth) {
        this.quota = quota;
        this.maxDepth = maxDepth;
    }


    public void accountBytes(long bytes) {
        if (bytes < 0) throw new IllegalArgumentException("negative byte count");
        // Adds before checking, so failed reads stay counted; the game adds only within quota.
        usage += bytes;
        if (usage > quota) throw new NbtAccounterException("NBT too big: " + usage + " bytes read, quota " + quota);
    }

    public void pushDepth() {
        if (depth >= maxDepth) throw new NbtAccounterException("NBT nested deeper than " + maxDepth);
        depth++;
    }

    public void popDepth() {
        if (depth <= 0) throw new NbtAccounterException("NBT depth below zero");
        depth--;
    }

}
