/*
 * Checks main, the rating screen: picking a likelihood and a consequence gives a risk score with
 * its band colour. It also covers the privacy panel, the banner link and the drawer menu. Menu
 * entries load the default matrix or a saved slot, open the editor, the website or email, and a
 * saved slot also updates matrixsave.lst. Each test starts main, taps its panels or menu labels,
 * and checks the texts, colours, toasts, recorded intents and files. Other activities are never
 * launched; Robolectric only records their intents.
 */
package com.belredex.riskmatrixtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainTest extends AppTest {
    /**
     * The score label shows this until both a likelihood and a consequence are picked.
     */
    static final String PROMPT = "Tap here to check out our mobile solution for creating your JSAs/JHAs on-the-go";

    /**
     * The whole window is searched, so drawer labels are found even while the drawer is closed.
     */
    static TextView menuItem(main activity, String text) {
        return label(activity.getWindow().getDecorView(), text);
    }

    /** The check mark label of menu item i. */
    static String checkMark(main activity, int item) {
        // Child 2 of an item's panel holds its check mark, and child 1 holds its text.
        return ((TextView) ((ViewGroup) activity._clvmenu._getpanel(item).getObject()).getChildAt(2)).getText().toString();
    }

    @Test
    public void startShowsTheDefaultMatrixNamesOnItsCells() {
        main activity = start(main.class).get();
        assertEquals("Rare", text(activity, "lbllikelyhood1"));
        assertEquals("Almost Certain", text(activity, "lbllikelyhood5"));
        assertEquals("Insignificant", text(activity, "lblconsequence1"));
        assertEquals("Catastrophic", text(activity, "lblconsequence5"));
        assertEquals(PROMPT, activity._lblriskscore.getText());
    }

    @Test
    public void aLikelihoodAndAConsequenceRateTheRisk() {
        main activity = start(main.class).get();
        activity._pnllikelyhood4.getObject().performClick();
        GradientDrawable chosen = (GradientDrawable) activity._pnllikelyhood4.getObject().getBackground();
        assertEquals(main._appcolors.On, chosen.getColor().getDefaultColor());
        assertEquals(Color.RED, shadowOf(chosen).getStrokeColor());
        assertEquals(main._appcolors.Off, fill(activity._pnllikelyhood1.getObject()));
        // One choice alone leaves the prompt in place.
        assertEquals(PROMPT, activity._lblriskscore.getText());

        activity._pnlconsequence3.getObject().performClick();
        // Likelihood 4 with consequence 3 is the 18th cell, (4 − 1) × 5 + 3. The default grid puts
        // 19 there, band 4's top, giving Very High with its initials.
        assertEquals("Very High (VH-19)", activity._lblriskscore.getText());
        assertEquals(Typeface.DEFAULT_BOLD, activity._lblriskscore.getTypeface());
        idle();
        TextView score = activity._lblriskscore.getObject();
        assertEquals(1, score.getLineCount());
        assertTrue(score.getHeight() >= score.getLineHeight());
        assertEquals(Color.rgb(255, 165, 0), fill(activity._pnlriskcolor.getObject()));

        activity._pnlconsequence1.getObject().performClick();
        // Consequence 1 on the same row is cell 16, which shows 8, in band 2 from 5 to 9.
        assertEquals("Medium (M-8)", activity._lblriskscore.getText());
        assertEquals(Color.GREEN, fill(activity._pnlriskcolor.getObject()));
        assertEquals(main._appcolors.Off, fill(activity._pnlconsequence3.getObject()));
        assertEquals(main._appcolors.On, fill(activity._pnllikelyhood4.getObject()));
    }

    @Test
    public void thePrivacyPolicyShowsOnTheFirstStartAndFromTheMenu() throws Exception {
        main activity = start(main.class).get();
        assertTrue(activity._pnlprivacy.getVisible());
        assertTrue(shadowOf(activity._wvprivacy.getObject()).getLastLoadDataWithBaseURL().data.contains("Privacy policy"));
        activity._lblprivacyclose.getObject().performClick();
        assertFalse(activity._pnlprivacy.getVisible());
        // Closing the panel writes a marker file. Its presence keeps the panel hidden on later
        // starts.
        assertTrue(new File(saveDir(), "privacypolicy.txt").exists());

        freshProcess();
        main later = start(main.class).get();
        assertFalse(later._pnlprivacy.getVisible());
        menuItem(later, "Privacy policy").performClick();
        assertTrue(later._pnlprivacy.getVisible());
    }

    @Test
    public void theBannerLinksToTheWebsiteWhileItShowsThePrompt() {
        main activity = start(main.class).get();
        activity._lblriskscore.getObject().performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://riskapp.example/", browser.getDataString());

        activity._pnllikelyhood2.getObject().performClick();
        activity._pnlconsequence2.getObject().performClick();
        activity._lblriskscore.getObject().performClick();
        // Once a score is shown, the banner no longer opens anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theMenuButtonAndTheBackKeyOpenAndCloseTheDrawer() {
        main activity = start(main.class).get();
        assertFalse(activity._drawer._getleftopen());
        activity._lblmenubutton.getObject().performClick();
        assertTrue(activity._drawer._getleftopen());
        // The menu holds 11 entries, and the first ten have the texts checked below.
        assertEquals(11, activity._clvmenu._getsize());
        String[] items = {"Risk matrix", "Default risk matrix", "empty save slot 1", "empty save slot 2", "empty save slot 3",
            "Customize risk matrix", "Information", "Website (tutorial)", "Support", "Privacy policy"};
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], ((TextView) ((ViewGroup) activity._clvmenu._getpanel(i).getObject()).getChildAt(1)).getText());
        }
        activity._lblmenubutton.getObject().performClick();
        assertFalse(activity._drawer._getleftopen());

        activity._lblmenubutton.getObject().performClick();
        back(activity);
        // Back closes an open drawer first and only finishes the activity when the drawer is
        // closed.
        assertFalse(activity._drawer._getleftopen());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDefaultOrASavedMatrixIsChosenFromTheMenu() throws Exception {
        write("2.mtx", defaultMatrix().replace("Rare", "Seldom"));
        write("matrixsave.lst", "0\n(empty save slot 1)\nSite B\n(empty save slot 3)\n");
        main activity = start(main.class).get();
        TextView empty = menuItem(activity, "empty save slot 1");
        assertFalse(empty.isEnabled());
        assertEquals(matrixeditor._colordisabled, empty.getCurrentTextColor());
        // The chosen-slot line is 0, so the default entry at position 1 carries the check mark.
        assertEquals(main._checkicon, checkMark(activity, 1));
        activity._pnllikelyhood1.getObject().performClick();
        activity._pnlconsequence1.getObject().performClick();

        activity._lblmenubutton.getObject().performClick();
        menuItem(activity, "Site B").performClick();
        idle();
        assertEquals("'Site B' risk matrix loaded", ShadowToast.getTextOfLatestToast());
        assertEquals("Seldom", text(activity, "lbllikelyhood1"));
        // Loading a matrix clears the current rating and shows the prompt again.
        assertEquals(PROMPT, activity._lblriskscore.getText());
        assertEquals("", checkMark(activity, 1));
        // Slot 2 sits at menu position 3, and the check mark moves there.
        assertEquals(main._checkicon, checkMark(activity, 3));
        assertTrue(read("matrixsave.lst").startsWith("2\n"));
        assertFalse(activity._drawer._getleftopen());

        freshProcess();
        main later = start(main.class).get();
        // The chosen slot is remembered in matrixsave.lst, so a new process opens on Site B.
        assertEquals("Seldom", text(later, "lbllikelyhood1"));
        menuItem(later, "Default risk matrix").performClick();
        idle();
        assertEquals("Default risk matrix loaded", ShadowToast.getTextOfLatestToast());
        assertEquals("Rare", text(later, "lbllikelyhood1"));
        assertEquals(main._checkicon, checkMark(later, 1));
        assertTrue(read("matrixsave.lst").startsWith("0\n"));
    }

    @Test
    public void customizeOpensTheEditor() {
        main activity = start(main.class).get();
        menuItem(activity, "Customize risk matrix").performClick();
        assertEquals(matrixeditor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void websiteOpensTheTutorial() {
        main activity = start(main.class).get();
        menuItem(activity, "Website (tutorial)").performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://riskapp.example/risk-matrix-editor/", browser.getDataString());
    }

    @Test
    public void supportWritesAnEmailWhenAnEmailAppIsInstalled() throws Exception {
        main activity = start(main.class).get();
        menuItem(activity, "Support").performClick();
        assertEquals("Please install an email application to use this function.",
                message());
        // No app handles a message/rfc822 send, so only the warning appears and nothing is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("message/rfc822");
        // Registering an activity with a matching send filter lets the same tap start the email
        // intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, send);
        menuItem(activity, "Support").performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Risk Matrix Tool Query", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void comingBackReloadsTheChosenMatrix() throws Exception {
        ActivityController<main> controller = start(main.class);
        main activity = controller.get();
        write("1.mtx", defaultMatrix().replace("Minor", "Slight"));
        // The editor's static slot list is changed directly, with position 0 the chosen slot and
        // position 1 slot 1's name. matrixsave.lst is not written.
        matrixeditor._savedslotlist.Set(1, "Plant A");
        matrixeditor._savedslotlist.Set(0, 1);
        // Resuming reloads the chosen slot from that list, so slot 1's file and name show up.
        controller.pause().resume();
        idle();
        assertEquals("Slight", text(activity, "lblconsequence2"));
        assertTrue(menuItem(activity, "Plant A").isEnabled());
        assertEquals(main._checkicon, checkMark(activity, 2));
        assertEquals("", checkMark(activity, 1));
    }

    @Test
    public void theLoadedMatrixRendersAsText() throws Exception {
        start(main.class);
        // Headings are joined with a vertical bar, one row each for bands, likelihoods and
        // consequences. The grid layout holds two digits for each of the five bounds, then three
        // two-digit fields per cell: the cell, its shown number, and a third field that matches
        // the band covering that number, as in 181904 for cell 18 showing 19 in band 4.
        assertEquals("<riskmatrix>\n"
                + "  <headings>Low | Medium | High | Very High | Extreme</headings>\n"
                + "  <headings>Rare | Unlikely | Possible | Likely | Almost Certain</headings>\n"
                + "  <headings>Insignificant | Minor | Moderate | Major | Catastrophic</headings>\n"
                + "  <gridlayout>0409141925"
                + "010101020201030401040702050902060301070602081103091303101604110502121203131504141804152005"
                + "160802171403181904192205202305211003221704232105242405252505</gridlayout>\n"
                + "</riskmatrix>", matrix._generatecustommatrixstring(null));
    }
}
