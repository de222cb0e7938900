/*
 * Checks the editor's band rules by writing the five bounds straight into matrixeditor._lranges
 * and calling its static helpers. Each bound is the top number of its band, and 0 marks a
 * switched-off band. Active bounds rise toward 25, and a switched-off band's numbers go to the
 * next active band above it. Each test starts from the default matrix that openEditor loads.
 */
package com.belredex.riskmatrixtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;

/** The range and colour rules that the editor's jobs rest on. */
public class EditorRulesTest extends AppTest {
    private matrixeditor editor;

    @Before
    public void open() {
        // Opening the editor first creates the lists and views that the static helpers work on.
        editor = openEditor();
    }

    static void ranges(int... bounds) {
        // Bands are stored at positions 1 to 5, and exactly five bounds must be passed.
        for (int i = 0; i < 5; i++) {
            matrixeditor._lranges.Set(i + 1, bounds[i]);
        }
    }

    static int[] bounds() {
        int[] bounds = new int[5];
        for (int i = 0; i < 5; i++) {
            bounds[i] = (int) BA.ObjectToNumber(matrixeditor._lranges.Get(i + 1));
        }
        return bounds;
    }

    /** Saves range n as lower-upper through the range editor. */
    void saveRange(int n, int lower, int upper) throws Exception {
        // ranges() writes only the list, so the screen is redrawn from it before the range dialog
        // is opened from a label.
        matrixeditor._refreshmatrixdisplay();
        view(editor, "lblrange" + n).performClick();
        editor._spnlower._setselectedvalue(lower);
        editor._spnupper._setselectedvalue(upper);
        editor._btnsaverange.getObject().performClick();
    }

    @Test
    public void switchingABandSeedsItAndRepairsTheBounds() throws Exception {
        // Switching band 3 on between 9 and 19 seeds it with 10, one past band 2's bound 9.
        ranges(4, 9, 0, 19, 25);
        matrixeditor._updaterangelist(3);
        assertArrayEquals(new int[]{4, 9, 10, 19, 25}, bounds());
        // Band 1 has no band below it, and it is seeded with 2.
        ranges(0, 9, 14, 19, 25);
        matrixeditor._updaterangelist(1);
        assertArrayEquals(new int[]{2, 9, 14, 19, 25}, bounds());
        // Switching band 5 off gives its 25 to band 4, so the top active band still reaches 25.
        ranges(4, 9, 14, 19, 25);
        matrixeditor._updaterangelist(5);
        assertArrayEquals(new int[]{4, 9, 14, 25, 0}, bounds());
        // Switching band 5 back on takes 25 and drops band 4 to 24.
        ranges(3, 8, 15, 25, 0);
        matrixeditor._updaterangelist(5);
        assertArrayEquals(new int[]{3, 8, 15, 24, 25}, bounds());
    }

    @Test
    public void savingARangePushesTheNeighbouringBounds() throws Exception {
        ranges(3, 8, 15, 20, 25);
        // Moving band 3 down to start at 3 squeezes bands 1 and 2 to 1 and 2, leaving each one
        // number.
        saveRange(3, 3, 18);
        assertArrayEquals(new int[]{1, 2, 18, 20, 25}, bounds());
        ranges(3, 8, 15, 20, 25);
        // A new upper bound of 21 overtakes band 4's 20, so band 4 moves to 22.
        saveRange(3, 9, 21);
        assertArrayEquals(new int[]{3, 8, 21, 22, 25}, bounds());
        ranges(3, 0, 15, 20, 25);
        // Band 2 is off and skipped, so band 1 is the one that ends just below 6, at 5.
        saveRange(3, 6, 15);
        assertArrayEquals(new int[]{5, 0, 15, 20, 25}, bounds());
        ranges(0, 0, 15, 20, 25);
        // No active band lies below, so only band 3's own bound changes.
        saveRange(3, 1, 12);
        assertArrayEquals(new int[]{0, 0, 12, 20, 25}, bounds());
    }

    @Test
    public void aNumberBelongsToTheFirstActiveBandThatReachesIt() throws Exception {
        ranges(3, 8, 0, 20, 25);
        // 3 is within band 1's bound. 12 passes over band 3, which is off, to band 4. 26 is above
        // every bound, so no band owns it and 0 is returned.
        assertEquals("1", matrixeditor._findlegendnumber(3));
        assertEquals("4", matrixeditor._findlegendnumber(12));
        assertEquals("0", matrixeditor._findlegendnumber(26));
    }

    @Test
    public void aBandStartsAfterTheNearestActiveBandBelow() throws Exception {
        ranges(3, 8, 15, 20, 25);
        // The start is one past the nearest active bound below: 9 after 8, 4 after 3 with band 2
        // off, and 1 when none is active.
        assertEquals(9, matrixeditor._getrangestart(3));
        ranges(3, 0, 15, 20, 25);
        assertEquals(4, matrixeditor._getrangestart(3));
        ranges(0, 0, 15, 20, 25);
        assertEquals(1, matrixeditor._getrangestart(3));
    }

    @Test
    public void aBandEndsAtItsBoundOrTheNextAndTheTopAt25() throws Exception {
        ranges(3, 8, 0, 20, 25);
        // Band 2 ends at its own 8. Band 3 is off and reports band 4's 20.
        assertEquals(8, matrixeditor._getnextrangevalue(2));
        assertEquals(20, matrixeditor._getnextrangevalue(3));
        ranges(3, 8, 15, 20, 0);
        // Band 4 is the top active band here, so it reports 25 even though its own bound is 20.
        assertEquals(25, matrixeditor._getnextrangevalue(4));
    }

    @Test
    public void theUpperLimitLeavesANumberForEachActiveBandAbove() throws Exception {
        ranges(3, 8, 15, 20, 25);
        // With every band on, band 3 may reach at most 23, leaving 24 and 25 for bands 4 and 5.
        // With band 3 off, the limit is 24.
        assertEquals(23, matrixeditor._getfreerangecount(3));
        ranges(3, 8, 0, 20, 25);
        assertEquals(24, matrixeditor._getfreerangecount(3));
    }

    @Test
    public void aBandMayBeSwitchedOffOnlyWhileFourAreOn() throws Exception {
        ranges(3, 8, 0, 20, 25);
        // Four bands are on, so one more may be switched off. With three on, the answer is no and
        // the warning dialog is shown.
        assertTrue(matrixeditor._candisablelegend());
        ranges(0, 8, 0, 20, 25);
        assertFalse(matrixeditor._candisablelegend());
        assertEquals("Cannot disable.\nA minimum of three legend keys are required.", message());
    }

    @Test
    public void aGridButtonTakesTheColourOfItsNumbersBand() throws Exception {
        ranges(3, 8, 0, 20, 25);
        String[] numbers = {"0", "2", "8", "12", "25", "26"};
        int[] colours = {Color.WHITE, Color.CYAN, Color.GREEN, Color.rgb(255, 165, 0), Color.RED, matrixeditor._colordisabled};
        // A free-standing button is wrapped so the colouring helper can be given a button that is
        // not on the grid.
        ButtonWrapper button = AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), new Button(editor));
        for (int i = 0; i < numbers.length; i++) {
            button.setText(numbers[i]);
            matrixeditor._applygridbuttoncolor(button);
            // The number is passed as the failure message, so a mismatch names the case that
            // failed.
            assertEquals(numbers[i], colours[i], fill(button.getObject()));
        }
    }
}
