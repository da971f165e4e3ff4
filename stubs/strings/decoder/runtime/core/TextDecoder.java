package strings.decoder.runtime.core;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class TextDecoder {
    public static String decode(String s) {
        return s;
    }
}
