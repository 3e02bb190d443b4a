/*
 * Sends one item stack for the cursor under the "set_item" capability, shared with the slot
 * packet; unlike that packet it carries no slot index, so the body is only the stack.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.ItemStk;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SSetItemCursor(ItemStk stack) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.SET_ITEM_CURSOR;
	}

	@Override
	public String requiredCapability() {
		return "set_item";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeItemStack(stack);
	}

	public static C2SSetItemCursor read(PktSource buf) {
		return new C2SSetItemCursor(buf.readItemStack());
	}
}
