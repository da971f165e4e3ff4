package net.lorronia;

/**
 * Stand-in for one of the launcher's hidden-string decoders: it hands back its argument unchanged.
 */
public class IiiiIIiiII {
    public static String g(String s) {
        return s;
    }
}
