/*
 * Drives the risk matrix editor through its views: loading on open, the heading text dialog, band
 * switches, the range spinners, grid cell numbers, leaving with or without edits, and moving a
 * dialog when the keyboard shows. Each test opens the editor from main with openEditor, taps views
 * or dialog controls, and checks the label texts, fill colours, dialog visibility and the static
 * _bmatrixedited flag. A band's bound of 0 means the band is off, and its numbers are shown in the
 * next active band.
 */
package com.belredex.riskmatrixtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;

public class EditorTest extends AppTest {
    static final int ORANGE = Color.rgb(255, 165, 0);

    /** The default matrix with band 3 off and its own names. */
    static String slotMatrix() throws Exception {
        String[] lines = defaultMatrix().split("\n");
        lines[1] = "Minimal";
        lines[7] = "Doubtful";
        lines[18] = "0";
        // split drops the trailing empty string, so the final newline is added back.
        return String.join("\n", lines) + "\n";
    }

    static View button(matrixeditor editor, int n) {
        return view(editor, "button" + n);
    }

    @Test
    public void itOpensOnTheLastUsedSlot() throws Exception {
        write("1.mtx", slotMatrix());
        write("matrixsave.lst", "1\nPlant A\n(empty save slot 2)\n(empty save slot 3)\n");
        matrixeditor editor = openEditor();
        assertEquals("Minimal", text(editor, "lbllegend1"));
        assertEquals("Very High", text(editor, "lbllegend4"));
        assertEquals("1-4", text(editor, "lblrange1"));
        assertEquals("5-9", text(editor, "lblrange2"));
        // With band 3 off, its label reads (not in use), and band 4 starts right after band 2's 9.
        assertEquals("(not in use)", text(editor, "lblrange3"));
        assertEquals(Color.GRAY, editor._lbllegend3.getTextColor());
        assertEquals(matrixeditor._colordisabled, fill(editor._pnlcolor3.getObject()));
        assertEquals("10-19", text(editor, "lblrange4"));
        assertEquals(Color.CYAN, fill(editor._pnlcolor1.getObject()));
        assertFalse(editor._b4xswitch3._getvalue());
        assertTrue(editor._b4xswitch4._getvalue());
        assertEquals("Doubtful", text(editor, "lbllikelihood2"));
        assertEquals("Catastrophic", text(editor, "lblconsequence5"));
        assertEquals("12", text(editor, "button12"));
        // Cell 12 shows 12, which now falls in band 4, so the cell takes band 4's orange.
        assertEquals(ORANGE, fill(button(editor, 12)));
        assertEquals("1", text(editor, "button1"));
        assertEquals(Color.CYAN, fill(button(editor, 1)));
        // Loading a slot does not count as an edit.
        assertFalse(matrixeditor._bmatrixedited);
    }

    @Test
    public void itOpensOnTheDefaultWhenTheSlotHasNoFile() throws Exception {
        write("matrixsave.lst", "2\n(empty save slot 1)\nSite B\n(empty save slot 3)\n");
        matrixeditor editor = openEditor();
        assertEquals("Low", text(editor, "lbllegend1"));
        assertEquals("10-14", text(editor, "lblrange3"));
        // The chosen slot has no file, so the default opens, with band 3 at 10 to 14 and cell 12
        // in its yellow.
        assertEquals(Color.YELLOW, fill(button(editor, 12)));
    }

    @Test
    public void aHeadingIsEditedInTheTextDialog() {
        matrixeditor editor = openEditor();
        editor._lbllegend2.getObject().performClick();
        assertTrue(editor._pnltextbg.getVisible());
        assertEquals("Medium", editor._txttextinput.getText());
        editor._txttextinput.setText("Moderate risk");
        editor._btnsavetext.getObject().performClick();
        assertFalse(editor._pnlblock.getVisible());
        assertEquals("Moderate risk", text(editor, "lbllegend2"));
        assertEquals("Moderate risk", matrixeditor._lslabels.Get(2));
        assertTrue(matrixeditor._bmatrixedited);

        editor._lbllikelihood1.getObject().performClick();
        editor._txttextinput.setText("Exceptionally rare");
        editor._btnsavetext.getObject().performClick();
        // Too long a word is refused and named in the warning, while the dialog stays open with
        // the old label kept.
        assertEquals("Character limit exceeded for 'Exceptionally'", message());
        assertTrue(editor._pnltextbg.getVisible());
        assertEquals("Rare", text(editor, "lbllikelihood1"));
        editor._txttextinput.setText("Very   rare");
        editor._btnsavetext.getObject().performClick();
        // Runs of spaces are collapsed to one.
        assertEquals("Very rare", text(editor, "lbllikelihood1"));

        editor._lblconsequence3.getObject().performClick();
        editor._txttextinput.setText("Serious");
        editor._btncanceltext.getObject().performClick();
        assertFalse(editor._pnltextbg.getVisible());
        // Cancel hides the dialog and keeps the old text.
        assertEquals("Moderate", text(editor, "lblconsequence3"));
    }

    @Test
    public void aBandIsSwitchedOnAndOffWhileThreeStayOn() {
        matrixeditor editor = openEditor();
        view(editor, "b4xswitch3").performClick();
        assertEquals("(not in use)", text(editor, "lblrange3"));
        assertEquals("10-19", text(editor, "lblrange4"));
        assertEquals(ORANGE, fill(button(editor, 12)));
        assertTrue(matrixeditor._bmatrixedited);

        // Tapping a band's colour panel toggles it as its switch does. Here band 3 comes back
        // holding the single number 10.
        editor._pnlcolor3.getObject().performClick();
        assertEquals("10-10", text(editor, "lblrange3"));
        assertEquals("11-19", text(editor, "lblrange4"));
        // Cell 21 shows 10, so it follows band 3 back to yellow.
        assertEquals(Color.YELLOW, fill(button(editor, 21)));

        view(editor, "b4xswitch1").performClick();
        editor._pnlcolor2.getObject().performClick();
        // Band 1 is switched off and tapping band 2's panel turns it off too, so band 3 now starts
        // at 1.
        assertEquals("1-10", text(editor, "lblrange3"));
        view(editor, "b4xswitch5").performClick();
        assertEquals("Cannot disable.\nA minimum of three legend keys are required.", message());
        // With three bands left on, the switch is refused and band 5 keeps 20 to 25.
        assertTrue(editor._b4xswitch5._getvalue());
        assertEquals("20-25", text(editor, "lblrange5"));
    }

    @Test
    public void aBandsRangeIsEditedWithTheTwoSpinners() {
        matrixeditor editor = openEditor();
        editor._lblrange3.getObject().performClick();
        assertTrue(editor._pnlrangebg.getVisible());
        assertEquals(10.0, editor._spnlower._getselectedvalue());
        assertEquals(14.0, editor._spnupper._getselectedvalue());
        editor._spnupper._lblplus.getObject().performClick();
        // The upper bound goes from 14 to 15 and the lower bound from 10 to 9.
        editor._spnlower._lblminus.getObject().performClick();
        editor._btnsaverange.getObject().performClick();
        assertFalse(editor._pnlblock.getVisible());
        assertEquals("5-8", text(editor, "lblrange2"));
        assertEquals("9-15", text(editor, "lblrange3"));
        assertEquals("16-19", text(editor, "lblrange4"));
        // Cell 13 shows 15, a number that moved from band 4 into band 3, so the cell turns yellow.
        assertEquals(Color.YELLOW, fill(button(editor, 13)));
        assertTrue(matrixeditor._bmatrixedited);

        editor._lblrange3.getObject().performClick();
        for (int i = 0; i < 5; i++) {
            editor._spnupper._lblminus.getObject().performClick();
        }
        // Five steps down take the upper bound from 15 to 10, and the lower spinner now reads 8.
        assertEquals(10.0, editor._spnupper._getselectedvalue());
        assertEquals(8.0, editor._spnlower._getselectedvalue());
        editor._spnlower._lblplus.getObject().performClick();
        editor._spnlower._lblplus.getObject().performClick();
        // Raising the lower bound to 10 pushes the upper one to 11.
        assertEquals(11.0, editor._spnupper._getselectedvalue());
        editor._btncancelrange.getObject().performClick();
        assertFalse(editor._pnlrangebg.getVisible());
        // Cancel discards both spinners, so the band keeps 9 to 15.
        assertEquals("9-15", text(editor, "lblrange3"));

        editor._lblrange1.getObject().performClick();
        assertEquals(1.0, editor._spnlower._getselectedvalue());
        // Band 1 always starts at 1, so its lower spinner is greyed and ignores plus. Band 5
        // always ends at 25, so its upper spinner is greyed in the same way.
        assertEquals(Color.LTGRAY, editor._spnlower._mainlabel.getTextColor());
        editor._spnlower._lblplus.getObject().performClick();
        assertEquals(1.0, editor._spnlower._getselectedvalue());
        editor._lblrange5.getObject().performClick();
        assertEquals(25.0, editor._spnupper._getselectedvalue());
        assertEquals(Color.LTGRAY, editor._spnupper._mainlabel.getTextColor());
    }

    @Test
    public void aCellTakesAnotherNumberAndTheTwoCellsSwap() {
        matrixeditor editor = openEditor();
        button(editor, 7).performClick();
        assertTrue(editor._pnlgridbg.getVisible());
        // The spinner opens on the cell's current number, 6 for cell 7.
        assertEquals(6.0, editor._pmgrid._getselectedvalue());
        editor._pmgrid._lblplus.getObject().performClick();
        editor._btnsavegridnumber.getObject().performClick();
        assertFalse(editor._pnlblock.getVisible());
        assertFalse(editor._pnlgridbg.getVisible());
        assertEquals("7", text(editor, "button7"));
        // Giving cell 7 the number 7 moves 6 to cell 4, the cell that held 7. Since 6 lies in band
        // 2, cell 4 turns green.
        assertEquals("6", text(editor, "button4"));
        assertEquals(Color.GREEN, fill(button(editor, 4)));
        assertTrue(matrixeditor._bmatrixedited);

        matrixeditor._bmatrixedited = false;
        button(editor, 1).performClick();
        editor._btnsavegridnumber.getObject().performClick();
        assertEquals("1", text(editor, "button1"));
        // Saving a cell with its own number changes nothing and does not count as an edit.
        assertFalse(matrixeditor._bmatrixedited);

        button(editor, 2).performClick();
        editor._pmgrid._lblplus.getObject().performClick();
        editor._btncancelgridnumber.getObject().performClick();
        assertFalse(editor._pnlblock.getVisible());
        assertEquals("2", text(editor, "button2"));
        editor._lblrange3.getObject().performClick();
        assertTrue(editor._pnlrangebg.getVisible());
        // Cancel closes the grid dialog, so opening a range afterwards shows only the range
        // dialog.
        assertFalse(editor._pnlgridbg.getVisible());
    }

    @Test
    public void backClosesADialogFirstAndAsksWhenEdited() {
        matrixeditor editor = openEditor();
        editor._lbllegend1.getObject().performClick();
        back(editor);
        // The first back closes the open dialog and keeps the editor. With nothing edited, the
        // second back leaves without asking.
        assertFalse(editor._pnlblock.getVisible());
        assertFalse(editor.isFinishing());
        back(editor);
        assertTrue(editor.isFinishing());

        freshProcess();
        matrixeditor edited = openEditor();
        view(edited, "b4xswitch2").performClick();
        edited._lblbacktomenu.getObject().performClick();
        assertEquals("Are you sure that you want to leave the Risk Matrix Editor without saving?", message());
        // The neutral answer keeps the editor open. The back key asks the same question, and the
        // positive answer leaves.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(edited.isFinishing());
        back(edited);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edited.isFinishing());
    }

    @Test
    public void theKeyboardMovesTheOpenDialog() {
        matrixeditor editor = openEditor();
        int height = editor.layout.getHeight();
        int keyboard = height / 3;
        editor._lbllegend1.getObject().performClick();
        int dialog = editor._pnltextbg.getHeight();
        editor.layout.getLayoutParams().height = height - keyboard;
        editor.layout.requestLayout();
        idle();
        // Shrinking the layout stands in for the keyboard, and the dialog is centred in the space
        // left. With a height of 1200, a keyboard of 400 and a dialog of 300, the top is 800 / 2 −
        // 150 = 250.
        assertEquals((int) ((height - keyboard) / 2 - dialog / 2.0), editor._pnltextbg.getTop());
        editor.layout.getLayoutParams().height = height;
        editor.layout.requestLayout();
        idle();
        // With the full height restored, the top becomes keyboard minus dialog, 400 − 300 = 100 in
        // the same example.
        assertEquals(keyboard - dialog, editor._pnltextbg.getTop());
    }

    @Test
    public void theDebugButtonRefreshesTheGrid() {
        matrixeditor editor = openEditor();
        editor._button9.setText("99");
        view(editor, "btnDebug").performClick();
        // The debug button redraws each cell from the held grid, putting cell 9's 13 back in place
        // of the typed 99.
        assertEquals("13", text(editor, "button9"));
    }
}
