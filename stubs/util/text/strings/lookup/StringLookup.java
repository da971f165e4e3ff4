package util.text.strings.lookup;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class StringLookup {
    public static String resolve(String s) {
        return s;
    }
}
