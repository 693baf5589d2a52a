package com.ly.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ly.sdk.log.Log;

/**
 * 通过 "R.type.name" 形式的名字查找本应用的资源
 */
public class ResourceHelper {

    /**
     * "R.layout.ly_bbs_view" gives the id of layout ly_bbs_view in the app's own package, or 0
     * when there is no such resource or the name is not in that form.
     */
    public static int getIdentifier(Context context, String resName) {
        String[] parts = resName == null ? new String[0] : resName.split("\\.");
        if (parts.length != 3 || !"R".equals(parts[0])) {
            Log.e("LYSDK", "bad resource name: " + resName);
            return 0;
        }
        int id = context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
        if (id == 0) {
            Log.e("LYSDK", "resource not found: " + resName);
        }
        return id;
    }

    /**
     * The view of the window whose id is named "R.id.x"; null when there is none.
     */
    public static View getViewByWindow(Window window, String idName) {
        int id = getIdentifier(window.getContext(), idName);
        return id == 0 ? null : window.findViewById(id);
    }

    /**
     * Shows the string named "R.string.x" as a short toast.
     */
    public static void showTip(Context context, String stringName) {
        int id = getIdentifier(context, stringName);
        if (id != 0) {
            Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
        }
    }
}
