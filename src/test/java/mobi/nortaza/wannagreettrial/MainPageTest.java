/*
 * Tests the app's first start and its login file: which storage the two permission answers select,
 * the folder created there, and the redirect to the login form. It also checks how commonsubs
 * writes and reads the login file line by line through main's static fields, including renewing
 * the request suffix on load.
 */
package mobi.nortaza.wannagreettrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import host.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class MainPageTest extends AppTest {
    @Test
    public void aFirstStartWithStorageAllowedMakesTheFoldersAndAsksForALogin() throws Exception {
        device.start();
        assertTrue(device.answerPermission(true));
        assertTrue(device.answerPermission(true));
        assertEquals("reqpasform", screen());
        // Allowing both questions gives storage mode 1 and the folder on external storage.
        assertEquals(1, main._storagemode);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "appmaker.example/wannagreet").isDirectory());
        assertTrue(main._requestsuffix.matches("AndrId\\d+"));
        device.back();
        assertEquals("main", screen());
        // Leaving the login form without a login keeps main on its create-login prompts, and
        // settings stays on main.
        assertEquals("No login = no data.  Create your login first.", device.text("toastmessagelabel"));
        assertEquals("Create Login", device.text("greetingsbutton"));
        device.tap("settingsbutton");
        assertEquals("main", screen());
        assertEquals("Create Login first.", device.text("toastmessagelabel"));
    }

    @Test
    public void storageDeniedAtEitherQuestionKeepsTheAppInInternalStorage() throws Exception {
        // Denying the first question, or allowing it and denying the second, both give mode 2 and
        // the folder in the app's files directory.
        for (boolean allowRead : new boolean[] {false, true}) {
            device = new Device().start();
            if (allowRead) {
                device.answerPermission(true);
            }
            device.answerPermission(false);
            assertEquals("reqpasform", screen());
            assertEquals(2, main._storagemode);
            assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "appmaker.example/wannagreet").isDirectory());
        }
    }

    @Test
    public void theLoginFileKeepsItsLinePositionsAndRenewsALowCountersSuffix() throws Exception {
        device.start();
        device.answerPermission(false);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "appmaker.example/wannagreet/WG-InitialFile-1.txt");
        main._userid = "WG000007";
        main._initialuserid = "123456";
        main._username = "Ann";
        main._userdetail = "ann@mail.example";
        String suffix = main._requestsuffix;
        commonsubs._saveinitialfile(null);
        // Seven lines in fixed positions, starting with "20" and ending with the suffix.
        assertEquals(List.of("20", "WG000007", "123456", "Ann", "ann@mail.example", "0", suffix), Files.readAllLines(file.toPath()));

        // Clearing every field first shows that the load itself restores them.
        main._userid = main._initialuserid = main._username = main._userdetail = main._requestsuffix = "";
        commonsubs._loadinitialfile(null);
        assertEquals(List.of("WG000007", "123456", "Ann", "ann@mail.example", suffix),
                List.of(main._userid, main._initialuserid, main._username, main._userdetail, main._requestsuffix));

        // With 19 on the first line, loading stores 19 in _reservedcounter, replaces the old
        // suffix with a fresh one and writes it back as the seventh line.
        Files.write(file.toPath(), List.of("19", "WG000007", "123456", "Ann", "ann@mail.example", "0", "AndrIdOld"));
        commonsubs._loadinitialfile(null);
        assertEquals(19, main._reservedcounter);
        assertNotEquals("AndrIdOld", main._requestsuffix);
        assertTrue(main._requestsuffix.matches("AndrId\\d+"));
        assertEquals(main._requestsuffix, Files.readAllLines(file.toPath()).get(6));
    }
}
