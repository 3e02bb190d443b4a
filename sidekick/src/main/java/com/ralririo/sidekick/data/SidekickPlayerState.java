package com.ralririo.sidekick.data;

import com.ralririo.nbt.tag.NBTCompound;

import org.bukkit.entity.Player;

/**
 * Contains what is mainly network state from the player as reported by the client.
 */
public interface SidekickPlayerState {
	
	/**
	 * State indicating that, at the last update, the player had Sidekick installed.
	 */
	boolean aware();
	/**
	 * @see #aware()
	 */
	void aware(boolean aware);
	
	/**
	 * The player's Sidekick Creative+ state.
	 */
	boolean inCreativePlus();
	/**
	 * @see #inCreativePlus()
	 */
	void inCreativePlus(boolean inCreativePlus);

	/**
	 * The player's Sidekick Creative+ setting to disable item pickup.
	 * Always {@code false} if Creative+ state is false.
	 */
	boolean nopickup();
	/**
	 * @see #nopickup()
	 */
	void nopickup(boolean nopickup);

	/**
	 * The player's Sidekick Creative+ vulnerability setting.
	 * Always {@code false} if Creative+ state is false.
	 */
	boolean vulnerable();
	/**
	 * @see #vulnerable()
	 */
	void vulnerable(boolean vulnerable);

	/**
	 * The player's Sidekick Creative+ fall damage setting.
	 * Always {@code false} if Creative+ state is false.
	 */
	boolean falldamage();
	/**
	 * @see #falldamage()
	 */
	void falldamage(boolean falldamage);
	
	/**
	 * Internal flag accompanying {@link #falldamage()}.
	 */
	boolean falldamageSet();
	/**
	 * @see #falldamageSet()
	 */
	void falldamageSet(boolean falldamageSet);
	
	/**
	 * Contains arbitrary client-internal state in compound form.
	 */
	NBTCompound clientStorage();
	/**
	 * @see #clientStorage()
	 */
	void clientStorage(NBTCompound clientStorage);
	
	/**
	 * Returns the concrete type so callers can reach mask(). The state is backed by the given
	 * player's persistent data.
	 */
	static RealSidekickPlayerState create(Player player) {
		return new RealSidekickPlayerState(player);
	}
	
	/**
	 * Always the same shared instance: every flag reads false, setters do nothing, and
	 * clientStorage() throws.
	 */
	static SidekickPlayerState dummy() {
		return DummySidekickPlayerState.INSTANCE;
	}
	
}
