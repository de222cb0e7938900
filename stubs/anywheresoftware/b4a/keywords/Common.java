/*
 * Stand-in for the B4A core runtime's keywords (anywheresoftware.b4a.keywords.Common): the members that
 * this app's generated code calls, doing their work on Android.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.text.DecimalFormat;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final String CRLF = "\n";
    public static final Object Null = null;
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final Colors Colors = new Colors();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();

    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        DecimalFormat format = new DecimalFormat();
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        return format.format(number);
    }

    public static List ArrayToList(Object[] items) {
        List list = new List();
        list.Initialize();
        list.getObject().addAll(Arrays.asList(items));
        return list;
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    /** This app has no Try / Catch block, so no exception is ever caught and kept. */
    public static Object LastException(BA ba) {
        // B4A's LastException gives the exception caught by the last Catch block; here it is null
        // in every case.
        return null;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an Intent, or the activity of a module's class, from the module's current activity. */
    public static void StartActivity(BA ba, Object activity) {
        Activity current = ba.currentActivity();
        Context context = current != null ? current : BA.applicationContext;
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(context, (Class<?>) activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Resumes the sub on the main thread after the delay. */
    public static void Sleep(BA ba, BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                sub.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, milliseconds);
    }

    /** The next raise of the event resumes the sub, with the event's arguments, in place of the event's sub. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        // senderFilter is ignored, so a raise from any sender resumes the sub, unlike B4A's Wait
        // For with a sender filter, which resumes only for that sender.
        ba.waitFor(event, sub);
    }

    /**
     * Shows a dialog on the module's current activity. The button tapped raises msgbox_result with its
     * DialogResponse: positive, cancel (the neutral button, and closing the dialog) or negative.
     */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        // The icon argument is never used, so no icon appears, whereas B4A draws an initialized
        // bitmap beside the title.
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(d -> ba.raiseEvent2(d, true, "msgbox_result", false, DialogResponse.CANCEL));
        android.content.DialogInterface.OnClickListener result =
                (d, which) -> ba.raiseEvent2(d, true, "msgbox_result", false, which);
        if (!positive.isEmpty()) {
            builder.setPositiveButton(positive, result);
        }
        if (!cancel.isEmpty()) {
            builder.setNeutralButton(cancel, result);
        }
        if (!negative.isEmpty()) {
            builder.setNegativeButton(negative, result);
        }
        return builder.show();
    }
}
