/*
 * Registers with JEI a GUI handler for SidekickScreen whose extra areas are the rectangles that
 * screen reports through getExclusionAreas.
 */
package com.ralririo.sidekick.compat;

import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.client.screen.SidekickScreen;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.renderer.Rect2i;

@JeiPlugin
public class SidekickJEIPlugin implements IModPlugin {

	@Override
	public ResourceLocation getPluginUid() {
		return Sidekick.id("sidekick");
	}
	
	@Override
	public void registerGuiHandlers(IGuiHandlerRegistration registration) {
		registration.addGuiContainerHandler(SidekickScreen.class, new IGuiContainerHandler<SidekickScreen>() {
			@Override
			public List<Rect2i> getGuiExtraAreas(SidekickScreen s) {
				List<Rect2i> li = new ArrayList<>();
				// getExclusionAreas takes a consumer, so each rectangle it reports is added to a
				// fresh list on every call, and that list is returned to JEI.
				s.getExclusionAreas(li::add);
				return li;
			}
		});
	}
	
}
