/*
 * Lets a user submit an entry to an activity whose id arrives through launch. On start it requests
 * the activity's details to fill the header, and it wires the photo grid to the camera and to a
 * gallery picker. The name and description come from input dialogs and are kept in fields. Picked
 * or captured photos come back through onActivityResult; a capture is read from tempCaptureFile,
 * which openCapture sets. Submit checks the photos, then the name, then the description, and sends
 * them all with activeId to RequestClient.savaActiveData, closing the screen on success.
 */
package com.garritro.zszjc.activity.activityGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.garritro.zszjc.bean.ActiveBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.UploadGridLayout;
import com.garritro.zszjc.view.UploadView;

import java.io.File;
import java.util.List;

/**
 * 提交作品
 */
public class UploadGame extends PermissionAbstractActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_active_title)
    TextView tvActiveTitle;
    @BindView(R.id.tv_active_des)
    TextView tvActiveDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_product_name)
    LinearLayout llProductName;
    @BindView(R.id.edt_des)
    EditText edtDes;
    /**
     * Holds the chosen photos; submit reads their URLs from it as one string.
     */
    @BindView(R.id.upload_gridlayout)
    UploadGridLayout uploadGridLayout;//上传照片
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * The three request codes are distinct so onActivityResult can tell a camera capture from a
     * single or a multiple pick.
     */
    private final int TAKE_PHOTO = 3;//相机拍照
    private final int PICK_SINGLE_PHOTO = 4;//单选图片
    private final int PICK_MULTIPLE_PHOTO = 5;//多选图片
    /**
     * Set just before the camera starts and read again when its result returns, because the camera
     * writes to this file, not into the result Intent.
     */
    private File tempCaptureFile;
    /**
     * Replaced by the launch extra in getIntentData, so it is null if the screen is started
     * without one.
     */
    private String activeId = "";//活动id
    private String titile = "";//标题
    private String image = "";//参赛图片
    private String content = "";//作品描述
    /**
     * Handed to every ImgSelConfig so the picker draws its thumbnails with Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            //使用Glide加载图片
            Glide.with(context).load(path).into(imageView);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_game;
    }


    /**
     * Stores activeId under the "activeId" key, the same key getIntentData reads.
     */
    public static void launch(Activity activity, String activeId) {
        Router.newIntent(activity).to(UploadGame.class)
                .data(new Bundle())
                .putString("activeId", activeId).launch();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        activeId = getIntent().getStringExtra("activeId");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The reply arrives later and fills the header in initActive; nothing else waits for it.
        getActiveData();//请求活动详情
        uploadGridLayout.setUploadPath("https://api.example/jeework/interfaces/common/uploadFile");
        initUplodaGridLayout();

    }

    @Override
    public void setListener() {
        super.setListener();
        llProductName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name the user confirms becomes the label's text, gets the normal text color
                // in place of the hint style, and is stored in titile, which the submit check
                // reads.
                CustomDialog.getInputDialog(UploadGame.this, "作品名称", "请输入作品名称", "", 20,
                        new CustomDialog.InputListener() {
                            @Override
                            public void setInputConfiguration(String name) {
                                tvTitle.setText(name);
                                tvTitle.setTextColor(ContextCompat.getColor(UploadGame.this, R.color.color_333333));
                                titile = name;
                            }
                        });
            }
        });

        // Clicking the description field opens a dialog, and the confirmed text is written back
        // into the field as well as into content.
        edtDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.getInputDialog(UploadGame.this, "作品描述", "请输入作品描述", "", 100,
                        new CustomDialog.InputListener() {
                            @Override
                            public void setInputConfiguration(String des) {
                                edtDes.setText(des);
                                edtDes.setTextColor(ContextCompat.getColor(UploadGame.this, R.color.color_333333));
                                content = (des);
                            }
                        });
            }
        });

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order (photos, name, description), and the first failure shows
                // a toast and stops the submission. If no photo URL is present, nothing else is
                // checked.
                if (EmptyUtils.isEmpty(uploadGridLayout.getPicUrlsComma())) {
                    ToastUtils.showToastInUIThread("请上传作品图片");
                    return;
                } else {
                    image = uploadGridLayout.getPicUrlsComma();
                }
                if (EmptyUtils.isEmpty(titile)) {
                    ToastUtils.showToastInUIThread("请输入标题");
                    return;
                }

                // The description is checked from the field's current text, not from content, and
                // content is then overwritten with that text before sending.
                if (EmptyUtils.isEmpty(edtDes.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入描述");
                    return;
                } else {
                    content = (edtDes.getText().toString());
                }

                savaData();
            }
        });
    }

    private void savaData() {
        // Sends activeId, the name, the photo string and the description. The screen closes only
        // in onSuccess, so after any other outcome the user stays here with their input intact.
        RequestClient.savaActiveData("", activeId, titile, image, content, new ResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                //提交成功
                ToastUtils.getInstance().showToast("提交成功");
                finish();
            }
        });
    }

    private void getActiveData() {
        RequestClient.getActiveDetail(activeId, new ResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                // Parses the response into an ActiveBean and passes it straight to initActive.
                ActiveBean activeBean = GsonUtils.convertObject(response, ActiveBean.class);
                initActive(activeBean);
            }

        });

    }

    private void initActive(ActiveBean activeBean) {
        tvActiveTitle.setText(activeBean.getTitle());
        tvActiveDes.setText(activeBean.getDescription());
        // Adds the "活动时间：" prefix to the submission time returned by the server.
        tvTime.setText("活动时间：" + activeBean.getSubmissionTime());
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The picker dialog opens once the permission is granted; the description is checked
        // only on submit.
        uploadGridLayout.showDialogAfterGranted();
    }

    public void initUplodaGridLayout() {

        uploadGridLayout.setUploadPath("https://api.example/jeework/interfaces/common/uploadFile");

        // The grid calls back here when the user picks a source: openCapture for the camera,
        // openMedia for the gallery.
        uploadGridLayout.setUploadGridLayoutListener(new UploadGridLayout.UploadGridLayoutListener() {
            @Override
            public void openCapture() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Goes on only if some app can handle the capture Intent; otherwise it shows a
                // toast and starts nothing.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    tempCaptureFile = FileUtils.getPhotoSaveFile();
                    // The file is shared as a content URI under the app id plus ".provider". The
                    // capture itself goes into that file, not into the result Intent.
                    Uri imageUri = FileProvider.getUriForFile(context,
                            com.yuyh.library.imgsel.utils.FileUtils.getApplicationId(context) + ".provider", tempCaptureFile);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Each app that can handle the capture gets read and write rights on the URI,
                    // because whichever one the user picks has to write the photo into it.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(cameraIntent, TAKE_PHOTO);
                } else {
                    Toast.makeText(context, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void openMedia(int choiceType) {
                // SINGLE_CHOICE opens the picker for exactly one image with cropping off; any
                // other value opens it in multi-select mode.
                if (choiceType == UploadView.SINGLE_CHOICE) {
                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                            // 是否多选
                            .multiSelect(false)
                            .needCamera(false)
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .needCrop(false)
                            .build();

                    ImgSelActivity.startActivity(context, config, PICK_SINGLE_PHOTO);
                } else {
                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                            // 是否多选
                            .multiSelect(true)
                            .rememberSelected(false)
                            .maxNum(uploadGridLayout.getMaxNumber() - uploadGridLayout.getChildCount() + 1)
                            .needCamera(false)
                            // 状态栏颜色
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .build();

                    ImgSelActivity.startActivity(context, config, PICK_MULTIPLE_PHOTO);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (Activity.RESULT_CANCELED) means the user backed out, so the grid
        // stays as it was.
        if (resultCode == 0) return;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    if (tempCaptureFile != null) {
                        // When getUploadAgainPos is -1, the photo is appended with addItem. Any
                        // other value sends it to updateItem instead.
                        if (uploadGridLayout.getUploadAgainPos() == -1) {
                            uploadGridLayout.addItem(tempCaptureFile.getAbsolutePath());
                        } else {
                            uploadGridLayout.updateItem(tempCaptureFile.getAbsolutePath());
                        }
                    }
                    break;

                case PICK_SINGLE_PHOTO:
                    if (data != null) {
                        List<String> pathList = data.getStringArrayListExtra(ImgSelActivity.INTENT_RESULT);
                        // Only the first path is used, since the single picker was started with
                        // multiSelect false.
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
                        List<String> photos = data.getStringArrayListExtra(ImgSelActivity.INTENT_RESULT);
                        if (photos != null && photos.size() > 0) {
                            // Every path from a multiple pick is appended. Unlike the other two
                            // cases, getUploadAgainPos is not checked here.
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
