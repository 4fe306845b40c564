/*
 * Checks MaskUtil on small bitmaps built pixel by pixel. It tests that a run-length encoding
 * decodes back to the same alphas, and that merging an original with a filled picture through a
 * mask takes the filled pixels only where the mask is set. It also checks the bounding rectangle
 * of a cut-out mask's clear pixels. The helpers mask and filled build the inputs, and no state is
 * shared between tests.
 */
package com.talrovan.magiceraser.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskUtilTest {

    /** A width x height ALPHA_8 mask with the given alpha everywhere except inside rect. */
    private static Bitmap mask(int width, int height, int alpha, Rect rect, int rectAlpha) {
        // ALPHA_8 keeps only the alpha of each colour set, so the black RGB below is dropped.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rect.contains excludes the right and bottom edges, so Rect(0, 0, 3, 2) covers x
                // 0..2 and y 0..1.
                mask.setPixel(x, y, Color.argb(rect.contains(x, y) ? rectAlpha : alpha, 0, 0, 0));
            }
        }
        return mask;
    }

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void runLengthDecodeGivesBackTheEncodedMask() {
        Bitmap mask = mask(7, 5, 0, new Rect(0, 0, 3, 2), 255);
        // The extra opaque pixel in the last corner makes runs at both ends of the 35 pixels, with
        // a clear stretch between them.
        mask.setPixel(6, 4, Color.argb(255, 0, 0, 0));

        // The size is passed again to decode because the encoded runs are decoded into a 7x5
        // bitmap of the size given here.
        Bitmap decoded = MaskUtil.runLengthDecode(7, 5, MaskUtil.runLengthEncode(mask));

        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 7; x++) {
                // Only alpha is compared, since an ALPHA_8 mask holds nothing else.
                assertEquals("pixel " + x + "," + y, Color.alpha(mask.getPixel(x, y)), Color.alpha(decoded.getPixel(x, y)));
            }
        }
    }

    @Test
    public void combineTakesFilledPixelsOnlyUnderTheMask() {
        // The opaque square is x 1..2, y 1..2: four pixels out of 24.
        Bitmap mask = mask(6, 4, 0, new Rect(1, 1, 3, 3), 255);

        // The argument order is original (red), then mask, then filled (blue).
        Bitmap combined = MaskUtil.combineOriginalAndFilled(filled(6, 4, Color.RED), mask, filled(6, 4, Color.BLUE));

        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 6; x++) {
                int expected = x >= 1 && x < 3 && y >= 1 && y < 3 ? Color.BLUE : Color.RED;
                assertEquals("pixel " + x + "," + y, expected, combined.getPixel(x, y));
            }
        }
    }

    @Test
    public void cutoutBoundsThePixelsTheMaskLeavesVisible() {
        // A cut-out mask: opaque over the background, clear over the subject at x 2..4, y 1..5.
        Bitmap mask = mask(9, 8, 255, new Rect(2, 1, 5, 6), 0);

        Rect rect = MaskUtil.cutout(mask);

        // Rect(2, 1, 5, 6) clears x 2..4 and y 1..5, and cutout gives Rect(2, 1, 4, 5): its right
        // and bottom name the last clear column and row, unlike the half-open Rect used to build
        // the mask.
        assertEquals(new Rect(2, 1, 4, 5), rect);
    }
}
