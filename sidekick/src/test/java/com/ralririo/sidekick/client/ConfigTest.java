/*
 * Tests the client options file config/sidekick.ini. Before each test the host boots, background
 * tasks are allowed to settle, and the file's bytes are kept. Afterwards every option is reset to
 * its default and the file is restored, or deleted if it didn't exist before. One test writes a
 * hand-edited file and checks load and save. The other deletes the file and checks that save
 * writes every option.
 */
package com.ralririo.sidekick.client;

import static com.ralririo.sidekick.client.data.ClientOption.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralririo.sidekick.client.data.ClientOption;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.resources.language.I18n;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubhost.Host;

/** config/sidekick.ini read and written back keeping layout, comments and unknown keys; created when missing. */
class ConfigTest {
	static final Path F = Path.of("config", "sidekick.ini");
	byte[] old;

	@BeforeEach
	void keep() throws Exception {
		Host.boot();
		// Waits up to five seconds for common-pool tasks, so the snapshot taken next reflects the
		// file as boot left it.
		ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
		// A null snapshot means there was no file, and restore then deletes whatever the test
		// wrote.
		old = Files.exists(F) ? Files.readAllBytes(F) : null;
	}

	@AfterEach
	void restore() throws Exception {
		// Options are static state shared with other tests, so each one goes back to its default
		// here.
		for (ClientOption o : VALUES) o.enabled(o.def);
		if (old == null) Files.deleteIfExists(F);
		else Files.write(F, old);
	}

	@Test
	void readAndWrittenBackKeepingLayout() throws Exception {
		// The input mixes a leading comment, indentation, spaces around '=', an upper-case TRUE,
		// an unparsable value "maybe", an unknown key foo and a section header. fall_damage sits
		// under that section with its own trailing comment.
		Files.writeString(F, "; mine\n  pick_swap = TRUE ;old\nhints=maybe\nfoo=1\n[extra]\nfall_damage=false ; keep\n");
		HINTS.enabled(false);
		ClientOption.load();
		assertTrue(PICK_SWAP.enabled());
		// HINTS was set to false just before load, yet it reads true. So the unparsable "maybe"
		// did not leave the old value in place, and true is its written default.
		assertTrue(HINTS.enabled());
		assertTrue(FALL_DAMAGE.enabled());
		PICK_SWAP.enabled(false);
		ClientOption.save();
		String s = Files.readString(F);
		// After saving, pick_swap keeps its indentation and spacing but gets the new value. Its
		// old trailing comment is replaced by the description and default. hints is normalised to
		// true. The foo line, the section and fall_damage's own comment come through unchanged.
		assertTrue(s.startsWith("; mine\n  pick_swap = false ; " + I18n.get("sidekick.option.pick_swap.desc") + " (default: false)\nhints=true ; "
				+ I18n.get("sidekick.option.hints.desc") + " (default: true)\nfoo=1\n[extra]\nfall_damage=false ; keep\n"), s);
		// Every option must appear at the start of a line, optionally indented, so options missing
		// from the input file are added on save.
		for (ClientOption o : VALUES) assertTrue(s.matches("(?s).*\n *" + o.lowerName + " ?=.*"));
	}

	@Test
	void missingFileIsCreatedWithEveryOption() throws Exception {
		Files.deleteIfExists(F);
		DARK_MODE.enabled(true);
		ClientOption.save();
		String s = Files.readString(F);
		// Every option is written as name=value on its own line. The XOR flips only DARK_MODE's
		// expected value, because that is the one option changed from its default. For example,
		// with a default of false the file must contain dark_mode=true.
		for (ClientOption o : VALUES) assertTrue(s.contains("\n" + o.lowerName + "=" + (o.def ^ o == DARK_MODE) + "\n"));
	}
}
