/*
 * Stand-in for the B4A core runtime's ViewWrapper: a view's box, colour, tag and state. The box is read
 * and written through the view's layout params, so that it holds before any measure pass.
 */
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** The width or height that the view's params give, else its laid out size, else its parent's. */
    public static int sizeOf(View view, boolean width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int size = lp == null ? -1 : width ? lp.width : lp.height;
        // When the params hold no size, the stub falls back to the laid out size and then to the
        // parent's, unlike B4A, which returns the params' width or height as they are.
        if (size < 0) {
            size = width ? view.getWidth() : view.getHeight();
        }
        return size > 0 || !(view.getParent() instanceof View) ? size : sizeOf((View) view.getParent(), width);
    }

    private BALayout.LayoutParams box() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        return box().left;
    }

    public void setLeft(int left) {
        box().left = left;
        getObject().requestLayout();
    }

    public int getTop() {
        return box().top;
    }

    public void setTop(int top) {
        box().top = top;
        getObject().requestLayout();
    }

    public int getWidth() {
        return sizeOf(getObject(), true);
    }

    public void setWidth(int width) {
        getObject().getLayoutParams().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        return sizeOf(getObject(), false);
    }

    public void setHeight(int height) {
        getObject().getLayoutParams().height = height;
        getObject().requestLayout();
    }

    public void SetLayout(int left, int top, int width, int height) {
        getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }

    /** A rounded or bordered background keeps its shape and takes the colour; any other is replaced. */
    public void setColor(int color) {
        if (getObject().getBackground() instanceof GradientDrawable) {
            GradientDrawable background = (GradientDrawable) getObject().getBackground().mutate();
            background.setColor(color);
        } else {
            getObject().setBackgroundColor(color);
        }
    }

    public void RemoveView() {
        ((ViewGroup) getObject().getParent()).removeView(getObject());
    }
}
