package ru.cymelio.launcher.minecraft.versions;

import text.codec.util.StringDecoder;
import text.codec.util.StringDeobfuscator;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.arguments.ClasspathArgument;

public class Version_1_20_1 extends Version {

    public Version_1_20_1(final ServerContext context) {
        super(context);

        addMainArguments();

        this.arguments.add(new ClasspathArgument(getVersionName()));

        this.arguments.add(new Argument(StringDeobfuscator.decode("")));
        this.arguments.add(new Argument(StringDecoder.decode("")));
        this.arguments.add(new Argument(StringDeobfuscator.decode("")));

        addGameArguments();
    }

    private String getVersionName() {
        return StringDecoder.decode("");
    }
}
