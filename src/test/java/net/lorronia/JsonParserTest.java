/*
 * Tests JsonParser on nested objects, arrays, escapes and numbers, checks that JsonWriter prints a
 * null value, and checks that malformed text throws IllegalArgumentException.
 */
package net.lorronia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JsonParserTest {

    @Test
    void readsObjectsArraysStringsAndNumbers() {
        JsonObject json = JsonParser.parse(" { \"name\" : \"a \\\"b\\\"\\n\\u0041\", \"count\": -12, \"ratio\": 2.5e1,"
                + " \"list\": [1, \"two\", {\"deep\": []}], \"empty\": {} } ");

        assertEquals("a \"b\"\nA", json.getString("name"));
        assertEquals(-12, json.getInt("count"));
        assertEquals(25.0, json.getDouble("ratio"));
        TypedList list = json.getJsonArray("list");
        assertEquals(3, list.size());
        assertEquals(1, list.getInt(0));
        assertEquals("two", list.getString(1));
        assertEquals(0, list.getObject(2).getJsonArray("deep").size());
        assertEquals(0, json.getJsonObject("empty").size());
    }

    @Test
    void writesBackAnObjectWithANullValue() {
        JsonObject json = JsonParser.parse("{\"name\": \"a\"}");
        // A null value must stay in the object so that the writer prints a literal null.
        json.put("gone", null);

        assertTrue(JsonWriter.toJson(json, false).contains("null"));
    }

    @Test
    void rejectsAMalformedDocument() {
        // These are a missing colon, a missing value and a top-level array; the last shows that
        // parse accepts only an object at the top.
        assertThrows(IllegalArgumentException.class, () -> JsonParser.parse("{\"a\" 1}"));
        assertThrows(IllegalArgumentException.class, () -> JsonParser.parse("{\"a\": }"));
        assertThrows(IllegalArgumentException.class, () -> JsonParser.parse("[1]"));
    }
}
