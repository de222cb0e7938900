/*
 * Stand-in for the XUI Views B4XPlusMinus custom view: a minus, the selected number and a plus on its
 * placeholder panel. Minus and plus step the number by the interval within the range and raise
 * <event>_valuechanged(Object).
 */
package com.belredex.riskmatrixtool;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;

public class b4xplusminus implements LayoutBuilder.DesignerCustomView {
    public Object _tag;
    public LabelWrapper _lblminus;
    public LabelWrapper _mainlabel;
    public LabelWrapper _lblplus;
    private BA ba;
    private String event;
    private double start, end, interval, selected;

    public void DesignerCreateView(BA ba, String eventName, ViewGroup base) {
        this.ba = ba;
        event = eventName + "_valuechanged";
        LinearLayout row = new LinearLayout(base.getContext());
        base.addView(row, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _lblminus = part(row, "-", -1);
        _mainlabel = part(row, "", 0);
        _lblplus = part(row, "+", 1);
    }

    private LabelWrapper part(LinearLayout row, String text, int step) {
        TextView view = new TextView(row.getContext());
        view.setText(text);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        if (step != 0) {
            view.setBackgroundColor(0xFFBBDEFB);
            view.setOnClickListener(v -> step(step));
        }
        row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), view);
    }

    private void step(int direction) {
        double next = selected + direction * interval;
        // Stepping past either end does nothing here, with no wrap-around and no repeat while
        // held, unlike B4XPlusMinus, whose designer options can turn these on.
        if (next >= start && next <= end) {
            _setselectedvalue(next);
            ba.raiseEvent(_mainlabel.getObject(), event, (Object) next);
        }
    }

    /** Sets the numbers from start to end and selects start. */
    public void _setnumericrange(double start, double end, double interval) {
        this.start = start;
        this.end = end;
        this.interval = interval;
        _setselectedvalue(start);
    }

    public Object _getselectedvalue() {
        return selected;
    }

    /** Selects the value, without raising the event, when it is one of the range's numbers. */
    public void _setselectedvalue(Object value) {
        double v = BA.ObjectToNumber(value);
        if (v >= start && v <= end && (v - start) % interval == 0) {
            selected = v;
            _mainlabel.setText(BA.NumberToString(v));
        }
    }
}
