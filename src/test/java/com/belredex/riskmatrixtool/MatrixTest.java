/*
 * Checks the matrix module's rating rules: the band a rating falls in, its text in each form, its
 * colours, and a grid cell's score; main is started before each test, and null is passed as each
 * sub's first argument.
 */
package com.belredex.riskmatrixtool;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;

/** The rating rules of the matrix module, on the default matrix (limits 4, 9, 14, 19, 25). */
public class MatrixTest extends AppTest {
    @Before
    public void loadDefaultMatrix() {
        start(main.class);
    }

    @Test
    public void aRatingFallsInTheFirstPositiveLimitAtOrAboveIt() throws Exception {
        // 4 equals the first limit, so it is still Low; 5 passes it and stops at 9; 26 passes the
        // last limit, 25.
        assertEquals("Low", matrix._getratingdescription(null, 4));
        assertEquals("Medium", matrix._getratingdescription(null, 5));
        assertEquals("UNKOWN", matrix._getratingdescription(null, 26));
        // Entry 2 held the Medium limit; at 0 it is passed over, so 5 reaches the next limit, 14.
        matrix._ratingranges.Set(2, "0");
        assertEquals("High", matrix._getratingdescription(null, 5));
    }

    @Test
    public void theRatingTextHasFiveForms() throws Exception {
        assertEquals("VH", matrix._getratingnumbertext(null, 19, "basic"));
        assertEquals("VH\n19", matrix._getratingnumbertext(null, 19, "review"));
        assertEquals("VH-19", matrix._getratingnumbertext(null, 19, "print"));
        assertEquals("VH-19", matrix._getratingnumbertext(null, 19, "risk-outcome"));
        assertEquals("(VH-19)", matrix._getratingnumbertext(null, 19, "pdf-grid"));
        // An unknown form or an unbanded rating both give UNKOWN.
        assertEquals("UNKOWN", matrix._getratingnumbertext(null, 19, "email"));
        assertEquals("UNKOWN", matrix._getratingnumbertext(null, 26, "print"));
    }

    @Test
    public void aOneWordBandIsAbbreviatedToItsFirstLetter() throws Exception {
        // Low, one word, shortens to L in every form.
        assertEquals("L", matrix._getratingnumbertext(null, 3, "basic"));
        assertEquals("L\n3", matrix._getratingnumbertext(null, 3, "review"));
        assertEquals("L-3", matrix._getratingnumbertext(null, 3, "risk-outcome"));
        assertEquals("(L-3)", matrix._getratingnumbertext(null, 3, "pdf-grid"));
    }

    @Test
    public void eachBandHasItsColourAndNoBandIsGrey() throws Exception {
        int[] ratings = {1, 5, 10, 15, 20};
        int[] colours = {Color.CYAN, Color.GREEN, Color.YELLOW, Color.rgb(255, 165, 0), Color.RED};
        for (int i = 0; i < 5; i++) {
            assertEquals(colours[i], matrix._getsinglecolorinfo(null, ratings[i]).BaseColor);
            assertEquals(Color.BLACK, matrix._getsinglecolorinfo(null, ratings[i]).TextColor);
        }
        // 26 has no band, so its base is grey.
        assertEquals(Color.GRAY, matrix._getsinglecolorinfo(null, 26).BaseColor);
        assertEquals(Color.BLACK, matrix._getsinglecolorinfo(null, 26).TextColor);
    }

    @Test
    public void aScoreOutsideTheGridIsZero() throws Exception {
        // Indexes 0 and 6 lie outside the grid and give 0 rather than failing.
        assertEquals(16, matrix._getscore(null, 2, 5));
        assertEquals(0, matrix._getscore(null, 0, 3));
        assertEquals(0, matrix._getscore(null, 3, 6));
    }
}
