/*
 * Tells REI which areas of the Sidekick screen its overlay must avoid, using the rectangles the
 * screen reports.
 */
package com.ralririo.sidekick.compat;

import com.ralririo.sidekick.client.screen.SidekickScreen;

import java.util.ArrayList;

import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.screen.ExclusionZones;
import me.shedaniel.rei.forge.REIPluginClient;

@REIPluginClient
public class SidekickREIPlugin implements REIClientPlugin {

	/* just registers an exclusion zone, nothing fancy */
	@Override
	public void registerExclusionZones(ExclusionZones zones) {
		zones.register(SidekickScreen.class, (screen)->{
			ArrayList<Rectangle> li = new ArrayList<>();
			// A new list is built on every call, and each reported rectangle is copied into REI's
			// Rectangle type; if the screen reports nothing, the list comes back empty and no
			// zones apply.
			screen.getExclusionAreas((rect) -> li.add(new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
			return li;
		});
	}
	
}
