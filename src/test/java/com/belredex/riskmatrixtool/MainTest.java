package com.belredex.riskmatrixtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainTest extends AppTest {
    @Test
    public void startShowsTheDefaultMatrixNamesOnItsCells() {
        main activity = start(main.class).get();
        assertEquals("Rare", text(activity, "lbllikelyhood1"));
        assertEquals("Almost Certain", text(activity, "lbllikelyhood5"));
        assertEquals("Insignificant", text(activity, "lblconsequence1"));
        assertEquals("Catastrophic", text(activity, "lblconsequence5"));
        assertTrue(activity._pnlprivacy.getVisible());
    }
}
