package ru.cymelio.launcher.gui.frames.main;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import net.lorronia.JsonObject;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.cache.ImageCache;

/**
 * A group of servers, with its subgroups and its HTML page.
 */
public class Category implements ServerInfo {
    private final int id;
    private final String name;
    private final String icon;
    public final String description;
    public final int cacheSeconds;
    public final Category parent;
    public final ArrayList<ServerContext> servers = new ArrayList<>();
    public final ArrayList<Category> subcategories = new ArrayList<>();
    // the page, once loaded or read from the cache
    public String content = null;

    public Category(JsonObject json, Category parent) {
        this.parent = parent;
        id = json.getInt("id");
        name = json.getString("name");
        icon = json.getString("icon");
        description = json.getString("description");
        cacheSeconds = json.getInt("cache");
        for (Object server : json.getJsonArray("servers"))
            servers.add(new ServerContext((JsonObject) server, this));
        for (Object category : json.getJsonArray("subcategories"))
            subcategories.add(new Category((JsonObject) category, this));
    }

    public int getId() {
        return id;
    }

    @Override
    public BufferedImage getIcon() {
        return ImageCache.loadImage(icon, null);
    }

    @Override
    public String getName() {
        return name;
    }

    // Players of the servers here and below; a server that gives no count adds nothing
    @Override
    public int getOnlinePlayers() {
        int players = 0;
        for (ServerContext server : servers)
            players += Math.max(server.onlineCount, 0);
        for (Category category : subcategories)
            players += category.getOnlinePlayers();
        return players;
    }

    // Slots of the servers here and below; -1 (unknown) when none of them gives a count
    @Override
    public int getMaxPlayers() {
        int slots = -1;
        for (ServerContext server : servers)
            if (server.maxPlayers >= 0)
                slots = Math.max(slots, 0) + server.maxPlayers;
        for (Category category : subcategories) {
            int below = category.getMaxPlayers();
            if (below >= 0)
                slots = Math.max(slots, 0) + below;
        }
        return slots;
    }
}
