// Stand-in for Minecraft's Font: every character is 6 pixels wide (host API, not the product).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	public final int lineHeight = 9;

	public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
	public int width(FormattedText text) { return width(text.getString()); }
	public int width(FormattedCharSequence text) {
		int[] n = {0};
		text.accept((i, style, cp) -> { n[0]++; return true; });
		return n[0] * 6;
	}

	/**
	 * Every line gets the root component's style, and words wider than the limit are never broken,
	 * unlike the game's splitter.
	 */
	public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
		Style style = text instanceof Component c ? c.getStyle() : Style.EMPTY;
		int max = Math.max(1, maxWidth / 6);
		List<FormattedCharSequence> out = new ArrayList<>();
		for (String para : text.getString().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : para.split(" ", -1)) {
				if (line.length() > 0 && line.length() + 1 + word.length() > max) { out.add(FormattedCharSequence.forward(line.toString(), style)); line.setLength(0); }
				if (line.length() > 0) line.append(' ');
				line.append(word);
			}
			out.add(FormattedCharSequence.forward(line.toString(), style));
		}
		return out;
	}
}
