/*
 * Parses or rewrites INI text in one pass. loadAndTransform reads each line and tracks the current
 * section. It splits key=value lines into key, value and trailing comment, lets an IniTransformer
 * change each part, and writes the rebuilt line. load runs it with a transformer that changes
 * nothing and only records every value in the map, which getBoolean then reads.
 */
package com.ralririo.sidekick;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * A small INI reader: key=value lines, [section] headers, and comments starting with ; (also after
 * a value). Keys inside a section are named section.key.
 */
public class QDIni {

	/**
	 * For each line the calls come in a fixed order: transformLine first, then, on a key line,
	 * transformValue, then transformValueComment with the value that transformValue returned.
	 */
	public interface IniTransformer {
		/**
		 * Sees every line first, with the current section ("" before any). Returning null drops
		 * the line.
		 */
		String transformLine(String path, String line);
		/**
		 * The comment after the value without its ;, or null if there is none. Returning null
		 * leaves the value without a comment.
		 */
		String transformValueComment(String key, String value, String comment);
		/**
		 * Receives the trimmed value and the full key (section.key); the returned string is
		 * written in place of the value.
		 */
		String transformValue(String key, String value);
	}

	/**
	 * Keys carry their section prefix. A key repeated in the file keeps its last value, because
	 * each put overwrites.
	 */
	private final Map<String, String> values = new HashMap<>();

	public static QDIni load(File f) throws IOException {
		QDIni ini = new QDIni();
		// The file is read as UTF-8 whatever the platform default, and the reader is closed
		// whether parsing ends or fails.
		try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			// The output goes to a null writer, because load needs only the side effect of
			// transformValue, not the rebuilt text.
			loadAndTransform(f.getName(), r, new IniTransformer() {
				@Override
				public String transformLine(String path, String line) {
					return line;
				}

				@Override
				public String transformValueComment(String key, String value, String comment) {
					return comment;
				}

				@Override
				public String transformValue(String key, String value) {
					ini.values.put(key, value);
					return value;
				}
			}, Writer.nullWriter());
		}
		return ini;
	}

	/**
	 * Empty when the key is missing or its value is neither true nor false.
	 */
	public Optional<Boolean> getBoolean(String key) {
		// The match ignores case: "TRUE" gives true, while "yes" or "1" gives empty. Stored values
		// are never null, because the parser keeps trimmed strings.
		return Optional.ofNullable(values.get(key)).map(s -> s.toLowerCase(Locale.ROOT)).filter(s -> s.equals("true") || s.equals("false")).map(Boolean::valueOf);
	}

	/**
	 * Copies the file to out line by line, passing each line, value and value comment through the
	 * transformer. Everything else (blank lines, comments, spacing, unknown lines) is kept as is.
	 */
	public static void loadAndTransform(String fileName, Reader in, IniTransformer t, Writer out) throws IOException {
		BufferedReader br = new BufferedReader(in);
		// Lines are written with the platform's separator, so a rewritten file may change its line
		// endings, and a missing final newline gets one.
		String nl = System.lineSeparator();
		String section = "";
		String line;
		int lineNo = 0;
		while ((line = br.readLine()) != null) {
			lineNo++;
			// The section passed is the one in force before this line, so a header line is seen
			// with the previous section.
			line = t.transformLine(section, line);
			if (line == null) continue;
			String trimmed = line.trim();
			// The '=' position is taken in the untrimmed line. eq > 0 needs at least one character
			// before it, so a line starting with '=' falls through to the warning.
			int eq = line.indexOf('=');
			// Headers are tested first, so "[a=b]" is a section named a=b rather than a key.
			if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
				section = trimmed.substring(1, trimmed.length()-1).trim();
			} else if (eq > 0 && !trimmed.startsWith(";")) {
				String key = line.substring(0, eq).trim();
				if (!section.isEmpty()) key = section+"."+key;
				// Example: "  speed = 4 ; fast" in section move gives key move.speed, rest " 4 ;
				// fast", c 3, valuePart " 4 ", value "4", comment " fast", before " " and after "
				// ". With nothing changed, the rebuild below gives back the same text. A ';'
				// always starts the comment, so a value cannot contain one.
				String rest = line.substring(eq+1);
				int c = rest.indexOf(';');
				String valuePart = c == -1 ? rest : rest.substring(0, c);
				String value = valuePart.trim();
				String comment = c == -1 ? null : rest.substring(c+1);
				// value is valuePart without its surrounding whitespace, so its first occurrence
				// marks where the leading spaces end. For an empty value vStart is 0 and all the
				// spacing lands in after.
				int vStart = valuePart.indexOf(value);
				String before = valuePart.substring(0, vStart);
				String after = valuePart.substring(vStart+value.length());
				value = t.transformValue(key, value);
				comment = t.transformValueComment(key, value, comment);
				// Adding comment x to "a=1" gives "a=1 ;x" rather than "a=1;x".
				if (comment != null && after.isEmpty()) after = " ";
				// When the comment ends up null, the spacing after the value is dropped with it.
				line = line.substring(0, eq+1)+before+value+(comment == null ? "" : after+";"+comment);
			} else if (!trimmed.isEmpty() && !trimmed.startsWith(";")) {
				// Only the warning differs; the line is still written out below.
				SidekickLog.warn("{}:{}: not an ini line, kept as is", fileName, lineNo);
			}
			out.write(line);
			out.write(nl);
		}
	}

}
