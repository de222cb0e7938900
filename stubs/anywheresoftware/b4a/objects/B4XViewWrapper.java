/* Stand-in for B4A's XUI library: B4XView (a view of any kind) and XUI's message box. */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public int getWidth() {
        return ViewWrapper.sizeOf((View) getObject(), true);
    }

    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(layout, ba, (ViewGroup) getObject());
    }

    public static class XUI {
        /** A message box with an OK button; closing it raises msgbox_result. */
        public static Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            return Common.Msgbox2Async(message, title, "OK", "", "", null, ba, true);
        }
    }
}
