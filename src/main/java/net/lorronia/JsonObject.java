/*
 * Insertion-ordered map of JSON keys to values, with typed getters that cast the stored value. A
 * wrong type throws ClassCastException. A missing key throws NullPointerException on unboxing in
 * getBoolean, getDouble and getInt.
 */
package net.lorronia;

import java.util.LinkedHashMap;

public class JsonObject extends LinkedHashMap<String, Object> {

	public JsonObject getJsonObject(String key) {
		return (JsonObject) get(key);
	}

	public boolean getBoolean(String key) {
		return (Boolean) get(key);
	}

	public String getString(String key) {
		return (String) get(key);
	}

	/**
	 * JsonParser stores whole numbers as Integer, so this cast works only for values stored as
	 * Double.
	 */
	public double getDouble(String key) {
		return (Double) get(key);
	}

	public TypedList getJsonArray(String key) {
		return (TypedList) get(key);
	}

	public int getInt(String key) {
		return (Integer) get(key);
	}

	/*
	 Decodes a string XOR-ed with two alternating keys, starting from its last character.
	 */
	public static String decodeString(String s) {
		int seed = 3 << 3;
		int length = s.length();
		char[] chars = new char[length];
		int altKey = (2 ^ 5) << 4 ^ 5 << 1;
		int key = 2 << 3 ^ 3;
		for (int j = length - 1; j >= 0; ) {
			chars[j] = (char) (s.charAt(j) ^ key);
			if (--j < 0) break;
			chars[j] = (char) (s.charAt(j) ^ altKey);
			j--;
		}
		return new String(chars);
	}
}
