/*
 * Describes one game server read from a category's JSON: the display data the server browser reads
 * through ServerInfo, and the values used to start its client. Building a server also stores its
 * launch options in a GameProcess table keyed by launch type.
 */
package ru.cymelio.launcher;

import java.awt.image.BufferedImage;

import net.lorronia.JsonObject;

import ru.cymelio.launcher.cache.ImageCache;
import ru.cymelio.launcher.gui.frames.main.Category;
import ru.cymelio.launcher.gui.frames.main.ServerInfo;
import ru.cymelio.launcher.minecraft.GameProcess;

/**
 * A game server of a category, and how its client is started.
 */
public class ServerContext implements ServerInfo {
    public String name = "";
    /**
     * -1 stands for no count; Category counts a negative online value as 0 and leaves a negative
     * slot count out of its total.
     */
    public int onlineCount = -1;
    public int maxPlayers = -1;
    public String serverType;
    public String address;
    public Category category;
    public String folder;
    public int launchType;
    public boolean customVersion;
    public int javaVersion;
    public String extraPropertyValue;
    public String additionalPropertyValue;
    private String icon;

    // no server chosen yet
    public ServerContext() {
    }

    public ServerContext(JsonObject json, Category category) {
        this.category = category;
        name = json.getString("name");
        icon = json.getString("icon");
        onlineCount = json.getInt("online");
        maxPlayers = json.getInt("max");
        serverType = json.getString("type");
        address = json.getString("address");
        folder = json.getString("folder");
        launchType = json.getInt("launchType");
        // Only the value 1 counts as true; 0, 2 or any other number reads as false.
        customVersion = json.getInt("customVersion") == 1;
        javaVersion = json.getInt("java");
        extraPropertyValue = json.getString("extraProperty");
        additionalPropertyValue = json.getString("additionalProperty");
        // Keyed by launch type, so a later server with the same launchType replaces the options of
        // an earlier one.
        GameProcess.launchOptions.put(launchType, json.getString("launchOptions"));
    }

    @Override
    public BufferedImage getIcon() {
        return ImageCache.loadImage(icon, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMaxPlayers() {
        return maxPlayers;
    }

    @Override
    public int getOnlinePlayers() {
        return onlineCount;
    }
}
