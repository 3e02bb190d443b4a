// Stand-in for the game's ServerboundMovePlayerPacket (host API, not the product).
package net.minecraft.network.protocol.game;

public abstract class ServerboundMovePlayerPacket {
    protected final double x, y, z;
    protected final float yRot, xRot;
    protected final boolean onGround, hasPos, hasRot;

    protected ServerboundMovePlayerPacket(double x, double y, double z, float yRot, float xRot, boolean onGround, boolean hasPos, boolean hasRot) {
        this.x = x; this.y = y; this.z = z; this.yRot = yRot; this.xRot = xRot; this.onGround = onGround; this.hasPos = hasPos; this.hasRot = hasRot;
    }

    public double getX(double fallback) { return hasPos ? x : fallback; }

    public double getY(double fallback) { return hasPos ? y : fallback; }

    public double getZ(double fallback) { return hasPos ? z : fallback; }

    public float getYRot(float fallback) { return hasRot ? yRot : fallback; }

    public float getXRot(float fallback) { return hasRot ? xRot : fallback; }


    public static class Pos extends ServerboundMovePlayerPacket {
        public Pos(double x, double y, double z, boolean onGround) { super(x, y, z, 0, 0, onGround, true, false); }
    }

}
