/*
 * Holds one command-line entry, a name with an optional value, and an alternating-key XOR string
 * decoder.
 */
package ru.cymelio.launcher.minecraft.arguments;

import lib.text.codec.strings.StringDecoder;

public class Argument {
    public String name = null;
    public String value = null;

    public static String decode(String s) {
        int unusedKey = 1 << 3 ^ (2 ^ 5);
        int length = s.length();
        char[] chars = new char[length];
        int secondKey = (2 ^ 5) << 4 ^ (2 << 2 ^ 1);
        // The keys evaluate to 121 and 56. For length 4, indices 3 and 1 use 56 and indices 2 and
        // 0 use 121.
        int firstKey = (2 ^ 5) << 3;

        // Walks from the end, alternating the two keys
        int j = length - 1;
        while (j >= 0) {
            chars[j] = (char) (s.charAt(j) ^ firstKey);
            j--;
            if (j < 0)
                break;
            chars[j] = (char) (s.charAt(j) ^ secondKey);
            j--;
        }
        return new String(chars);
    }

    public Argument(String arg) {
        // The value is set only when the split gives exactly two parts; otherwise only the first
        // part becomes the name.
        String[] args = arg.split(StringDecoder.decode(""));
    	name = args[0];
    	if(args.length == 2)
    		value = args[1];
    }
    
    public Argument(String n, String v) {
    	name = n;
    	value = v;
    }
    
    public Argument() {
    }
}
