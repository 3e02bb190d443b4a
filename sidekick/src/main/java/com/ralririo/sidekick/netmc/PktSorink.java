/*
 * Wraps a FriendlyByteBuf so that one object serves as both Sidekick's PktSink and its PktSource.
 * Raw bytes go straight to and from the buffer. NBT is written with NbtIo and read back through
 * AccessorNbtIo's unnamed-tag reader, with PktHelper converting in each direction.
 */
package com.ralririo.sidekick.netmc;

import com.ralririo.sidekick.mixin.net.AccessorNbtIo;
import com.ralririo.sidekick.net.NbtEle;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;

import io.netty.buffer.ByteBufInputStream;
import io.netty.handler.codec.EncoderException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.FriendlyByteBuf;

public record PktSorink(FriendlyByteBuf buf) implements PktSink, PktSource {

	@Override
	public void writeByte(int i) {
		buf.writeByte(i);
	}

	@Override
	public void writeBytes(byte[] bys, int ofs, int len) {
		buf.writeBytes(bys, ofs, len);
	}

	@Override
	public void writeNbt(NbtEle nbt) {
		try {
			NbtIo.writeUnnamedTagWithFallback(PktHelper.convert(nbt), new DataOutputStream(asOutputStream()));
		} catch (IOException e) {
			// The IOException is wrapped in Netty's unchecked EncoderException because writeNbt
			// declares no checked exceptions.
			throw new EncoderException(e);
		}
	}

	@Override
	public boolean hasData() {
		// True while unread bytes remain between the buffer's reader and writer indexes.
		return buf.isReadable();
	}

	@Override
	public int readUnsignedByte() {
		// Gives a value from 0 to 255 and advances the reader index by one.
		return buf.readUnsignedByte();
	}

	@Override
	public void readBytes(byte[] bys, int ofs, int len) {
		buf.readBytes(bys, ofs, len);
	}

	@Override
	public NbtEle readNbt() {
		try {
			// The NbtAccounter limits the read to a quota of 131072 bytes and a nesting depth of
			// 512, so an oversized tag fails instead of being read in full.
			return PktHelper.convert(AccessorNbtIo.sidekick$read(new DataInputStream(new ByteBufInputStream(buf)), new NbtAccounter(131072L, 512)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
