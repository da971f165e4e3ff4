/*
 * Builds this version's launch argument list in its constructor by appending entries, in order, to
 * the arguments collection inherited from Version. Plain Argument entries carry decoded literal
 * text, and the typed argument classes sit between them at set positions. Two of those typed
 * entries take the server's serverType, and one takes its label from getLabel. The two private
 * helpers only supply decoded text to the constructor, and the class keeps no other state.
 */
package ru.cymelio.launcher.minecraft.versions;

import strings.decoder.runtime.core.StringDecoder;
import strings.decoder.runtime.core.TextDecoder;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.minecraft.arguments.ServerArgument;
import ru.cymelio.launcher.minecraft.arguments.UserTypeArgument;
import ru.cymelio.launcher.minecraft.arguments.FullscreenArgument;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.arguments.ClasspathArgument;
import ru.cymelio.launcher.minecraft.arguments.JavaVersionArgument;
import ru.cymelio.launcher.minecraft.arguments.UsernameArgument;
import ru.cymelio.launcher.minecraft.arguments.GameDirArgument;

public class Version_1_17 extends Version {

    public Version_1_17(ServerContext server) {
        super(server);

        arguments.add(new JavaVersionArgument(11));
        arguments.add(new Argument(StringDecoder.decode("")));
        // The context's serverType is shared by this entry and the GameDirArgument below, so both
        // follow the same server.
        arguments.add(new ServerArgument(server.serverType));
        arguments.add(new UserTypeArgument());

        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));

        // The classpath entry takes its label from getLabel rather than from an inline literal.
        arguments.add(new ClasspathArgument(getLabel()));

        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        // This is the only entry whose text is joined from two parts: the decoded prefix followed
        // directly by getSuffix, with no separator added.
        arguments.add(new Argument(TextDecoder.decode("") + getSuffix()));
        arguments.add(new Argument(StringDecoder.decode("")));

        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new Argument(StringDecoder.decode("")));

        arguments.add(new UsernameArgument());

        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new FullscreenArgument());
        arguments.add(new GameDirArgument(server.serverType));

        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));

        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));

        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decode("")));
    }

    /**
     * Returns decoded text that is used only as the tail of one appended entry, and it reads no
     * fields.
     */
    private String getSuffix() {
        return StringDecoder.decode("");
    }

    /**
     * Returns decoded text that is used only to build the ClasspathArgument, and it reads no
     * fields.
     */
    private String getLabel() {
        return TextDecoder.decode("");
    }

}
