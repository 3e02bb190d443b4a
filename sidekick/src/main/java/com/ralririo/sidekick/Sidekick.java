/*
 * Mod entry point plus shared helpers. Startup initialises packets, then server logic, then
 * sounds, and the helpers build ids in the sidekick namespace and apply temporary attribute
 * modifiers.
 */
package com.ralririo.sidekick;

import com.ralririo.sidekick.server.SidekickServer;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Sidekick {

	/**
	 * Only the system property value true, ignoring case, enables this; if the property is absent
	 * or has any other value, it stays false.
	 */
	public static final boolean NETWORK_DEBUG = Boolean.getBoolean("sidekick.networkDebug");

	public void onInitialize() {
		SidekickPackets.init();
		SidekickServer.init();
		SidekickSounds.init();
	}

	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("sidekick", path);
	}

	public static String ids(String path) {
		return "sidekick:"+path;
	}
	
	public static void applyTemporaryAttribute(LivingEntity entity, ResourceLocation id, double value) {
		// Unknown attribute ids, and attributes the entity does not carry, are ignored.
		Optional<Holder.Reference<Attribute>> attrO = BuiltInRegistries.ATTRIBUTE.getHolder(id);
		if (attrO.isPresent()) {
			Holder.Reference<Attribute> attr = attrO.get();
			AttributeInstance inst = entity.getAttributes().getInstance(attr);
			if (inst == null) return;
			// Each attribute gets one modifier id: minecraft:generic.armor gives
			// sidekick:sidekick_client/minecraft/generic.armor, so repeated calls replace the
			// modifier rather than stacking it.
			ResourceLocation mid = id("sidekick_client/"+id.getNamespace()+"/"+id.getPath());
			// Zero removes the modifier; any other value adds or updates a transient ADD_VALUE
			// modifier, which is not saved with the entity.
			if (value == 0) {
				inst.removeModifier(mid);
			} else {
				inst.addOrUpdateTransientModifier(new AttributeModifier(mid, value, AttributeModifier.Operation.ADD_VALUE));
			}
		}
	}

}
