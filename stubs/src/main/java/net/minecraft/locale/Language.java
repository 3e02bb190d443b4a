// Stand-in for the game's translation table (host API, not the product).
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class Language {
	private static volatile Language instance;

	public static Language getInstance() {
		if (instance == null) instance = loadDefault();
		return instance;
	}

	/** Merges every assets/<namespace>/lang/en_us.json found in class-path directories. */
	private static Language loadDefault() {
		Map<String, String> map = new HashMap<>();
		try {
			// Scans only file-system class-path folders and merges every namespace, where the
			// game's default reads just its own en_us.json.
			for (URL u : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
				if (!"file".equals(u.getProtocol())) continue;
				java.io.File[] dirs = new java.io.File(u.toURI()).listFiles(java.io.File::isDirectory);
				if (dirs == null) continue;
				for (java.io.File d : dirs) {
					java.io.File f = new java.io.File(d, "lang/en_us.json");
					if (!f.isFile()) continue;
					try (Reader r = new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8)) {
						Map<String, String> m = new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType());
						if (m != null) map.putAll(m);
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not read translations", e);
		}
		return of(map);
	}
	public static Language of(Map<String, String> map) {
		return new Language() {
			@Override public String getOrDefault(String key, String fallback) { return map.getOrDefault(key, fallback); }
			@Override public boolean has(String key) { return map.containsKey(key); }
		};
	}

	public abstract String getOrDefault(String key, String fallback);
	public abstract boolean has(String key);
	public String getOrDefault(String key) { return getOrDefault(key, key); }
}
