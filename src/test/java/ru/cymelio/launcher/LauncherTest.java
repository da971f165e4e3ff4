/*
 * Tests Launcher's static settings and server lookup. save and load must round-trip every setting
 * through a file, a missing file must leave the settings as they were, and resolveServer must find
 * an address by server type at any category depth.
 */
package ru.cymelio.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.lorronia.JsonParser;

class LauncherTest {

    @Test
    void settingsAreWrittenAndReadBack(@TempDir Path dir) {
        File file = dir.resolve("settings.dat").toFile();
        Launcher.username = "Player";
        Launcher.showConsole = true;
        Launcher.advancedFlags = true;
        Launcher.fullscreen = false;
        Launcher.rememberCredentials = true;
        Launcher.savedUsername = "player@test";
        Launcher.savedPassword = "secret";
        // Each field is then set to a different value, so only a working load can bring the saved
        // ones back.
        Launcher.save(file);

        Launcher.username = "";
        Launcher.showConsole = false;
        Launcher.advancedFlags = false;
        Launcher.fullscreen = true;
        Launcher.rememberCredentials = false;
        Launcher.savedUsername = "";
        Launcher.savedPassword = "";
        Launcher.load(file);

        assertEquals("Player", Launcher.username);
        assertTrue(Launcher.showConsole && Launcher.advancedFlags && Launcher.rememberCredentials);
        assertFalse(Launcher.fullscreen);
        assertEquals("player@test", Launcher.savedUsername);
        assertEquals("secret", Launcher.savedPassword);
    }

    @Test
    void withoutASettingsFileTheSettingsStay(@TempDir Path dir) {
        Launcher.username = "Kept";
        // load is given a file that does not exist, so the field keeps the value set just before.
        Launcher.load(dir.resolve("missing.dat").toFile());

        assertEquals("Kept", Launcher.username);
    }

    @Test
    void resolvesAServerTypeToItsAddressInAnyCategory() {
        // Uses ConfigTest's document, so the static categories hold alpha, beta and gamma.
        Config.read(JsonParser.parse(ConfigTest.DOCUMENT));

        assertEquals("beta.test:25565", Launcher.resolveServer("beta"));
        // Gamma lives in a subcategory, so the lookup must descend into it. Delta is not in the
        // document, so it gives null.
        assertEquals("gamma.test:25565", Launcher.resolveServer("gamma"));
        assertNull(Launcher.resolveServer("delta"));
    }
}
