// Stand-in for the game's TicketType (host API, not the product).
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    public static final TicketType<Integer> POST_TELEPORT = create("post_teleport", Integer::compareTo, 5);
    private final String name;
    private final Comparator<T> comparator;
    private final long timeout;

    private TicketType(String name, Comparator<T> comparator, long timeout) {
        this.name = name;
        this.comparator = comparator;
        this.timeout = timeout;
    }

    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int timeout) { return new TicketType<>(name, comparator, timeout); }
    @Override public String toString() { return name; }
}
