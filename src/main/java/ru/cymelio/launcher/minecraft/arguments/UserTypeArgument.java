/*
 * Named only if Launcher.username matches neither decoded string; a null name makes
 * Version.getArguments skip it.
 */
package ru.cymelio.launcher.minecraft.arguments;

import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.cache.TaskRunner;

public class UserTypeArgument extends Argument {
    public UserTypeArgument() {
        if (!Launcher.username.equals(Argument.decode("")) && !Launcher.username.equals(TaskRunner.xorString(""))) {
            name = "";
        }
    }
}
