/* Stand-in for the B4A core runtime's Msgbox: the state of B4A's modal message box. */
package anywheresoftware.b4a;

public class Msgbox {
    public static boolean isDismissing;

    /** This app shows no modal message box, only asynchronous dialogs, so there is none to close. */
    public static void dismiss(boolean onlyIfPaused) {
    }
}
