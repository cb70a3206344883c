/*
 * Covers the greeting-list screens: creating a list and moving contacts between the recipients-out
 * and recipients-in lists. It checks the wrap-around of the month and hour selectors, then saving,
 * reloading and renaming a list and refusing a duplicate name. It also covers the greeting
 * fallback and the time-zone shift of the send date. Contacts are put straight into the server
 * record of the logged-in user, and list contents are read back as ListView items.
 */
package mobi.nortaza.wannagreettrial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

import java.util.List;
import java.util.TimeZone;

import vendor.server.VendorServer;

public class GreetingListTest extends AppTest {
    /**
     * Ids start at 40 and rise with position, so the rows read "40: Bob", "41: Carl" in order.
     */
    private void addContacts(String... names) {
        for (int i = 0; i < names.length; i++) {
            VendorServer.Contact contact = new VendorServer.Contact();
            contact.id = 40 + i;
            contact.name = names[i];
            user().contacts.add(contact);
        }
    }

    /**
     * Reads every item by adapter position, so the result keeps the list's order.
     */
    private List<Object> items(String tag) {
        ListView list = (ListView) device.view(tag);
        Object[] items = new Object[list.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getItemAtPosition(i);
        }
        return List.of(items);
    }

    @Test
    public void aListIsSavedWithTheRecipientsMovedInAndShowsThemAgain() throws Exception {
        startWithLogin("Ann");
        addContacts("Bob", "Carl");
        device.tap("greetlistsbutton");
        device.tap("newbutton");
        assertEquals("Create new Greeting List.", device.text("infolabel2"));
        assertEquals("1: Happy Birthday", device.text("selectgreetingdispbutton"));
        assertEquals(List.of("40: Bob", "41: Carl"), items("recipientsoutlistview"));
        // Picking row 0 of the out list twice moves both contacts in, and picking row 0 of the in
        // list moves 40 back out, leaving only 41 in.
        device.pick("recipientsoutlistview", 0, true);
        device.pick("recipientsoutlistview", 0, true);
        device.pick("recipientsinlistview", 0, true);
        assertEquals(List.of("41: Carl"), items("recipientsinlistview"));
        assertEquals(List.of("40: Bob"), items("recipientsoutlistview"));

        // Month 12 plus one tap wraps to 1, and hour 23 plus one tap wraps to 0.
        tapUntil("monthupdispbutton", "monthdispbutton", "12");
        device.tap("monthupdispbutton");
        assertEquals("1", device.text("monthdispbutton"));
        tapUntil("hourupdispbutton", "hourdispbutton", "23");
        device.tap("hourupdispbutton");
        assertEquals("0", device.text("hourdispbutton"));
        device.tap("selectgreetingupbutton");
        device.type("listnameedittext", "Friends");
        device.tap("savenowbutton");
        assertEquals("Greeting List created with success.", device.text("infolabel2"));
        VendorServer.GreetList list = user().lists.get(0);
        // Only the id of the contact left in the in list is stored as a recipient.
        assertEquals(List.of(41), list.recipients);
        assertEquals(2, list.greeting);

        device.back();
        device.pick("contentlistview", 0, false);
        assertEquals("Greeting List requested with success.", device.text("infolabel2"));
        assertEquals("Friends", device.text("listnameedittext"));
        assertEquals(List.of("41: Carl"), items("recipientsinlistview"));

        device.type("listnameedittext", "Family");
        device.tap("savenowbutton");
        assertEquals("Greeting List updated with success.", device.text("infolabel2"));
        device.back();
        // A new list given the name just taken by the renamed list is refused, and the server
        // still holds one list.
        device.tap("newbutton");
        device.type("listnameedittext", "Family");
        device.tap("savenowbutton");
        assertEquals("There is already a Greeting List with that name.", device.text("infolabel2"));
        assertEquals(1, user().lists.size());
    }

    @Test
    public void aListWhoseGreetingIsNoLongerListedGoesBackToTheLastGreeting() throws Exception {
        startWithLogin("Ann");
        device.tap("greetlistsbutton");
        device.tap("newbutton");
        device.type("listnameedittext", "Friends");
        device.tap("savenowbutton");
        // 120 is not a listed greeting id, so after reloading, one step down lands on the last
        // public greeting, 3.
        user().lists.get(0).greeting = 120;
        device.back();
        device.pick("contentlistview", 0, false);
        device.tap("selectgreetingdownbutton");
        assertEquals("3: Congratulations", device.text("selectgreetingdispbutton"));
    }

    @Test
    public void theSendDateIsShiftedBackAcrossTheEndOfFebruary() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        try {
            startWithLogin("Ann");
            device.tap("greetlistsbutton");
            device.tap("newbutton");
            // On a list the year selector steps between Annually and Disabled.
            assertEquals("Annually", device.text("yeardispbutton"));
            device.tap("yeardowndispbutton");
            assertEquals("Disabled", device.text("yeardispbutton"));
            device.tap("yearupdispbutton");
            assertEquals("Annually", device.text("yeardispbutton"));
            tapUntil("monthupdispbutton", "monthdispbutton", "3");
            tapUntil("dayupdispbutton", "daydispbutton", "1");
            tapUntil("hourupdispbutton", "hourdispbutton", "2");
            device.type("listnameedittext", "Spring");
            device.tap("savenowbutton");
            // GMT-5 subtracts 5 hours, so 1 March at 02:00 becomes 28 February at 21:00, and the
            // year field stays 0.
            assertArrayEquals(new int[] {0, 2, 28, 21}, user().lists.get(0).shifted);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
