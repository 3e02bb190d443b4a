/*
 * Converts between Sidekick's own network types and their Minecraft counterparts: identifiers,
 * item stacks, NBT elements and compounds. Item components travel as an NBT compound that is
 * encoded and decoded through DataComponentMap.CODEC with NbtOps. It also builds placeholder
 * record instances by reflection.
 */
package com.ralririo.sidekick.netmc;

import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.ItemStk;
import com.ralririo.sidekick.net.NbtCmp;
import com.ralririo.sidekick.net.NbtEle;

import java.lang.reflect.Constructor;
import java.lang.reflect.RecordComponent;
import java.util.Arrays;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PktHelper {

	public static ResourceLocation convert(Id id) {
		return Q.Id.of(id.namespace(), id.path());
	}

	public static Id convert(ResourceLocation id) {
		return new Id(id.getNamespace(), id.getPath());
	}

	public static ItemStk convert(ItemStack stack) {
		// Empty stacks map to the shared ItemStk.EMPTY, which matches convert(ItemStk) treating a
		// count of 0 as empty.
		if (stack.isEmpty()) return ItemStk.EMPTY;
		return new ItemStk(convert(BuiltInRegistries.ITEM.getKey(stack.getItem())), stack.getCount(),
				convert(DataComponentMap.CODEC.encodeStart(NbtOps.INSTANCE, stack.getComponents())
						.result()
						.map(n -> n instanceof CompoundTag c ? c : null)
						.orElse(new CompoundTag())));
	}

	public static ItemStack convert(ItemStk stk) {
		// Only the count decides emptiness here. A zero count gives ItemStack.EMPTY whatever the
		// item id is.
		if (stk.count() == 0) return ItemStack.EMPTY;
		var is = new ItemStack(BuiltInRegistries.ITEM.get(convert(stk.item())), stk.count());
		// A decode failure is ignored, which leaves a plain stack with just the item and count.
		DataComponentMap.CODEC.decode(NbtOps.INSTANCE, convert(stk.nbt())).ifSuccess(p -> {
			is.applyComponents(p.getFirst());
		});
		return is;
	}

	public static NbtEle convert(Tag nbt) {
		// Compounds are checked first so they become NbtCompoundCmp rather than the general
		// wrapper.
		if (nbt instanceof CompoundTag c) {
			return convert(c);
		}
		// Both null and EndTag map to NbtEle.END. The reverse conversion gives EndTag.INSTANCE, so
		// null does not survive a round trip.
		if (nbt == null || nbt instanceof EndTag) return NbtEle.END;
		return new NbtElementEle(nbt);
	}

	public static Tag convert(NbtEle ele) {
		if (ele == null || ele == NbtEle.END) return EndTag.INSTANCE;
		// The cast expects every other element to implement NbtWrapper.
		return ((NbtWrapper)ele).nbt();
	}

	public static NbtCmp convert(CompoundTag nbt) {
		return new NbtCompoundCmp(nbt);
	}

	public static CompoundTag convert(NbtCmp cmp) {
		// Null passes through unchanged, unlike convert(NbtEle), which turns null into EndTag.
		if (cmp == null) return null;
		return ((NbtCompoundCmp)cmp).nbt();
	}

	/**
	 * Calls the canonical constructor with a default for each component. For example, record R(int
	 * a, String b) becomes new R(0, null). Any failure, including a constructor that rejects null,
	 * is rethrown as an AssertionError.
	 */
	public static <T extends Record> T createDummyRecord(Class<T> clazz) {
		try {
			var paramTypes = Arrays.stream(clazz.getRecordComponents()).map(RecordComponent::getType).toArray(Class<?>[]::new);
			Constructor<T> cons = clazz.getDeclaredConstructor(paramTypes);
			return cons.newInstance(Arrays.stream(paramTypes).map(PktHelper::defaultValue).toArray());
		} catch (Throwable t) {
			throw new AssertionError(t);
		}
	}

	/**
	 * Gives the language default for a type: zero of the matching width for numeric primitives,
	 * false for boolean and null for references. The value is boxed so it can go through
	 * Constructor.newInstance.
	 */
	private static Object defaultValue(Class<?> clazz) {
		if (clazz.isPrimitive()) {
			if (clazz == byte.class) return (byte)0;
			if (clazz == short.class) return (short)0;
			if (clazz == char.class) return (char)0;
			if (clazz == int.class) return 0;
			if (clazz == long.class) return 0L;
			if (clazz == float.class) return 0f;
			if (clazz == double.class) return 0d;
			if (clazz == boolean.class) return false;
			throw new AssertionError("New primitive just dropped: "+clazz);
		}
		return null;
	}

}
