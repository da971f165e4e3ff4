/*
 * Fills, in its constructor, the argument list inherited from Version: main arguments, a classpath
 * argument, fixed arguments produced by decode or StringLookup.resolve, base arguments, more fixed
 * arguments, then game arguments.
 */
package ru.cymelio.launcher.minecraft.versions;

import util.text.strings.lookup.StringLookup;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.arguments.ClasspathArgument;

public class Version_1_20_1_forge extends Version {
    public Version_1_20_1_forge(ServerContext server) {
        super(server);

        // Each call appends, so the order of these calls is the order of the arguments in the
        // list.
        addMainArguments();
        this.arguments.add(new ClasspathArgument(getPrimaryTag()));
        this.arguments.add(new Argument(decode("")));
        this.arguments.add(new Argument(StringLookup.resolve("")));
        this.arguments.add(new Argument(decode("")));
        // A single argument joined from a resolved prefix, the middle segment and a decoded
        // suffix.
        this.arguments.add(new Argument(StringLookup.resolve("") + getMiddleSegment() + decode("")));
        addBaseArguments();
        this.arguments.add(new Argument(StringLookup.resolve("")));
        this.arguments.add(new Argument(decode("")));
        this.arguments.add(new Argument(StringLookup.resolve("")));
        this.arguments.add(new Argument(decode("")));
        this.arguments.add(new Argument(StringLookup.resolve("")));
        this.arguments.add(new Argument(decode("")));
        this.arguments.add(new Argument(StringLookup.resolve("")));
        addGameArguments();
    }

    private String getMiddleSegment() {
        return decode("");
    }

    private String getPrimaryTag() {
        return StringLookup.resolve("");
    }
}
