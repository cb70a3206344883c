// Replacement of the B4A runtime's LayoutBuilder as the designer scripts call it: the views of a
// loaded layout grow or shrink with the screen, from the standard 320 x 430 dip screen, by the rate set last.
package anywheresoftware.b4a.keywords;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;

import java.util.LinkedHashMap;

public class LayoutBuilder {
    /**
     * Starts at 0, so scaleAll leaves every view unchanged until setScaleRate runs. In B4A the
     * auto-scale rate starts at 0.3.
     */
    private static double rate;
    private static int screenWidth;
    private static int screenHeight;

    public static class ViewWrapperAndAnchor {
        public final View view;

        public ViewWrapperAndAnchor(View view) {
            this.view = view;
        }
    }

    /** The size of the screen that the next layout fills. */
    public static void setScreen(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static void setScaleRate(double newRate) {
        rate = newRate;
    }

    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double factor = 1 + rate * ((screenWidth + screenHeight) / (Common.Density * (320 + 430)) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) v.view.getLayoutParams();
            lp.left = (int) (lp.left * factor);
            lp.top = (int) (lp.top * factor);
            lp.width = (int) (lp.width * factor);
            lp.height = (int) (lp.height * factor);
            if (v.view instanceof TextView) {
                TextView t = (TextView) v.view;
                t.setTextSize(0, (float) (t.getTextSize() * factor));
            }
        }
    }
}
