// Replacement of B4A's HttpUtils2 HttpJob: posts a string on a background thread with the JDK's
// HttpURLConnection (so http.proxyHost / http.proxyPort apply), then raises the target module's
// JobDone(job) on the main thread.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public String _jobname = "";
    public boolean _success;
    private String reply = "";
    private BA targetBA;

    public String _initialize(BA ba, String name, Object target) throws Exception {
        _jobname = name;
        targetBA = (BA) ((Class<?>) target).getField("processBA").get(null);
        return "";
    }

    public String _poststring(final String link, final String text) {
        BA.runInBackground(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
                _success = connection.getResponseCode() / 100 == 2;
                if (_success) {
                    try (InputStream in = connection.getInputStream()) {
                        reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            } catch (Exception e) {
                _success = false;
                // The error only goes to the log. HttpUtils2 would put it in the job's
                // ErrorMessage, which this class lacks.
                BA.LogInfo("request failed: " + e);
            }
            targetBA.raiseEventFromDifferentThread(this, null, 0, "jobdone", true, new Object[] {this});
        });
        return "";
    }

    public String _getstring() {
        return reply;
    }

    public String _release() {
        // Does nothing, as the reply lives in a field. HttpUtils2's Release deletes the job's
        // downloaded file.
        return "";
    }
}
