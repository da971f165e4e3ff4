/*
 * Paints a StyledButton's background from its button model: a flat fill picked by state, then a
 * one-pixel frame over it, plus an empty border for padding. PRIMARY is the ready-made style with
 * a light text colour.
 */
package ru.cymelio.launcher.gui.frames;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * The look of a StyledButton: its fill in each state, its frame and its text colour.
 */
public class ButtonStyle {
    public static final ButtonStyle PRIMARY = new ButtonStyle(new Color(0xE8, 0xE8, 0xE8),
            new Color(0x3A, 0x6E, 0x2F), new Color(0x4A, 0x8A, 0x3C), new Color(0x2C, 0x55, 0x24),
            new Color(0x55, 0x55, 0x55), new Color(0x22, 0x40, 0x1C));

    public final Color textColor;
    private final Color fill;
    private final Color hoverFill;
    private final Color pressedFill;
    private final Color disabledFill;
    private final Color frame;

    public ButtonStyle(Color textColor, Color fill, Color hoverFill, Color pressedFill, Color disabledFill, Color frame) {
        this.textColor = textColor;
        this.fill = fill;
        this.hoverFill = hoverFill;
        this.pressedFill = pressedFill;
        this.disabledFill = disabledFill;
        this.frame = frame;
    }

    public void paintStyle(JComponent component, Graphics g) {
        // The cast means only AbstractButton components can be painted with a style.
        ButtonModel model = ((AbstractButton) component).getModel();
        // Precedence is disabled, then pressed, then rollover, then normal; a disabled button
        // under the mouse still gets disabledFill.
        g.setColor(!model.isEnabled() ? disabledFill : model.isPressed() ? pressedFill : model.isRollover() ? hoverFill : fill);
        g.fillRect(0, 0, component.getWidth(), component.getHeight());
        g.setColor(frame);
        // drawRect covers width plus one pixel, so subtracting 1 keeps the frame's right and
        // bottom edges inside the component.
        g.drawRect(0, 0, component.getWidth() - 1, component.getHeight() - 1);
    }

    public Border createBorder() {
        // A new border on each call: 4 pixels above and below the text, 12 at each side.
        return BorderFactory.createEmptyBorder(4, 12, 4, 12);
    }
}
