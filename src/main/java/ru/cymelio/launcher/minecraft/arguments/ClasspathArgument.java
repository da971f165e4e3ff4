/*
 * Entry whose value wraps the given library list between a decoded prefix and suffix.
 */
package ru.cymelio.launcher.minecraft.arguments;

import lib.text.codec.LibraryStrings;
import lib.text.codec.extra.ClasspathStrings;

public class ClasspathArgument extends Argument {
	public ClasspathArgument(String libraries) {
		name = "";
		value = ClasspathStrings.decode("") + libraries + LibraryStrings.decode("");
	}
}
