/*
 * Holds untyped values and offers getters that cast the element at an index to the asked type. A
 * wrong type throws ClassCastException, and a null element unboxed by getInt, getDouble or
 * getBoolean throws NullPointerException.
 */
package net.lorronia;

import java.util.ArrayList;

public class TypedList extends ArrayList<Object> {

    public String getString(int index) {
        return (String) get(index);
    }

    public int getInt(int index) {
        return (Integer) get(index);
    }

    public TypedList getList(int index) {
        return (TypedList) get(index);
    }

    public double getDouble(int index) {
        return (Double) get(index);
    }

    public boolean getBoolean(int index) {
        return (Boolean) get(index);
    }

    public JsonObject getObject(int index) {
        return (JsonObject) get(index);
    }

    /**
     * Decodes an obfuscated string by XOR-ing characters from the end with two alternating keys.
     */
    public static String decodeText(String s) {
        char[] chr = new char[s.length()];
        int shift = (2 ^ 5) << 3 ^ (2 ^ 5);
        int xor = (3 ^ 5) << 4 ^ 4 << 1;
        // Steps from the end two places at a time, giving shift to the later character and xor to
        // the one before; the break stops an odd length from reaching index -1.
        for (int i = chr.length - 1; i >= 0; i -= 2) {
            chr[i] = (char) (s.charAt(i) ^ shift);
            if ((i - 1) < 0) {
                break;
            }
            chr[i - 1] = (char) (s.charAt(i - 1) ^ xor);
        }
        return new String(chr);
    }

}
