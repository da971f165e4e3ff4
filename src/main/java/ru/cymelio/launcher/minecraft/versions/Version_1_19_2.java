/*
 * Builds this version's argument list at construction: inherited helpers add the main, base and
 * game groups, and this class inserts a classpath entry and fixed values, each from a
 * StringDecoder or StringUnmasker call, between them in call order.
 */
package ru.cymelio.launcher.minecraft.versions;

import strings.runtime.decoding.StringDecoder;
import strings.runtime.decoding.StringUnmasker;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.arguments.ClasspathArgument;

public class Version_1_19_2 extends Version {
    public Version_1_19_2(ServerContext server) {
        super(server);

        // Main arguments come first, before the classpath entry.
        addMainArguments();

        arguments.add(
                new ClasspathArgument(getTitle())
        );

        arguments.add(new Argument(StringUnmasker.unmask("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(StringUnmasker.unmask("")));
        // Joins three strings, with the version name in the middle.
        arguments.add(new Argument(StringDecoder.decode("")
                + getVersionName()
                + StringUnmasker.unmask("")));

        // Runs the override below, placing its six entries between the two fixed blocks added
        // here.
        addBaseArguments();

        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(StringUnmasker.unmask("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(StringUnmasker.unmask("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(StringUnmasker.unmask("")));
        arguments.add(new Argument(StringDecoder.decode("")));

        // Game arguments are appended last, after every fixed entry.
        addGameArguments();
    }

    private String getVersionName(){
        return StringDecoder.decode("");
    }

    /**
     * Only feeds the ClasspathArgument.
     */
    private String getTitle() {
        return StringUnmasker.unmask("");
    }

    @Override
    protected void addBaseArguments() {
        // Overrides the inherited group with six single values.
        arguments.add(new Argument(StringUnmasker.unmask("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(StringUnmasker.unmask("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(StringUnmasker.unmask("")));
        arguments.add(new Argument(StringDecoder.decode("")));
    }
}
