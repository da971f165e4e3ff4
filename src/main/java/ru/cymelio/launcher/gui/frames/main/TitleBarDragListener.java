/*
 * Moves the main frame while the mouse drags on the title bar, using the press point stored on
 * TitleBar.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class TitleBarDragListener extends MouseMotionAdapter {
    final TitleBar titleBar;
    final MainFrame frame;

    @Override
    public void mouseDragged(MouseEvent e) {
        if (titleBar.dragOrigin == null) {
            return;
        }
        // Coordinates are relative to the title bar, which moves with the frame, so each offset is
        // one step; pressed at (100,20), dragged to (105,18) moves the frame by (5,-2).
        int xMoved = e.getX() - titleBar.dragOrigin.x;
        int yMoved = e.getY() - titleBar.dragOrigin.y;

        frame.setLocation(frame.getLocation().x + xMoved, frame.getLocation().y + yMoved);
    }

    TitleBarDragListener(TitleBar titleBar, MainFrame frame) {
        this.titleBar = titleBar;
        this.frame = frame;
    }
}
