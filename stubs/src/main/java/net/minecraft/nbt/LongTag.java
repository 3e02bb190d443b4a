// Stand-in for the game's LongTag (host API, not the product).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) { this.data = data; }
    /**
     * Always allocates a new tag; the game's valueOf hands out shared cached tags for small
     * values.
     */
    public static LongTag valueOf(long data) { return new LongTag(data); }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(data); }
    @Override public byte getId() { return TAG_LONG; }
    @Override public long getAsLong() { return data; }
    @Override public int getAsInt() { return (int) data; }
    @Override public short getAsShort() { return (short) data; }
    @Override public byte getAsByte() { return (byte) data; }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return data; }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "L"; }
}
