/*
 * Name-only entry with a Java path, built under the application directory with the version for
 * versions above 8, otherwise taken from a system property.
 */
package ru.cymelio.launcher.minecraft.arguments;

import lib.text.codec.JavaStrings;

import net.braroto.NbtIo;

import ru.cymelio.launcher.LauncherUtils;

public class JavaVersionArgument extends Argument {
	public JavaVersionArgument(int version) {
		if (version > 8)
			name = LauncherUtils.getApplicationDirectory() + JavaStrings.decode("") + version + NbtIo.decodeText("");
		else
			name = System.getProperty(JavaStrings.decode("")) + NbtIo.decodeText("");
	}
}
