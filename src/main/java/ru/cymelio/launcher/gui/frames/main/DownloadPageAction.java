/*
 * Handles a navigation action by opening one fixed page under Main.siteHost, ignoring the action
 * string it receives.
 */
package ru.cymelio.launcher.gui.frames.main;

import net.common.text.ResourceStrings;

import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.UrlAction;

class DownloadPageAction extends UrlAction {
    final MainFrame frame;

    DownloadPageAction(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void navigate(String action) {
        frame.openUrl(Main.siteHost + ResourceStrings.decodeText(""));
    }
}
