/*
 * Handles a navigation action from the main frame: one specific action string opens a page under
 * the site host, and every other string exits the launcher.
 */
package ru.cymelio.launcher.gui.frames.main;

import common.util.text.ActionNames;

import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.UrlAction;
import ru.cymelio.launcher.minecraft.GamePaths;

class ConfirmExitAction extends UrlAction {
    final MainFrame frame;

    ConfirmExitAction(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void navigate(String action) {
        // The call is action.equals, so a null action throws here rather than reaching the exit
        // branch.
        if (action.equals(ActionNames.decodeText(""))) {
            frame.openUrl(Main.siteHost + GamePaths.decodeText(""));
        } else {
            Main.exitLauncher();
        }
    }
}
