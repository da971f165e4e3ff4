/*
 * Emits --username followed by Launcher.username as read at construction.
 */
package ru.cymelio.launcher.minecraft.arguments;

import ru.cymelio.launcher.Launcher;

public class UsernameArgument extends Argument {
    public UsernameArgument() {
        name = "--username";
        value = Launcher.username;
    }
}
