/*
 * Serves as the base for the app's Robolectric tests: before every test it resets the static
 * lifecycle fields of main and matrixeditor through reflection, so each test starts those
 * activities as a new process would. Tests then start activities through start or openEditor,
 * which run the lifecycle and drain the main looper. They drive the screens with the view, label,
 * answer and back helpers. They check the results with text, message, fill and the file helpers,
 * which all work in the app's external files folder. openEditor leaves main paused in mainScreen,
 * so a test can resume it once the editor has finished.
 */
package com.belredex.riskmatrixtool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Starts the app's activities as Android does, each test in a fresh process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static fields outlive a single test, so both activity classes get their process state
     * cleared here. With processBA and mostCurrent null and isFirst true, the next start runs the
     * first-start path, including process globals, instead of reusing a previous test's state.
     */
    @Before
    public void freshProcess() {
        for (Class<?> module : new Class<?>[]{main.class, matrixeditor.class}) {
            set(module, "processBA", null);
            set(module, "mostCurrent", null);
            set(module, "previousOne", null);
            set(module, "isFirst", true);
            set(module, "afterFirstLayout", false);
            set(module, "processGlobalsRun", false);
        }
    }

    /**
     * The fields are static, so the target object is null, and setAccessible lets non-public
     * fields be written. A renamed or missing field surfaces as a RuntimeException that fails the
     * test instead of being ignored.
     */
    private static void set(Class<?> module, String name, Object value) {
        try {
            Field field = module.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The idle that follows
     * runs work the activity posted, such as layout callbacks and delayed loads.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> activity) {
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        idle();
        return controller;
    }

    /**
     * Set by openEditor and kept so that a test can resume main after the editor closes, as the
     * returning user would.
     */
    ActivityController<main> mainScreen;

    /** Starts main and opens the editor from its menu, as a user does; main is paused meanwhile. */
    matrixeditor openEditor() {
        mainScreen = start(main.class);
        label(mainScreen.get().getWindow().getDecorView(), "Customize risk matrix").performClick();
        // Under Robolectric the menu's startActivity only records the intent, so the editor is
        // built by hand from that same intent.
        Intent intent = shadowOf(mainScreen.get()).getNextStartedActivity();
        // Pausing main first matches Android, where the caller is paused before the started
        // activity comes up.
        mainScreen.pause();
        matrixeditor editor = Robolectric.buildActivity(matrixeditor.class, intent).setup().get();
        idle();
        return editor;
    }

    /**
     * Only the key-down event is delivered, straight to onKeyDown. The idle lets any dialog or
     * finish that the handler posts take effect.
     */
    static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button of the latest dialog. */
    static void answer(int button) {
        // getButton returns null for a button the dialog lacks, so asking for a missing button
        // ends in a NullPointerException.
        dialog().getButton(button).performClick();
        idle();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void idle() {
        // Advances the looper clock by one second and runs every task due in that time, so delays
        // up to one second have fired when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends View> T view(Activity activity, String id) {
        // Resolves the id from its resource name at run time, so tests can name views as plain
        // strings.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    static String text(Activity activity, String id) {
        return AppTest.<TextView>view(activity, id).getText().toString();
    }

    /** The first label under the view whose text is the given one. */
    static TextView label(View root, String text) {
        // Depth-first search in child order. The text must match exactly, and the result is null
        // when no view matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = label(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The folder where the app keeps its saved matrices and settings. */
    static File saveDir() {
        // The null type gives the root of the app-specific external files folder rather than a
        // subfolder.
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    static void write(String name, String text) throws IOException {
        // Files.write with no options creates the file or truncates an existing one, so each call
        // replaces the whole content, written as UTF-8.
        Files.write(new File(saveDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(saveDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    static String defaultMatrix() throws IOException {
        // default_matrix.mtx is read from the app's assets. Tests use it as the base text for the
        // slot files they write.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("default_matrix.mtx")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The background colour of a view. */
    static int fill(View view) {
        Drawable background = view.getBackground();
        // Only these two drawable kinds are handled: a GradientDrawable gives the default colour
        // of its colour list, and any other background is cast to ColorDrawable.
        return background instanceof GradientDrawable ? ((GradientDrawable) background).getColor().getDefaultColor()
                : ((ColorDrawable) background).getColor();
    }
}
