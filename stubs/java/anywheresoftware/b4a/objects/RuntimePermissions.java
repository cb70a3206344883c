// Replacement of the B4A runtime's RuntimePermissions: a granted permission answers at once,
// any other is asked of the activity, whose onRequestPermissionsResult raises the answer.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
        } else {
            ba.sharedProcessBA.activityBA.get().activity.requestPermissions(new String[] {permission}, 1);
        }
    }
}
