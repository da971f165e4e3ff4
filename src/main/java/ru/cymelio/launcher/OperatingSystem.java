/*
 * Lists the operating system kinds, with UNKNOWN as the catch-all.
 */
package ru.cymelio.launcher;

public enum OperatingSystem {
    WINDOWS, SOLARIS, LINUX, MAC, UNKNOWN
}
