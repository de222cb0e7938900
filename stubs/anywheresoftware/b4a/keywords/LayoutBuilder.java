/*
 * Stand-in for the B4A core runtime's LayoutBuilder: loads a layout into a panel and runs its designer
 * script. A layout is res/layout/<lower-case name>.xml; each view with an id is named by it, given to
 * the module's field "_" + name and to the module's click, touch and text changed subs.
 */
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    /** The design screen, in dip, on which scaleAll leaves every view as it is. */
    private static final double DESIGN_WIDTH = 320, DESIGN_HEIGHT = 470;
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /** A custom view class that a layout creates on its placeholder panel. */
    public interface DesignerCustomView {
        void DesignerCreateView(BA ba, String eventName, ViewGroup base);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales each view's box, and a label's text, by how far the screen is from the design screen. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double scale = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / dm.density / (DESIGN_WIDTH + DESIGN_HEIGHT) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.SetLayout((int) (w.getLeft() * scale), (int) (w.getTop() * scale), (int) (w.getWidth() * scale),
                    (int) (w.getHeight() * scale));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(0, (float) (t.getTextSize() * scale));
            }
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) {
        Context context = parent.getContext();
        String file = name.toLowerCase(BA.cul);
        int first = parent.getChildCount();
        // B4A loads a designer .bal file from the assets; this stub inflates the Android XML
        // layout resource of the same lower-case name instead.
        LayoutInflater.from(context).inflate(context.getResources().getIdentifier(file, "layout", BA.packageName), parent, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++) {
            bind(parent.getChildAt(i), ba, views);
        }
        try {
            Class.forName(BA.packageName + ".designerscripts.LS_" + file)
                    .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, ViewWrapper.sizeOf(parent, true), ViewWrapper.sizeOf(parent, false), Common.Density);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void bind(View view, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (view.getTag() == null) {
            view.setTag("");
        }
        boolean custom = false;
        if (view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId()).toLowerCase(BA.cul);
            views.put(name, new ViewWrapperAndAnchor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), view)));
            custom = setField(ba, name, view);
            listen(view, name, ba);
        }
        if (view instanceof ViewGroup && !custom) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bind(group.getChildAt(i), ba, views);
            }
        }
    }

    /** Gives the view to the module's field, wrapped in its type; a custom view is created on it. */
    @SuppressWarnings("unchecked")
    private static boolean setField(BA ba, String name, View view) {
        try {
            Field field = ba.activity.getClass().getField("_" + name);
            Object value = field.getType().getDeclaredConstructor().newInstance();
            boolean custom = value instanceof DesignerCustomView;
            if (custom) {
                ((DesignerCustomView) value).DesignerCreateView(ba, name, (ViewGroup) view);
            } else {
                ((AbsObjectWrapper<Object>) value).setObject(view);
            }
            field.set(ba.activity, value);
            return custom;
        } catch (NoSuchFieldException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void listen(View view, String name, BA ba) {
        if (ba.subExists(name + "_click")) {
            view.setOnClickListener(v -> ba.raiseEvent(v, name + "_click"));
        }
        if (ba.subExists(name + "_touch")) {
            view.setOnTouchListener((v, e) -> {
                ba.raiseEvent(v, name + "_touch", e.getAction(), e.getX(), e.getY());
                return true;
            });
        }
        if (view instanceof EditText && ba.subExists(name + "_textchanged")) {
            ((EditText) view).addTextChangedListener(new TextWatcher() {
                private String old;

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(view, name + "_textchanged", old, s.toString());
                }
            });
        }
    }
}
