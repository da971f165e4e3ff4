/*
 * Emits the --fullscreen flag only if Launcher.fullscreen is true at construction.
 */
package ru.cymelio.launcher.minecraft.arguments;

import ru.cymelio.launcher.Launcher;

public class FullscreenArgument extends Argument {
    public FullscreenArgument() {
        if (Launcher.fullscreen)
            name = "--fullscreen";
    }
}
