// Replacement of the B4A runtime's ViewWrapper: position, size, background colour of a view.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    private BALayout.LayoutParams params() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    /**
     * Getters only. Unlike B4A's views, Left, Top, Width and Height can't be set through this
     * wrapper.
     */
    public int getLeft() {
        return params().left;
    }

    public int getTop() {
        return params().top;
    }

    public int getWidth() {
        return getObject().getLayoutParams().width;
    }

    public int getHeight() {
        return getObject().getLayoutParams().height;
    }

    /** The background becomes this one colour. */
    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }
}
