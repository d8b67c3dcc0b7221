// Stand-in for the image selector library: only the members this app calls.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws a picture of the device, given by its file path, into a thumbnail of the picker.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
