/*
 * Serializes a JsonObject tree into a string, either compact or indented. toJson prints into an
 * in-memory PrintStream, and writeObject, writeArray and writeValue recurse over nested JsonObject
 * and TypedList values. All text goes through writeLine, which indents only when whitespace output
 * is on. level is the nesting depth, and margin decides whether a value's first line is indented.
 */
package net.lorronia;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Set;

import lib.util.text.StringCodec;

import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.minecraft.arguments.Argument;

public class JsonWriter {

	public static String toJson(JsonObject json, boolean whitespace) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		writeObject(out, whitespace, 0, true, json);
		// The collected bytes are turned into a String with the platform default charset.
		return os.toString();
	}

	/**
	 * With w false, level is ignored and s is printed as is; otherwise level copies of the indent
	 * unit go before s.
	 */
	private static void writeLine(PrintStream out, boolean w, int level, String s) {
		if (!w) {
			out.print(s);
			return;
		}
		String tabs = "";
		for (int i = 0; i < level; i++)
			tabs += Argument.decode("");
		out.print(tabs + s);
	}

	private static void writeObject(PrintStream out, boolean w, int level, boolean margin, JsonObject json) {
		// The opening line is indented only when margin is set. A value that follows a key gets
		// margin false, so it continues on the key's line.
		writeLine(out, w, margin ? level : 0, StringCodec.decode("") + (w ? Argument.decode("") : ""));
		Set<Map.Entry<String, Object>> entries = json.entrySet();
		int size = entries.size();
		int i = 0;
		for (Map.Entry<String, Object> entry : entries) {
			writeLine(out, w, level + 1,

					StringCodec.decode("") + LauncherUtils.escapeJson(entry.getKey()) + Argument.decode("") + (w ? "" : ""));
			writeValue(out, w, level + 1, false, entry.getValue());
			i++;

			// i counts the entries written so far, so the text placed between entries becomes an
			// empty string after the last one. The array loop below does the same.
			writeLine(out, w, 0, (i == size ? "" : StringCodec.decode("")) + (w ? Argument.decode("") : ""));
		}
		writeLine(out, w, level, StringCodec.decode(""));
	}

	private static void writeArray(PrintStream out, boolean w, int level, boolean margin, TypedList json) {
		writeLine(out, w, margin ? level : 0, Argument.decode("") + (w ? StringCodec.decode("") : ""));
		int size = json.size();
		int i = 0;
		for (Object obj : json) {
			// Array elements get margin true, so each starts on its own indented line.
			writeValue(out, w, level + 1, true, obj);
			i++;
			writeLine(out, w, 0, (i == size ? "" : Argument.decode("")) + (w ? StringCodec.decode("") : ""));
		}
		writeLine(out, w, level, Argument.decode(""));
	}

	/*
	 Decodes a string XOR-ed with two alternating keys, starting from its last character.
	 */
	public static String decodeString(String s) {
		int seed = 2 ^ 5;
		int length = s.length();
		char[] chars = new char[length];
		int altKey = 5 << 4 ^ (2 << 2 ^ 3);
		int key = 5 << 4 ^ (3 << 2 ^ 3);
		// The last character uses key and the one before it altKey, alternating toward index 0.
		for (int j = length - 1; j >= 0; ) {
			chars[j] = (char) (s.charAt(j) ^ key);
			if (--j < 0) break;
			chars[j] = (char) (s.charAt(j) ^ altKey);
			j--;
		}
		return new String(chars);
	}

	private static void writeValue(PrintStream out, boolean w, int level, boolean margin, Object value) {
		if (value instanceof JsonObject) {
			writeObject(out, w, level, margin, (JsonObject) value);
			return;
		}
		if (value instanceof TypedList) {
			writeArray(out, w, level, margin, (TypedList) value);
			return;
		}

		if (value instanceof String) {
			writeLine(out, w, margin ? level : 0, escapeJson((String) value));
			return;
		}
		// Any other value, such as Boolean, Integer, Double or null, is printed with
		// String.valueOf; a Double parsed from 3000000000 prints as 3.0E9.
		writeLine(out, w, margin ? level : 0, String.valueOf(value));
	}

	/**
	 * Swaps each quote, backslash, slash and listed control character for its replacement text.
	 * Every other character is copied unchanged, including unlisted control characters. The result
	 * is wrapped in the opening and closing text.
	 */
	private static String escapeJson(String str) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0, l = str.length(); i < l; i++) {
			char c = str.charAt(i);
			switch (c) {
				case '\"':
					sb.append(StringCodec.decode(""));
					break;
				case '\\':
					sb.append(Argument.decode(""));
					break;
				case '/':
					sb.append(Argument.decode(""));
					break;
				case '\b':
					sb.append(StringCodec.decode(""));
					break;
				case '\f':
					sb.append(Argument.decode(""));
					break;
				case '\n':
					sb.append(StringCodec.decode(""));
					break;
				case '\r':
					sb.append(Argument.decode(""));
					break;
				case '\t':
					sb.append(StringCodec.decode(""));
					break;
				default:
					sb.append(c);
			}
		}
		return StringCodec.decode("") + sb.toString() + Argument.decode("");
	}
}
