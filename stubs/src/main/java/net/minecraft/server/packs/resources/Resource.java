// Stand-in for the game's resource handle (host API, not the product).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
	private final IoSupplier<InputStream> streamSupplier;
	public Resource(IoSupplier<InputStream> streamSupplier) { this.streamSupplier = streamSupplier; }
	public InputStream open() throws IOException { return streamSupplier.get(); }
}
