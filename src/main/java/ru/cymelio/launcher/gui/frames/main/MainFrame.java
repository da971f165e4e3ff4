/*
 * Builds the undecorated main window from absolutely placed parts: title bar, top bar, server
 * browser, and a page area that starts with the news feed. Popups form a stack where only the last
 * one pushed is shown, centred on a dimming layer that covers everything below the title bar and
 * takes the clicks. Menu actions go through openPage, which uses a named action or falls back to
 * an external link. A global key dispatcher hands key presses to the server browser only while the
 * window is active and no popup is open.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.UrlAction;
import ru.cymelio.launcher.gui.frames.main.mods.BasePanel;
import ru.cymelio.launcher.gui.frames.main.news.NewsFeed;
import ru.cymelio.launcher.gui.frames.main.popup.LoginPanel;
import ru.cymelio.launcher.gui.frames.main.popup.MessagePopup;
import ru.cymelio.launcher.gui.frames.main.popup.Popup;

/**
 * The main window: title bar, menu and play button, the server browser, the page of the selected
 * category or the news, and a layer of popups over them.
 */
public class MainFrame extends JFrame {
    public static final Color TEXT_COLOR = new Color(0xD0, 0xD0, 0xD0);
    public static final Color BORDER_COLOR = new Color(0x45, 0x45, 0x45);
    public static final Color backgroundColor = new Color(0x1B, 0x1B, 0x1B);
    public static final Color trackColor = new Color(0x30, 0x30, 0x30);

    static final int WIDTH = 968;
    private static final int HEIGHT = 600;
    /**
     * The same rectangles go to the background panel and to the browser and page area, so the
     * drawn frames line up with them.
     */
    private static final Rectangle BROWSER_BOUNDS = new Rectangle(20, 135, 232, 440);
    private static final Rectangle PAGE_BOUNDS = new Rectangle(268, 135, 686, 440);

    public final TopBarPanel topBar;
    public final Launcher launcher;
    public final CategoryView selection = new CategoryView();
    // the servers chosen in this run
    public final ArrayList<ServerContext> serverList = new ArrayList<>();

    private final ServerBrowserPanel serverBrowser;
    private final JPanel page = new JPanel(new BorderLayout());
    private final LoginPanel loginPanel;
    private final ArrayList<Popup> popups = new ArrayList<>();
    private final JPanel popupLayer;
    // the menu's actions by name; any other name is a page of the site
    private final HashMap<String, UrlAction> pages = new HashMap<>();

    public MainFrame() {
        setUndecorated(true);
        setSize(WIDTH, HEIGHT);
        setLocationRelativeTo(null);
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        BasePanel background = new BasePanel(Item.BACKGROUNDS[0], new ArrayList<>(List.of(BROWSER_BOUNDS, PAGE_BOUNDS)));
        background.setBackground(backgroundColor);
        setContentPane(background);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setBounds(0, 0, WIDTH, TitleBar.titleBarHeight);
        add(titleBar);
        topBar = new TopBarPanel(this);
        topBar.setBounds(0, TitleBar.titleBarHeight, WIDTH, 61);
        add(topBar);
        // Made after the top bar because the session needs topBar.infoPanel.
        launcher = new Launcher(topBar.infoPanel);

        serverBrowser = new ServerBrowserPanel(this, BROWSER_BOUNDS);
        add(serverBrowser);
        page.setOpaque(false);
        page.setBounds(PAGE_BOUNDS);
        add(page);
        setSelection(new NewsFeed());

        popupLayer = new JPanel(null) {
            @Override
            protected void paintComponent(Graphics g) {
                // Alpha 150 of 255 paints black at about 59 percent over the window.
                g.setColor(new Color(0, 0, 0, 150));
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        popupLayer.setOpaque(false);
        // clicks stop at the layer; it lies below the title bar, which keeps its own
        popupLayer.addMouseListener(new MouseAdapter() {});
        // Starting the layer below the title bar keeps the title bar usable while a popup is open;
        // its height is what remains of the window.
        popupLayer.setBounds(0, TitleBar.titleBarHeight, WIDTH, HEIGHT - TitleBar.titleBarHeight);
        popupLayer.setVisible(false);
        // POPUP_LAYER lies above the default layer that holds the content pane, so the layer
        // covers the browser and page.
        getLayeredPane().add(popupLayer, JLayeredPane.POPUP_LAYER);
        loginPanel = new LoginPanel(this);

        pages.put("home", new SiteHomeAction(this));
        pages.put("download", new DownloadPageAction(this));
        pages.put("versions", new VersionPageAction(this));
        pages.put("exit", new ConfirmExitAction(this));

        // Returning true consumes the key press, which happens only when every earlier test passes
        // and handleKey reports it handled the key; other keys go on to their usual targets.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> e.getID() == KeyEvent.KEY_PRESSED
                && isActive() && popups.isEmpty() && serverBrowser.handleKey(e.getKeyCode(), e.getModifiersEx()));

        // Session state is static, so with no access token yet the login popup opens as soon as
        // the window is built.
        if (!launcher.session.isReady())
            showScreen(MainScreen.LOGIN, "");
        // The background renders on its own thread so the constructor is not held up.
        new Thread(background::render).start();
    }

    public void openUrl(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPage(String action) {
        // getOrDefault builds a new ExternalLinkAction on every call, even for a known name; a
        // name not in the map, such as "forum", is given to that action.
        pages.getOrDefault(action, new ExternalLinkAction(this, action, "")).navigate(action);
    }

    // LOGIN is the only screen: the login popup, with the message if one is given
    public void showScreen(MainScreen screen, String message) {
        if (!message.isEmpty())
            loginPanel.showMessage(message);
        // The check keeps the login panel from being stacked twice, e.g. when connect runs while
        // the popup is already open.
        if (!popups.contains(loginPanel))
            showPopup(loginPanel);
    }

    public void showNotice(NoticeType type, String text) {
        Main.MessageButton[] buttons = { new Main.MessageButton("OK", true, "ok") };
        // One OK button; the popup takes the notice's enum name and its title.
        showPopup(new MessagePopup(type.name(), type.title, text, buttons, null));
    }

    public void showPopup(Popup popup) {
        // The list allows the same popup twice, and removePopup drops only its first occurrence.
        popups.add(popup);
        showTopPopup();
    }

    public void removePopup(Popup popup) {
        popups.remove(popup);
        showTopPopup();
    }

    /**
     * Rebuilds the layer from scratch: only the top popup is a child, so the ones under it stay
     * hidden until those above are removed.
     */
    private void showTopPopup() {
        popupLayer.removeAll();
        if (!popups.isEmpty()) {
            Popup top = popups.get(popups.size() - 1);
            // The layer begins titleBarHeight down, so subtracting it centres the popup on the
            // whole window; a 400 by 300 popup gets x = (968 - 400) / 2 = 284 and y = 150 minus
            // the title bar height.
            top.setLocation((WIDTH - top.getWidth()) / 2, (HEIGHT - top.getHeight()) / 2 - TitleBar.titleBarHeight);
            popupLayer.add(top);
        }
        // An empty stack hides the layer, so clicks reach the window again.
        popupLayer.setVisible(!popups.isEmpty());
        // Needed after removeAll and add, since Swing does not lay out or repaint the changed
        // layer by itself.
        popupLayer.revalidate();
        popupLayer.repaint();
    }

    public void onLoginSuccess() {
        refresh();
    }

    public void refresh() {
        topBar.playButton.updateText();
        serverBrowser.refresh();
        repaint();
    }

    // The component on the page area: the news, or the page of the selected category
    public Component getSelection() {
        // Null when the page area is empty; the constructor puts the news there, so one child is
        // normally present.
        return page.getComponentCount() == 0 ? null : page.getComponent(0);
    }

    public void setSelection(Component selected) {
        // The page area holds one component at a time; the new one replaces the old.
        page.removeAll();
        page.add(selected);
        page.revalidate();
        page.repaint();
    }
}
