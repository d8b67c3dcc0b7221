/*
 * Collects a message title, a body and a grid of attached images, then hands them to the
 * recipient-selection screen. The upload grid asks for images through its listener: openCapture
 * starts a camera app that writes into tempCaptureFile, and openMedia starts the image selector in
 * single or multiple mode, each with its own request code. onActivityResult sends the returned
 * paths back into the grid. A path is either appended or replaces the slot that the grid reports
 * through getUploadAgainPos. The Next button only moves on once both text fields are non-empty.
 */
package com.garritro.zszjc.activity.schoolloop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.exploitlibrary.base.PermissionAbstractActivity;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.kit.FileUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.garritro.zszjc.R;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.UploadGridLayout;
import com.garritro.zszjc.view.UploadView;

import java.io.File;
import java.util.List;

public class EditMessageActivity extends PermissionAbstractActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.upload_gridlayout)
    UploadGridLayout uploadGridLayout;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell a camera
     * shot from a single or multiple gallery pick, so each value must stay distinct.
     */
    private final int TAKE_PHOTO = 3;
    private final int PICK_SINGLE_PHOTO = 4;
    private final int PICK_MULTIPLE_PHOTO = 5;
    /**
     * Assigned just before the camera launches and read back in onActivityResult. The photo's path
     * is taken from this field rather than from the result intent.
     */
    private File tempCaptureFile;
    /**
     * Handed to ImgSelConfig so that the selector draws each thumbnail from its file path through
     * Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        uploadGridLayout.setUploadPath("https://school.example/jeework/interfaces/common/uploadFile");
        initUplodaGridLayout();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_message;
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

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title is checked before content, so only the first missing field is reported.
                // What counts as empty is decided by EmptyUtils.isEmpty.
                if (EmptyUtils.isEmpty(edTitle.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入标题");
                } else if (EmptyUtils.isEmpty(edContent.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入内容");
                } else {
                    // The grid's image URLs travel as one comma-joined string, along with the
                    // title, the content and request code 200, to SelectPersonActivity.
                    String picUrls=uploadGridLayout.getPicUrlsComma();
                    SelectPersonActivity.launch(EditMessageActivity.this,edTitle.getText().toString(),edContent.getText().toString(),picUrls,200);
                }
            }
        });

    }

    /**
     * Installs the listener through which the grid asks this activity to open the camera or the
     * gallery. The results come back through onActivityResult, not through the listener.
     */
    public void initUplodaGridLayout() {
        uploadGridLayout.setUploadPath("https://school.example/jeework/interfaces/common/uploadFile");
        uploadGridLayout.setUploadGridLayoutListener(new UploadGridLayout.UploadGridLayoutListener() {
            @Override
            public void openCapture() {
                // resolveActivity returns null when no app can handle image capture; in that case
                // a failure toast is shown instead.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 确保有摄像头存在
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // 创建需要存储图像的File
                    tempCaptureFile = FileUtils.getPhotoSaveFile();
                    //  前面创建的image的URI
                    Uri imageUri = FileProvider.getUriForFile(context,
                            com.yuyh.library.imgsel.utils.FileUtils.getApplicationId(context) + ".provider",
                            tempCaptureFile);
                    // 查出系统中的所有相机，并遍历他们
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Each matching camera app is granted read and write access to the content
                    // URI, so that it can write the photo into this app's file.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // 保存照片地址的uri
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // 启动相机照相
                    startActivityForResult(cameraIntent, TAKE_PHOTO);
                } else {
                    Toast.makeText(context, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void openMedia(int choiceType) {
                // Single choice picks one image, with no camera tile and no cropping. The else
                // branch allows multi-select up to the remaining capacity.
                if (choiceType == UploadView.SINGLE_CHOICE) {
                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                            .multiSelect(false)
                            .needCamera(false)
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .needCrop(false)
                            .build();
                    ImgSelActivity.startActivity(context, config, PICK_SINGLE_PHOTO);
                } else {
                    // The limit is the grid's maximum minus its current child count, plus one. For
                    // example, a maximum of 9 with 4 children allows 6 picks.
                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                            .multiSelect(true)
                            .rememberSelected(false)
                            .maxNum(uploadGridLayout.getMaxNumber() - uploadGridLayout.getChildCount() + 1)
                            .needCamera(false)
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .build();
                    ImgSelActivity.startActivity(context, config, PICK_MULTIPLE_PHOTO);
                }
            }
        });

    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(EditMessageActivity.class).data(new Bundle())
                .launch();
    }

    /**
     * Whatever request code was granted, the grid shows its picker dialog again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        uploadGridLayout.showDialogAfterGranted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the grid unchanged.
        if (resultCode == RESULT_CANCELED)
            return;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    if (tempCaptureFile != null) {
                        // A value of -1 means no slot is marked for re-upload, so the photo is
                        // appended. Any other position makes updateItem replace that slot.
                        if (uploadGridLayout.getUploadAgainPos() == -1) {
                            uploadGridLayout.addItem(tempCaptureFile.getAbsolutePath());
                        } else {
                            uploadGridLayout.updateItem(tempCaptureFile.getAbsolutePath());
                        }

                    }
                    break;
                case PICK_SINGLE_PHOTO:
                    if (data != null) {
                        // The selector returns its paths under the "result" extra. In single mode
                        // only the first path is used, with the same append-or-replace rule as the
                        // camera.
                        List<String> pathList = data.getStringArrayListExtra("result");
                        if (pathList != null && pathList.size() > 0) {
                            if (uploadGridLayout.getUploadAgainPos() == -1) {
                                uploadGridLayout.addItem(pathList.get(0));
                            } else {
                                uploadGridLayout.updateItem(pathList.get(0));
                            }

                        }
                    }
                    break;
                case PICK_MULTIPLE_PHOTO:
                    if (data != null) {
                        // Multiple picks are always appended in order and never replace a slot,
                        // whatever getUploadAgainPos reports.
                        List<String> photos = data.getStringArrayListExtra("result");
                        if (photos != null && photos.size() > 0) {
                            for (int i = 0; i < photos.size(); i++) {
                                uploadGridLayout.addItem(photos.get(i));
                            }
                        }
                    }
                    break;
            }
        }

    }
}
