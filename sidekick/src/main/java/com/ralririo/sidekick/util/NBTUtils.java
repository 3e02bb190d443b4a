/*
 * Converts positions, rotations and container contents to and from NBT lists for saving, with each
 * pair of methods writing and reading the same layout.
 */
package com.ralririo.sidekick.util;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class NBTUtils {

	public static ListTag vec3dToList(double x, double y, double z) {
		ListTag li = new ListTag();
		li.add(DoubleTag.valueOf(x));
		li.add(DoubleTag.valueOf(y));
		li.add(DoubleTag.valueOf(z));
		return li;
	}

	public static ListTag vec2fToList(float x, float y) {
		ListTag li = new ListTag();
		li.add(FloatTag.valueOf(x));
		li.add(FloatTag.valueOf(y));
		return li;
	}

	/**
	 * Missing entries read as 0.
	 */
	public static Vec3 listToVec3d(ListTag li) {
		// ListTag.getDouble also gives 0 for an entry that is not a DoubleTag.
		return new Vec3(li.getDouble(0), li.getDouble(1), li.getDouble(2));
	}

	/**
	 * Entries must be FloatTags, as vec2fToList writes them; ListTag.getFloat gives 0 for other
	 * tag types, so a list of doubles reads as zeros.
	 */
	public static Vec2 listToVec2f(ListTag li) {
		return new Vec2(li.getFloat(0), li.getFloat(1));
	}

	/**
	 * Only non-empty slots are written, each as the stack's compound with its index in "Slot".
	 */
	public static ListTag serializeInv(HolderLookup.Provider reg, Container inv) {
		ListTag li = new ListTag();
		for (int i = 0; i < inv.getContainerSize(); i++) {
			ItemStack is = inv.getItem(i);
			if (!is.isEmpty()) {
				CompoundTag tag = new CompoundTag();
				// The index is stored as one byte and read back with & 0xFF, so indices 0 to 255
				// round-trip: 200 is saved as -56 and read back as 200.
				tag.putByte("Slot", (byte)i);
				// save writes the stack into the given compound, so the Slot entry and the item
				// data share one tag.
				li.add(is.save(reg, tag));
			}
		}
		return li;
	}

	/**
	 * Clears the inventory first, so slots absent from the list end up empty. Out-of-range slots
	 * are skipped.
	 */
	public static void deserializeInv(HolderLookup.Provider reg, ListTag li, Container inv) {
		inv.clearContent();
		for (int i = 0; i < li.size(); i++) {
			CompoundTag tag = li.getCompound(i);
			int slot = tag.getByte("Slot") & 0xFF;
			if (slot < inv.getContainerSize()) {
				inv.setItem(slot, ItemStack.parseOptional(reg, tag));
			}
		}
	}

}
