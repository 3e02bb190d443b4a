/*
 * A byte sink for packets: implementations supply single-byte writes, byte-range writes and NBT
 * encoding, and the default methods build on those. Multi-byte numbers are written big-endian,
 * strings carry a VarInt length prefix, and asOutputStream adapts the sink for stream-based
 * writers.
 */
package com.ralririo.sidekick.net;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public interface PktSink {

	void writeByte(int b);
	void writeBytes(byte[] b, int off, int len);
	
	default void writeBytes(byte[] b) {
		writeBytes(b, 0, b.length);
	}
	
	/**
	 * Emits the low bytes of v, most significant first; e.g. writeShort(0x1234) writes 0x12 then
	 * 0x34, and any higher bits are dropped.
	 */
	private void write(long v, int bytes) {
		for (int i = bytes-1; i >= 0; i--) {
			writeByte((int) ((v >> (i*8)) & 0xFF));
		}
	}
	
	default void writeShort(int s) {
		write(s, 2);
	}
	
	default void writeMedium(int m) {
		write(m, 3);
	}
	
	default void writeInt(int i) {
		write(i, 4);
	}
	
	default void writeLong(long l) {
		write(l, 8);
	}
	
	default void writeFloat(float f) {
		writeInt(Float.floatToRawIntBits(f));
	}
	
	default void writeDouble(double d) {
		writeLong(Double.doubleToRawLongBits(d));
	}
	
	default void writeString(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		writeVarInt(b.length);
		writeBytes(b);
	}
	
	/**
	 * Writes a zero-terminated string; each zero byte in the UTF-8 data becomes the pair 0xC0
	 * 0x80, so the terminator stays unambiguous.
	 */
	default void writeNulString(String s) {
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			if (b == 0) {
				writeShort(0xC0_80);
			} else {
				writeByte(b);
			}
		}
		writeByte(0);
	}

	default void writeItemStack(ItemStk stk) {
		// A zero count writes a single 0 byte with no id, and missing NBT is written as the END
		// element.
		if (stk.count() == 0) {
			writeByte(0);
		} else {
			writeId(stk.item());
			writeVarInt(stk.count());
			if (stk.nbt() == null) {
				writeNbt(NbtEle.END);
			} else {
				writeNbt(stk.nbt());
			}
		}
	}

	default void writeNbtCompound(NbtCmp cmp) {
		writeNbt(cmp);
	}

	void writeNbt(NbtEle nbt);
	
	default void writeId(Id id) {
		writeString(id.toString());
	}
	
	default void writeBoolean(boolean b) {
		writeByte(b ? 1 : 0);
	}
	
	default void writeVarInt(int i) {
		// Uses seven bits per byte, low group first, with the high bit marking that more bytes
		// follow; the unsigned shift makes negative values take five bytes. E.g. 300 writes 0xAC
		// then 0x02.
		while ((i & 0xFFFFFF80) != 0) {
			writeByte((i & 0x7F) | 0x80);
			i = i >>> 7;
		}
		writeByte(i);
	}

	default OutputStream asOutputStream() {
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				writeByte(b);
			}
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				writeBytes(b, off, len);
			}
		};
	}

}
