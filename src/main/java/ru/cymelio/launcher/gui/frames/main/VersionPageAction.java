/*
 * Opens one fixed page under Main.siteHost, ignoring the action string it receives.
 */
package ru.cymelio.launcher.gui.frames.main;

import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.UrlAction;
import ru.cymelio.launcher.minecraft.versions.Version;

class VersionPageAction extends UrlAction {
    final MainFrame frame;

    VersionPageAction(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void navigate(String action) {
        frame.openUrl(Main.siteHost + Version.decode(""));
    }
}
