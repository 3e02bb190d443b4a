/*
 * Draws a small animated storage-status icon on the sidekick screen and shows a matching tooltip
 * when it is hovered, all driven by the shared storageState in SidekickClient. tick() counts the
 * ticks spent in ERROR or SUCCESS and plays the error sound once whenever the state changes to
 * ERROR. drawForeground reads that count to fade the SUCCESS icon out, and records whether
 * anything was drawn. hasTooltip and shouldNudgeCursor report that flag.
 */
package com.ralririo.sidekick.client.screen;

import static com.ralririo.sidekick.client.SidekickClient.lastStorageError;
import static com.ralririo.sidekick.client.SidekickClient.playErrorSound;
import static com.ralririo.sidekick.client.SidekickClient.storageState;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.client.SidekickClient.StorageState;

import java.util.List;

import net.minecraft.ChatFormatting;

class StorageStatusSubscreen extends Subscreen {

	/**
	 * Starting at 100, well past the 30-tick fade window, means a SUCCESS state that is already
	 * set when the screen opens stays hidden. tick() resets the count to 0 in any state other than
	 * ERROR or SUCCESS.
	 */
	private int storageFadeTime = 100;
	private boolean storageRendering = true;
	/**
	 * Seeded from the current state so that an ERROR present at construction does not play the
	 * sound on the first tick.
	 */
	private StorageState lastStorageState = storageState;
	
	StorageStatusSubscreen(SidekickScreen scr) {
		super(scr);
	}

	void drawForeground(int mouseX, int mouseY) {
		RenderSystem.disableDepthTest();
		if (storageState != StorageState.NONE) {
			int u = 0;
			float alpha = 1;
			float fade = storageFadeTime+Q.Client.getTickDelta();
			int fadeAt = 0;
			switch (storageState) {
				case GOING_TO_SYNC: {
					// Advances one step every 250 ms through six steps, 1 to 6. Steps above 3 are
					// mirrored (4→3, 5→2, 6→1), giving a back-and-forth sequence 1,2,3,3,2,1.
					u = 1+(int)((System.nanoTime()/250_000_000L)%6);
					if (u > 3) u = 1+(6-u);
					break;
				}
				case SYNCING: {
					// Cycles 1,2,3 at 125 ms per frame, twice as fast as the waiting animation.
					u = 1+(int)((System.nanoTime()/125_000_000L)%3);
					break;
				}
				case ERROR: {
					u = 4;
					break;
				}
				case SUCCESS: {
					u = 5;
					fadeAt = 10;
					break;
				}
				default: {
					break;
				}
			}
			if (fadeAt > 0) {
				if (fade > fadeAt+20) {
					alpha = 0;
				} else if (fade > fadeAt) {
					alpha *= 1-((fade-fadeAt)/20f);
					if (alpha < 0) alpha = 0;
				}
			}
			if (alpha > 0) {
				storageRendering = true;
				RenderSystem.enableBlend();
				RenderSystem.defaultBlendFunc();
				RenderSystem.setShaderTexture(0, bg());
				RenderSystem.setShaderColor(1, 1, 1, alpha*alpha);
				// u picks a 7×7 frame at x = 251 + u·7, row 18, on the 512×512 sheet. States that
				// fall to the default case use frame 0.
				drawTexture(237, 118, 251+(u*7), 18, 7, 7, 512, 512);
				RenderSystem.setShaderColor(1, 1, 1, 1);
				RenderSystem.disableBlend();
			} else {
				storageRendering = false;
			}
		} else {
			storageRendering = false;
		}
	}
	
	void drawTooltip(int mouseX, int mouseY) {
		if (hovered(mouseX, mouseY)) {
			scr.focusedSlot(null);
			switch (storageState) {
				case SYNCING: {
					renderTooltip(Q.Text.translatable("sidekick.storage.syncing"), mouseX, mouseY);
					break;
				}
				case GOING_TO_SYNC: {
					renderTooltip(Q.Text.translatable("sidekick.storage.going_to_sync"), mouseX, mouseY);
					break;
				}
				case ERROR: {
					renderTooltip(List.of(Q.Text.translatable("sidekick.storage.error").withStyle(ChatFormatting.RED),
							Q.Text.translatable(lastStorageError),
							Q.Text.translatable("sidekick.storage.error.trailer.1").withStyle(ChatFormatting.RED, ChatFormatting.BOLD),
							Q.Text.translatable("sidekick.storage.error.trailer.2").withStyle(ChatFormatting.YELLOW)), mouseX, mouseY);
					break;
				}
				case SUCCESS: {
					renderTooltip(Q.Text.translatable("sidekick.storage.success").withStyle(ChatFormatting.GREEN), mouseX, mouseY);
					break;
				}
				default: {
					break;
				}
			}
		}
	}
	
	@Override
	void tick() {
		if (storageState == StorageState.ERROR || storageState == StorageState.SUCCESS) {
			storageFadeTime++;
		} else {
			storageFadeTime = 0;
		}
		// The sound is tied to the transition, not the state, so it plays once per entry into
		// ERROR rather than every tick.
		if (storageState != lastStorageState) {
			lastStorageState = storageState;
			if (lastStorageState == StorageState.ERROR) {
				playErrorSound();
			}
		}
	}
	
	boolean hovered(int mouseX, int mouseY) {
		// The hit area is 8×8, one pixel larger than the 7×7 icon in each direction.
		return scr.isHovering(237, 118, 8, 8, mouseX, mouseY);
	}

	boolean shouldNudgeCursor(int mouseX, int mouseY) {
		return storageRendering && hovered(mouseX, mouseY);
	}
	
	boolean hasTooltip() {
		return storageRendering;
	}
	
}
