/*
 * Sets a layout scale rate, then scales the named views in the map.
 */
package mobi.nortaza.wannagreettrial.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mainpage {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.95);
// Must follow the rate setting, since scaling uses that rate.
LayoutBuilder.scaleAll(views);
}

}
