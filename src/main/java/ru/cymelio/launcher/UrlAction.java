package ru.cymelio.launcher;

/**
 * What a menu item of the main window does with its action name.
 */
public abstract class UrlAction {
    public abstract void navigate(String action);
}
