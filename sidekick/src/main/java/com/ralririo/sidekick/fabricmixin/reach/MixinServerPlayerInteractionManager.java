/*
 * Widens the server's block-breaking distance check for players whose server state has a nonzero
 * reachHack, by redirecting processBlockBreakingAction's read of the squared maximum break
 * distance. Skipped when reach-entity-attributes is present.
 */
package com.ralririo.sidekick.fabricmixin.reach;

import com.ralririo.sidekick.server.SidekickServer;
import com.ralririo.sidekick.util.Eligible;

import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Eligible(unlessModPresent="reach-entity-attributes")
@Mixin(class_3225.class)
public class MixinServerPlayerInteractionManager {

	@Shadow public class_3222 field_14008;
	
	@Redirect(method="processBlockBreakingAction",
			at=@At(value="FIELD", target="net/minecraft/server/network/ServerPlayNetworkHandler.MAX_BREAK_SQUARED_DISTANCE:D"))
	public double sidekick$modifyBlockBreakingDistance() {
		double orig = class_3244.field_37280;
		// Extra linear reach for the player this manager serves; zero keeps the original limit.
		double mod = SidekickServer.state(field_14008).reachHack();
		if (mod != 0) {
			// the limit is a squared distance, so extend the linear reach and square it again
			double r = Math.sqrt(orig)+mod;
			// Example: a limit of 36 gives 6, plus a mod of 2 is 8, returning 64.
			return r*r;
		} else {
			return orig;
		}
	}

}
