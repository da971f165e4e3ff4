package strings.codec.impl;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class AltStringDecoder {
    public static String decode(String s) {
        return s;
    }
}
