/*
 * Assembles the launch argument list for one game version in its constructor, appending
 * version-specific arguments to the inherited arguments list between the superclass helper groups,
 * so the call order sets their positions.
 */
package ru.cymelio.launcher.minecraft.versions;

import util.text.codec.StringDecoder;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.arguments.ClasspathArgument;

public class Version_1_18_2 extends Version {

	/**
	 * Supplies the value of the classpath argument added below.
	 */
	private String getTitle() {
		return decode("");
	}

	private String getSuffix() {
		return StringDecoder.decode("");
	}

	public Version_1_18_2(ServerContext server) {
		super(server);

		// The main arguments go in first, ahead of the classpath argument.
		addMainArguments();

		arguments.add(new ClasspathArgument(getTitle()));
		arguments.add(new Argument(decode("")));
		arguments.add(new Argument(StringDecoder.decode("")));
		arguments.add(new Argument(decode("")));
		// One argument built by joining three decoded parts, with getSuffix supplying the middle
		// part.
		arguments.add(new Argument(StringDecoder.decode("") + getSuffix() + decode("")));

		addBaseArguments();

		arguments.add(new Argument(StringDecoder.decode("")));
		arguments.add(new Argument(decode("")));
		arguments.add(new Argument(StringDecoder.decode("")));
		arguments.add(new Argument(decode("")));
		arguments.add(new Argument(StringDecoder.decode("")));
		arguments.add(new Argument(decode("")));
		arguments.add(new Argument(StringDecoder.decode("")));

		// The game arguments are appended last, after every version-specific argument.
		addGameArguments();
	}

}
