/* Stand-in for the B4A core runtime's ServiceHelper. */
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /**
         * The starter module runs no service here (its process globals are set with the others), so the
         * activity goes on at once: true tells it to post its own layout wait.
         */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean service) {
            return true;
        }
    }
}
