/*
 * Kinds of notice, each with a title string; NOTIFICATIONS is the only one.
 */
package ru.cymelio.launcher.gui.frames.main;

public enum NoticeType {
    NOTIFICATIONS("Notifications");

    public final String title;

    NoticeType(String title) {
        this.title = title;
    }
}
