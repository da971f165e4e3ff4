/*
 * Fetches one page of news as JSON by posting the page number to an endpoint on the auth host and
 * parsing the reply; xorDecode undoes a two-key character XOR.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import common.util.text.query.StringTable;

import net.lorronia.JsonParser;
import net.lorronia.JsonObject;

import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.Main;

public class NewsPageLoader {
    public static final String empty = "";
    public static String xorDecode(String encoded) {
        int k1 = (2 ^ 5) << 4 ^ 1 << 1;
        int k2 = (2 ^ 5) ^ (3 ^ 5) << 3;

        int len = encoded.length();
        char[] decoded = new char[len];
        // characters alternate between the two keys, starting from the end
        for (int i = len - 1; i >= 0; i--) {
            decoded[i] = (char) (encoded.charAt(i) ^ k1);
            i--;
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (encoded.charAt(i) ^ k2);
        }
        return new String(decoded);
    }
    public static JsonObject fetchNewsPage(int page) {
        try {
            String pageData = LauncherUtils.post(Main.authHost + StringTable.decode(""), xorDecode(empty) + page);
            return JsonParser.parse(pageData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
