/*
 * Tests Config.read, which fills three static stores: Config.categories, GameProcess.launchOptions
 * and ModsPanel.mods. Categories nest through subcategories, and each server links back to its
 * category. A category's player counts add up the servers below it, skip counts of -1, and fall
 * back to -1 when nothing is known.
 */
package ru.cymelio.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.lorronia.JsonParser;

import ru.cymelio.launcher.gui.frames.main.Category;
import ru.cymelio.launcher.gui.frames.main.mods.ModsPanel;
import ru.cymelio.launcher.minecraft.GameProcess;

class ConfigTest {

    /**
     * Builds one server object. "type" also supplies the address, folder and launch options, so
     * every server is told apart by that one string.
     */
    static String server(String name, String type, int launchType, int online, int max) {
        return "{\"name\": \"" + name + "\", \"icon\": \"\", \"online\": " + online + ", \"max\": " + max
                + ", \"type\": \"" + type + "\", \"address\": \"" + type + ".test:25565\", \"folder\": \"" + type
                + "\", \"launchType\": " + launchType + ", \"launchOptions\": \"opts " + type + "\", \"customVersion\": 1,"
                + " \"java\": 17, \"extraProperty\": \"x\", \"additionalProperty\": \"y\"}";
    }

    /**
     * One category (id 4) holds Alpha (launchType 3, 5 of 50) and Beta (launchType 4, counts -1).
     * Its subcategory (id 5) holds Gamma (launchType 6, 2 of 20). The document also lists two mods
     * with opposite flags.
     */
    static final String DOCUMENT = "{\"categories\": ["
            + "{\"id\": 4, \"name\": \"Tech\", \"icon\": \"\", \"description\": \"d\", \"cache\": 600,"
            + " \"servers\": [" + server("Alpha", "alpha", 3, 5, 50) + ", " + server("Beta", "beta", 4, -1, -1) + "],"
            + " \"subcategories\": [{\"id\": 5, \"name\": \"Old\", \"icon\": \"\", \"description\": \"\", \"cache\": 0,"
            + " \"servers\": [" + server("Gamma", "gamma", 6, 2, 20) + "], \"subcategories\": []}]}],"
            + " \"mods\": [{\"selected\": 1, \"required\": 0}, {\"selected\": 0, \"required\": 1}]}";

    @Test
    void readsCategoriesServersAndMods() {
        Config.read(JsonParser.parse(DOCUMENT));

        assertEquals(1, Config.categories.size());
        Category tech = Config.categories.get(0);
        assertEquals(4, tech.getId());
        // The "cache" field becomes cacheSeconds, and a top-level category has a null parent.
        assertEquals(600, tech.cacheSeconds);
        assertNull(tech.parent);
        assertEquals(2, tech.servers.size());
        ServerContext alpha = tech.servers.get(0);
        assertEquals("Alpha", alpha.getName());
        assertSame(tech, alpha.category);
        assertEquals("alpha", alpha.serverType);
        // customVersion 1 reads as true.
        assertTrue(alpha.customVersion);
        assertEquals(17, alpha.javaVersion);
        // Launch options are keyed by launchType, so 3 maps to Alpha's "opts alpha".
        assertEquals("opts alpha", GameProcess.launchOptions.get(3));

        Category old = tech.subcategories.get(0);
        assertSame(tech, old.parent);
        assertSame(old, old.servers.get(0).category);

        // For mods, a flag of 1 reads as true and anything else as false.
        assertEquals(2, ModsPanel.mods.size());
        assertTrue(ModsPanel.mods.get(0).selected && !ModsPanel.mods.get(0).required);
        assertTrue(ModsPanel.mods.get(1).required && !ModsPanel.mods.get(1).selected);
    }

    @Test
    void aCategoryCountsThePlayersBelowItAndSkipsUnknownCounts() {
        Config.read(JsonParser.parse(DOCUMENT));
        Category tech = Config.categories.get(0);

        // Online count: Alpha 5 plus Gamma 2 from the subcategory gives 7, and Beta's -1 is
        // skipped. The maximum works the same way: 50 plus 20 gives 70.
        assertEquals(7, tech.getOnlinePlayers());
        assertEquals(70, tech.getMaxPlayers());

        // no server here or below gives a count: the browser shows the count as unknown
        Config.read(JsonParser.parse("{\"categories\": [{\"id\": 6, \"name\": \"Dark\", \"icon\": \"\", \"description\": \"\","
                + " \"cache\": 0, \"servers\": [" + server("Delta", "delta", 7, -1, -1) + "], \"subcategories\": [{\"id\": 7,"
                + " \"name\": \"Empty\", \"icon\": \"\", \"description\": \"\", \"cache\": 0, \"servers\": [], \"subcategories\": []}]}],"
                + " \"mods\": []}"));
        // Delta's -1 is skipped and the empty subcategory adds nothing, so -1 comes back, not 0.
        // The test relies on read replacing the earlier categories.
        assertEquals(-1, Config.categories.get(0).getMaxPlayers());
    }
}
