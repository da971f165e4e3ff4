/*
 * Parses a JSON object from a char array into JsonObject, TypedList, String, Boolean, Integer,
 * Double and null values by recursive descent. All read methods share one cursor, pos and current.
 * Each is entered with current on the first character of its value and returns with current on its
 * last character; the caller then moves past whitespace with skipWhitespace. readValue dispatches
 * on that first character, and parse requires the top level to be an object.
 */
package net.lorronia;

import ru.cymelio.launcher.cache.TaskRunner;

public class JsonParser {

	private char current = '\0';
	/**
	 * Starting at -1 lets the constructor's first next() land on index 0.
	 */
	private int pos = -1;
	private final char[] chars;

	private Object readValue() {
		switch (current) {
			case '"':
				return readString();
			case '{':
				return readObject();
			case '[':
				return readArray();
			default:
				return readLiteral();
		}
	}

	/**
	 * Reading past the end throws ArrayIndexOutOfBoundsException, which is how truncated input
	 * fails.
	 */
	private char next() {
		current = chars[++pos];
		return current;
	}

	/*
	 Decodes a string XOR-ed with two alternating keys, starting from its last character.
	 */
	public static String decodeString(String s) {
		int seed = 3 << 3 ^ 2;
		int length = s.length();
		char[] chars = new char[length];
		int altKey = 1 << 3 ^ 3;
		int key = (3 ^ 5) << 4 ^ (2 << 2 ^ 3);
		for (int j = length - 1; j >= 0; ) {
			chars[j] = (char) (s.charAt(j) ^ key);
			if (--j < 0) break;
			chars[j] = (char) (s.charAt(j) ^ altKey);
			j--;
		}
		return new String(chars);
	}

	private Object readLiteral() {
		switch (current) {
			case 't':
				// The switch already matched the first letter, so expectLiteral checks only the
				// remaining characters.
				expectLiteral(TaskRunner.xorString(""));
				return true;
			case 'f':
				expectLiteral(JsonObject.decodeString(""));
				return false;
			case 'n':
				expectLiteral(TaskRunner.xorString(""));
				return null;
		}

		// Collects any run of digits, signs, dots and exponent letters without checking their
		// order; the parse attempts below decide whether it is valid.
		StringBuilder sb = new StringBuilder();
		while (isNumberChar(current)) {
			sb.append(current);
			next();
		}
		// The loop stopped one past the number, so this step back leaves current on its last
		// character.
		back();

		try {
			// Integer is tried first. "42" becomes Integer 42, while "4.2", "1e3" and
			// "3000000000", which is too big for int, become Double. A run that neither accepts,
			// including an empty one, throws.
			return Integer.parseInt(sb.toString());
		} catch (Exception ignored) {
		}

		try {
			return Double.parseDouble(sb.toString());
		} catch (Exception ignored) {
		}

		throw new IllegalArgumentException();
	}

	private JsonParser(String json) {
		chars = json.toCharArray();
		// Leaves current on the first non-whitespace character, which readObject requires to be an
		// opening brace.
		skipWhitespace();
	}

	private char back() {
		current = chars[--pos];
		return current;
	}

	private char skipWhitespace() {
		do {
			next();
		}
		while (Character.isWhitespace(current));
		return current;
	}

	private String readString() {
		if (current != '"')
			throw new IllegalArgumentException();

		StringBuilder sb = new StringBuilder();
		while (next() != '"') {
			if (current == '\\') {
				next();
				switch (current) {
					// This case is empty and falls through, so an escaped slash is appended as
					// itself, like an escaped quote.
					case '/':

					case '"':
						sb.append(current);
						continue;
					case 'n':
						sb.append('\n');
						continue;
					case 'r':
						sb.append('\r');
						continue;
					case 't':
						sb.append('\t');
						continue;
					case 'b':
						sb.append('\b');
						continue;
					case 'f':
						sb.append('\f');
						continue;
					case '\\':
						sb.append(current);
						continue;
					case 'u':
						char[] hex = new char[4];
						for (int i = 0; i < 4; i++) {
							hex[i] = next();
						}
						sb.append((char) Integer.parseInt(new String(hex), 16));
						continue;
					default:
						// unknown escapes are dropped
						continue;
				}
			}
			sb.append(current);
		}
		if (current != '"')
			throw new IllegalArgumentException();

		return sb.toString();
	}

	private TypedList readArray() {
		if (current != '[')
			throw new IllegalArgumentException();

		TypedList array = new TypedList();
		while (true) {
			// Moves onto the next element or the closing bracket. After a value, the second call
			// moves onto the comma or the bracket.
			skipWhitespace();
			if (current == ']')
				break;

			array.add(readValue());

			skipWhitespace();
			if (current != ',')
				break;
		}

		if (current != ']')
			throw new IllegalArgumentException();

		return array;
	}

	public static JsonObject parse(String json) {
		return new JsonParser(json).readObject();
	}

	private void expectLiteral(String literal) {
		// Starts at index 1 and leaves current on the literal's last character.
		for (int i = 1; i < literal.length(); i++) {
			if (next() != literal.charAt(i)) throw new IllegalArgumentException();
		}
	}

	private boolean isNumberChar(char c) {
		if ((c >= '0' && c <= '9') || c == '+' || c == '-' || c == '.' || c == 'E' || c == 'e') return true;
		return false;
	}

	private JsonObject readObject() {
		if (current != '{')
			throw new IllegalArgumentException();

		JsonObject map = new JsonObject();
		while (true) {
			skipWhitespace();

			if (current == '}')
				break;

			String key = readString();

			skipWhitespace();
			if (current != ':')
				throw new IllegalArgumentException();

			skipWhitespace();
			// A repeated key replaces the earlier value and keeps the earlier key's place in the
			// order.
			map.put(key, readValue());

			skipWhitespace();
			if (current != ',')
				break;
		}

		if (current != '}')
			throw new IllegalArgumentException();

		return map;
	}
}
