// Replacement of B4A's OkHttp library wrapper, on the JDK's HttpURLConnection (so http.proxyHost /
// http.proxyPort apply): Execute raises EVENT_ResponseSuccess(response, taskId) for a 2xx answer,
// and the response's GetAsynchronously copies the body and raises EVENT_StreamFinish(success, taskId).
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpClientWrapper {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void Execute(final BA ba, final OkHttpRequest request, final int taskId) {
        BA.runInBackground(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                // A non-2xx answer or a failed request raises no event at all. B4A's OkHttpClient
                // raises ResponseError with the reason and status code in those cases.
                if (connection.getResponseCode() / 100 == 2) {
                    OkHttpResponse response = new OkHttpResponse();
                    response.body = connection.getInputStream();
                    ba.raiseEventFromDifferentThread(response, null, taskId, eventName + "_responsesuccess", false, new Object[] {response, taskId});
                }
            } catch (Exception e) {
                BA.LogInfo("request failed: " + e);
            }
        });
    }

    public static class OkHttpRequest {
        String url;

        public void InitializeGet(String url) {
            this.url = url;
        }
    }

    public static class OkHttpResponse {
        InputStream body;

        public void GetAsynchronously(final BA ba, String eventName, final OutputStream output, final boolean closeOutput, final int taskId) {
            final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
            BA.runInBackground(() -> {
                boolean success = false;
                try (InputStream in = body) {
                    in.transferTo(output);
                    if (closeOutput) {
                        output.close();
                    }
                    success = true;
                } catch (Exception e) {
                    BA.LogInfo("stream failed: " + e);
                }
                ba.raiseEventFromDifferentThread(this, null, taskId, event, false, new Object[] {success, taskId});
            });
        }
    }
}
