// Stand-in for the game's ClientboundPlayerPositionPacket (host API, not the product).
package net.minecraft.network.protocol.game;

import java.util.Set;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.RelativeMovement;

public record ClientboundPlayerPositionPacket(double x, double y, double z, float yRot, float xRot,
        Set<RelativeMovement> relativeArguments) implements Packet<Object> {}
