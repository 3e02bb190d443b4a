package com.ralririo.sidekick.net;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public interface PktSource {

	boolean hasData();
	
	int readUnsignedByte();
	
	default byte readByte() {
		return (byte) readUnsignedByte();
	}
	
	void readBytes(byte[] b, int off, int len);
	
	default void readBytes(byte[] b) {
		readBytes(b, 0, b.length);
	}
	
	/**
	 * Big-endian and unsigned, up to 8 bytes. readMedium therefore yields 0 to 0xFFFFFF with no
	 * sign extension.
	 */
	private long read(int bytes) {
		long v = 0;
		for (int i = 0; i < bytes; i++) {
			v <<= 8;
			v |= readUnsignedByte();
		}
		return v;
	}
	
	default int readUnsignedShort() {
		return (int) read(2);
	}
	
	default short readShort() {
		return (short) readUnsignedShort();
	}

	default int readMedium() {
		return (int) read(3);
	}

	default int readInt() {
		return (int) read(4);
	}

	default long readUnsignedInt() {
		return read(4);
	}
	
	default long readLong() {
		return read(8);
	}
	
	default float readFloat() {
		return Float.intBitsToFloat(readInt());
	}
	
	default double readDouble() {
		return Double.longBitsToDouble(readLong());
	}
	
	default String readString() {
		int len = readVarInt();
		// Negative lengths come only from five-byte varints that have the top bit set.
		if (len < 0) {
			throw new IllegalArgumentException("String length must not be negative, got "+len);
		}
		// The buffer starts at no more than 4096 bytes and grows only as data actually arrives, so
		// a huge declared length is not allocated up front.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 4096));
		byte[] chunk = new byte[Math.min(len, 4096)];
		int remaining = len;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			readBytes(chunk, 0, n);
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toString(StandardCharsets.UTF_8);
	}
	
	default String readNulString() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		while (true) {
			int i = readUnsignedByte();
			// The terminating 0 is consumed and not included in the result.
			if (i == 0) return buf.toString(StandardCharsets.UTF_8);
			buf.write(i);
		}
	}

	default ItemStk readItemStack() {
		Id item = readId();
		// An empty id string marks an empty stack; its count and NBT are not read.
		if (item == null) return ItemStk.EMPTY;
		int count = readVarInt();
		NbtEle nbt = readNbt();
		NbtCmp cmp;
		// NBT that is not a compound, including END, is stored as null.
		if (nbt instanceof NbtCmp c) {
			cmp = c;
		} else {
			cmp = null;
		}
		return new ItemStk(item, count, cmp);
	}

	default NbtCmp readNbtCompound() {
		NbtEle ele = readNbt();
		if (ele instanceof NbtCmp c) return c;
		throw new IllegalArgumentException("Expected NBT compound, got "+ele);
	}

	NbtEle readNbt();

	default Id readId() {
		String s = readString();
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
		// b is sign-extended, but only its low 8 bits are tested and used. Example: 0xAC 0x02
		// reads as 300.
		while (((b = readByte()) & 0x80) == 0x80) {
			value |= (b & 0x7F) << (size++ * 7);
			if (size > 5) {
				throw new IllegalArgumentException("VarInt too long (length must be <= 5)");
			}
		}
		return value | ((b & 0x7F) << (size * 7));
	}
	
}
