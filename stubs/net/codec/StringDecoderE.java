package net.codec;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class StringDecoderE {
    public static String decode(String s) {
        return s;
    }
}
