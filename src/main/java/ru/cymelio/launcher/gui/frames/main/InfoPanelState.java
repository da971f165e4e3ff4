package ru.cymelio.launcher.gui.frames.main;

/**
 * A state of the status panel: a progress bar, or a line of text in the success or error colour.
 */
public class InfoPanelState {
    public enum Type {
        PROGRESS, SUCCESS, ERROR
    }

    public final Type type;
    public final String text;
    public final String progressText;
    public final int percent;

    public InfoPanelState(Type type, String text, String progressText, int percent) {
        this.type = type;
        this.text = text;
        this.progressText = progressText;
        this.percent = percent;
    }

    public InfoPanelState(Type type, String text) {
        this(type, text, "", 0);
    }
}
