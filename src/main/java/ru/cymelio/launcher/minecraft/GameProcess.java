/*
 * Launches the game as a child process on its own thread and relays the game's output to the
 * launcher's windows. run first splits the launch option string for the profile's launch type into
 * JVM flags, extra game arguments, option fields, tweak entries and an optional classpath suffix,
 * then builds the command line. For a custom version the command comes from a reflectively loaded
 * Version instead. Session credentials are then written to the game's standard input, and its
 * output drives the loading window, the console and the launcher's exit. running and process are
 * shared with other threads through isRunning and destroyProcess.
 */
package ru.cymelio.launcher.minecraft;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import strings.codec.impl.AltStringDecoder;
import strings.codec.impl.StringDecoder;

import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.OperatingSystem;
import ru.cymelio.launcher.gui.frames.main.mods.ModsPanel;
import ru.cymelio.launcher.gui.frames.main.mods.Mod;
import ru.cymelio.launcher.Session;
import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.minecraft.versions.Version;

public class GameProcess extends Thread {
    /**
     * Keyed by ServerContext.launchType; run reads the entry without a null check, so it needs an
     * entry for the profile's type before the thread starts.
     */
    public static HashMap<Integer, String> launchOptions = new HashMap<>();

    private ServerContext profile;
    private Process process = null;
    private String accessToken;
    /**
     * Atomic because other threads poll it through isRunning while run sets it. It becomes true
     * only after pb.start succeeds and false once the output stream ends or reading fails.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    private void writeProperty(OutputStreamWriter w, String k, String v) throws Exception {
        // Writes one property as key, value and a decoded terminator, then flushes so the game can
        // read each entry as it arrives.
        w.write(k + "" + v + StringDecoder.decode(""));
        w.flush();
    }


    public GameProcess(ServerContext srv, String accessToken) {
        this.profile = srv;
        this.accessToken = accessToken;
    }

    public void destroyProcess() {
        // Null until run has started the child, so a call made before launch does nothing.
        if (process != null)
            process.destroy();
    }

    public boolean isRunning() {
        return running.get();
    }

    @Override
    public void run() {
        String launchOpt = launchOptions.get(profile.launchType);
        List<String> additionalParameters = new ArrayList<>();
        List<String> jvmFlags = new ArrayList<>();
        String additionalClasspath = "";

        // -- Parsing additional parameters --
        if (launchOpt.contains(AltStringDecoder.decode(""))) {
            // Everything after the first '*' is split into tokens. Tokens with the decoded prefix
            // lose their first four characters and become JVM flags. All other tokens are appended
            // after the game arguments.
            for (String s : launchOpt.substring(launchOpt.indexOf('*') + 1).split(StringDecoder.decode(""))) {
                if (s.startsWith(AltStringDecoder.decode("")))
                    jvmFlags.add(s.substring(4));
                else
                    additionalParameters.add(s);
            }
            // Cuts the '*' section off so the option fields below contain only the main part.
            launchOpt = launchOpt.substring(0, launchOpt.indexOf('*'));
        }

        // -- Parsing launch option --
        String[] options = launchOpt.split(StringDecoder.decode(""));
        // The first four fields are fixed: field 0 goes into the executable path, 1 and 3 are game
        // arguments, and 2 follows the classpath argument. Every field after them is a tweak
        // entry.
        int tweakCount = options.length - 4;

        // A trailing field with the decoded prefix is a classpath suffix, not a tweak, and its '!'
        // separators become ';'. For example, seven fields ending in such an entry give tweakCount
        // 7 - 4 - 1 = 2, so only options[4] and options[5] are emitted as tweaks.
        if (options[options.length - 1].startsWith(AltStringDecoder.decode(""))) {
            tweakCount--;
            additionalClasspath = options[options.length - 1].replace('!', ';');
        }

        // Launch type 5 adds one extra JVM argument and makes the output reader use a decoded
        // charset.
        boolean utf8 = profile.launchType == 5;

        ArrayList<String> params = new ArrayList<>();
        if (profile.customVersion) {
            try {
                // The class name is a decoded package prefix plus options[1] after a decoded
                // replacement. The class must have a constructor taking ServerContext.
                Class<?> versionClass = Class.forName(StringDecoder.decode("") + options[1].replace(AltStringDecoder.decode(""), StringDecoder.decode("")));
                if (versionClass != null) {
                    Version version = (Version) versionClass.getConstructor(ServerContext.class).newInstance(profile);
                    params = version.getArguments();
                }
            } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException ex) {
                // On failure params stays empty, so pb.start later throws and the outer catch only
                // logs it.
                ex.printStackTrace();
            }
        } else {

            // The command starts with an executable path made from a system property, a decoded
            // separator and options[0].
            params.add(System.getProperty(AltStringDecoder.decode("")) + StringDecoder.decode("") + options[0]);

            params.add(AltStringDecoder.decode("") + Launcher.getLibraryPath(profile.folder) + StringDecoder.decode(""));

            String username = Launcher.username;

            if (!username.equals(AltStringDecoder.decode("")) && !username.equals(StringDecoder.decode("")))
                params.add("");

            if (Launcher.extraFlags && !profile.customVersion) {
                params.add(AltStringDecoder.decode(""));
                params.add(StringDecoder.decode(""));

                params.add(AltStringDecoder.decode(""));
                params.add(StringDecoder.decode(""));

                params.add(AltStringDecoder.decode(""));
            }

            params.add(StringDecoder.decode(""));
            params.add(AltStringDecoder.decode(""));

            if (Launcher.advancedFlags && !profile.customVersion) {
                params.add(StringDecoder.decode(""));
                params.add(AltStringDecoder.decode(""));

                params.add(StringDecoder.decode(""));
                params.add(AltStringDecoder.decode(""));

                params.add(StringDecoder.decode(""));
                params.add(AltStringDecoder.decode(""));

                params.add(StringDecoder.decode(""));
                params.add(AltStringDecoder.decode(""));

                params.add(StringDecoder.decode(""));
            }

            params.addAll(jvmFlags);

            // Launch types 0 and 9 take the short argument list in the else branch and get no
            // classpath, tweak or option-field arguments.
            if (profile.launchType != 0 && profile.launchType != 9) {
                if (utf8)
                    params.add(StringDecoder.decode(""));

                params.add(AltStringDecoder.decode(""));
                params.add(StringDecoder.decode(""));

                params.add(AltStringDecoder.decode(""));
                params.add(StringDecoder.decode(""));

                params.add("");

                // The decoded flag is joined with the parsed classpath suffix, which is empty
                // unless the last field carried one.
                params.add(AltStringDecoder.decode("") + additionalClasspath);
                params.add(options[2]);

                params.add("");
                params.add(LauncherUtils.getApplicationDirectory() + StringDecoder.decode("") + profile.folder);

                // Tweak class(es)
                for (int i = 0; i < tweakCount; i++) {
                    // Each tweak field is preceded by its own decoded flag.
                    params.add(AltStringDecoder.decode(""));
                    params.add(options[4 + i]);
                }

                // Extra arguments once, if any selected mod is also required
                for (Mod mod : ModsPanel.mods)
                    if (mod.selected && mod.required) {
                        params.add(StringDecoder.decode(""));
                        params.add(AltStringDecoder.decode(""));
                        // The break keeps the pair from being added more than once when several
                        // mods match.
                        break;
                    }

                params.add(StringDecoder.decode(""));

                params.add(options[1]);
                params.add(AltStringDecoder.decode(""));
                params.add(options[3]);

                params.add(StringDecoder.decode(""));
                params.add(AltStringDecoder.decode(""));

                params.add(StringDecoder.decode(""));
                params.add(AltStringDecoder.decode(""));

                params.add(StringDecoder.decode(""));
                params.add(options[1]);

                params.add(AltStringDecoder.decode(""));
                params.add(StringDecoder.decode(""));

                params.add(AltStringDecoder.decode(""));
                params.add(StringDecoder.decode(""));

                if (Launcher.appendExtraArgument)
                    params.add("");

            } else {
                params.add(AltStringDecoder.decode(""));
                params.add("");

                params.add(StringDecoder.decode(""));
                params.add(AltStringDecoder.decode(""));
            }

            // Tokens from the '*' section come last, after every generated argument.
            params.addAll(additionalParameters);
        }

        // A cached folder under the profile directory is deleted before each launch, so the game
        // does not reuse files left from an earlier run.
        File skinsCache = new File(LauncherUtils.getApplicationDirectory() + AltStringDecoder.decode("") + profile.folder + StringDecoder.decode(""));
        if (skinsCache.exists() && skinsCache.isDirectory())
            LauncherUtils.deleteRecursively(skinsCache.toString());

        if (Main.debug) {
            System.out.println(params);
        }

        ProcessBuilder pb = new ProcessBuilder(params);
        // The child runs inside the profile folder, which is created just before start if it is
        // missing. Stderr is merged into stdout so the single reader below sees both.
        pb.directory(new File(LauncherUtils.getApplicationDirectory() + AltStringDecoder.decode("") + profile.folder));
        pb.redirectErrorStream(true);

        if (LauncherUtils.getOperatingSystemType() == OperatingSystem.LINUX) {
            String envPath = LauncherUtils.getApplicationDirectory() + StringDecoder.decode("");
            // On Linux one environment variable is set from the application directory and the
            // session's client id.
            String envVar = AltStringDecoder.decode("") + Session.getClientId();
            pb.environment().put(StringDecoder.decode(""), AltStringDecoder.decode("") + envPath + StringDecoder.decode("") + envVar + AltStringDecoder.decode(""));
        }

        try {
            if (!pb.directory().exists())
                pb.directory().mkdirs();

            process = pb.start();
            running.set(true);

            // Set only by the reading loop when a start marker shows up, so it begins false and
            // the loading window opens for the new process.
            boolean isStarted = false;

            if (Launcher.showConsole)
                Main.consoleFrame.setVisible(true);

            if (!isStarted) {
                Main.loadingFrame.setTitle(StringDecoder.decode(""));
                Main.loadingFrame.appendLine(AltStringDecoder.decode(""));
                Main.loadingFrame.setVisible(true);
            }

            // Session data is passed to the game through its standard input
            try {
                OutputStreamWriter writer = new OutputStreamWriter(process.getOutputStream());

                // The access token comes from the constructor and the other values come from
                // Session. All of them share the one writer, in a fixed order.
                writeProperty(writer, StringDecoder.decode(""), this.accessToken);
                writeProperty(writer, AltStringDecoder.decode(""), Session.getPlayerName());
                writeProperty(writer, StringDecoder.decode(""), Session.getPlayerId());
                writeProperty(writer, AltStringDecoder.decode(""), Session.getClientToken());
                writeProperty(writer, StringDecoder.decode(""), Session.getClientId());

                if (Launcher.sendExtraProperties) {
                    writeProperty(writer, AltStringDecoder.decode(""), profile.extraPropertyValue);
                    writeProperty(writer, StringDecoder.decode(""), profile.additionalPropertyValue);
                }

                // The closing marker is written, and then closing the writer closes the child's
                // stdin, which signals the end of input. An error here is logged and output is
                // still read.
                writer.write(AltStringDecoder.decode(""));
                writer.flush();

                writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // readLine returns null once the child closes its output, normally when it exits, and
            // that ends the loop.
            BufferedReader br = new BufferedReader(!utf8 ? new InputStreamReader(process.getInputStream()) :
                    new InputStreamReader((process.getInputStream()), StringDecoder.decode("")));

            String line;

            while ((line = br.readLine()) != null) {
                // Lines with the decoded prefix are skipped completely: they are not printed, not
                // shown in the console and not checked as a start marker.
                if (line.startsWith(AltStringDecoder.decode("")))
                    continue;

                System.out.println(line);

                if (Launcher.showConsole)
                    Main.consoleFrame.appendLine(line);

                if (!isStarted)
                    Main.loadingFrame.appendLine(line);

                // The first line with either decoded marker counts as a successful start. The
                // loading window is hidden, and the launcher exits right away unless the console
                // is kept open.
                if (!isStarted && (line.contains(StringDecoder.decode("")) || line.contains(AltStringDecoder.decode("")))) {
                    isStarted = true;

                    Main.loadingFrame.setVisible(false);

                    if (!Launcher.showConsole) {
                        Main.exitLauncher();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after the output ends or after any launch or read error. The launcher exits here
        // unless the console window is still showing.
        running.set(false);
        if (!Main.consoleFrame.isVisible()) {
            Main.exitLauncher();
        }
    }
}
