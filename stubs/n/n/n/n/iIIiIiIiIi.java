package n.n.n.n;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class iIIiIiIiIi {
    public static String G(String s) {
        return s;
    }
}
