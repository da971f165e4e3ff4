/*
 * Entry whose value appends the given string to the application directory path.
 */
package ru.cymelio.launcher.minecraft.arguments;

import ru.cymelio.launcher.LauncherUtils;

public class GameDirArgument extends Argument {
	public GameDirArgument(String s) {
		name = "--gameDir";
		value = LauncherUtils.getApplicationDirectory() + decode("") + s;
	}
}
