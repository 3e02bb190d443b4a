/*
 * Connects the Sidekick screen to EMI. EMI gets the screen's own exclusion rectangles, converted
 * to its Bounds type, so its panels stay clear of them. EMI can also look up the item stack under
 * the cursor on that screen.
 */
package com.ralririo.sidekick.compat;

import com.ralririo.sidekick.client.screen.SidekickScreen;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.api.widget.Bounds;

import net.minecraft.world.item.ItemStack;

@SuppressWarnings("unused")
@EmiEntrypoint
public class SidekickEMIPlugin implements EmiPlugin {

	public void register(EmiRegistry registry) {
		registry.addExclusionArea(SidekickScreen.class, (screen, out)->{
			screen.getExclusionAreas((rect) -> out.accept(new Bounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
		});
		registry.addStackProvider(SidekickScreen.class, (screen, x, y) -> {
			ItemStack s = screen.getStackAt(x, y);
			// An empty stack maps to EMI's empty interaction, so nothing is reported under the
			// cursor; otherwise the stack is wrapped with no recipe attached.
			return s.isEmpty()
					? EmiStackInteraction.EMPTY
			        : new EmiStackInteraction(EmiStack.of(s), null, false);
		});
	}
	
}
