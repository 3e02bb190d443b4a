/*
 * Declares client player state as getter/setter overload pairs: a creative-plus flag, a noclipping
 * flag and an int noclip time.
 */
package com.ralririo.sidekick.client;

public interface SidekickClientPlayer {

	boolean sidekick$inCreativePlus();
	void sidekick$inCreativePlus(boolean val);

	boolean sidekick$noclipping();
	void sidekick$noclipping(boolean val);
	int sidekick$noclipTime();
	void sidekick$noclipTime(int val);

}
