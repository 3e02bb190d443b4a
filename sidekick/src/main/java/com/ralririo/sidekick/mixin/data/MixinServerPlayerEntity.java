/*
 * Gives every ServerPlayer its own Sidekick state object and saves two parts of it, the
 * in-creative-plus flag and the client storage compound, in the player's save data. The write hook
 * and the read hook run after vanilla's own save and load. Other code reaches the same object
 * through sidekick$rawState.
 */
package com.ralririo.sidekick.mixin.data;

import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.server.data.RealSidekickPlayerState;
import com.ralririo.sidekick.server.data.SidekickPlayer;
import com.ralririo.sidekick.server.data.SidekickPlayerState;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public class MixinServerPlayerEntity implements SidekickPlayer {

	/**
	 * Made once for each player entity and never replaced, so every caller of sidekick$rawState
	 * shares it.
	 */
	private final RealSidekickPlayerState sidekick$state = SidekickPlayerState.create();

	@Inject(at=@At("TAIL"), method="addAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V")
	public void sidekick$writeCustomDataToNbt(CompoundTag nbt, CallbackInfo ci) {
		// The flag is written only when it is true. A missing key reads back as false through
		// getBoolean.
		if (sidekick$state.inCreativePlus()) {
			nbt.putBoolean(Sidekick.ids("in_creative_plus"), true);
		}
		CompoundTag storage = sidekick$state.clientStorage();
		// Empty storage is not written. On read, getCompound gives an empty compound for a missing
		// key, so the value comes back the same.
		if (!storage.isEmpty()) {
			nbt.put(Sidekick.ids("storage"), storage);
		}
	}

	@Inject(at=@At("TAIL"), method="readAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V")
	public void sidekick$readCustomDataFromNbt(CompoundTag nbt, CallbackInfo ci) {
		// Both values are always overwritten on load. A save without the keys resets them to false
		// and empty.
		sidekick$state.inCreativePlus(nbt.getBoolean(Sidekick.ids("in_creative_plus")));
		sidekick$state.clientStorage(nbt.getCompound(Sidekick.ids("storage")));
	}

	@Override
	public RealSidekickPlayerState sidekick$rawState() {
		return sidekick$state;
	}

}
