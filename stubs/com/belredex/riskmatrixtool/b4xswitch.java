/*
 * Stand-in for the XUI Views B4XSwitch custom view: its placeholder panel shows green when on and grey
 * when off; a tap flips it and raises <event>_valuechanged(Boolean).
 */
package com.belredex.riskmatrixtool;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class b4xswitch implements LayoutBuilder.DesignerCustomView {
    private static final int ON = 0xFF2E7D32, OFF = 0xFF9E9E9E;
    private ViewGroup base;
    private boolean value;

    public void DesignerCreateView(BA ba, String eventName, ViewGroup base) {
        this.base = base;
        base.setOnClickListener(v -> {
            _setvalue(!value);
            ba.raiseEvent(base, eventName + "_valuechanged", value);
        });
        _setvalue(false);
    }

    public boolean _getvalue() {
        return value;
    }

    /** Changes the value without raising the event. */
    public void _setvalue(boolean value) {
        this.value = value;
        base.setBackgroundColor(value ? ON : OFF);
    }
}
