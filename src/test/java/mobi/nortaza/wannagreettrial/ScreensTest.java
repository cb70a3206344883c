/*
 * Drives the app's screens through the device harness and checks what they show, the logins the
 * server records and the file the app writes to external storage. Each test starts the app, either
 * bare or through startWithLogin, then taps, types, picks and goes back. Every such step settles
 * the main thread, so it returns only after the next screen is up and pending replies have
 * arrived. The checks read tagged views' text, the screen on top and static fields of the app's
 * modules, which every screen shares.
 */
package mobi.nortaza.wannagreettrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ScreensTest extends AppTest {
    @Test
    public void reqPasFormRefusesABlankNameOrAnAddressWithoutAtThenCreatesTheLogin() throws Exception {
        // A fresh start asks for permissions before anything else can happen. A second
        // answerPermission call with no new request waiting returns false and changes nothing, so
        // granting twice also works when only one request was made.
        device.start();
        device.answerPermission(true);
        device.answerPermission(true);
        // Both fields are still empty here, so the first refusal is for the blank name.
        device.tap("requestbutton");
        assertEquals("User Name should not be blank, try again !", device.text("infolabel2"));
        device.type("usernameedittext", "Ann");
        device.type("userdetailedittext", "ann.mail.example");
        device.tap("requestbutton");
        assertEquals("Without Email Address we can't create your login, try again !", device.text("infolabel2"));
        // Neither refused attempt got as far as the server, so it still holds no user.
        assertTrue(server.users.isEmpty());

        device.type("userdetailedittext", "ann@mail.example");
        device.tap("requestbutton");
        assertEquals("main", screen());
        assertEquals("Ann", user().name);
        // The new login ties the device suffix and the pascode to the statics that main keeps for
        // later requests.
        assertEquals(main._requestsuffix, user().device);
        assertEquals(user().pascode, main._initialuserid);
        // The initial file is read back by line: index 1 holds the user id, and the settings test
        // below finds the name at index 3.
        File file = new File(Environment.getExternalStorageDirectory(), "appmaker.example/wannagreet/WG-InitialFile-1.txt");
        assertEquals(main._userid, Files.readAllLines(file.toPath()).get(1));
        // Each five-second wait idles the main looper for that long, so the app's timers can move
        // the toast label from one message to the next.
        device.waitSeconds(5);
        assertEquals("Inital all OK.", device.text("toastmessagelabel"));
        device.waitSeconds(5);
        assertEquals("Welcome Ann", device.text("toastmessagelabel"));
    }

    @Test
    public void viewContentListsTheSectionFromTheServerAndOpensItsScreen() throws Exception {
        startWithLogin("Ann");
        device.tap("contactsbutton");
        assertEquals("viewcontent", screen());
        assertEquals("Contacts", device.text("titlelabel"));
        assertEquals("0 Contacts", device.text("infolabel2"));
        device.tap("newbutton");
        assertEquals("viewcontact", screen());
        assertEquals("Create Now", device.text("savenowbutton"));
        // Two backs close viewcontact and then viewcontent, leaving main on top.
        device.back();
        device.back();

        device.tap("greetingsbutton");
        ListView list = (ListView) device.view("contentlistview");
        assertEquals(3, list.getCount());
        // Positions count from 0, but the item text counts from 1, so position 1 reads "2: …".
        assertEquals("2: Happy New Year", list.getItemAtPosition(1));
        device.pick("contentlistview", 1, false);
        assertEquals("greetings", screen());
        assertEquals("Happy New Year", device.text("greetingnameedittext"));
        assertEquals("Info received OK.", device.text("infolabel2"));
        device.back();

        // With the server's users cleared, the next request carries a login it no longer knows.
        server.users.clear();
        device.back();
        device.tap("greetlistsbutton");
        assertEquals("Login problem.", device.text("infolabel2"));
    }

    @Test
    public void theAdAndManualButtonsOpenTheirPages() throws Exception {
        device.start();
        device.tap("adbutton");
        assertEquals("displaywebform", screen());
        assertEquals("http://www.vendor.example/offers", page().getUrl());
        device.back();
        device.tap("manualmenuitem");
        assertEquals("http://vendor.example/index_files/wannagreet_manualandroid_main_page.htm", page().getUrl());
    }

    /**
     * Reads the WebView in displaywebform's current instance; getObject throws when the wrapper
     * has not been given a view yet.
     */
    private WebView page() {
        return (WebView) displaywebform.mostCurrent._webview1.getObject();
    }

    @Test
    public void settingsSaveTheNameForTheNextWelcomeAndCancelLeavesIt() throws Exception {
        startWithLogin("Ann");
        device.tap("settingsbutton");
        assertEquals("Ann", device.text("usernameedittext"));
        assertEquals("ann@mail.example", device.text("userdetailedittext"));
        device.type("usernameedittext", "Annie");
        device.tap("savebutton");
        assertEquals("main", screen());
        File file = new File(Environment.getExternalStorageDirectory(), "appmaker.example/wannagreet/WG-InitialFile-1.txt");
        // The name saved in settings replaces the one written at login, at index 3 of the same
        // file.
        assertEquals("Annie", Files.readAllLines(file.toPath()).get(3));

        device.tap("settingsbutton");
        device.type("usernameedittext", "Nobody");
        // Cancel leaves main._username at the saved name, even though another name was typed.
        device.tap("cancelbutton");
        assertEquals("Annie", main._username);
        device.tap("exitbutton");
        device.waitSeconds(5);
        device.waitSeconds(5);
        // The welcome shown after exit uses the saved name.
        assertEquals("Welcome Annie", device.text("toastmessagelabel"));
    }
}
