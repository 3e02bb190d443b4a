/*
 * Mixin accessor that reads the key-binds list's keyBindsScreen field, giving access to the
 * controls screen that owns the list.
 */
package com.ralririo.sidekick.mixin.client.freeflight;

import net.minecraft.client.gui.screens.options.controls.KeyBindsList;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@OnlyIn(Dist.CLIENT)
@Mixin(KeyBindsList.class)
public interface AccessorControlsListWidget {
	@Accessor("keyBindsScreen")
	KeyBindsScreen sidekick$parent();
}
