/*
 * Lets the user replace their avatar and passes the new image URL back to the caller. It shows the
 * current avatar from the userPicUrl extra. The title bar's right button offers camera or album: a
 * camera shot goes through the system crop screen, while an album pick uses the picker's own crop.
 * Either way the chosen file goes to UploadAvatarView. When the upload succeeds, the screen
 * returns the URL with result code 1 and closes. picPath and tempCaptureFile are saved and
 * restored, so results that arrive after the activity is recreated still find their files.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.exploitlibrary.base.PermissionAbstractActivity;
import com.example.exploitlibrary.kit.FileUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.garritro.zszjc.R;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.UploadAvatarView;

import java.io.File;
import java.util.List;

public class UploadUserAvatarActivity extends PermissionAbstractActivity{
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.upload_avatar_view)
    UploadAvatarView uploadAvatarView;

    public static int AVATAR = 0x64;//修改头像请求码

    private String userPicUrl;

    private File tempCaptureFile;       //拍照的图片
    private String picPath;     //图片路径
    /**
     * These request codes are matched in onActivityResult to choose the next step for each
     * returned result.
     */
    private final int TAKE_PHOTO = 0x01;        //拍照回传值
    private final int PICK_PHOTO = 0x02;        //选择图片回传值
    private final int CROP = 0x03;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_user_avatar;
    }
    /**
     * The request code is passed through so the caller receives the "picUrl" result in its own
     * onActivityResult.
     */
    public static void launch(Activity activity,String userPicUrl,int requestCode) {
        Router.newIntent(activity)
                .to(UploadUserAvatarActivity.class)
                .putString("userPicUrl",userPicUrl)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture file and crop output path if the saved state holds them, so a
        // TAKE_PHOTO or CROP result can still find the file after recreation.
        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString("picPath");
            String capturePath = savedInstanceState.getString("tempCaptureFile");
            if (capturePath != null) {
                tempCaptureFile = new File(capturePath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
        if (tempCaptureFile != null) {
            outState.putString("tempCaptureFile", tempCaptureFile.getAbsolutePath());
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userPicUrl = getIntent().getStringExtra("userPicUrl");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The current avatar is loaded only when a URL was passed. The progress bar stays visible
        // until Glide reports either success or failure. DiskCacheStrategy.NONE keeps Glide from
        // storing the image on disk.
        if (!TextUtils.isEmpty(userPicUrl)) {
            uploadAvatarView.getProgressBar().setVisibility(View.VISIBLE);
            Glide.with(this).load(userPicUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {

                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    uploadAvatarView.getProgressBar().setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its normal handling, such as
                    // setting the image or error drawable on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    uploadAvatarView.getProgressBar().setVisibility(View.GONE);
                    return false;
                }
            }).into(uploadAvatarView.getPhotoView());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when both storage and camera permissions are held.
                // onPermissionsGranted clicks this button again, so the flow resumes after a
                // grant.
                if (hasSDPermission(typeUpload) && hasCapturePermission()) {
                    if (uploadAvatarView.isUploading()) {
                        ToastUtils.getInstance().showToast("图片正在上传...");
                    } else {
                        CustomDialog.showListDialog(context,"",new String[]{"拍照","相册"},new CustomDialog.DialogItemClickListener(){

                            @Override
                            public void confirm(String result,int which) {
                                // The order of the list items matters: index 0 is the camera and
                                // index 1 is the album.
                                if (which == 0) {
                                    openCapture();
                                } else if (which == 1) {
                                    openMedia();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                }
            }
        });

        uploadAvatarView.setUploadListener(new UploadAvatarView.UploadListener() {
            @Override
            public void uploadSuccess(String imgUrl) {
                // The URL returned by a successful upload becomes the activity's result.
                modifyUserHeadPic(imgUrl);
            }

            @Override
            public void uploadFail(String imgPath) {

            }
        });
        uploadAvatarView.getPhotoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the photo retries only after a failed upload. During an upload it shows
                // a toast, and otherwise it does nothing.
                if (uploadAvatarView.isUploading()) {
                    ToastUtils.getInstance().showToast("图片正在上传...");
                } else if (uploadAvatarView.isUploadFail()) {
                    uploadAvatarView.uploadAgain();
                }
            }
        });
    }

    private void modifyUserHeadPic(String headPicUrl) {
        Intent intent = new Intent();
        intent.putExtra("picUrl",headPicUrl);
        // Result code 1, not RESULT_OK, marks success. The new URL is in the "picUrl" extra.
        setResult(1,intent);
        finish();
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        titleBar.getRightView().performClick();
    }

    /**
     * The image picker uses this loader to show its thumbnails through Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    private void openMedia() {
        ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                // 是否多选
                .multiSelect(false)
                // 是否显示相机
                .needCamera(false)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))
                .needCrop(true)
                .build();
        // The picker returns under PICK_PHOTO with its paths in a "result" string list, and it has
        // already cropped them because needCrop is true.
        ImgSelActivity.startActivity(context, config, PICK_PHOTO);
    }

    private void openCapture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
        // Continues only if some app can handle the capture intent. Otherwise it shows a toast.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            tempCaptureFile = FileUtils.getPhotoSaveFile();
            // The authority is the application id plus ".provider", so it must match a
            // FileProvider declared with that authority.
            Uri uri = FileProvider.getUriForFile(context, com.yuyh.library.imgsel.utils.FileUtils.getApplicationId(context) + ".provider", tempCaptureFile); // 将文件转换成Uri
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Grants read and write access on the uri to every app that can handle the camera
            // intent, so whichever one runs can write the photo to tempCaptureFile.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // With EXTRA_OUTPUT set, the photo goes into tempCaptureFile, and the TAKE_PHOTO case
            // reads that file instead of the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, TAKE_PHOTO);
        } else {
            Toast.makeText(context, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪图片
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // An aspect of 1:1 makes the crop square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Saving a fresh output path in picPath lets the CROP case upload it. onSaveInstanceState
        // keeps the path across recreation.
        picPath = FileUtils.getPhotoSavePath();
        intent.putExtra("output", Uri.fromFile(new File(picPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is read from the output file and not from the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code except RESULT_CANCELED is handled, so a cancelled camera, picker or
        // crop does nothing.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // A null file means no capture was started in this instance or in saved state,
                    // so the crop step is skipped.
                    if (tempCaptureFile != null) {
                        startPhotoZoom(Uri.fromFile(tempCaptureFile));
                    }
                    break;
                case PICK_PHOTO:
                    if (data != null) {
                        List<String> pathList = data.getStringArrayListExtra("result");
                        // Multi-select is off, so only the first path is uploaded.
                        if (pathList != null && pathList.size() > 0) {
                            uploadAvatarView.upload(pathList.get(0));
                        }
                    }
                    break;
                case CROP:
                    // The CROP case uploads the path that startPhotoZoom stored. The result intent
                    // is not read.
                    uploadAvatarView.upload(picPath);
                    break;
            }
        }
    }
}
