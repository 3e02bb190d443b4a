/*
 * Gives a static entry point to NbtIo.readUnnamedTag, which reads one NBT tag without a name, so
 * PktSorink can decode NBT from packet buffers. Mixin replaces the throwing body with the real
 * call.
 */
package com.ralririo.sidekick.mixin.net;

import java.io.DataInput;
import java.io.IOException;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(NbtIo.class)
public interface AccessorNbtIo {

	@Invoker("readUnnamedTag")
	public static Tag sidekick$read(DataInput input, NbtAccounter tracker) throws IOException {
		throw new AbstractMethodError();
	}
	
}
