/*
 * Holds one player's Sidekick state in memory, and persists only the Creative+ flag and the client
 * storage compound in the player's persistent data container under the sidekick namespace. The
 * constructor reloads those two values, so they carry over to new instances for the same player,
 * while the other flags start false each time. A mask flag hides Creative+ and the settings that
 * depend on it without clearing their stored values.
 */
package com.ralririo.sidekick.data;

import com.ralririo.nbt.NBTIO;
import com.ralririo.nbt.tag.NBTCompound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class RealSidekickPlayerState implements SidekickPlayerState {

	private static final NamespacedKey CLIENT_STORAGE = new NamespacedKey("sidekick", "client_storage");
	private static final NamespacedKey IN_CREATIVE_PLUS = new NamespacedKey("sidekick", "in_creative_plus");

	private final Player owner;
	private boolean aware;
	private boolean inCreativePlus;
	private boolean nopickup;
	private boolean vulnerable;
	private boolean falldamage;
	private boolean falldamageSet;
	private NBTCompound clientStorage = new NBTCompound("");

	/**
	 * When true, inCreativePlus, nopickup, vulnerable and falldamage read as false; the fields
	 * behind them are left unchanged, so unmasking brings them back.
	 */
	private boolean mask = false;

	RealSidekickPlayerState(Player owner) {
		this.owner = owner;
		PersistentDataContainer pdc = owner.getPersistentDataContainer();
		// The flag is stored as a byte and any nonzero value reads as true; if the key is absent
		// the field keeps its default of false.
		if (pdc.has(IN_CREATIVE_PLUS, PersistentDataType.BYTE)) {
			inCreativePlus = pdc.get(IN_CREATIVE_PLUS, PersistentDataType.BYTE) != 0;
		}
		if (pdc.has(CLIENT_STORAGE, PersistentDataType.BYTE_ARRAY)) {
			try {
				// Parses the stored bytes as NBT and casts the root to a compound; a read failure
				// is rethrown unchecked, so construction fails instead of dropping the storage.
				clientStorage = (NBTCompound) NBTIO.readTag(new ByteArrayInputStream(pdc.get(CLIENT_STORAGE, PersistentDataType.BYTE_ARRAY)));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
	
	public void mask(boolean mask) {
		this.mask = mask;
	}

	@Override
	public boolean aware() {
		return aware;
	}

	@Override
	public void aware(boolean aware) {
		this.aware = aware;
	}

	@Override
	public boolean inCreativePlus() {
		return !mask && inCreativePlus;
	}

	@Override
	public void inCreativePlus(boolean inCreativePlus) {
		this.inCreativePlus = inCreativePlus;
		// Writes 1 or 0 so the constructor can restore the flag later; the mask has no effect on
		// what is stored.
		owner.getPersistentDataContainer().set(IN_CREATIVE_PLUS, PersistentDataType.BYTE, (byte)(inCreativePlus ? 1 : 0));
	}

	@Override
	public boolean nopickup() {
		// The stored setting only counts while Creative+ is on and unmasked; e.g. nopickup true
		// with inCreativePlus false reads false.
		return !mask && inCreativePlus && nopickup;
	}

	@Override
	public void nopickup(boolean nopickup) {
		this.nopickup = nopickup;
	}

	@Override
	public boolean vulnerable() {
		return !mask && inCreativePlus && vulnerable;
	}

	@Override
	public void vulnerable(boolean vulnerable) {
		this.vulnerable = vulnerable;
	}

	@Override
	public boolean falldamage() {
		return !mask && inCreativePlus && falldamage;
	}

	@Override
	public void falldamage(boolean falldamage) {
		this.falldamage = falldamage;
	}

	@Override
	public boolean falldamageSet() {
		// This one is not gated by the mask or by Creative+, unlike falldamage.
		return falldamageSet;
	}

	@Override
	public void falldamageSet(boolean falldamageSet) {
		this.falldamageSet = falldamageSet;
	}

	@Override
	public NBTCompound clientStorage() {
		return clientStorage;
	}
	
	@Override
	public void clientStorage(NBTCompound clientStorage) {
		// The field is assigned before serializing, so if writing throws, memory holds the new
		// compound while the container still holds the previous bytes.
		this.clientStorage = clientStorage;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			NBTIO.writeTag(baos, clientStorage);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		owner.getPersistentDataContainer().set(CLIENT_STORAGE, PersistentDataType.BYTE_ARRAY, baos.toByteArray());
	}
	
}
