// Replacement of the B4A runtime's SpinnerWrapper: the app only scales its text size.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends Spinner {
        /**
         * This value is only stored: nothing in this spinner draws its items at this size, as
         * B4A's spinner does.
         */
        float textSize = 16;

        public B4ASpinner(Context context) {
            super(context);
        }
    }

    public float getTextSize() {
        return getObject().textSize;
    }

    public void setTextSize(float size) {
        getObject().textSize = size;
    }
}
