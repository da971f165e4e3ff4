package codec.text.strings.extra;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class StringDecoderB {
    public static String decode(String s) {
        return s;
    }
}
