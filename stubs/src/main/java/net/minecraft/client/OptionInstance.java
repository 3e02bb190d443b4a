// Stand-in for the game's option value holder (host API, not the product).
package net.minecraft.client;

public final class OptionInstance<T> {
	private final String caption;
	private T value;
	public OptionInstance(String caption, T initial) { this.caption = caption; value = initial; }
	public static OptionInstance<Boolean> createBoolean(String caption, boolean initial) { return new OptionInstance<>(caption, initial); }
	public T get() { return value; }
	public void set(T value) { this.value = value; }
	@Override public String toString() { return caption; }
}
