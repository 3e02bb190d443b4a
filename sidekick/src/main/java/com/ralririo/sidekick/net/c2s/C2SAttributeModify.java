/*
 * Carries an attribute identifier and a double amount from client to server under the "attribute"
 * capability; write and read must keep the same field order, the Id first and then the amount.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SAttributeModify(Id attribute, double amount) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.ATTRIBUTE_MODIFY;
	}

	@Override
	public String requiredCapability() {
		return "attribute";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeId(attribute);
		buf.writeDouble(amount);
	}

	public static C2SAttributeModify read(PktSource buf) {
		return new C2SAttributeModify(buf.readId(), buf.readDouble());
	}
}
