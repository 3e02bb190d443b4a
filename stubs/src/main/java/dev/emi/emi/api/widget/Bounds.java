// Stand-in for EMI's Bounds (host API, not the product).
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {}
