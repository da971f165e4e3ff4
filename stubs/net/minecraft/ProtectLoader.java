package net.minecraft;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class ProtectLoader {
    public static String decode(String s) {
        return s;
    }

    public static String getString(String s) {
        return s;
    }
}
