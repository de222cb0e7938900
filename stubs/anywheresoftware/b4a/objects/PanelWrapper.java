/* Stand-in for the B4A core runtime's PanelWrapper: a BALayout that holds views and loads layouts. */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        // The eventName is ignored, so this panel raises no Click, LongClick or Touch events,
        // unlike B4A's Panel.
        setObject(new BALayout(ba.context));
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public ConcreteViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(layout, ba, getObject());
    }

    public BA.IterableList GetAllViewsRecursive() {
        List views = new List();
        views.Initialize();
        return allViews(getObject(), views);
    }

    private static List allViews(ViewGroup group, List into) {
        for (int i = 0; i < group.getChildCount(); i++) {
            into.Add(group.getChildAt(i));
            if (group.getChildAt(i) instanceof ViewGroup) {
                allViews((ViewGroup) group.getChildAt(i), into);
            }
        }
        return into;
    }
}
