/*
 * Opens a site page built from this instance's page and suffix whenever navigated, ignoring the
 * action string it receives.
 */
package ru.cymelio.launcher.gui.frames.main;

import common.util.text.PathText;

import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.UrlAction;
import ru.cymelio.launcher.minecraft.versions.Version;

class ExternalLinkAction extends UrlAction {
    final String page;
    final MainFrame frame;
    final String suffix;

    ExternalLinkAction(MainFrame frame, String page, String suffix) {
        this.frame = frame;
        this.page = page;
        this.suffix = suffix;
    }

    @Override
    public void navigate(String action) {
        // The parts join in order: host, decoded prefix, page, decoded separator, suffix; a null
        // page or suffix becomes the text "null".
        frame.openUrl(Main.siteHost + Version.decode("") + page + PathText.decodeText("") + suffix);
    }
}
