// The device session (not the app's code): runs the app under Robolectric with the replacement
// server in the same JVM, and lets a person use it from typed commands, one a line:
// show, tap TAG, pick TAG N, hold TAG N, type TAG TEXT, allow, deny, wait SECONDS, back, shot FILE.png, quit.
package host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import vendor.server.VendorServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(DeviceSession.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        if (System.getProperty("http.proxyHost") == null) {
            Device.proxyTo(new VendorServer().start(0));
        }
        Device device = new Device().start();
        System.out.println(device.show());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "show": break;
                    case "tap": device.tap(words[1]); break;
                    case "pick": device.pick(words[1], Integer.parseInt(words[2]), false); break;
                    case "hold": device.pick(words[1], Integer.parseInt(words[2]), true); break;
                    case "type": device.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "allow":
                    case "deny":
                        if (!device.answerPermission(words[0].equals("allow"))) {
                            System.out.println("No permission is asked for.");
                        }
                        break;
                    case "wait": device.waitSeconds(Double.parseDouble(words[1])); break;
                    case "back": device.back(); break;
                    case "shot": device.shot(words[1]); System.out.println("Saved " + words[1]); break;
                    case "": continue;
                    default: System.out.println("Commands: show, tap TAG, pick TAG N, hold TAG N, type TAG TEXT, allow, deny, wait SECONDS, back, shot FILE.png, quit");
                }
                device.settle();
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
            System.out.println(device.show());
        }
    }
}
