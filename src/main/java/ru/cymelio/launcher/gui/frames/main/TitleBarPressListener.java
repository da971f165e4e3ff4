/*
 * Records each press point on the title bar, in its own coordinates, as the origin for the drag
 * listener's offsets.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TitleBarPressListener extends MouseAdapter {
    final TitleBar titleBar;

    @Override
    public void mousePressed(MouseEvent e) {
        titleBar.dragOrigin = e.getPoint();
    }

    TitleBarPressListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }
}
