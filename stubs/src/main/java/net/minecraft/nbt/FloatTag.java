// Stand-in for the game's FloatTag (host API, not the product).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }
    /**
     * Always allocates a new tag; the game's valueOf returns one shared tag for zero.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public byte getId() { return TAG_FLOAT; }
    @Override public long getAsLong() { return (long) data; }
    @Override public int getAsInt() { return (int) Math.floor(data); }
    @Override public short getAsShort() { return (short) getAsInt(); }
    @Override public byte getAsByte() { return (byte) getAsInt(); }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return data; }
    @Override public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "f"; }
}
