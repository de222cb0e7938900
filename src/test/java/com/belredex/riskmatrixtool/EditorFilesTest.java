/*
 * Checks the editor's save and load panels against the files behind them. matrixsave.lst holds, on
 * its first line, the number of the chosen slot, with 0 for the default matrix, followed by one
 * name line for each of the three slots. Each saved slot n keeps its matrix in n.mtx. Each test
 * writes these files first, opens the editor from main, and then reads the files back or resumes
 * main to see what changed.
 */
package com.belredex.riskmatrixtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;

public class EditorFilesTest extends AppTest {
    /**
     * Three slot name lines in which only slot 2 is named. Tests put the chosen-slot line in front
     * of them.
     */
    static final String SLOTS = "(empty save slot 1)\nSite B\n(empty save slot 3)\n";

    /**
     * Tapping a heading opens the text dialog with that heading. The new text is typed and saved
     * through the dialog.
     */
    static void rename(matrixeditor editor, String label, String text) {
        view(editor, label).performClick();
        editor._txttextinput.setText(text);
        editor._btnsavetext.getObject().performClick();
    }

    /**
     * Answers no confirmation, so it only completes a save to a slot that the editor treats as
     * empty.
     */
    static void saveAs(matrixeditor editor, int slot, String name) {
        editor._lblsavefile.getObject().performClick();
        view(editor, "lblsaveslot" + slot).performClick();
        editor._txtsaveas.setText(name);
        editor._btnsavematrix.getObject().performClick();
        idle();
    }

    /** What the editor holds: the 15 texts, the 5 bounds and the 25 cells' numbers. */
    static String[] held() {
        // The layout follows the file order: indices 0 to 14 hold the headings from list positions
        // 1 to 15, indices 15 to 19 hold the bounds, and indices 20 to 44 hold each cell's shown
        // number.
        String[] held = new String[45];
        for (int i = 1; i <= 15; i++) {
            held[i - 1] = BA.ObjectToString(matrixeditor._lslabels.Get(i));
        }
        for (int i = 1; i <= 5; i++) {
            held[14 + i] = BA.NumberToString(BA.ObjectToNumber(matrixeditor._lranges.Get(i)));
        }
        for (int i = 1; i <= 25; i++) {
            held[19 + i] = ((matrix._grid_info) matrixeditor._lgrid.Get(i)).DisplayNumber;
        }
        return held;
    }

    @Test
    public void savingToAnEmptySlotWritesItAndMainShowsIt() throws Exception {
        // The chosen-slot line is 0, so the editor opens on the default matrix even though slot 2
        // has a file.
        write("matrixsave.lst", "0\n" + SLOTS);
        write("2.mtx", defaultMatrix());
        matrixeditor editor = openEditor();
        rename(editor, "lbllegend1", "Negligible");
        editor._lblsavefile.getObject().performClick();
        assertEquals("Save Risk Matrix", text(editor, "lblfilesmatrixtitle"));
        assertEquals("Site B", text(editor, "lblsaveslot2"));
        assertEquals(Color.BLACK, editor._lblsaveslot2.getTextColor());
        // An unnamed slot is listed as EMPTY in the selected colour, while a named slot is listed
        // in black.
        assertEquals("EMPTY", text(editor, "lblsaveslot1"));
        assertEquals(matrixeditor._colorselected, editor._lblsaveslot1.getTextColor());
        editor._lblsaveslot1.getObject().performClick();
        assertEquals("Save Risk Matrix (Slot 1)", text(editor, "lblsavematrixtitle"));
        assertEquals("", editor._txtsaveas.getText());
        editor._txtsaveas.setText("Plant A");
        editor._btnsavematrix.getObject().performClick();
        idle();

        assertEquals("Saved to slot 1", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        String[] file = read("1.mtx").split("\n");
        // 96 lines make up the whole file: the header line, 15 heading lines, 5 bound lines, and
        // 25 cells of three lines each, 1 + 15 + 5 + 75 = 96.
        assertEquals(96, file.length);
        assertEquals("MATRIX FILE", file[0]);
        assertEquals("Negligible", file[1]);
        assertEquals("Catastrophic", file[15]);
        assertArrayEquals(new String[]{"4", "9", "14", "19", "25"}, java.util.Arrays.copyOfRange(file, 16, 21));
        assertArrayEquals(new String[]{"4", "7", "2"}, java.util.Arrays.copyOfRange(file, 30, 33));
        // Saving makes slot 1 the chosen slot and gives it the typed name, while the other slots'
        // lines stay as they were.
        assertEquals("1\nPlant A\nSite B\n(empty save slot 3)\n", read("matrixsave.lst"));

        mainScreen.resume();
        idle();
        main screen = mainScreen.get();
        screen._pnllikelyhood1.getObject().performClick();
        screen._pnlconsequence1.getObject().performClick();
        // Likelihood 1 with consequence 1 gives the first cell, number 1. Its band is now named
        // Negligible, which is shown with the initial N.
        assertEquals("Negligible (N-1)", screen._lblriskscore.getText());
        assertTrue(MainTest.menuItem(screen, "Plant A").isEnabled());
        // Menu position 2 is slot 1, because positions 0 and 1 hold the title and the default
        // matrix.
        assertEquals(main._checkicon, MainTest.checkMark(screen, 2));
    }

    @Test
    public void overwritingASavedSlotAsksFirst() throws Exception {
        write("matrixsave.lst", "2\n" + SLOTS);
        write("2.mtx", defaultMatrix());
        matrixeditor editor = openEditor();
        rename(editor, "lbllegend1", "Negligible");
        editor._lblsavefile.getObject().performClick();
        editor._lblsaveslot2.getObject().performClick();
        // Choosing a named slot pre-fills its name. The typed name is not written anywhere until
        // the overwrite is confirmed.
        assertEquals("Site B", editor._txtsaveas.getText());
        editor._txtsaveas.setText("Site C");
        editor._btnsavematrix.getObject().performClick();
        assertEquals("Are you sure you want to overwrite the saved matrix file in this slot?", message());
        // The neutral button cancels the save: neither file changes and the editor stays open.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(defaultMatrix(), read("2.mtx"));
        assertEquals("2\n" + SLOTS, read("matrixsave.lst"));
        assertFalse(editor.isFinishing());

        // The panel still holds Site C, so tapping save again repeats the same question.
        // Confirming it writes both files and closes the editor.
        editor._btnsavematrix.getObject().performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Negligible", read("2.mtx").split("\n")[1]);
        assertEquals("2\n(empty save slot 1)\nSite C\n(empty save slot 3)\n", read("matrixsave.lst"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSavedMatrixReadsBackAsItWasSaved() throws Exception {
        matrixeditor editor = openEditor();
        // Four kinds of edit are made before saving: a heading, switching band 2 off, widening
        // band 3 upward, and raising the number on cell 7.
        rename(editor, "lblconsequence2", "Slight");
        view(editor, "b4xswitch2").performClick();
        editor._lblrange3.getObject().performClick();
        editor._spnupper._lblplus.getObject().performClick();
        editor._btnsaverange.getObject().performClick();
        view(editor, "button7").performClick();
        editor._pmgrid._lblplus.getObject().performClick();
        editor._btnsavegridnumber.getObject().performClick();
        String[] saved = held();
        saveAs(editor, 3, "Depot");

        // Clearing the process state forces the second editor to read everything from the files.
        // The save made slot 3 the chosen slot, so it loads Depot.
        freshProcess();
        openEditor();
        assertArrayEquals(saved, held());
    }

    @Test
    public void loadingASavedSlotShowsItsMatrix() throws Exception {
        write("matrixsave.lst", "0\n" + SLOTS);
        write("2.mtx", defaultMatrix().replace("Low", "Tiny"));
        matrixeditor editor = openEditor();
        editor._lblloadfile.getObject().performClick();
        assertEquals("Load Risk Matrix", text(editor, "lblfilesmatrixtitle"));
        // When loading, only slots that have a name can be picked, and the others are shown in the
        // disabled colour.
        assertTrue(editor._lblsaveslot2.getEnabled());
        assertEquals(matrixeditor._colorselected, editor._lblsaveslot2.getTextColor());
        assertFalse(editor._lblsaveslot1.getEnabled());
        assertFalse(editor._lblsaveslot3.getEnabled());
        assertEquals(matrixeditor._colordisabled, editor._lblsaveslot3.getTextColor());

        editor._lblsaveslot2.getObject().performClick();
        idle();
        assertEquals("Tiny", text(editor, "lbllegend1"));
        assertFalse(editor._pnlblock.getVisible());
        // Loading also makes the loaded slot the chosen one in matrixsave.lst.
        assertTrue(read("matrixsave.lst").startsWith("2\n"));
    }

    @Test
    public void resetLoadsTheDefaultAndCountsAsAnEdit() throws Exception {
        write("matrixsave.lst", "2\n" + SLOTS);
        write("2.mtx", defaultMatrix().replace("Low", "Tiny"));
        matrixeditor editor = openEditor();
        assertEquals("Tiny", text(editor, "lbllegend1"));
        // Reset restores the asset default over the loaded slot 2, so Tiny turns back into Low.
        editor._lblreset.getObject().performClick();
        idle();
        assertEquals("Low", text(editor, "lbllegend1"));
        assertTrue(matrixeditor._bmatrixedited);
        back(editor);
        // Reset counts as an edit, so leaving afterwards asks before discarding.
        assertEquals("Are you sure that you want to leave the Risk Matrix Editor without saving?", message());
    }
}
