/*
 * Tests pluralForm, which picks among three word forms by the last digits of a number.
 */
package ru.cymelio.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LauncherUtilsTest {

    @Test
    void pluralFormFollowsTheLastDigitsOfTheNumber() {
        // Index n is the number. Form 1 goes to 1 and 21, form 2 to 2 to 4 and 22, and form 5 to
        // the rest, including 11 to 19.
        String[] expected = { "5", "1", "2", "2", "2", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5",
                "5", "5", "5", "1", "2" };
        for (int n = 0; n < expected.length; n++)
            assertEquals(expected[n], LauncherUtils.pluralForm(n, "1", "2", "5"), "n = " + n);
        // 111 ends in 11 and takes form 5, 101 takes form 1, and -3 takes form 2 as 3 would.
        assertEquals("5", LauncherUtils.pluralForm(111, "1", "2", "5"));
        assertEquals("1", LauncherUtils.pluralForm(101, "1", "2", "5"));
        assertEquals("2", LauncherUtils.pluralForm(-3, "1", "2", "5"));
    }
}
