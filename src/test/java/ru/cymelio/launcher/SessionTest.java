/*
 * Tests Session.readAnswer on an error answer and on a sign-in answer. An error gives status ERROR
 * with its message and an optional notice. A sign-in stores the player's details in static Session
 * state.
 */
package ru.cymelio.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.lorronia.JsonParser;

import ru.cymelio.launcher.gui.frames.main.LoginResult;
import ru.cymelio.launcher.gui.frames.main.LoginStatus;
import ru.cymelio.launcher.gui.frames.main.NoticeType;

class SessionTest {

    @Test
    void anErrorAnswerGivesItsMessageAndNotice() {
        // The "notice" string names a NoticeType constant, while noticeText stays a string.
        LoginResult result = Session.readAnswer(JsonParser.parse(
                "{\"error\": \"Wrong password\", \"notice\": \"NOTIFICATIONS\", \"noticeText\": \"3\"}"));

        assertEquals(LoginStatus.ERROR, result.status);
        assertEquals("Wrong password", result.message);
        assertEquals(NoticeType.NOTIFICATIONS, result.getNoticeType());
        assertEquals("3", result.getNoticeText());
        // Without a "notice" field, the notice type is null.
        assertNull(Session.readAnswer(JsonParser.parse("{\"error\": \"Banned\"}")).getNoticeType());
    }

    @Test
    void aSessionAnswerSignsThePlayerIn() {
        // An answer with accessToken is a success, and its fields go into Session's static state.
        LoginResult result = Session.readAnswer(JsonParser.parse("{\"accessToken\": \"token\", \"name\": \"Player\","
                + " \"id\": \"42\", \"clientToken\": \"ct\", \"clientId\": \"7\", \"notifications\": 2}"));

        assertEquals(LoginStatus.SUCCESS, result.status);
        // A fresh Session, built with null, still reports ready, because the state read just
        // before is static.
        assertTrue(new Session(null).isReady());
        assertEquals("Player", Session.getPlayerName());
        assertEquals("42", Session.getPlayerId());
        assertEquals("ct", Session.getClientToken());
        assertEquals("7", Session.getClientId());
        assertEquals(2, Session.getNotificationCount());
    }
}
