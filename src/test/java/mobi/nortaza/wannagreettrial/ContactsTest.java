/*
 * Exercises the contact screens end to end against the replacement server. It covers creating,
 * listing, loading and updating a contact, and how the greeting selector follows the server's
 * public greeting list. It also checks the form's validation messages, the trial limit that
 * diverts to the full-version screen, and the time-zone shift of a send date. Each test logs in
 * through startWithLogin and opens the contacts screen, then checks both on-screen labels and the
 * records in server.users.
 */
package mobi.nortaza.wannagreettrial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.TimeZone;

import vendor.server.VendorServer;

public class ContactsTest extends AppTest {
    /**
     * Opens a blank contact form and fills only the name and address, leaving every other field at
     * its default.
     */
    private void newContact(String name, String address) throws Exception {
        device.tap("newbutton");
        device.type("contactnameedittext", name);
        device.type("emailadredittext", address);
    }

    @Test
    public void aContactIsCreatedListedLoadedAndUpdated() throws Exception {
        startWithLogin("Ann");
        device.tap("contactsbutton");
        newContact("Bob", "bob@mail.example");
        // A new form starts on the first public greeting, and one tap up selects greeting 2, which
        // the saved record confirms.
        assertEquals("1: Happy Birthday", device.text("selectgreetingdispbutton"));
        device.tap("selectgreetingupbutton");
        device.tap("savenowbutton");
        assertEquals("Contact created with success.", device.text("infolabel2"));
        // Keeps the server's record object, so the later update is checked on that same record.
        VendorServer.Contact bob = user().contacts.get(0);
        assertEquals("bob@mail.example", bob.email);
        assertEquals(2, bob.greeting);

        device.back();
        assertEquals("1 Contacts", device.text("infolabel2"));
        // Picks the first row of the list to load the saved contact back into the form.
        device.pick("contentlistview", 0, false);
        assertEquals("Contact received with success.", device.text("infolabel2"));
        assertEquals("Bob", device.text("contactnameedittext"));
        // The loaded form shows the saved greeting 2, not the default first one.
        assertEquals("2: Happy New Year", device.text("selectgreetingdispbutton"));
        device.type("emailadredittext", "robert@mail.example");
        device.tap("savenowbutton");
        assertEquals("Contact updated with success.", device.text("infolabel2"));
        assertEquals("robert@mail.example", bob.email);
        // Still one contact, so saving a loaded contact changes its record instead of adding
        // another.
        assertEquals(1, user().contacts.size());
    }

    @Test
    public void aLoadedContactShowsItsOwnGreetingOrTheFirstWhereItsIsNotListed() throws Exception {
        startWithLogin("Ann");
        // Reversing the public greetings puts the third one first, so a new form now defaults to
        // "3: Congratulations".
        Collections.reverse(server.publicGreetings);
        device.tap("contactsbutton");
        newContact("Bob", "bob@mail.example");
        assertEquals("3: Congratulations", device.text("selectgreetingdispbutton"));
        device.tap("savenowbutton");
        device.back();
        device.pick("contentlistview", 0, false);
        assertEquals("3: Congratulations", device.text("selectgreetingdispbutton"));

        Collections.reverse(server.publicGreetings);
        // 120 is not an id in the public list, so after the original order is restored the loaded
        // form falls back to the first listed greeting.
        user().contacts.get(0).greeting = 120;
        device.back();
        device.pick("contentlistview", 0, false);
        assertEquals("1: Happy Birthday", device.text("selectgreetingdispbutton"));
    }

    @Test
    public void theFormRefusesABlankNameAnAddressWithoutAtADayPastTheMonthAndATakenName() throws Exception {
        startWithLogin("Ann");
        device.tap("contactsbutton");
        // The checks run in this order: blank name, address without '@', then too many days, and
        // nothing is stored while any of them fails.
        newContact("", "bob@mail.example");
        device.tap("savenowbutton");
        assertEquals("Contact Name should not be blank, try again !", device.text("infolabel2"));
        device.type("contactnameedittext", "Bob");
        device.type("emailadredittext", "bob.mail.example");
        device.tap("savenowbutton");
        assertEquals("Without Email Address we can't send the greeting, try again !", device.text("infolabel2"));
        device.type("emailadredittext", "bob@mail.example");
        // Month 2 with day 31 reaches the day-count check.
        tapUntil("monthupdispbutton", "monthdispbutton", "2");
        tapUntil("dayupdispbutton", "daydispbutton", "31");
        device.tap("savenowbutton");
        assertEquals("To many days for that month, try again !", device.text("infolabel2"));
        assertTrue(user().contacts.isEmpty());

        // Stepping down to 28 makes the date valid, so the contact saves and the duplicate-name
        // check has a stored name to hit.
        tapUntil("daydowndispbutton", "daydispbutton", "28");
        device.tap("savenowbutton");
        device.back();
        newContact("Bob", "other@mail.example");
        device.tap("savenowbutton");
        // The taken name is refused even though the address differs.
        assertEquals("Choose different Contact Name.", device.text("infolabel2"));
        assertEquals(1, user().contacts.size());
    }

    @Test
    public void pastTheTrialLimitSellFullVersionComesUpAndOpensTheStorePage() throws Exception {
        startWithLogin("Ann");
        // Fills the user's contacts on the server up to TRIAL_CONTACT_LIMIT directly, without
        // going through the UI.
        for (int i = 0; i < VendorServer.TRIAL_CONTACT_LIMIT; i++) {
            VendorServer.Contact contact = new VendorServer.Contact();
            contact.name = "Friend " + i;
            user().contacts.add(contact);
        }
        device.tap("contactsbutton");
        newContact("Bob", "bob@mail.example");
        device.tap("savenowbutton");
        // At the limit, saving opens sellfullversion instead of storing, so the count stays at the
        // limit.
        assertEquals("sellfullversion", screen());
        assertEquals(VendorServer.TRIAL_CONTACT_LIMIT, user().contacts.size());
        device.tap("fullversionbutton");
        assertEquals("displaywebform", screen());
        // The web form loads the store page of the full version.
        assertEquals("https://play.google.com/store/apps/details?id=mobi.nortaza.wannagreet",
                displaywebform.mostCurrent._webview1.getObject().getUrl());
        device.back();
        // Back leaves the web view, then the screen's own back button returns to the contact
        // screen.
        device.tap("backbutton");
        assertEquals("viewcontact", screen());
    }

    @Test
    public void theSendDateIsShiftedByTheTimeZoneAcrossTheYearsEnd() throws Exception {
        // The default zone is shared by the whole JVM, so the finally block restores it for later
        // tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            startWithLogin("Ann");
            // A GMT+2 zone gives an offset of 2 hours.
            assertEquals(2, main._timezoneoffset);
            device.tap("contactsbutton");
            newContact("Bob", "bob@mail.example");
            tapUntil("yearupdispbutton", "yeardispbutton", "2026");
            tapUntil("monthupdispbutton", "monthdispbutton", "12");
            tapUntil("dayupdispbutton", "daydispbutton", "31");
            tapUntil("hourupdispbutton", "hourdispbutton", "23");
            device.tap("savenowbutton");
            // date keeps the entered local time, and shifted adds the offset: 23:00 on the year's
            // last day plus 2 hours rolls the year, month and day over to 1/1 at 01:00.
            assertArrayEquals(new int[] {2026, 12, 31, 23}, user().contacts.get(0).date);
            assertArrayEquals(new int[] {2027, 1, 1, 1}, user().contacts.get(0).shifted);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
