package ru.cymelio.launcher.gui.frames.main.mods;

import java.util.ArrayList;

/**
 * The client's optional mods, as the project's server lists them; GameProcess reads their flags.
 */
public class ModsPanel {
    public static ArrayList<Mod> mods = new ArrayList<>();
}
