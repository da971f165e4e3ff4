/*
 * Signs the player in against the auth host, keeps the resulting tokens in static fields shared by
 * every Session instance, and uses the access token to start the game. login posts the
 * credentials, readAnswer either stores the session or builds an error result, and only a
 * successful login copies the player name into the launcher settings and saves them. connect needs
 * a prior login and a chosen server, while the instance methods only read the shared state to
 * update the status panel.
 */
package ru.cymelio.launcher;

import net.lorronia.JsonObject;
import net.lorronia.JsonParser;

import ru.cymelio.launcher.gui.frames.main.InfoPanel;
import ru.cymelio.launcher.gui.frames.main.InfoPanelState;
import ru.cymelio.launcher.gui.frames.main.LoginResult;
import ru.cymelio.launcher.gui.frames.main.LoginStatus;
import ru.cymelio.launcher.gui.frames.main.MainFrame;
import ru.cymelio.launcher.gui.frames.main.MainScreen;
import ru.cymelio.launcher.gui.frames.main.NoticeType;
import ru.cymelio.launcher.minecraft.GameProcess;

/**
 * The player's session on the sign-in server, and the start of the game with it.
 */
public class Session {
    /**
     * Null means not signed in; isReady and connect test this field alone.
     */
    private static String accessToken = null;
    private static String playerName = "";
    private static String playerId = "";
    private static String clientToken = "";
    private static String clientId = "";
    private static int notificationCount = 0;

    private final InfoPanel infoPanel;

    public Session(InfoPanel infoPanel) {
        this.infoPanel = infoPanel;
    }

    public static LoginResult login(String user, String password, boolean remember) throws Exception {
        String answer = LauncherUtils.post(Main.authHost + "/launcher/login",
                "username=" + LauncherUtils.urlEncode(user) + "&password=" + LauncherUtils.urlEncode(password));
        LoginResult result = readAnswer(JsonParser.parse(answer));
        // The settings, including the remembered credentials, are written only after a successful
        // answer; an error answer leaves both the fields and the file untouched.
        if (result.status != LoginStatus.ERROR) {
            Launcher.username = playerName;
            Launcher.rememberCredentials = remember;
            // Logging in with remember off clears any credentials stored by an earlier login.
            Launcher.savedUsername = remember ? user : "";
            Launcher.savedPassword = remember ? password : "";
            Launcher.save(Launcher.settingsFile());
        }
        return result;
    }

    /*
     The sign-in server answers {"error": message} with an optional "notice" (a NoticeType) and "noticeText",
     or the session: accessToken, name, id, clientToken, clientId and the count of unread notifications.
     */
    static LoginResult readAnswer(JsonObject answer) {
        if (answer.containsKey("error")) {
            // valueOf throws IllegalArgumentException for a name that is not a NoticeType, so an
            // unknown notice makes login throw instead of returning an ERROR result.
            NoticeType notice = answer.containsKey("notice") ? NoticeType.valueOf(answer.getString("notice")) : null;
            return new LoginResult(LoginStatus.ERROR, answer.getString("error"), notice, answer.getString("noticeText"));
        }
        // Reached only without an "error" key; each stored field is replaced, including the unread
        // notification count.
        accessToken = answer.getString("accessToken");
        playerName = answer.getString("name");
        playerId = answer.getString("id");
        clientToken = answer.getString("clientToken");
        clientId = answer.getString("clientId");
        notificationCount = answer.getInt("notifications");
        return new LoginResult(LoginStatus.SUCCESS, "", null, null);
    }

    // Starts the game for the server chosen in the browser; without a session the login popup opens instead
    public static void connect() {
        MainFrame frame = Main.mainLauncherFrame;
        // Three cases: no session opens the login popup; a session without a chosen server does
        // nothing more; both start the game and return early.
        if (accessToken == null) {
            frame.showScreen(MainScreen.LOGIN, "");
        } else if (Launcher.currentServer != null) {
            frame.topBar.infoPanel.setState(new InfoPanelState(InfoPanelState.Type.PROGRESS, Launcher.currentServer.name, "", -1));
            // The new process replaces whatever Main.minecraft held before.
            Main.minecraft = new GameProcess(Launcher.currentServer, accessToken);
            Main.minecraft.start();
            return;
        }
        // Reached after the login popup or when no server is chosen, so the play button is usable
        // again; after a game start the early return skips it.
        frame.topBar.playButton.setEnabled(true);
    }

    // Shows the sign-in state in the status panel
    public void update() {
        if (isReady())
            infoPanel.setState(new InfoPanelState(InfoPanelState.Type.SUCCESS, playerName));
        else
            infoPanel.setState(new InfoPanelState(InfoPanelState.Type.ERROR, "Not signed in"));
    }

    public boolean isReady() {
        return accessToken != null;
    }

    public static int getNotificationCount() {
        return notificationCount;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getPlayerName() {
        return playerName;
    }

    public static String getPlayerId() {
        return playerId;
    }

    public static String getClientToken() {
        return clientToken;
    }
}
