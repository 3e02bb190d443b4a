/*
 * Holds the client-side boolean preferences, each with a default, a lowercase key and translatable
 * name and description texts, and keeps them in sidekick.ini under the config directory. load
 * reads the file once and sets each option from its key. save and saveAsync both copy the current
 * values into an ordered map on the calling thread and hand that map to _save. _save edits an
 * existing file in place, keeping its other lines, or writes a new file with a header when none
 * exists.
 */
package com.ralririo.sidekick.client.data;

import com.google.common.base.Charsets;
import com.google.common.collect.ImmutableList;
import com.google.common.io.Files;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.QDIni;
import com.ralririo.sidekick.SidekickLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

public enum ClientOption {
	PLANE_LOCK(true),
	PICK_SWAP(false),
	FALL_DAMAGE(true),
	DISABLE_ANIMATIONS(false),
	UI_SOUNDS(true),
	HINTS(true),
	CREATIVE_TABS(true),
	DELETE_MODE(true),
	DARK_MODE(false),
	;
	
	/**
	 * values() returns a new array on every call, so one immutable copy is shared instead.
	 */
	public static final ImmutableList<ClientOption> VALUES = ImmutableList.copyOf(values());
	
	public final boolean def;
	public final String lowerName;
	public final Component displayName;
	public final Component description;
	
	/**
	 * Starts at def and changes only through load or the setter below.
	 */
	private boolean enabled;
	
	private ClientOption(boolean def) {
		this.def = def;
		this.enabled = def;
		// The lowercase name is both the ini key and the translation key segment, e.g. DARK_MODE
		// becomes "dark_mode" and "sidekick.option.dark_mode.name".
		lowerName = name().toLowerCase(Locale.ROOT);
		displayName = Q.Text.translatable("sidekick.option."+lowerName+".name");
		description = Q.Text.translatable("sidekick.option."+lowerName+".desc");
	}
	
	public static void load() {
		File f = new File(Q.Loader.getConfigDir(), "sidekick.ini");
		// With no file, every option keeps its constructor default; if loading throws, a warning
		// is logged and no option is changed.
		if (f.exists()) {
			try {
				QDIni ini = QDIni.load(f);
				for (ClientOption opt : ClientOption.VALUES) {
					// When getBoolean yields no value for the key, the option falls back to its
					// default rather than keeping its previous state.
					opt.enabled = ini.getBoolean(opt.lowerName).orElse(opt.def);
				}
			} catch (IOException e) {
				SidekickLog.warn("Failed to load config", e);
			}
		}
	}
	
	public boolean enabled() {
		return enabled;
	}

	public void enabled(boolean value) {
		this.enabled = value;
	}
	
	private static Map<String, String> snapshot() {
		// A LinkedHashMap keeps declaration order for writing; the merge function never runs
		// because enum names are unique.
		return VALUES.stream().collect(Collectors.toMap(o -> o.lowerName, o -> Boolean.toString(o.enabled), (a,b) -> b, LinkedHashMap::new));
	}

	public static void saveAsync() {
		// The snapshot is taken before submitting, so the background write uses the values as of
		// this call, not later toggles.
		Map<String, String> cur = snapshot();
		ForkJoinPool.commonPool().submit(() -> _save(cur));
	}

	public static void save() {
		_save(snapshot());
	}
	
	/**
	 * Static synchronization means a save and any pending async saves never write the file at the
	 * same time.
	 */
	private synchronized static void _save(Map<String, String> cur) {
		File f = new File(Q.Loader.getConfigDir(), "sidekick.ini");
		
		String contents;
		String nl = System.lineSeparator();
		if (f.exists()) {
			try (
				InputStreamReader r = new InputStreamReader(new FileInputStream(f), Charsets.UTF_8)
			) {
				// Defaults serve only to build the comment text written beside each key.
				Map<String, String> def = ClientOption.VALUES.stream()
						.collect(Collectors.toMap(o -> o.lowerName, o -> Boolean.toString(o.def)));
				
				StringWriter sw = new StringWriter();
				// Starts with every current key; each key found in the file is removed, so what
				// remains must be appended.
				HashSet<String> missed = new HashSet<>(cur.keySet());
				
				QDIni.loadAndTransform(f.getName(), r, new QDIni.IniTransformer() {
					@Override
					public String transformValueComment(String key, String value, String comment) {
						String lang = "sidekick.option."+key+".desc";
						if (I18n.exists(lang)) {
							// The comment is replaced with the current translated description,
							// e.g. " <desc> (default: true)"; keys without a translation keep
							// their existing comment.
							return " "+I18n.get(lang)+" (default: "+def.get(key)+")";
						}
						return comment;
					}
					
					@Override
					public String transformValue(String key, String value) {
						missed.remove(key);
						// Keys in the file that are not options here keep whatever value the file
						// had.
						return cur.getOrDefault(key, value);
					}
					
					@Override
					public String transformLine(String path, String line) {
						return line;
					}
				}, sw);
				if (!missed.isEmpty()) {
					// Leftover keys come out in HashSet order, followed by one blank line.
					for (String m : missed) {
						sw.append(m);
						sw.append("=");
						sw.append(cur.get(m));
						sw.append(nl);
					}
					sw.append(nl);
				}
				
				contents = sw.toString();
			} catch (IOException e) {
				SidekickLog.warn("Failed to load config for saving", e);
				// Returning here leaves a file that could not be read untouched instead of
				// overwriting it.
				return;
			}
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("; Sidekick client configuration");
			sb.append(nl);
			sb.append("; INI format -- basic key=value, semicolons indicate comments.");
			sb.append(nl);
			sb.append("; This contains user preferences -- not for management by modpack tools");
			sb.append(nl);
			sb.append(nl);
			// A fresh file lists every option in declaration order with its current value.
			for (ClientOption opt : ClientOption.VALUES) {
				sb.append(opt.lowerName);
				sb.append("=");
				sb.append(cur.get(opt.lowerName));
				sb.append(nl);
			}
			contents = sb.toString();
		}
		// Creates the config directory if needed so the write below can succeed.
		f.getParentFile().mkdirs();
		try {
			Files.asCharSink(f, Charsets.UTF_8).write(contents);
		} catch (IOException e) {
			SidekickLog.warn("Failed to save config", e);
		}
	}
	
}
