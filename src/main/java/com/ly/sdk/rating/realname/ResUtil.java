/*
 * Looks up resource ids by name and type in the context's own package, so SDK layouts, views,
 * strings and other resources are found without compile-time R references. Each id getter wraps
 * Resources.getIdentifier, which returns 0 when no resource matches. The two value helpers turn an
 * id into a string or a color.
 */
package com.ly.sdk.rating.realname;

import android.content.Context;

/**
 * Android中通过资源名获取资源id
 */
public class ResUtil {

    public static int getLayoutId(Context context, String layoutName) {
        // The package name comes from the context, so the application and any of its activities
        // give the same lookup.
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getId(Context context, String IdName) {
        return context.getResources().getIdentifier(IdName, "id", context.getPackageName());
    }

    public static int getDimenId(Context context, String ResName) {
        return context.getResources().getIdentifier(ResName, "dimen", context.getPackageName());
    }

    public static int getColorId(Context context, String ResName) {
        return context.getResources().getIdentifier(ResName, "color", context.getPackageName());
    }

    public static int getAnimId(Context context, String ResName) {
        return context.getResources().getIdentifier(ResName, "anim", context.getPackageName());
    }

    public static int getRawId(Context context, String ResName) {
        return context.getResources().getIdentifier(ResName, "raw", context.getPackageName());
    }

    public static String getStringFromRes(Context context, int ResId)
    {
        // Guards the 0 that a failed name lookup yields, returning an empty string instead of
        // letting getString throw.
        if(ResId == 0)
        {
            return "";
        }
        return context.getString(ResId);
    }

    public static int getColorFromRes(Context context, int colorId)
    {
        // Unlike getStringFromRes there is no guard for 0, so a failed lookup makes getColor throw
        // Resources.NotFoundException.
        return context.getResources().getColor(colorId);
    }
}
