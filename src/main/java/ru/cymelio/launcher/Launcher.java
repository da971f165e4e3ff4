/*
 * Holds the launcher's settings as static fields, reads and writes them as named tags of one NBT
 * compound, and keeps the servers the play button and the browser point at. load overwrites a
 * field only when the file has a tag of the matching kind under that name, so missing or wrongly
 * typed entries keep the current value, while save always writes every field. resolveServer
 * searches the category tree that Config fills.
 */
package ru.cymelio.launcher;

import java.io.File;
import java.util.ArrayList;

import net.braroto.ByteTag;
import net.braroto.CompoundTag;
import net.braroto.NbtIo;
import net.braroto.StringTag;
import net.braroto.Tag;

import ru.cymelio.launcher.gui.frames.main.Category;
import ru.cymelio.launcher.gui.frames.main.InfoPanel;

/**
 * The launcher's settings, kept in an NBT file of the application directory, and the chosen server.
 */
public class Launcher {
    /**
     * Session.login overwrites this with the name from the sign-in answer on each successful
     * login.
     */
    public static String username = "";
    public static boolean fullscreen = false;
    public static boolean showConsole = false;
    public static boolean extraFlags = false;
    public static boolean advancedFlags = false;
    public static boolean sendExtraProperties = false;
    public static boolean appendExtraArgument = false;
    /**
     * When this is false, a successful login stores savedUsername and savedPassword as empty
     * strings.
     */
    public static boolean rememberCredentials = false;
    public static String savedUsername = "";
    public static String savedPassword = "";

    // false when the project's server could not be reached at the start
    public static boolean online = true;

    // the server on the play button, and the one chosen in the server browser
    public static ServerContext selectedServer = new ServerContext();
    /**
     * While this is null, Session.connect starts no game and only re-enables the play button.
     */
    public static ServerContext currentServer = null;

    /**
     * Made per window from the top bar's status panel; the sign-in data it reads is static and
     * shared.
     */
    public final Session session;

    public Launcher(InfoPanel infoPanel) {
        session = new Session(infoPanel);
    }

    public static File settingsFile() {
        return new File(LauncherUtils.getApplicationDirectory(), "settings.dat");
    }

    public static void load(File file) {
        // A first run has no file, so every field keeps the default it was declared with.
        if (!file.exists())
            return;
        CompoundTag settings = NbtIo.readFile(file);
        username = text(settings, "username", username);
        fullscreen = flag(settings, "fullscreen", fullscreen);
        showConsole = flag(settings, "showConsole", showConsole);
        extraFlags = flag(settings, "extraFlags", extraFlags);
        advancedFlags = flag(settings, "advancedFlags", advancedFlags);
        sendExtraProperties = flag(settings, "sendExtraProperties", sendExtraProperties);
        appendExtraArgument = flag(settings, "appendExtraArgument", appendExtraArgument);
        rememberCredentials = flag(settings, "rememberCredentials", rememberCredentials);
        savedUsername = text(settings, "savedUsername", savedUsername);
        savedPassword = text(settings, "savedPassword", savedPassword);
    }

    public static void save(File file) {
        // A fresh compound each time, so tags that load no longer reads are not carried over from
        // an older file.
        CompoundTag settings = new CompoundTag("settings");
        settings.put(new StringTag("username", username));
        // NBT has no boolean tag, so each flag is stored as a byte of 1 or 0.
        settings.put(new ByteTag("fullscreen", (byte) (fullscreen ? 1 : 0)));
        settings.put(new ByteTag("showConsole", (byte) (showConsole ? 1 : 0)));
        settings.put(new ByteTag("extraFlags", (byte) (extraFlags ? 1 : 0)));
        settings.put(new ByteTag("advancedFlags", (byte) (advancedFlags ? 1 : 0)));
        settings.put(new ByteTag("sendExtraProperties", (byte) (sendExtraProperties ? 1 : 0)));
        settings.put(new ByteTag("appendExtraArgument", (byte) (appendExtraArgument ? 1 : 0)));
        settings.put(new ByteTag("rememberCredentials", (byte) (rememberCredentials ? 1 : 0)));
        settings.put(new StringTag("savedUsername", savedUsername));
        settings.put(new StringTag("savedPassword", savedPassword));
        NbtIo.writeFile(file, settings);
    }

    private static String text(CompoundTag settings, String name, String value) {
        Tag tag = settings.get(name);
        // The fallback covers both an absent tag and a tag of another kind, e.g. a ByteTag stored
        // under "username".
        return tag instanceof StringTag ? ((StringTag) tag).getValue() : value;
    }

    private static boolean flag(CompoundTag settings, String name, boolean value) {
        Tag tag = settings.get(name);
        // Any non-zero byte reads as true, not only the 1 that save writes.
        return tag instanceof ByteTag ? ((ByteTag) tag).getValue() != 0 : value;
    }

    // The address of the loaded server of this type, or null
    public static String resolveServer(String serverType) {
        return resolveServer(serverType, Config.categories);
    }

    /**
     * Depth-first: a category's own servers are checked before its subcategories, and earlier
     * categories before later ones. The first server of the type found wins, and a null from a
     * branch means the search moves on to the next category.
     */
    private static String resolveServer(String serverType, ArrayList<Category> categories) {
        for (Category category : categories) {
            for (ServerContext server : category.servers)
                if (server.serverType.equals(serverType))
                    return server.address;
            String address = resolveServer(serverType, category.subcategories);
            if (address != null)
                return address;
        }
        return null;
    }

    // The folder of a client's native libraries
    public static String getLibraryPath(String folder) {
        // For example, folder "client" gives the application directory, then "client", then
        // "natives", joined with the platform's separator.
        return LauncherUtils.getApplicationDirectory() + File.separator + folder + File.separator + "natives";
    }

    // The play button now shows and starts the server chosen in the browser
    public static void refreshServers() {
        // If nothing was chosen in the browser, this sets the play button's server to null.
        selectedServer = currentServer;
    }
}
