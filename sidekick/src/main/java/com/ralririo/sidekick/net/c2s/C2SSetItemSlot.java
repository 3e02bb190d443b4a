/*
 * Sends a slot index and an item stack under the "set_item" capability, shared with the cursor
 * packet.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.ItemStk;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SSetItemSlot(int slotId, ItemStk stack) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.SET_ITEM_SLOT;
	}

	@Override
	public String requiredCapability() {
		return "set_item";
	}

	@Override
	public void write(PktSink buf) {
		// The slot VarInt must come before the stack, since read calls readVarInt before
		// readItemStack.
		buf.writeVarInt(slotId);
		buf.writeItemStack(stack);
	}

	public static C2SSetItemSlot read(PktSource buf) {
		return new C2SSetItemSlot(buf.readVarInt(), buf.readItemStack());
	}
}
