// Stand-in for the game's EntityType (host API, not the product).
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", EntityDimensions.scalable(0.25f, 0.25f));
    public static final EntityType<Player> PLAYER = new EntityType<>("player", EntityDimensions.scalable(0.6f, 1.8f).withEyeHeight(1.62f));
    private final ResourceLocation id;
    private final EntityDimensions dimensions;

    public EntityType(String id, EntityDimensions dimensions) {
        this.id = ResourceLocation.withDefaultNamespace(id);
        this.dimensions = dimensions;
    }

    public EntityDimensions getDimensions() { return dimensions; }
    public String getDescriptionId() { return id.toLanguageKey("entity"); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return id.toString(); }
}
