/*
 * Declares the enum's only constant, LOGIN.
 */
package ru.cymelio.launcher.gui.frames.main;

public enum MainScreen {
    LOGIN
}
