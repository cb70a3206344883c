// The Android host's part of the device session (not the app's code): it runs the app under
// Robolectric as a phone would, keeping the activity stack, answering permission requests and
// letting time pass. The device session and the tests drive the app through it.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vendor.server.VendorServer;

public class Device {
    private static final String[] MODULES = {"main", "reqpasform", "viewcontent", "viewcontact", "greetings",
            "greetinglist", "settings", "sellfullversion", "displaywebform"};
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private boolean topResumed;
    private ShadowActivity.PermissionsRequest answered;

    /** Every vendor URL goes to the server through the JDK's proxy settings. */
    public static void proxyTo(VendorServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Starts the app as a fresh process: the modules' statics as at first load, then main. */
    public Device start() throws Exception {
        for (String module : MODULES) {
            Class<?> c = Class.forName("mobi.nortaza.wannagreettrial." + module);
            setStatic(c, "mostCurrent", null);
            setStatic(c, "processBA", null);
            setStatic(c, "previousOne", null);
            setStatic(c, "isFirst", true);
            setStatic(c, "afterFirstLayout", false);
            setStatic(c, "processGlobalsRun", false);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        launch(new Intent(RuntimeEnvironment.getApplication(), Class.forName("mobi.nortaza.wannagreettrial.main")));
        settle();
        return this;
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty() && topResumed) {
            top().pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(c, intent).setup());
        topResumed = true;
        layoutPass();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return top().get();
    }

    private static void layoutPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Lets the main thread run until nothing is left to do: started activities come to the front
     * (a permission request, which names no activity, waits for an answer instead),
     * finished ones go and the one below resumes, and replies in flight are waited for.
     */
    public void settle() throws Exception {
        for (int quiet = 0; quiet < 2; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = BA.inFlight.get() > 0;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                busy = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    if (i == stack.size() - 1 && topResumed) {
                        c.pause().stop();
                        topResumed = false;
                    }
                    c.destroy();
                    stack.remove(i);
                    busy = true;
                }
            }
            if (!topResumed && !stack.isEmpty()) {
                top().restart().resume();
                topResumed = true;
                layoutPass();
                busy = true;
            }
            if (busy) {
                quiet = 0;
                Thread.sleep(2);
            } else {
                quiet++;
            }
        }
    }

    /** Time passes on the device: timers tick. */
    public void waitSeconds(double seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
        settle();
    }

    public View view(String tag) {
        View v = activity().getWindow().getDecorView().findViewWithTag(tag);
        if (v == null) {
            throw new IllegalArgumentException("no view tagged " + tag + " on " + activity().getLocalClassName());
        }
        return v;
    }

    public String text(String tag) {
        return ((TextView) view(tag)).getText().toString();
    }

    public void tap(String tag) throws Exception {
        view(tag).performClick();
        settle();
    }

    public void type(String tag, String text) throws Exception {
        ((TextView) view(tag)).setText(text);
        settle();
    }

    /** An item click (or, held, a long click) on the list's item N, from 0. */
    public void pick(String tag, int position, boolean hold) throws Exception {
        AdapterView<?> list = (AdapterView<?>) view(tag);
        if (hold) {
            list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        } else {
            list.getOnItemClickListener().onItemClick(list, null, position, position);
        }
        settle();
    }

    /** Answers the permission the app asks for last; false when none is waiting. */
    public boolean answerPermission(boolean allow) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        return true;
    }

    public void back() throws Exception {
        activity().onBackPressed();
        settle();
    }

    /** The screen on top: each view with its tag, kind, text, colour and state; a list's items; a page's URL. */
    public String show() {
        if (stack.isEmpty()) {
            return "(the app is closed)\n";
        }
        StringBuilder out = new StringBuilder("[" + activity().getLocalClassName() + "] " + activity().getTitle() + "\n");
        describe((ViewGroup) activity().findViewById(android.R.id.content), out);
        return out.toString();
    }

    private static void describe(ViewGroup group, StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            out.append("  ").append(v.getTag() == null ? "-" : v.getTag()).append(" (").append(v.getClass().getSimpleName()).append(")");
            if (v instanceof TextView) {
                out.append(" \"").append(((TextView) v).getText()).append('"');
            }
            if (v.getBackground() instanceof ColorDrawable) {
                out.append(String.format(" #%08X", ((ColorDrawable) v.getBackground()).getColor()));
            }
            if (!v.isEnabled()) {
                out.append(" disabled");
            }
            if (v instanceof WebView) {
                out.append(" url=").append(((WebView) v).getUrl());
            }
            out.append('\n');
            if (v instanceof ListView) {
                ListView list = (ListView) v;
                for (int n = 0; n < list.getCount(); n++) {
                    out.append("    ").append(n).append(": ").append(list.getItemAtPosition(n)).append('\n');
                }
            } else if (v instanceof ViewGroup) {
                describe((ViewGroup) v, out);
            }
        }
    }

    /** A picture of the screen, as a PNG. */
    public void shot(String file) throws IOException {
        View root = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
