// Stand-in for the AdMob ad view: the ad service is not rebuilt. It is a plain box that shows the
// word "Ad", receives no ads and raises no events.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<TextView> {
    public void Initialize(BA ba, String eventName, String adUnitId) {
        TextView box = new TextView(ba.context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(Color.LTGRAY);
        setObject(box);
    }

    /**
     * Requests no ad, unlike the AdMob wrapper, which loads one into the view.
     */
    public void LoadAd() {
    }
}
