/*
 * Builds the main frame's top bar with absolute positioning. It holds a play button inside a
 * transparent overlay, a row of three menu labels with image dividers between them, and an info
 * panel on the right. Each menu label keeps a reference to this panel, and its listener reaches
 * frame.openPage through that reference.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.common.text.ResourceStrings;

import ru.cymelio.launcher.gui.components.ImageLabel;
import ru.cymelio.launcher.gui.components.ServerLabel;
import ru.cymelio.launcher.gui.frames.main.mods.Mod;

public class TopBarPanel extends JPanel {
    final MainFrame frame;
    public final InfoPanel infoPanel;
    public final ServerLabel playButton;

    private JPanel createPlayOverlay(ServerLabel play) {
        JPanel overlay = new JPanel();
        overlay.setLayout(null);
        overlay.setOpaque(false);
        // The play button goes at (10,4) inside this 190x48 overlay, which puts it at (398,11) in
        // the top bar.
        overlay.setBounds(388, 7, 190, 48);

        play.setLocation(10, 4);
        overlay.add(play);

        return overlay;
    }

    public TopBarPanel(MainFrame frame) {
        this.frame = frame;
        setOpaque(false);
        setLayout(null);

        // A 1px line along the top edge only.
        setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, MainFrame.BORDER_COLOR));

        playButton = new ServerLabel();
        add(createPlayOverlay(playButton));

        JPanel menu = new JPanel();
        menu.setLayout(new BoxLayout(menu, BoxLayout.LINE_AXIS));
        menu.setBounds(21, 0, 300, 61);
        menu.setOpaque(false);
        add(menu);

        ArrayList< MenuItemLabel > menuItems = new ArrayList< MenuItemLabel >();
        menuItems.add(new MenuItemLabel(this, Mod.decrypt(""), ResourceStrings.decodeText("")));
        menuItems.add(new MenuItemLabel(this, Mod.decrypt(""), ResourceStrings.decodeText("")));
        menuItems.add(new MenuItemLabel(this, Mod.decrypt(""), ResourceStrings.decodeText("")));
        addMenuItems(menu, menuItems);

        infoPanel = new InfoPanel();
        infoPanel.setBounds(573, 0, 388, 61);
        add(infoPanel);
    }

    /**
     * Glue at both ends centres the labels inside the 300px menu box. Each pair of neighbouring
     * labels gets a 12px strut, a divider image and another 12px strut between them.
     */
    private void addMenuItems(JPanel menu, ArrayList< MenuItemLabel > items) {
        menu.add(Box.createHorizontalGlue());

        for (MenuItemLabel item : items) {
            menu.add(item);
            // An identity check against the last element, so the last label gets no trailing
            // divider. An empty list never reaches this get, which leaves only the two glues.
            if (item != items.get(items.size() - 1)) {
                menu.add(Box.createHorizontalStrut(12));

                ImageLabel divider = new ImageLabel(Mod.decrypt(""));
                menu.add(divider);

                menu.add(Box.createHorizontalStrut(12));
            }
        }

        menu.add(Box.createHorizontalGlue());
    }
}
