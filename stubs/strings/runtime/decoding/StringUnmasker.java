package strings.runtime.decoding;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class StringUnmasker {
    public static String unmask(String s) {
        return s;
    }
}
