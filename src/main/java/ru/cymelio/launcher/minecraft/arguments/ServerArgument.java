/*
 * Emits one token: a decoded prefix, the server Launcher resolves for the type, and a decoded
 * suffix. The value stays null.
 */
package ru.cymelio.launcher.minecraft.arguments;

import lib.text.codec.ServerStrings;

import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.minecraft.GamePaths;

public class ServerArgument extends Argument {

    public ServerArgument(String serverType) {
        name = ServerStrings.decode("") + Launcher.resolveServer(serverType) + GamePaths.decode("");
    }
}
