// Stand-in for Minecraft's TextureAtlasSprite (host API, not the product).
package net.minecraft.client.renderer.texture;

/**
 * Has no members here, unlike the game's sprite class.
 */
public class TextureAtlasSprite {}
