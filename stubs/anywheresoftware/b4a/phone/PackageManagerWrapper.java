/* Stand-in for B4A's Phone library's PackageManager: the packages whose activities take an intent. */
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
    public List QueryIntentActivities(Intent intent) {
        List packages = new List();
        packages.Initialize();
        for (ResolveInfo info : BA.applicationContext.getPackageManager().queryIntentActivities(intent, 0)) {
            packages.Add(info.activityInfo.packageName);
        }
        return packages;
    }
}
