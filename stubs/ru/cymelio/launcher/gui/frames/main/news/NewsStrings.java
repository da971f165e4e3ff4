package ru.cymelio.launcher.gui.frames.main.news;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class NewsStrings {
    public static String decode(String s) {
        return s;
    }
}
