package util.text.codec.extra;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class StringCipher {
    public static String decode(String s) {
        return s;
    }
}
