/*
 * Finds which of a set of runtime permissions are not yet granted and asks the user for them.
 * Before Android 6.0, every check reports nothing missing and requests are skipped, since
 * permissions are then granted at install time. doRequest and permissionPass both check the same
 * PermissionList set.
 */
package cc.pelbedor.kview.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

public final class Permissions {
    public static String[] checkPermissions(Context context, String[] permissionsRequired)
    {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return new String[0];
        }
        List<String> permissionsNeeded = new LinkedList<>();
        for (String str : permissionsRequired){
            //android 6.0才有check self 方法
            boolean hasNeededPermission = context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED;
            if (!hasNeededPermission){
                permissionsNeeded.add(str);
            }
        }
        // Returns only the missing permissions, in input order. An empty input or a fully granted
        // set yields a zero-length array.
        if (permissionsNeeded.size() > 0) {
            return permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
        } else {
            return new String[0];
        }
    }

    public static void requestPermissions(Activity activity,String[] permissions,int requestCode){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            activity.requestPermissions(permissions,requestCode);
        }
    }

    public static void doRequest(Activity activity){
        String[] allPermission=Permissions.checkPermissions(activity,PermissionList.permissions);
        if (allPermission.length>0){
            // The request is made only when something is missing, and the activity's permission
            // result callback receives this same request code.
            requestPermissions(activity, allPermission, 1024113);
        }

    }

    public static boolean permissionPass(Context context ){
        return checkPermissions(context,PermissionList.permissions).length==0;
    }
}
