/*
 * A check box drawn entirely from a sprite sheet, with one 15×15 icon per button state and a hand
 * cursor.
 */
package ru.cymelio.launcher.gui.components;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import util.text.codec.SpriteDecoder;

import ru.cymelio.launcher.gui.frames.main.mods.Mod;
import ru.cymelio.launcher.LauncherUtils;

public class ImageCheckBox extends JCheckBox
{
    /**
     * Loaded once when the class is initialised and shared by all instances; sprites are stacked
     * vertically from the top.
     */
    private static BufferedImage sheet = LauncherUtils.loadResourceImage(SpriteDecoder.decode(""));

    private static ImageIcon spriteIcon(int index)
    {
        // Index n is the square at y = n*15; index 6 gives y 90, so the sheet must be at least 105
        // pixels tall or getSubimage throws.
        return new ImageIcon(sheet.getSubimage(0, index * 15, 15, 15));
    }

    public ImageCheckBox(String str, boolean selected)
    {
        super(str);

        // Selection is applied later on the event thread, so right after construction isSelected
        // is still false, and listeners added meanwhile see the change.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                setSelected(selected);
            }
        });

        setOpaque(false);
        setBorder(null);
        setFont(new Font(Mod.decrypt(""), Font.PLAIN, 13));
        setFocusPainted(false);

        setIcon(spriteIcon(0));
        setSelectedIcon(spriteIcon(1));
        setDisabledIcon(spriteIcon(2));
        setDisabledSelectedIcon(spriteIcon(3));
        setPressedIcon(spriteIcon(4));
        setRolloverIcon(spriteIcon(5));
        setRolloverSelectedIcon(spriteIcon(6));

        setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
}
