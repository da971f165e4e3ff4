package ru.cymelio.launcher.minecraft;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class GamePaths {
    public static String decode(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
