package com.garritro.zszjc.utils.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册选图与相机拍照的 Intent
 */
public class IntentUtils {

    /**
     * Picks one image from the gallery; the chosen image's Uri comes back as the result's data.
     */
    public static Intent getPickIntentWithGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Takes a photo with the camera app, which writes it to the given Uri.
     */
    public static Intent getCaptureIntent(Uri outPutUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
