// Stand-in for the game's ShortTag (host API, not the product).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) { this.data = data; }
    /**
     * Always allocates a new tag; the game's valueOf hands out shared cached tags for small
     * values.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }
    @Override public void write(DataOutput out) throws IOException { out.writeShort(data); }
    @Override public byte getId() { return TAG_SHORT; }
    @Override public long getAsLong() { return data; }
    @Override public int getAsInt() { return data; }
    @Override public short getAsShort() { return data; }
    @Override public byte getAsByte() { return (byte) data; }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return data; }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "s"; }
}
