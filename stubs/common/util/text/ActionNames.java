package common.util.text;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class ActionNames {
    public static String decodeText(String s) {
        return s;
    }
}
