/*
 * Carries the outcome of a sign-in: a status and message, plus a notice type and text that only
 * error answers fill and success results leave null.
 */
package ru.cymelio.launcher.gui.frames.main;

public class LoginResult {
    public final LoginStatus status;
    public final String message;
    private final NoticeType noticeType;
    private final String noticeText;

    public LoginResult(LoginStatus status, String message, NoticeType noticeType, String noticeText) {
        this.status = status;
        this.message = message;
        this.noticeType = noticeType;
        this.noticeText = noticeText;
    }

    public NoticeType getNoticeType() {
        return noticeType;
    }

    public String getNoticeText() {
        return noticeText;
    }
}
