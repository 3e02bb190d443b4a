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

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE, Tag.MAX_DEPTH); }
    public static NbtAccounter create(long quota) { return new NbtAccounter(quota, Tag.MAX_DEPTH); }

    public void accountBytes(long bytes) {
        if (bytes < 0) throw new IllegalArgumentException("negative byte count");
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

    public long getUsage() { return usage; }
    public int getDepth() { return depth; }
}
