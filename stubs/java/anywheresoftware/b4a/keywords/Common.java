// Replacement of the B4A runtime's Common keywords that the app calls.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Colors Colors = null;
    public static final File File = null;
    public static final DateTime DateTime = null;
    public static float Density = 1;

    /** Starts the module's activity (its getObject() class) with an explicit Intent. */
    public static void StartActivity(BA ba, Object activity) {
        Intent intent = new Intent(BA.applicationContext, (Class<?>) activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BA.applicationContext.startActivity(intent);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
            bitmap.setObject(BitmapFactory.decodeStream(in));
        }
        return bitmap;
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        NumberFormat format = NumberFormat.getInstance(BA.cul);
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        format.setMinimumFractionDigits(minimumFractions);
        format.setGroupingUsed(groupingUsed);
        return format.format(number);
    }

    public static void Log(String text) {
        Log.i("B4A", text);
    }

    /**
     * Returns at once, unlike B4A's DoEvents, which first processes the messages waiting on the
     * main thread.
     */
    public static void DoEvents() {
    }

    public static void ExitApplication() {
        System.exit(0);
    }
}
