/*
 * Shows a web page in a JavaFX WebView inside a Swing panel, with a loading panel (spinner, text,
 * cancel link) until the page loads. The constructor builds the Swing parts, then schedules
 * loadUrl on the JavaFX thread. When a load succeeds, the bridge is attached to the page only if
 * its origin matches the configured url. Then showWebView is queued on the Swing thread to swap
 * the panels. Page scripts call JSBridge, whose methods move to the Swing thread before touching
 * the login panel or main frame.
 */
package ru.cymelio.launcher.gui.frames.main.popup;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URISyntaxException;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebView;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

import n.n.n.n.iIIiIiIiIi;

import net.lorronia.IiiiIIiiII;
import net.lorronia.TypedList;

import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.gui.frames.main.MainScreen;
import ru.cymelio.launcher.minecraft.MinecraftStrings;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.versions.Version;

public class WebPopup extends Popup {

    /**
     * Page JavaScript calls these methods on the JavaFX thread, so each defers its work with
     * invokeLater onto the Swing event thread.
     */
    public class JSBridge {

        public void openLink(String url) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Main.mainLauncherFrame.openUrl(url);
                }
            });
        }

        /**
         * Fills the login panel with the new credentials, shows a message, removes this popup and
         * switches the main frame to the login screen.
         */
        public void onRegistrationDone(String username, String password) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    login.showMessage(MinecraftStrings.decode(""));
                    login.setCredentials(username, password);
                    login.getOwner().removePopup(WebPopup.this);
                    Main.mainLauncherFrame.showScreen(MainScreen.LOGIN, "");
                    Main.mainLauncherFrame.repaint();
                }
            });
        }

        /**
         * Shows a message through the login panel's error display, then removes this popup.
         */
        public void onRecoverDone() {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    login.showError(Argument.decode(""));
                    login.getOwner().removePopup(WebPopup.this);
                }
            });
        }

        public void closePopup() {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    login.getOwner().removePopup(WebPopup.this);
                }
            });
        }
    }

    private final LoginPanel login;
    private final String url;
    private JPanel loadingPanel;
    private JFXPanel webPanel;
    WebView webView;

    /**
     * A single bridge instance per popup, attached again after each successful same-origin load.
     */
    final JSBridge bridge = new JSBridge();

    /**
     * Runs on the Swing thread: repaints the still-hidden web panel, pauses 50 ms, then shows it
     * and hides the loading panel. An interrupted pause is only printed; the swap still happens.
     */
    final void showWebView() {
        webPanel.repaint();
        try {
            Thread.sleep(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webPanel.setVisible(true);
        loadingPanel.setVisible(false);
        repaint();
    }

    /**
     * Must run on the JavaFX thread, where WebView and Scene have to be created.
     */
    private void loadUrl() {
        webView = new WebView();
        webView.setContextMenuEnabled(false);
        webPanel.setScene(new Scene(webView));
        webView.getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
            public void changed(ObservableValue<? extends Worker.State> observable, Worker.State old, Worker.State newState) {
                // RUNNING, FAILED and CANCELLED are ignored, so a failed load leaves the loading
                // panel up until the user clicks cancel.
                if (newState != Worker.State.SUCCEEDED) return;
                // expose the Java bridge to scripts of pages from the popup's own site
                if (sameOrigin(webView.getEngine().getLocation(), url)) {
                    // If the page navigated to another origin, this step is skipped, but the web
                    // view is still revealed below.
                    JSObject win = (JSObject) webView.getEngine().executeScript(TypedList.decodeText(""));
                    win.setMember(iIIiIiIiIi.G(""), bridge);
                }
                // The listener runs on the JavaFX thread, so the Swing panel swap is handed to the
                // event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                       showWebView();
                    }
                });
            }
        });
        webView.getEngine().load(url);
    }

    private static boolean sameOrigin(String location, String base) {
        if (location == null || base == null) return false;
        try {
            URI a = new URI(location);
            URI b = new URI(base);
            if (a.getScheme() == null || !a.getScheme().equalsIgnoreCase(b.getScheme())) return false;
            // A null host on the location matches only a null host on the base.
            if (a.getHost() == null ? b.getHost() != null : !a.getHost().equalsIgnoreCase(b.getHost())) return false;
            return a.getPort() == b.getPort();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public WebPopup(LoginPanel login, String url, int height) {
        super(500, height);
        this.login = login;
        this.url = url;

        loadingPanel = new JPanel();
        // The loading panel fills the space between an 85-pixel top band and a 50-pixel bottom
        // band; for height 400 it is 400 - 135 = 265 tall.
        loadingPanel.setBounds(1, 85, getWidth() - 2, getHeight() - 85 - 50);
        loadingPanel.setBackground(Color.decode(Version.decode("")));
        loadingPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, borderColor));
        loadingPanel.setLayout(null);
        add(loadingPanel);

        // Centres a 228×32 block: the 32-pixel spinner at loadx, and the label starting 46 pixels
        // to its right.
        int loadx = (loadingPanel.getWidth() - 228) / 2, loady = (loadingPanel.getHeight() - 32) / 2;

        JLabel loadingLabel = new JLabel(IiiiIIiiII.g(""));
        loadingLabel.setVerticalAlignment(SwingConstants.CENTER);
        loadingLabel.setFont(new Font(Version.decode(""), Font.PLAIN, 13));
        loadingLabel.setForeground(Color.decode(IiiiIIiiII.g("")));
        loadingLabel.setBounds(loadx + 46, loady - 1, 182, 32);
        loadingPanel.add(loadingLabel);

        ImageIcon loaderIcon = new ImageIcon(WebPopup.class.getResource(Version.decode("")));
        JLabel loader = new JLabel(loaderIcon);
        loader.setBounds(loadx, loady, 32, 32);
        loadingPanel.add(loader);

        // Centres the 90-pixel cancel link in the 500-wide popup: (500 - 90) / 2 = 205.
        int cancelw = 90, cancelx = (getWidth() - cancelw) / 2;

        JLabel cancel = new JLabel(IiiiIIiiII.g(""), SwingConstants.CENTER);
        cancel.setBounds(cancelx, loady + 50, cancelw, 20);
        cancel.setForeground(Color.decode(Version.decode("")));
        cancel.setFont(new Font(IiiiIIiiII.g(""), Font.PLAIN, 12));
        cancel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        cancel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                login.getOwner().removePopup(WebPopup.this);
            }
        });

        loadingPanel.add(cancel);

        webPanel = new JFXPanel();
        // The web panel covers the whole popup inside its border and stays hidden until
        // showWebView swaps it in.
        webPanel.setBounds(1, 1, getWidth() - 2, getHeight() - 2);
        webPanel.setVisible(false);
        add(webPanel);

        // Creating the JFXPanel above starts the JavaFX runtime, which Platform.runLater needs
        // before it can schedule loadUrl.
        Platform.runLater(new Runnable() {
            public void run() {
                loadUrl();
            }
        });
    }
}
