/*
 * Builds the ordered launch-argument list for one game version with a mod loader. The inherited
 * argument helpers are called in a fixed order, and decoded literal entries are appended between
 * them. The order of these calls becomes the order of the final list.
 */
package ru.cymelio.launcher.minecraft.versions;

import common.text.codec.strings.StringDecoder;

import net.codec.text.TextDecoder;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.arguments.ClasspathArgument;

/**
 * Конфигурация версии 1.21.1 (NeoForge)
 */
public class Version_1_21_1_neoforge extends Version {
    /**
     * Конструктор класса со стандартными аргументами
     * @param server Объект клиента для которого формируем аргументы
     */
    public Version_1_21_1_neoforge(ServerContext server) {
        // The superclass receives the server context before anything is appended to the inherited
        // arguments list.
        super(server);
        addMainArguments();

        // The classpath entry is keyed by the version id from getGameVersionId.
        arguments.add(new ClasspathArgument(getGameVersionId()));
        arguments.add(new Argument(TextDecoder.decodeText("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decodeText("")));
        // Joins a decoded prefix, the loader id and a decoded suffix into one entry, not three.
        arguments.add(new Argument(StringDecoder.decode("") + getModLoaderId() + TextDecoder.decodeText("")));

        addBaseArguments();
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decodeText("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decodeText("")));
        arguments.add(new Argument(StringDecoder.decode("")));
        arguments.add(new Argument(TextDecoder.decodeText("")));
        arguments.add(new Argument(StringDecoder.decode("")));

        // Game arguments come last, after every loader-specific entry.
        addGameArguments();
    }

    /**
     * Decodes a constant on each call and caches nothing.
     */
    private String getModLoaderId() {
        return TextDecoder.decodeText("");
    }

    private String getGameVersionId() {
        return StringDecoder.decode("");
    }
}
