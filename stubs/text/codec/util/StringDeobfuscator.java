package text.codec.util;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class StringDeobfuscator {
    public static String decode(String s) {
        return s;
    }
}
