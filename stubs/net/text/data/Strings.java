package net.text.data;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class Strings {
    public static String getString(String s) {
        return s;
    }
}
