/*
 * Base for the app's UI tests. Before each test it starts a VendorServer, routes Device traffic to
 * it and creates a fresh Device, and after each test it stops that server. Subclasses drive the
 * app through startWithLogin and read its state through screen, user, color and tapUntil, all of
 * which need that setup to have run first.
 */
package mobi.nortaza.wannagreettrial;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.server.VendorServer;

/** Each test: a fresh replacement server, and a device that runs the app against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected VendorServer server;
    protected Device device;

    @Before
    public void startServer() throws Exception {
        server = new VendorServer().start(0);
        Device.proxyTo(server);
        device = new Device();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app, allows storage, creates the login on ReqPasForm and waits for main's data. */
    protected void startWithLogin(String name) throws Exception {
        device.start();
        // The two allowing answers match the two storage questions the app asks on a first start.
        device.answerPermission(true);
        device.answerPermission(true);
        device.type("usernameedittext", name);
        device.type("userdetailedittext", name.toLowerCase() + "@mail.example");
        device.tap("requestbutton");
        // Five seconds gives main time to fetch its initial data once the login exists.
        device.waitSeconds(5);
    }

    protected String screen() {
        return device.activity().getLocalClassName();
    }

    protected VendorServer.User user() {
        // Looks the user up by main._userid, so this only works after a login has set that static
        // field.
        return server.users.get(main._userid);
    }

    protected int color(String tag) {
        // Assumes the view's background is a ColorDrawable; any other background makes the cast
        // throw.
        return ((ColorDrawable) device.view(tag).getBackground()).getColor();
    }

    /** Taps the button until the display shows the text. */
    protected void tapUntil(String button, String display, String text) throws Exception {
        // The text is checked before each tap, so no tap happens when it already matches, and the
        // cap of 60 makes a display that never reaches the text fail the assert instead of looping
        // forever.
        for (int i = 0; i < 60 && !device.text(display).equals(text); i++) {
            device.tap(button);
        }
        assertEquals(text, device.text(display));
    }
}
