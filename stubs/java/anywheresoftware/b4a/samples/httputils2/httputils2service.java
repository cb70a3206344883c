// Replacement of B4A's HttpUtils2 service module: the jobs need no state of its own.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
    public static String _process_globals() throws Exception {
        return "";
    }
}
