package ru.cymelio.launcher.minecraft;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class MinecraftStrings {
    public static String decode(String s) {
        return s;
    }
}
