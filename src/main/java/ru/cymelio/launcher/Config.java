/*
 * Fetches the server list from the site's launcher API and rebuilds the shared category tree and
 * the mods panel's list from it. load posts the request and hands the parsed reply to read, which
 * clears each list just before refilling it.
 */
package ru.cymelio.launcher;

import java.util.ArrayList;

import net.lorronia.JsonObject;
import net.lorronia.JsonParser;

import ru.cymelio.launcher.gui.frames.main.Category;
import ru.cymelio.launcher.gui.frames.main.mods.Mod;
import ru.cymelio.launcher.gui.frames.main.mods.ModsPanel;

/**
 * The categories and servers that the project's server lists.
 */
public class Config {
    public static String apiUrl = Main.siteHost + "/launcher/api";
    public static String baseUrl = Main.siteHost + "/";
    public static ArrayList<Category> categories = new ArrayList<>();

    public static void load() throws Exception {
        // If the post or the parse throws, read is never reached, so the lists loaded earlier stay
        // as they were.
        read(JsonParser.parse(LauncherUtils.post(apiUrl, "action=servers")));
    }

    // {"categories": [category, ...], "mods": [mod, ...]}; numbers stand for flags
    static void read(JsonObject document) {
        categories.clear();
        for (Object category : document.getJsonArray("categories"))
            categories.add(new Category((JsonObject) category, null));
        ModsPanel.mods.clear();
        for (Object mod : document.getJsonArray("mods"))
            ModsPanel.mods.add(new Mod((JsonObject) mod));
    }
}
