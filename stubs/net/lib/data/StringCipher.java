package net.lib.data;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class StringCipher {
    public static String decodeString(String s) {
        return s;
    }
}
