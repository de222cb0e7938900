/*
 * Stand-in for the B4XDrawer library class: a centre panel over the whole parent and a left panel,
 * over it, that is shown while the drawer is open.
 */
package com.belredex.riskmatrixtool;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class b4xdrawer {
    private BALayout center;
    private BALayout left;

    public String _initialize(BA ba, Object callback, String eventName, B4XViewWrapper parent, int leftWidth) {
        ViewGroup group = (ViewGroup) parent.getObject();
        int height = ViewWrapper.sizeOf(group, false);
        center = new BALayout(ba.context);
        group.addView(center, new BALayout.LayoutParams(0, 0, ViewWrapper.sizeOf(group, true), height));
        left = new BALayout(ba.context);
        left.setBackgroundColor(Color.WHITE);
        left.setClickable(true);
        left.setVisibility(View.GONE);
        group.addView(left, new BALayout.LayoutParams(0, 0, leftWidth, height));
        return "";
    }

    public B4XViewWrapper _getcenterpanel() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), center);
    }

    public B4XViewWrapper _getleftpanel() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), left);
    }

    public boolean _getleftopen() {
        return left.getVisibility() == View.VISIBLE;
    }

    public void _setleftopen(boolean open) {
        // The panel appears or hides at once, with no slide, no shade and no StateChanged event,
        // unlike B4XDrawer.
        left.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
