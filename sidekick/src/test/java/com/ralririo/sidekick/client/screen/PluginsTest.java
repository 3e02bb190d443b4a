/*
 * Runs the three compat plug-ins against hand-made registries that call each handler at once on
 * the open screen s. Every exclusion area goes into got in JEI, REI, EMI order, and EMI's stack
 * provider is kept in emiStack. Areas are read only while register runs, so a test must open the
 * screen before calling it and must call it again after changing tabs. The provider, by contrast,
 * is queried later against the live screen.
 */
package com.ralririo.sidekick.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.ralririo.sidekick.compat.SidekickEMIPlugin;
import com.ralririo.sidekick.compat.SidekickJEIPlugin;
import com.ralririo.sidekick.compat.SidekickREIPlugin;

import dev.emi.emi.api.EmiExclusionArea;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.EmiStackProvider;
import dev.emi.emi.api.widget.Bounds;
import java.util.ArrayList;
import java.util.List;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.registry.screen.ExclusionZones;
import me.shedaniel.rei.api.client.registry.screen.ExclusionZonesProvider;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The JEI, REI and EMI plug-ins, registered as their hosts do, keep overlays off the tab area; EMI gets the hovered stack. */
@SuppressWarnings({"unchecked", "rawtypes"})
class PluginsTest extends Scr {
	// Cleared by each register call. Index 0, 1 and 2 hold the JEI, REI and EMI areas only while
	// each plug-in yields exactly one area.
	static final List<Object> got = new ArrayList<>();
	static EmiStackProvider emiStack;

	static void register() {
		got.clear();
		new SidekickJEIPlugin().registerGuiHandlers(new IGuiHandlerRegistration() {
			public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> c, IGuiContainerHandler<T> h) {
				// The raw cast lets the handler take s whatever screen type T it was registered
				// for.
				got.addAll(((IGuiContainerHandler) h).getGuiExtraAreas(s));
			}
		});
		new SidekickREIPlugin().registerExclusionZones(new ExclusionZones() {
			public <T> void register(Class<? extends T> c, ExclusionZonesProvider<? extends T> p) { got.addAll(((ExclusionZonesProvider) p).provide(s)); }
		});
		new SidekickEMIPlugin().register(new EmiRegistry() {
			public <T extends Screen> void addExclusionArea(Class<T> c, EmiExclusionArea<T> a) { ((EmiExclusionArea) a).addExclusionArea(s, b -> got.add(b)); }
			public <T extends Screen> void addStackProvider(Class<T> c, EmiStackProvider<T> p) { emiStack = p; }
		});
	}

	@Test
	void pluginsExcludeTheTabColumnTheyClickIn() {
		open();
		render(0, 0);
		register();
		// The expected column starts 251 to the right of x0, which is the panel width Scr centres
		// on, and spans 13 by 130 down from the panel top.
		int x = x0() + 251, y = y0();
		Rect2i jei = (Rect2i) got.get(0);
		assertEquals(List.of(x, y, 13, 130), List.of(jei.getX(), jei.getY(), jei.getWidth(), jei.getHeight()));
		assertEquals(new Rectangle(x, y, 13, 130), got.get(1));
		assertEquals(new Bounds(x, y, 13, 130), got.get(2));
		TabsSubscreenTest.tab(1);
		// Re-registering after a tab is chosen reads the areas afresh. Only JEI's area is checked,
		// and only that it widened.
		register();
		assertTrue(((Rect2i) got.get(0)).getWidth() > 13);
	}

	@Test
	void emiGetsHoveredTabStackOrNothing() {
		open();
		// The provider is registered before the tab is chosen, yet the stone below is still found,
		// because getStackAt is asked about the screen only at query time.
		register();
		TabsSubscreenTest.tab(1);
		render(84, 19);
		// Point 84, 19 is the first stack cell, which holds stone on tab 1. Point 30, 60 lies
		// outside the panel and must give an empty interaction.
		assertEquals(Items.STONE, emiStack.getStackAt(s, x0() + 84, y0() + 19).getStack().getItemStack().getItem());
		assertTrue(emiStack.getStackAt(s, x0() + 30, y0() + 60).isEmpty());
	}
}
