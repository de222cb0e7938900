/*
 * Stand-in for the CustomListView library: a vertical scroll list, on its placeholder panel, of the
 * panels given to _add, each with a value.
 */
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.ArrayList;

public class customlistview implements LayoutBuilder.DesignerCustomView {
    private ViewGroup base;
    private BALayout items;
    private final ArrayList<Object> values = new ArrayList<>();

    public void DesignerCreateView(BA ba, String eventName, ViewGroup base) {
        this.base = base;
        ScrollView scroll = new ScrollView(base.getContext());
        items = new BALayout(base.getContext());
        scroll.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        base.addView(scroll, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds the panel under the last one, at the width and height that its params give. */
    public void _add(B4XViewWrapper panel, Object value) {
        // No divider is added and no ItemClick event is raised, unlike CustomListView, which puts
        // dividers between items and raises <event>_ItemClick(Index, Value) on a tap.
        View item = (View) panel.getObject();
        int top = items.getLayoutParams().height;
        int height = ViewWrapper.sizeOf(item, false);
        items.addView(item, new BALayout.LayoutParams(0, top, ViewWrapper.sizeOf(item, true), height));
        items.getLayoutParams().height = top + height;
        values.add(value);
    }

    public int _getsize() {
        return values.size();
    }

    public Object _getvalue(int index) {
        return values.get(index);
    }

    public B4XViewWrapper _getpanel(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.getChildAt(index));
    }

    public B4XViewWrapper _asview() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
    }

    /** The index of the item that holds the view. */
    public int _getitemfromview(B4XViewWrapper view) {
        View item = (View) view.getObject();
        while (item.getParent() != items) {
            item = (View) item.getParent();
        }
        return items.indexOfChild(item);
    }
}
