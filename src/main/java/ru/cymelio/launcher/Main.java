/*
 * Starts the launcher: it shows a splash, reads the saved settings and fetches the server list on
 * the main thread, then builds the console windows and the main window on the Swing event thread
 * and swaps the splash for the main window. It also holds the host addresses and the windows and
 * game process that other classes reach through its static fields.
 */
package ru.cymelio.launcher;

import javax.swing.SwingUtilities;

import ru.cymelio.launcher.gui.frames.ConsoleFrame;
import ru.cymelio.launcher.gui.frames.SplashFrame;
import ru.cymelio.launcher.gui.frames.main.MainFrame;
import ru.cymelio.launcher.minecraft.GameProcess;

public class Main {
    // The project's site and sign-in server: this machine unless the system properties say otherwise
    public static String siteHost = System.getProperty("launcher.siteHost", "http://localhost:8080");
    public static String authHost = System.getProperty("launcher.authHost", "http://localhost:8080");
    /**
     * Boolean.getBoolean is true only when the property exists and equals "true", ignoring case.
     */
    public static boolean debug = Boolean.getBoolean("launcher.debug");

    public static MainFrame mainLauncherFrame;
    public static ConsoleFrame consoleFrame;
    public static ConsoleFrame loadingFrame;
    public static GameProcess minecraft;

    public interface MessageListener {
        void onButtonClick(String command);
    }

    public static class MessageButton {
        public final String text;
        public final boolean enabled;
        public final String command;

        public MessageButton(String text, boolean enabled, String command) {
            this.text = text;
            this.enabled = enabled;
            this.command = command;
        }
    }

    public static void main(String[] args) {
        SplashFrame splash = new SplashFrame();
        splash.setVisible(true);

        // Settings are read before the window exists, so the main window is built with the saved
        // values.
        Launcher.load(Launcher.settingsFile());
        try {
            // A failed fetch marks the launcher offline and shows the error, but the window still
            // opens with whatever categories are loaded, possibly none.
            Config.load();
        } catch (Exception e) {
            Launcher.online = false;
            LauncherUtils.showErrorDialog(e);
        }

        // The splash stays up through the slow steps above and is disposed only once the main
        // window is built.
        SwingUtilities.invokeLater(() -> {
            consoleFrame = new ConsoleFrame("Console");
            loadingFrame = new ConsoleFrame("");
            mainLauncherFrame = new MainFrame();
            splash.dispose();
            mainLauncherFrame.setVisible(true);
        });
    }

    public static void exitLauncher() {
        System.exit(0);
    }
}
