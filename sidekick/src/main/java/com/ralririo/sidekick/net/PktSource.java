/*
 * Decodes numbers, strings, identifiers, item stacks and NBT from a byte stream, using only
 * readUnsignedByte, readBytes and readNbt, which the implementer supplies. Fixed-width integers
 * are built big-endian by one shared helper. String lengths use the VarInt encoding instead.
 * Higher-level readers are built from the lower ones, so readItemStack expects an id, then a
 * VarInt count, then NBT, in that order.
 */
package com.ralririo.sidekick.net;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public interface PktSource {
	boolean hasData();
	int readUnsignedByte();
	void readBytes(byte[] bys, int off, int len);
	default byte readByte() {
		return (byte)readUnsignedByte();
	}
	default void readBytes(byte[] bys) {
		readBytes(bys, 0, bys.length);
	}
	
	/**
	 * Builds the value big-endian: bytes 0x01 0x02 give (0x01 << 8) | 0x02 = 258, and up to eight
	 * bytes fit in the long.
	 */
	private long read(int bytes) {
		long l = 0L;
		for (int i = 0; i < bytes; i++) {
			l <<= 8;
			l |= readUnsignedByte();
		}
		return l;
	}
	
	default int readUnsignedShort() {
		return (int)read(2);
	}
	default short readShort() {
		return (short)readUnsignedShort();
	}
	/**
	 * Three bytes with no sign, so the result always lies in 0 to 16777215.
	 */
	default int readMedium() {
		return (int)read(3);
	}
	default int readInt() {
		return (int)read(4);
	}
	/**
	 * Returned as a long so that values above Integer.MAX_VALUE stay positive.
	 */
	default long readUnsignedInt() {
		return read(4);
	}
	default long readLong() {
		return read(8);
	}
	
	default float readFloat() {
		var f = Float.intBitsToFloat(readInt());
		if (!Float.isFinite(f)) throw new IllegalArgumentException("Expected a number, got "+f);
		return f;
	}

	default double readDouble() {
		var d = Double.longBitsToDouble(readLong());
		if (!Double.isFinite(d)) throw new IllegalArgumentException("Expected a number, got "+d);
		return d;
	}
	
	default String readString() {
		// The length counts UTF-8 bytes, not characters; a length of zero reads no bytes and
		// returns an empty string.
		var len = readVarInt();
		if (len < 0) throw new IllegalArgumentException("String length must not be negative, got "+len);
		// read in chunks so the buffer only grows as far as the data actually present
		var chunk = new byte[Math.min(len, 8192)];
		var buf = new ByteArrayOutputStream(chunk.length);
		int remaining = len;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			readBytes(chunk, 0, n);
			buf.write(chunk, 0, n);
			remaining -= n;
		}
		return buf.toString(StandardCharsets.UTF_8);
	}
	
	/**
	 * Consumes the closing zero byte but leaves it out of the result.
	 */
	default String readNulString() {
		var buf = new ByteArrayOutputStream();
		while (true) {
			var i = readUnsignedByte();
			if (i == 0) return buf.toString(StandardCharsets.UTF_8);
			buf.write(i);
		}
	}
	
	default ItemStk readItemStack() {
		var item = readId();
		// An empty id ends the item here, so no count or NBT is read for it.
		if (item == null) return ItemStk.EMPTY;
		var count = readVarInt();
		var nbt = readNbt();
		return new ItemStk(item, count, nbt instanceof NbtCmp cmp ? cmp : null);
	}
	
	default NbtCmp readNbtCompound() {
		var ele = readNbt();
		if (ele instanceof NbtCmp cmp) return cmp;
		throw new IllegalArgumentException("Expected NBT compound, got "+ele);
	}
	
	NbtEle readNbt();
	
	default Id readId() {
		var s = readString();
		// An empty string becomes null rather than being passed to the parser.
		if (s.isEmpty()) return null;
		return Id.parse(s);
	}
	
	default boolean readBoolean() {
		return readUnsignedByte() != 0;
	}
	
	default int readVarInt() {
		int value = 0;
		int size = 0;
		int b;
		// readByte is signed, but the 0x80 mask still tests the continuation bit, because sign
		// extension keeps that bit set.
		while (((b = readByte()) & 0x80) == 0x80) {
			// Seven-bit groups arrive least significant first: 0xAC 0x02 gives 0x2C | (0x02 << 7)
			// = 300.
			value |= (b & 0x7F) << (size++ * 7);
			if (size > 5) {
				throw new IllegalArgumentException("VarInt too long (length must be <= 5)");
			}
		}
		return value | ((b & 0x7F) << (size * 7));
	}
}
