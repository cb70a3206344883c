// Replacement of the B4A runtime's ActivityWrapper: the activity's BALayout, its layouts and views.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    /**
     * Inflates res/layout/NAME.xml into the activity. A view whose tag is a B4A name goes into the
     * activity's field of that name, with its events; then the layout's designer script runs.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        // Returns nothing, whereas B4A's LoadLayout returns the layout's LayoutValues.
        String name = layoutFile.toLowerCase(BA.cul);
        BALayout layout = getObject();
        int first = layout.getChildCount();
        LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName()), layout, true);
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view.getTag() instanceof String) {
                String tag = (String) view.getTag();
                views.put(tag, new LayoutBuilder.ViewWrapperAndAnchor(view));
                bind(ba, tag, view);
            }
        }
        LayoutBuilder.setScreen(layout.getWidth(), layout.getHeight());
        Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + name)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, layout.getWidth(), layout.getHeight(), Common.Density);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(final BA ba, final String tag, final View view) throws Exception {
        Field field = ba.activity.getClass().getField("_" + tag);
        Object wrapper = field.get(ba.activity);
        if (wrapper == null) {
            wrapper = field.getType().getConstructor().newInstance();
            field.set(ba.activity, wrapper);
        }
        ((AbsObjectWrapper) wrapper).setObject(view);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            list.setOnItemClickListener((parent, item, position, id) ->
                    ba.raiseEventFromUI(view, tag + "_itemclick", position, parent.getItemAtPosition(position)));
            list.setOnItemLongClickListener((parent, item, position, id) -> {
                ba.raiseEventFromUI(view, tag + "_itemlongclick", position, parent.getItemAtPosition(position));
                return true;
            });
        } else if (ba.subExists(tag + "_click")) {
            view.setOnClickListener(v -> ba.raiseEventFromUI(v, tag + "_click"));
        }
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void Finish() {
        ((android.app.Activity) getObject().getContext()).finish();
    }
}
