/*
 * Tests GaussianBlur on a 60 by 20 image that is black on its left half and white on its right.
 * The edge softens only inside the given area, brightening must clamp white rather than spill into
 * another channel, and an image with alpha is refused.
 */
package net.elvivel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GaussianBlurTest {

    // black on the left half, white on the right
    private static BufferedImage edge(int type) {
        // A new BufferedImage starts with every pixel zero, so only columns 30 to 59 need setting
        // to white.
        BufferedImage image = new BufferedImage(60, 20, type);
        for (int y = 0; y < 20; y++)
            for (int x = 30; x < 60; x++)
                image.setRGB(x, y, 0xFFFFFF);
        return image;
    }

    @Test
    void softensTheEdgeInsideTheAreaAndKeepsTheRest() {
        BufferedImage image = edge(BufferedImage.TYPE_3BYTE_BGR);
        ArrayList<Rectangle> areas = new ArrayList<>(List.of(new Rectangle(15, 0, 30, 20)));

        BufferedImage blurred = GaussianBlur.blurImage(image, 3, 1.0, areas);

        // The image is grey, so the low byte (blue) stands for every channel. Columns 29 and 30
        // lie directly on either side of the edge.
        int darkSide = blurred.getRGB(29, 10) & 0xFF;
        int lightSide = blurred.getRGB(30, 10) & 0xFF;
        assertTrue(darkSide > 0 && darkSide < 255, "dark side: " + darkSide);
        assertTrue(lightSide > 0 && lightSide < 255, "light side: " + lightSide);
        assertTrue(darkSide < lightSide);
        // Rectangle(15, 0, 30, 20) covers x from 15 to 44, so columns 0 to 14 and 45 to 59 must
        // match the source exactly.
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 15; x++)
                assertEquals(image.getRGB(x, y), blurred.getRGB(x, y));
            for (int x = 45; x < 60; x++)
                assertEquals(image.getRGB(x, y), blurred.getRGB(x, y));
        }
    }

    @Test
    void brightensWithoutSpillingIntoTheNextColour() {
        BufferedImage blurred = GaussianBlur.blurWithBrightness(edge(BufferedImage.TYPE_3BYTE_BGR), 3, 1.5);

        // At factor 1.5, white stays exactly 0xFFFFFF and black stays 0, so each channel is capped
        // on its own.
        assertEquals(0xFFFFFF, blurred.getRGB(55, 10) & 0xFFFFFF);
        assertEquals(0, blurred.getRGB(5, 10) & 0xFFFFFF);
    }

    @Test
    void refusesAnImageWithAlpha() {
        // TYPE_INT_ARGB carries alpha, and blurImage must throw IllegalArgumentException for it.
        BufferedImage image = edge(BufferedImage.TYPE_INT_ARGB);
        ArrayList<Rectangle> areas = new ArrayList<>(List.of(new Rectangle(0, 0, 60, 20)));

        assertThrows(IllegalArgumentException.class, () -> GaussianBlur.blurImage(image, 3, 1.0, areas));
    }
}
