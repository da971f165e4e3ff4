/*
 * Opens the site's home path under Main.siteHost whenever navigated, ignoring the action string it
 * receives.
 */
package ru.cymelio.launcher.gui.frames.main;

import common.util.text.HomePath;

import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.UrlAction;

class SiteHomeAction extends UrlAction {
    final MainFrame frame;

    SiteHomeAction(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void navigate(String action) {
        frame.openUrl(Main.siteHost + HomePath.decodeText(""));
    }
}
