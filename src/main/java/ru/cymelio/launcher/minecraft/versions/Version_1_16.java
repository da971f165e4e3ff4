/*
 * Assembles the launch argument list for one game version by appending to the inherited arguments
 * list in a fixed order: main arguments, a classpath argument, base arguments, seven more decoded
 * arguments, and then game arguments.
 */
package ru.cymelio.launcher.minecraft.versions;

import util.string.codec.decoder.StringDecoder;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.gui.frames.main.news.NewsPageLoader;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.arguments.ClasspathArgument;

public class Version_1_16 extends Version {
    private String getVersionName() {
        return StringDecoder.decode("");
    }

    /**
     * The constructor calls this after the classpath argument, so these four arguments sit between
     * the classpath and the constructor's own additions.
     */
    @Override
    protected void addBaseArguments(){
        arguments.add(new Argument(NewsPageLoader.xorDecode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(NewsPageLoader.xorDecode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
    }

    public Version_1_16(ServerContext server) {
        super(server);

        // Arguments are appended in call order, so reordering these steps changes the resulting
        // command line.
        addMainArguments();
        arguments.add(new ClasspathArgument(getVersionName()));

        addBaseArguments();

        arguments.add(new Argument(NewsPageLoader.xorDecode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(NewsPageLoader.xorDecode("")));
        arguments.add(new Argument(StringDecoder.decode("")));

        arguments.add(new Argument(NewsPageLoader.xorDecode("")));
        arguments.add(new Argument(StringDecoder.decode("")));

        arguments.add(new Argument(NewsPageLoader.xorDecode("")));

        // Game arguments come last, after every argument added above.
        addGameArguments();
    }
}
