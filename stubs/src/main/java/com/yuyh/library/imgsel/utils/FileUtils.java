// Stand-in for the image selector library: only the members this app calls.
package com.yuyh.library.imgsel.utils;

import android.content.Context;

public class FileUtils {

    /**
     * The app's id, which prefixes its FileProvider authority ("&lt;id&gt;.provider").
     */
    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
