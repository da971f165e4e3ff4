package ru.cymelio.launcher.gui.frames.main.mods;

import net.lorronia.JsonObject;

public class Mod {
    public boolean selected;
    public boolean required;

    public Mod(JsonObject json) {
        selected = json.getInt("selected") == 1;
        required = json.getInt("required") == 1;
    }

    // Stand-in for a hidden-string decoder: hands back its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Stand-in for a hidden-string decoder: hands back its argument unchanged.
    public static String decrypt(String s) {
        return s;
    }
}
