// Replacement of the B4A runtime's WebViewWrapper: an Android WebView that loads a URL.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    public void Initialize(BA ba, String eventName) {
        // eventName is ignored and no WebViewClient or JavaScript setting is made. B4A's WebView
        // raises PageFinished and OverrideUrl and has JavaScript enabled.
        setObject(new WebView(ba.context));
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }
}
