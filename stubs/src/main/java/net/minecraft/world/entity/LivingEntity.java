// Stand-in for the game's LivingEntity (host API, not the product).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private BlockPos sleepingPos;
    protected boolean dead;
    public float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    public AttributeMap getAttributes() { return attributes; }
    public double getAttributeValue(Holder<Attribute> a) { return attributes.getValue(a); }
    public float getHealth() { return health; }
    public void setHealth(float h) { health = Mth.clamp(h, 0, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return getHealth() <= 0; }
    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float v) { yHeadRot = v; }
    /**
     * Always empty, and setItemInHand ignores its argument. The game reads and writes the
     * equipment slots.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {}
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public boolean isSleeping() { return sleepingPos != null; }

    public void stopSleeping() {
        sleepingPos = null;
        setPose(Pose.STANDING);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // There is no post-hit invulnerability window or armour reduction here, unlike the game's
        // hurt.
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        setHealth(getHealth() - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        setPose(Pose.DYING);
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        int damage = calculateFallDamage(fallDistance, multiplier);
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    /**
     * Uses a fixed 3-block allowance. The game takes it from the safe fall distance attribute and
     * scales by the fall damage multiplier attribute.
     */
    protected int calculateFallDamage(float fallDistance, float multiplier) { return Mth.ceil((fallDistance - 3.0f) * multiplier); }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    /**
     * Feeds the motion straight to move with no gravity or friction, which the game's aiStep and
     * travel apply.
     */
    public void aiStep() { travel(getDeltaMovement()); }
    public void travel(net.minecraft.world.phys.Vec3 v) { move(MoverType.SELF, v); }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Health", health);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("Health", 99)) setHealth(tag.getFloat("Health"));
    }
}
