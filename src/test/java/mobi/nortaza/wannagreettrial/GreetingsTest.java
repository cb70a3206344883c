/*
 * Tests the greetings editor: a new greeting's text fields and toggle buttons, and the subject and
 * preview built with the user's name. It covers saving a greeting, then reloading and updating it.
 * It also checks the refusal of a blank name, of edits to a public greeting, and of a name a
 * public greeting already uses. Results are read from labels, button background colors and the
 * user's greetings on the server.
 */
package mobi.nortaza.wannagreettrial;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.keywords.constants.Colors;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class GreetingsTest extends AppTest {
    @Test
    public void aNewGreetingKeepsItsChoicesAndPreviewsWithTheUsersName() throws Exception {
        startWithLogin("Ann");
        device.tap("greetingsbutton");
        device.tap("newbutton");
        assertEquals("Save Now", device.text("savegreetingbutton"));
        device.type("greetingnameedittext", "Thanks");
        device.type("beforenameedittext", "Hi");
        device.tap("tonamebutton");
        // Toggle state shows in the background color: one tap turns tonamebutton red, while two
        // taps leave datebutton green.
        assertEquals(Colors.Red, color("tonamebutton"));
        device.tap("datebutton");
        device.tap("datebutton");
        assertEquals(Colors.Green, color("datebutton"));
        // Refresh rebuilds the subject and the preview from the current fields and the logged-in
        // name.
        device.tap("smrefreshbutton");
        assertEquals("Thanks from Ann", device.text("greetingsubjectlabel"));
        assertEquals("Hi  SelectedDate    Ann", device.text("greetingreportlabel"));
        device.tap("savegreetingbutton");
        assertEquals("Greeting created.", device.text("infolabel2"));
        assertEquals(List.of("Thanks", "Hi", "", "", "", "2", "1", "1"), Arrays.asList(user().greetings.get(0).texts));

        device.back();
        // Row 3 is the new greeting, placed after the three public ones.
        device.pick("contentlistview", 3, false);
        assertEquals("Info received OK.", device.text("infolabel2"));
        assertEquals(Colors.Red, color("tonamebutton"));
        device.type("afterdateedittext", "Thank you; see you soon!");
        device.tap("savegreetingbutton");
        assertEquals("Greeting updated.", device.text("infolabel2"));
        // The update raises the stored revision to 2.
        assertEquals(2, user().greetings.get(0).revision);
        assertEquals("Thank you; see you soon!", user().greetings.get(0).texts[3]);
    }

    @Test
    public void aBlankNameAPublicGreetingAndATakenNameAreRefused() throws Exception {
        startWithLogin("Ann");
        device.tap("greetingsbutton");
        // Row 0 is a public greeting; the edit is refused, and the final assert shows the server's
        // text unchanged.
        device.pick("contentlistview", 0, false);
        device.type("afterdateedittext", "Changed");
        device.tap("savegreetingbutton");
        assertEquals("Public greetings can't be changed.", device.text("infolabel2"));
        device.back();

        device.tap("newbutton");
        device.tap("savegreetingbutton");
        assertEquals("Greeting Name should not be blank, try again !", device.text("infolabel2"));
        device.type("greetingnameedittext", "Happy Birthday");
        device.tap("savegreetingbutton");
        // A name already used by a public greeting counts as taken.
        assertEquals("Chose a different Greeting Name.", device.text("infolabel2"));
        assertEquals(0, user().greetings.size());
        assertEquals("Have a wonderful day!", server.publicGreetings.get(0).texts[3]);
    }
}
