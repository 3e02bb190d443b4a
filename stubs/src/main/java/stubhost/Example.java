// The README's example (host side, not the product): boots the mod in the stand-in host, joins the client, ticks until the handshake is done.
package stubhost;

public final class Example {
    public static void main(String[] args) {
        Host.boot();
        Host.join();
        int ticks = 0;
        while (Host.connection.sent.isEmpty() && ticks < 20) {
            Host.tick();
            ticks++;
        }
        Host.tick();
        System.out.println("Handshake done after " + (ticks + 1) + " ticks: the client sent " + Host.mc.getConnection().sent.size()
                + " packet(s), the server answered with " + Host.connection.sent.size() + ".");
    }
}
