// Replacement of the B4A runtime's ServiceHelper: the app has no starter service, so an activity
// goes on to its layout at once.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        public static boolean startFromActivity(BA ba, Runnable whenDone, boolean activity) {
            // Always true, and whenDone is never run. B4A returns false while it first starts the
            // Starter service, then runs whenDone once that service is ready.
            return true;
        }
    }
}
