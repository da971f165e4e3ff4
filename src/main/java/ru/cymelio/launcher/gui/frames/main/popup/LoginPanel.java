/*
 * Builds a login popup that collects a username and password, submits them through Session.login
 * on a SwingWorker background thread, and reports the outcome back to the owning MainFrame. The
 * constructor lays out a title and status label, a field panel and two link labels, then calls
 * refreshFields to load any remembered credentials from Launcher. Pressing Enter in either field
 * or clicking the submit button reaches actionPerformed. That method makes the inputs read-only
 * until the worker's done method restores them, then either shows the error text or tells the
 * owner the login succeeded and removes the popup. PasswordPanel and PasswordToggleListener supply
 * the password field and its show/hide toggle.
 */
package ru.cymelio.launcher.gui.frames.main.popup;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URLEncoder;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import lib.text.codec.StringDecoderA;
import lib.text.codec.StringDecoderC;
import lib.text.codec.StringDecoderD;

import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.Session;
import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.gui.components.ImageCheckBox;
import ru.cymelio.launcher.gui.components.StyledButton;
import ru.cymelio.launcher.gui.frames.ButtonStyle;
import ru.cymelio.launcher.gui.frames.main.MainFrame;
import ru.cymelio.launcher.gui.frames.main.LoginResult;
import ru.cymelio.launcher.gui.frames.main.LoginStatus;
import ru.cymelio.launcher.gui.frames.main.NoticeType;
import ru.cymelio.launcher.gui.frames.main.mods.Mod;

/**
 * Acts as its own ActionListener, so the username field, password field and submit button all
 * start the same login path.
 */
public class LoginPanel extends Popup implements ActionListener {
    private static final Font labelFont = new Font(StringDecoderA.decode(""), Font.PLAIN, 13);
    /**
     * Package-visible so PasswordPanel gives its password box the same line border, inner padding
     * and text colour as the username field.
     */
    static final Border outerBorder;
    static final Border paddingBorder;
    static final Color fieldTextColor;

    /**
     * Three fill colours read by paint, in order: header band, lower-right rectangle, lower-left
     * slanted polygon; assigned in the static block at the bottom.
     */
    private static final Color[] paintColors;

    /**
     * Draws the background shapes first and only then calls super.paint, so the child components
     * and anything the superclass paints appear over them.
     */
    public void paint(Graphics g) {
        int centerDelta = 17;
        // Midpoint of the inner width; with the 470-pixel width set in the constructor this is
        // (470-2)/2 = 234.
        int bottomLeftShift = (getWidth() - 2) / 2;
        // y1 = 84 ends just above the field panel at y 85, y2 = 196 is where that panel ends (85 +
        // 111), and y2 + y3 = 245 reaches the bottom of the 246-pixel height.
        int y1 = 84;
        int y2 = 196;
        int y3 = 49;

        g.setColor(paintColors[0]);
        g.fillRect(1, 1, getWidth() - 2, y1);
        g.setColor(paintColors[1]);
        // Right-hand footer rectangle starts at 234 - 17 = 217 and runs to x 469, a width of 469 -
        // 217 = 252.
        g.fillRect(bottomLeftShift - centerDelta, y2, (getWidth() - 1) - (bottomLeftShift - centerDelta), y3);
        g.setColor(paintColors[2]);

        // Left trapezoid: top edge from x 1 to 234 + 17 = 251, bottom edge from 217 back to 1, so
        // its slanted side crosses the rectangle's start and splits the footer diagonally.
        int[] xPoints = {1, bottomLeftShift + centerDelta, bottomLeftShift - centerDelta, 1};
        int[] yPoints = {y2, y2, y2 + y3, y2 + y3};
        g.fillPolygon(xPoints, yPoints, xPoints.length);

        super.paint(g);
    }

    private MainFrame owner;

    private JTextField usernameField;
    private PasswordPanel passwordPanel;
    private StyledButton submitButton;
    private JLabel statusLabel;
    private ImageCheckBox rememberBox;

    public LoginPanel(MainFrame owner) {
        // Popup size 470 by 246, which the paint coordinates and child bounds below are laid out
        // against.
        super(500 - 30, 174 + 72);
        setOpaque(false);
        this.owner = owner;

        JLabel title = new JLabel(StringDecoderC.decode(""), SwingConstants.CENTER);
        title.setForeground(Color.decode(StringDecoderA.decode("")));
        title.setFont(new Font(StringDecoderC.decode(""), Font.BOLD, 18));
        title.setBounds(0, 13, getWidth(), 30);
        add(title);

        // Starts empty; refreshFields, showMessage and showError write into it.
        statusLabel = new JLabel("", SwingConstants.CENTER);
        statusLabel.setForeground(Color.decode(StringDecoderA.decode("")));
        statusLabel.setFont(new Font(StringDecoderC.decode(""), Font.PLAIN, 12));
        statusLabel.setBounds(0, 43, getWidth(), 30);
        add(statusLabel);

        // Null layout, so every child below is placed only by its setBounds call, relative to this
        // panel.
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setBackground(Color.decode(StringDecoderA.decode("")));
        panel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, borderColor));
        panel.setBounds(1, 85, getWidth() - 2, 111);
        add(panel);

        JLabel userLabel = new JLabel(StringDecoderC.decode(""));
        userLabel.setFont(labelFont);
        userLabel.setForeground(Color.decode(StringDecoderA.decode("")));
        userLabel.setBounds(64, 12, 80, 20);
        panel.add(userLabel);

        usernameField = new JTextField(22);
        usernameField.setFont(new Font(StringDecoderC.decode(""), Font.PLAIN, 12));
        usernameField.setBorder(new CompoundBorder(outerBorder, paddingBorder));
        usernameField.setForeground(fieldTextColor);
        usernameField.setBounds(134, 12, 260, 24);
        // Enter in the username field triggers actionPerformed, the same as the button.
        usernameField.addActionListener(this);
        panel.add(usernameField);

        JLabel passLabel = new JLabel(StringDecoderA.decode(""));
        passLabel.setFont(labelFont);
        passLabel.setForeground(Color.decode(StringDecoderC.decode("")));
        passLabel.setBounds(64, 42, 80, 20);
        panel.add(passLabel);

        passwordPanel = new PasswordPanel(this);
        passwordPanel.setBounds(134, 42, 260, 24);
        // Enter in the password field also reaches actionPerformed, which does not branch on the
        // command string.
        passwordPanel.addSubmitListener(this, StringDecoderA.decode(""));
        panel.add(passwordPanel);

        // Created checked, then overwritten by refreshFields from Launcher.rememberCredentials.
        rememberBox = new ImageCheckBox(StringDecoderC.decode(""), true);
        rememberBox.setForeground(fieldTextColor);
        rememberBox.setBounds(134, 72, 140, 26);
        panel.add(rememberBox);

        submitButton = new StyledButton(StringDecoderA.decode(""), ButtonStyle.PRIMARY);
        submitButton.setBounds(274, 72, 120, 27);
        submitButton.addActionListener(this);
        panel.add(submitButton);

        JLabel create = createLinkLabel(owner, StringDecoderC.decode(""), StringDecoderA.decode(""));
        create.setBounds(50, 196, 110, 50);
        add(create);

        JLabel recover = createLinkLabel(owner, StringDecoderC.decode(""), StringDecoderA.decode(""));
        recover.setBounds(getWidth() - 150, 196, 110, 50);
        add(recover);

        // Has to come after every field is created, since it writes into all of them.
        refreshFields();
    }

    public MainFrame getOwner() {
        return owner;
    }

    public String getUsername() {
        return usernameField.getText();
    }

    /**
     * When Launcher.rememberCredentials is false both fields are cleared; otherwise the saved
     * values are loaded, the caret goes to the end of the username, and the password is forced
     * back to masked.
     */
    public void refreshFields() {
        statusLabel.setText(StringDecoderC.decode(""));

        usernameField.setText(Launcher.rememberCredentials ? Launcher.savedUsername : "");
        usernameField.setCaretPosition(usernameField.getText().length());

        passwordPanel.setPassword(Launcher.rememberCredentials ? Launcher.savedPassword : "");
        // Passing true always takes the masking branch of toggleVisibility, whatever the current
        // echo state.
        passwordPanel.toggleVisibility(true);

        rememberBox.setSelected(Launcher.rememberCredentials);
    }

    public void showMessage(String text) {
        statusLabel.setText(StringDecoderC.decode("") + text + StringDecoderA.decode(""));
    }

    public void showError(String text) {
        statusLabel.setText(StringDecoderC.decode("") + text + StringDecoderA.decode(""));
    }

    /**
     * Makes the fields read-only and the button and checkbox disabled before starting the worker,
     * so a login cannot be edited or re-clicked while it runs; done turns them back on.
     */
    public void actionPerformed(ActionEvent e) {
        showError(StringDecoderA.decode(""));
        setEnabled(false);

        final LoginPanel panel = this;
        (new SwingWorker<LoginResult, Void>() {
            @Override
            public void done() {
                // Restored before get() so the form is usable again whether the result arrives or
                // get() throws.
                panel.setEnabled(true);

                try {
                    // A failure inside doInBackground comes back from get() wrapped in an
                    // ExecutionException and is caught below.
                    LoginResult result = get();
                    if (result.status == LoginStatus.ERROR) {
                        panel.showMessage(result.message);

                        if (result.getNoticeType() != null)
                            owner.showNotice(result.getNoticeType(), result.getNoticeText());
                    } else {
                        // Any status other than ERROR counts as success: the owner is told first,
                        // then this popup is removed.
                        owner.onLoginSuccess();
                        owner.removePopup(panel);

                        // A notice appears only for a count of 1 or more, showing the count as
                        // text.
                        if (Session.getNotificationCount() >= 1)
                            owner.showNotice(NoticeType.NOTIFICATIONS, Integer.toString(Session.getNotificationCount()));
                    }
                } catch (Exception ex) {
                    // For an ExecutionException the message is the cause's toString, so the class
                    // name of the cause is shown too.
                    panel.showMessage(ex.getMessage());
                }

                owner.repaint();
            }

            @Override
            public LoginResult doInBackground() throws Exception {
                // Reads the current field values; they cannot be edited meanwhile because
                // actionPerformed made them read-only before execute.
                return Session.login(usernameField.getText(), passwordPanel.getPassword(), rememberBox.isSelected());
            }
        }).execute();
    }

    /**
     * Overrides Component.setEnabled without calling super, so only these four controls change;
     * the panel itself and the link labels are untouched.
     */
    public void setEnabled(boolean flag) {
        usernameField.setEditable(flag);
        passwordPanel.setEditable(flag);
        submitButton.setEnabled(flag);
        rememberBox.setEnabled(flag);
    }

    /**
     * Shows the page inside the launcher as a WebPopup of the given height when JavaFX is
     * available; otherwise hands the fallback address to the owner to open.
     */
    private void openLink(String webLink, String fallbackLink, int height) {
        if(LauncherUtils.isJavaFxAvailable())
            owner.showPopup(new WebPopup(this, webLink, height));
        else
            owner.openUrl(fallbackLink);
    }

    /**
     * The embedded view height is 470 - 16 = 454.
     */
    public void openRegisterPage() {
        openLink(Main.siteHost + StringDecoderC.decode(""),
                Main.siteHost + StringDecoderA.decode(""), 470 - 16);
    }

    /**
     * Leaves rememberBox and the status label as they are.
     */
    public void setCredentials(String username, String pass) {
        usernameField.setText(username);
        passwordPanel.setPassword(pass);
    }

    public void openAccountPage() {
        String encUsername = "";
        try {
            // Escapes characters such as spaces or & before the name is appended to the address;
            // if encoding throws, encUsername stays empty and the page opens without a name.
            encUsername = URLEncoder.encode(usernameField.getText(), StringDecoderC.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        openLink(Main.siteHost + StringDecoderA.decode("") + encUsername,
                Main.siteHost + StringDecoderC.decode(""), 278);
    }

    /**
     * Builds a hand-cursor label whose text wraps the given text between the style pieces; a click
     * opens one of two site addresses in the main launcher frame, chosen by comparing linkType
     * with a fixed value.
     */
    private JLabel createLinkLabel(MainFrame owner, final String text, String linkType) {
        String style = StringDecoderA.decode("");
        JLabel label = new JLabel(StringDecoderC.decode("") + style + StringDecoderA.decode("") + text + StringDecoderC.decode(""), SwingConstants.CENTER);
        label.setFont(new Font(StringDecoderA.decode(""), Font.PLAIN, 11));
        label.setForeground(Color.decode(StringDecoderC.decode("")));
        label.setCursor(new Cursor(Cursor.HAND_CURSOR));
        MouseListener ml = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (linkType.equals(StringDecoderD.decode("")))
                    Main.mainLauncherFrame.openUrl(Main.siteHost + Mod.decrypt(""));
                else
                    Main.mainLauncherFrame.openUrl(Main.siteHost + StringDecoderD.decode(""));
            }
        };
        label.addMouseListener(ml);
        return label;
    }

    static {
        // Runs once when the class loads, so these shared values are set before any LoginPanel or
        // PasswordPanel uses them.
        outerBorder = BorderFactory.createLineBorder(Color.decode(StringDecoderC.decode("")));
        paddingBorder = new EmptyBorder(2, 5, 2, 5);
        fieldTextColor = Color.decode(StringDecoderA.decode(""));
        paintColors = new Color[] { Color.decode(StringDecoderC.decode("")), Color.decode(StringDecoderA.decode("")), Color.decode(StringDecoderC.decode("")) };
    }
}
