// Stand-in for the game's FriendlyByteBuf: a ByteBuf that delegates to the buffer it wraps (host API, not the product).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import java.nio.ByteOrder;

/**
 * Only Netty's ByteBuf methods are present, each forwarded to the wrapped buffer. The game's class
 * also has its own codec helpers, such as varint and string readers and writers, and calls to
 * those have nothing to bind to here.
 */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends ByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** Chained calls answer this wrapper, as the game's does. */
    private ByteBuf w(ByteBuf r) { return r == source ? this : r; }

    public ByteBufAllocator alloc() { return source.alloc(); }
    public int arrayOffset() { return source.arrayOffset(); }
    public byte[] array() { return source.array(); }
    public ByteBuf asReadOnly() { return w(source.asReadOnly()); }
    public int bytesBefore(byte a0) { return source.bytesBefore(a0); }
    public int bytesBefore(int a0, byte a1) { return source.bytesBefore(a0, a1); }
    public int bytesBefore(int a0, int a1, byte a2) { return source.bytesBefore(a0, a1, a2); }
    public int capacity() { return source.capacity(); }
    /**
     * This and the other chained calls are typed ByteBuf here, while the game's overrides declare
     * FriendlyByteBuf and return the wrapper. A chain that goes on to a FriendlyByteBuf method
     * therefore needs a cast against this stub.
     */
    public ByteBuf capacity(int a0) { return w(source.capacity(a0)); }
    public ByteBuf clear() { return w(source.clear()); }
    public int compareTo(ByteBuf a0) { return source.compareTo(a0); }
    public ByteBuf copy() { return w(source.copy()); }
    public ByteBuf copy(int a0, int a1) { return w(source.copy(a0, a1)); }
    public ByteBuf discardReadBytes() { return w(source.discardReadBytes()); }
    public ByteBuf discardSomeReadBytes() { return w(source.discardSomeReadBytes()); }
    public ByteBuf duplicate() { return w(source.duplicate()); }
    public int ensureWritable(int a0, boolean a1) { return source.ensureWritable(a0, a1); }
    public ByteBuf ensureWritable(int a0) { return w(source.ensureWritable(a0)); }
    public boolean equals(Object a0) { return source.equals(a0); }
    public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByteDesc(a0, a1, a2); }
    public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return source.forEachByteDesc(a0); }
    public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByte(a0, a1, a2); }
    public int forEachByte(io.netty.util.ByteProcessor a0) { return source.forEachByte(a0); }
    public boolean getBoolean(int a0) { return source.getBoolean(a0); }
    public byte getByte(int a0) { return source.getByte(a0); }
    public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { return w(source.getBytes(a0, a1, a2, a3)); }
    public ByteBuf getBytes(int a0, byte[] a1) { return w(source.getBytes(a0, a1)); }
    public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { return w(source.getBytes(a0, a1, a2, a3)); }
    public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { return w(source.getBytes(a0, a1, a2)); }
    public ByteBuf getBytes(int a0, ByteBuf a1) { return w(source.getBytes(a0, a1)); }
    public ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { return w(source.getBytes(a0, a1, a2)); }
    public ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { return w(source.getBytes(a0, a1)); }
    public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.getBytes(a0, a1, a2, a3); }
    public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return source.getBytes(a0, a1, a2); }
    public CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return source.getCharSequence(a0, a1, a2); }
    public char getChar(int a0) { return source.getChar(a0); }
    public double getDouble(int a0) { return source.getDouble(a0); }
    public float getFloat(int a0) { return source.getFloat(a0); }
    public int getIntLE(int a0) { return source.getIntLE(a0); }
    public int getInt(int a0) { return source.getInt(a0); }
    public long getLongLE(int a0) { return source.getLongLE(a0); }
    public long getLong(int a0) { return source.getLong(a0); }
    public int getMediumLE(int a0) { return source.getMediumLE(a0); }
    public int getMedium(int a0) { return source.getMedium(a0); }
    public short getShortLE(int a0) { return source.getShortLE(a0); }
    public short getShort(int a0) { return source.getShort(a0); }
    public short getUnsignedByte(int a0) { return source.getUnsignedByte(a0); }
    public long getUnsignedIntLE(int a0) { return source.getUnsignedIntLE(a0); }
    public long getUnsignedInt(int a0) { return source.getUnsignedInt(a0); }
    public int getUnsignedMediumLE(int a0) { return source.getUnsignedMediumLE(a0); }
    public int getUnsignedMedium(int a0) { return source.getUnsignedMedium(a0); }
    public int getUnsignedShortLE(int a0) { return source.getUnsignedShortLE(a0); }
    public int getUnsignedShort(int a0) { return source.getUnsignedShort(a0); }
    public boolean hasArray() { return source.hasArray(); }
    public boolean hasMemoryAddress() { return source.hasMemoryAddress(); }
    public int hashCode() { return source.hashCode(); }
    public int indexOf(int a0, int a1, byte a2) { return source.indexOf(a0, a1, a2); }
    public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return source.internalNioBuffer(a0, a1); }
    public boolean isDirect() { return source.isDirect(); }
    public boolean isReadOnly() { return source.isReadOnly(); }
    public boolean isReadable() { return source.isReadable(); }
    public boolean isReadable(int a0) { return source.isReadable(a0); }
    public boolean isWritable() { return source.isWritable(); }
    public boolean isWritable(int a0) { return source.isWritable(a0); }
    public ByteBuf markReaderIndex() { return w(source.markReaderIndex()); }
    public ByteBuf markWriterIndex() { return w(source.markWriterIndex()); }
    public int maxCapacity() { return source.maxCapacity(); }
    public int maxWritableBytes() { return source.maxWritableBytes(); }
    public long memoryAddress() { return source.memoryAddress(); }
    public int nioBufferCount() { return source.nioBufferCount(); }
    public java.nio.ByteBuffer nioBuffer() { return source.nioBuffer(); }
    public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return source.nioBuffer(a0, a1); }
    public java.nio.ByteBuffer[] nioBuffers() { return source.nioBuffers(); }
    public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return source.nioBuffers(a0, a1); }
    public ByteOrder order() { return source.order(); }
    public ByteBuf order(ByteOrder a0) { return w(source.order(a0)); }
    public boolean readBoolean() { return source.readBoolean(); }
    public byte readByte() { return source.readByte(); }
    public ByteBuf readBytes(byte[] a0, int a1, int a2) { return w(source.readBytes(a0, a1, a2)); }
    public ByteBuf readBytes(byte[] a0) { return w(source.readBytes(a0)); }
    public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { return w(source.readBytes(a0, a1, a2)); }
    public ByteBuf readBytes(ByteBuf a0, int a1) { return w(source.readBytes(a0, a1)); }
    public ByteBuf readBytes(ByteBuf a0) { return w(source.readBytes(a0)); }
    public ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { return w(source.readBytes(a0, a1)); }
    public ByteBuf readBytes(java.nio.ByteBuffer a0) { return w(source.readBytes(a0)); }
    public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.readBytes(a0, a1, a2); }
    public ByteBuf readBytes(int a0) { return w(source.readBytes(a0)); }
    public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return source.readBytes(a0, a1); }
    public CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return source.readCharSequence(a0, a1); }
    public char readChar() { return source.readChar(); }
    public double readDouble() { return source.readDouble(); }
    public float readFloat() { return source.readFloat(); }
    public int readIntLE() { return source.readIntLE(); }
    public int readInt() { return source.readInt(); }
    public long readLongLE() { return source.readLongLE(); }
    public long readLong() { return source.readLong(); }
    public int readMediumLE() { return source.readMediumLE(); }
    public int readMedium() { return source.readMedium(); }
    public ByteBuf readRetainedSlice(int a0) { return w(source.readRetainedSlice(a0)); }
    public short readShortLE() { return source.readShortLE(); }
    public short readShort() { return source.readShort(); }
    public ByteBuf readSlice(int a0) { return w(source.readSlice(a0)); }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public long readUnsignedIntLE() { return source.readUnsignedIntLE(); }
    public long readUnsignedInt() { return source.readUnsignedInt(); }
    public int readUnsignedMediumLE() { return source.readUnsignedMediumLE(); }
    public int readUnsignedMedium() { return source.readUnsignedMedium(); }
    public int readUnsignedShortLE() { return source.readUnsignedShortLE(); }
    public int readUnsignedShort() { return source.readUnsignedShort(); }
    public int readableBytes() { return source.readableBytes(); }
    public int readerIndex() { return source.readerIndex(); }
    public ByteBuf readerIndex(int a0) { return w(source.readerIndex(a0)); }
    public int refCnt() { return source.refCnt(); }
    public boolean release() { return source.release(); }
    public boolean release(int a0) { return source.release(a0); }
    public ByteBuf resetReaderIndex() { return w(source.resetReaderIndex()); }
    public ByteBuf resetWriterIndex() { return w(source.resetWriterIndex()); }
    public ByteBuf retain() { return w(source.retain()); }
    public ByteBuf retain(int a0) { return w(source.retain(a0)); }
    public ByteBuf retainedDuplicate() { return w(source.retainedDuplicate()); }
    public ByteBuf retainedSlice() { return w(source.retainedSlice()); }
    public ByteBuf retainedSlice(int a0, int a1) { return w(source.retainedSlice(a0, a1)); }
    public ByteBuf setBoolean(int a0, boolean a1) { return w(source.setBoolean(a0, a1)); }
    public ByteBuf setByte(int a0, int a1) { return w(source.setByte(a0, a1)); }
    public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { return w(source.setBytes(a0, a1, a2, a3)); }
    public ByteBuf setBytes(int a0, byte[] a1) { return w(source.setBytes(a0, a1)); }
    public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { return w(source.setBytes(a0, a1, a2, a3)); }
    public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { return w(source.setBytes(a0, a1, a2)); }
    public ByteBuf setBytes(int a0, ByteBuf a1) { return w(source.setBytes(a0, a1)); }
    public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
    public ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { return w(source.setBytes(a0, a1)); }
    public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.setBytes(a0, a1, a2, a3); }
    public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
    public int setCharSequence(int a0, CharSequence a1, java.nio.charset.Charset a2) { return source.setCharSequence(a0, a1, a2); }
    public ByteBuf setChar(int a0, int a1) { return w(source.setChar(a0, a1)); }
    public ByteBuf setDouble(int a0, double a1) { return w(source.setDouble(a0, a1)); }
    public ByteBuf setFloat(int a0, float a1) { return w(source.setFloat(a0, a1)); }
    public ByteBuf setIndex(int a0, int a1) { return w(source.setIndex(a0, a1)); }
    public ByteBuf setIntLE(int a0, int a1) { return w(source.setIntLE(a0, a1)); }
    public ByteBuf setInt(int a0, int a1) { return w(source.setInt(a0, a1)); }
    public ByteBuf setLongLE(int a0, long a1) { return w(source.setLongLE(a0, a1)); }
    public ByteBuf setLong(int a0, long a1) { return w(source.setLong(a0, a1)); }
    public ByteBuf setMediumLE(int a0, int a1) { return w(source.setMediumLE(a0, a1)); }
    public ByteBuf setMedium(int a0, int a1) { return w(source.setMedium(a0, a1)); }
    public ByteBuf setShortLE(int a0, int a1) { return w(source.setShortLE(a0, a1)); }
    public ByteBuf setShort(int a0, int a1) { return w(source.setShort(a0, a1)); }
    public ByteBuf setZero(int a0, int a1) { return w(source.setZero(a0, a1)); }
    public ByteBuf skipBytes(int a0) { return w(source.skipBytes(a0)); }
    public ByteBuf slice() { return w(source.slice()); }
    public ByteBuf slice(int a0, int a1) { return w(source.slice(a0, a1)); }
    public String toString() { return source.toString(); }
    public String toString(java.nio.charset.Charset a0) { return source.toString(a0); }
    public String toString(int a0, int a1, java.nio.charset.Charset a2) { return source.toString(a0, a1, a2); }
    public ByteBuf touch() { return w(source.touch()); }
    public ByteBuf touch(Object a0) { return w(source.touch(a0)); }
    public ByteBuf unwrap() { return w(source.unwrap()); }
    public int writableBytes() { return source.writableBytes(); }
    public ByteBuf writeBoolean(boolean a0) { return w(source.writeBoolean(a0)); }
    public ByteBuf writeByte(int a0) { return w(source.writeByte(a0)); }
    public ByteBuf writeBytes(byte[] a0, int a1, int a2) { return w(source.writeBytes(a0, a1, a2)); }
    public ByteBuf writeBytes(byte[] a0) { return w(source.writeBytes(a0)); }
    public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { return w(source.writeBytes(a0, a1, a2)); }
    public ByteBuf writeBytes(ByteBuf a0, int a1) { return w(source.writeBytes(a0, a1)); }
    public ByteBuf writeBytes(ByteBuf a0) { return w(source.writeBytes(a0)); }
    public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
    public ByteBuf writeBytes(java.nio.ByteBuffer a0) { return w(source.writeBytes(a0)); }
    public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.writeBytes(a0, a1, a2); }
    public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
    public int writeCharSequence(CharSequence a0, java.nio.charset.Charset a1) { return source.writeCharSequence(a0, a1); }
    public ByteBuf writeChar(int a0) { return w(source.writeChar(a0)); }
    public ByteBuf writeDouble(double a0) { return w(source.writeDouble(a0)); }
    public ByteBuf writeFloat(float a0) { return w(source.writeFloat(a0)); }
    public ByteBuf writeIntLE(int a0) { return w(source.writeIntLE(a0)); }
    public ByteBuf writeInt(int a0) { return w(source.writeInt(a0)); }
    public ByteBuf writeLongLE(long a0) { return w(source.writeLongLE(a0)); }
    public ByteBuf writeLong(long a0) { return w(source.writeLong(a0)); }
    public ByteBuf writeMediumLE(int a0) { return w(source.writeMediumLE(a0)); }
    public ByteBuf writeMedium(int a0) { return w(source.writeMedium(a0)); }
    public ByteBuf writeShortLE(int a0) { return w(source.writeShortLE(a0)); }
    public ByteBuf writeShort(int a0) { return w(source.writeShort(a0)); }
    public ByteBuf writeZero(int a0) { return w(source.writeZero(a0)); }
    public int writerIndex() { return source.writerIndex(); }
    public ByteBuf writerIndex(int a0) { return w(source.writerIndex(a0)); }
}
