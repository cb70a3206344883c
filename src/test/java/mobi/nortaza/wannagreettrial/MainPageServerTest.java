/*
 * Tests how the main screen uses the server. It checks the ad button built from a served file, and
 * a login stored on the device being checked against the server's users. It covers the counts of
 * contacts, greetings, lists and today's greetings, and the messages for a wrong pass code or an
 * unknown login. Each case starts a new Device, so the app rereads both the served file and the
 * login file.
 */
package mobi.nortaza.wannagreettrial;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import host.Device;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import vendor.server.VendorServer;

public class MainPageServerTest extends AppTest {
    @Test
    public void theAdButtonFollowsTheServedFile() throws Exception {
        // Kept so every later case is built from the original file.
        String served = server.buttonAd;
        device.start();
        assertEquals("WannaGreet offers", device.text("adbutton"));
        assertEquals("http://www.vendor.example/offers", main._adurl);

        // Raising the number after the END line makes the button offer a new version and point at
        // the store page.
        server.buttonAd = served.replace("END\n22", "END\n23");
        device = new Device().start();
        assertEquals("New Version Available", device.text("adbutton"));
        assertEquals("https://play.google.com/store/apps/details?id=mobi.nortaza.wannagreet", main._adurl);

        // Text placed before the file's start makes it faulty, and the button says so.
        server.buttonAd = "WannaGreet" + served;
        device = new Device().start();
        assertEquals("Vendor.example (faulty file)", device.text("adbutton"));

        // With no file served the button keeps its plain caption.
        server.buttonAd = null;
        device = new Device().start();
        assertEquals("Vendor.example", device.text("adbutton"));
    }

    /** A user the server holds, and a login file on the device that names it with this pass code. */
    private VendorServer.User loginOnDevice(String pascode) throws Exception {
        VendorServer.User user = new VendorServer.User();
        user.id = "WG000001";
        user.pascode = "123456";
        user.name = "Ann";
        server.users.put(user.id, user);
        // The file goes on external storage, where the app looks when both permission answers
        // below allow it.
        File file = new File(Environment.getExternalStorageDirectory(), "appmaker.example/wannagreet/WG-InitialFile-1.txt");
        file.getParentFile().mkdirs();
        // The lines are: the counter read into main._reservedcounter, id, pass code, name, detail,
        // a 0 and the suffix. The server keeps "123456", so any other argument gives a mismatch.
        Files.write(file.toPath(), List.of("20", user.id, pascode, "Ann", "ann@mail.example", "0", "AndrId1"));
        device = new Device().start();
        device.answerPermission(true);
        device.answerPermission(true);
        return user;
    }

    @Test
    public void aStoredLoginShowsTheServersCountsThenWelcomesAndExitAsksAgain() throws Exception {
        VendorServer.User user = loginOnDevice("123456");
        assertEquals("main", screen());
        assertEquals("Greetings", device.text("greetingsbutton"));
        assertEquals("Retrieving Inital Data.", device.text("toastmessagelabel"));
        device.waitSeconds(5);
        assertEquals("Inital all OK.", device.text("toastmessagelabel"));
        // The order is contacts, greetings, lists and today's greetings; the 3 are the public
        // greetings.
        assertEquals(List.of("0", "3", "0", "0"), counts());
        device.waitSeconds(5);
        assertEquals("Welcome Ann", device.text("toastmessagelabel"));

        VendorServer.Contact contact = new VendorServer.Contact();
        contact.name = "Bob";
        // Dated on today's month and day with year 0, alongside a new list.
        contact.date = new int[] {0, LocalDate.now().getMonthValue(), LocalDate.now().getDayOfMonth(), 9};
        user.contacts.add(contact);
        user.lists.add(new VendorServer.GreetList());
        // Exit makes the app ask the server again, so the counts now include the records added
        // above.
        device.tap("exitbutton");
        device.waitSeconds(5);
        assertEquals(List.of("1", "3", "1", "1"), counts());
    }

    private List<String> counts() {
        return List.of(device.text("contactscountlabelbutton"), device.text("greetingscountlabelbutton"),
                device.text("greetinglistscountlabelbutton"), device.text("greetingstodaycountlabelbutton"));
    }

    @Test
    public void anUnknownLoginOrAWrongPasCodeIsSaid() throws Exception {
        loginOnDevice("654321");
        device.waitSeconds(5);
        assertEquals("PasCode issue.", device.text("toastmessagelabel"));

        // With the users cleared, the next request can't find the login.
        server.users.clear();
        device.tap("exitbutton");
        device.waitSeconds(5);
        assertEquals("Login not found.", device.text("toastmessagelabel"));
    }
}
