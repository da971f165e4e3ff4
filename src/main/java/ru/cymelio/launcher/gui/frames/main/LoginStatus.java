/*
 * The two outcomes of a sign-in attempt that Session.readAnswer produces.
 */
package ru.cymelio.launcher.gui.frames.main;

public enum LoginStatus {
    SUCCESS, ERROR
}
