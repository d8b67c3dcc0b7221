/*
 * A photo-upload tile that inflates its own layout, picks what a tap does from its current state,
 * and sends the chosen local image to a configurable server. A tap either opens the large-photo
 * callback, shows a toast while an upload runs, or opens one of three option dialogs, whose
 * choices are passed to the registered listeners. The host returns the picked file through
 * upload(String), which compresses it and posts it as multipart from a pooled thread. Callbacks
 * from that request update the shared flags isUploading and isUploadFail and the tile's views.
 * Those flags drive the next tap and let listIndexOf count the finished tiles in a grid.
 */
package com.garritro.zszjc.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exploitlibrary.kit.CompressImageUtils;
import com.example.exploitlibrary.kit.FileUtils;
import com.example.exploitlibrary.permission.EasyPermissions;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.encrypt.AESEncrypt;
import com.garritro.zszjc.https.Messager;
import com.garritro.zszjc.utils.ThreadManager;
import com.garritro.zszjc.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadView extends RelativeLayout {


    /**
     * Passed to GetPhotoListener.openMedia to ask for one image; the Replace options in the failed
     * and edit dialogs use it, while the first-add dialog passes MULTI_CHOICE.
     */
    public static int SINGLE_CHOICE = 1;
    public static int MULTI_CHOICE = 2;
    private Context mContext;
    private ImageView ivAddPhoto;
    private ImageView ivDelete;
    /**
     * Local file path of the picked image, set only through upload(String) and read by every later
     * upload() and callback.
     */
    private String imgPath;
    /**
     * Value from the server's data field after a response with code 100; a non-empty value makes
     * the next tap open the edit dialog.
     */
    private String imgUrl;
    private long imgUrlId;
    /**
     * Set true in onStarted and false in onFinished, on the request's callback thread rather than
     * the UI thread.
     */
    private boolean isUploading = false;//是否正在上传
    private boolean isUploadFail = false;

    private UploadListener uploadListener;
    private GetPhotoListener getPhotoListener;
    private DeleteListener deleteListener;
    private ViewBigPhotoListener viewBigPhotoListener;

    public IsUploadAgainListener isUploadAgainListener;
    /**
     * Target URL for the multipart post; setUploadPath must supply it before upload() is called.
     */
    private String UPLOAD_PATH = "";
    private TextView tvUploadTipText;
    private TextView tvUploadFailText;
    private RelativeLayout rootContainer;
    private ProgressBar progressBar;


    /**
     * typeUpload and typeLoad are the two values hasSDPermission compares against to choose the
     * verb in its permission prompt.
     */
    private int typeUpload = 0;
    private int typeLoad = 1;
    /**
     * Request code shared by the storage and the camera permission requests, so a result handler
     * cannot tell the two apart by code alone.
     */
    private final int SDPermission = 1;
    /**
     * Snapshot of isUploadFail taken when upload() starts, telling whether the attempt now running
     * or just ended was a retry of a failed one.
     */
    private boolean isPreviousUploadFail = false;
    private boolean editable = true;
    private RelativeLayout rlytPhotoStroke;

    public RelativeLayout getRlytPhotoStroke() {
        return rlytPhotoStroke;
    }

    public void setUploadTipText(String uploadTipText){
        tvUploadTipText.setText(uploadTipText);
    }

    /**
     * When editable is true and isLastOne is true, the delete icon's visibility is left as it was.
     * When editable is false, INVISIBLE hides the icon but keeps its space in the layout.
     */
    public void  setEditable(boolean editable,boolean isLastOne){
        this.editable = editable;
        if(editable){
            if(!isLastOne){
                ivDelete.setVisibility(VISIBLE);
            }
        }else{
            ivDelete.setVisibility(INVISIBLE);
        }
    }
    public boolean isPreviousUploadFail() {
        return isPreviousUploadFail;
    }



    /**
     * Stored and returned only through their accessors; nothing else in this class reads or writes
     * them.
     */
    private String previousImgPath;
    private String previousImgUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }



    public void setImgUrlId(long imgUrlId) {
        this.imgUrlId = imgUrlId;
    }

    public long getImgUrlId() {
        return imgUrlId;
    }

    public void setPreviousImgPath(String previousImgPath) {
        this.previousImgPath = previousImgPath;
    }

    public String getPreviousImgPath() {
        return previousImgPath;
    }

    public void setPreviousImgUrl(String previousImgUrl) {
        this.previousImgUrl = previousImgUrl;
    }

    public String getPreviousImgUrl() {
        return previousImgUrl;
    }

    public boolean isUploadFail() {
        return isUploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        isUploadFail = uploadFail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * Index of tile in a grid's list of uploaded URLs: the number of finished tiles before it.
     */
    public static int listIndexOf(List<UploadView> tiles, UploadView tile) {
        // Counts the tiles ahead of tile that are neither failed nor uploading. For example,
        // [done, failed, done, tile] gives 2. If tile is absent, the count covers the whole list.
        int index = 0;
        for (UploadView u : tiles) {
            if (u == tile) {
                break;
            }
            if (!u.isUploadFail() && !u.isUploading()) {
                index++;
            }
        }
        return index;
    }


    public UploadView(Context context) {
        this(context, null);
    }


    /**
     * Inflates with a null root, so the layout's root parameters are dropped, and adds it back
     * with wrap_content on both axes. Every view lookup must follow the inflate, and initListener
     * must follow the lookups.
     */
    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rootContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_upload_view, null);
        rlytPhotoStroke = (RelativeLayout) rootContainer.findViewById(R.id.rlyt_photo_stroke);
        ivAddPhoto = (ImageView) rootContainer.findViewById(R.id.iv_add_photo);
        ivDelete = (ImageView) rootContainer.findViewById(R.id.iv_delete);
        progressBar = (ProgressBar) rootContainer.findViewById(R.id.progress_bar);
        tvUploadTipText = (TextView) rootContainer.findViewById(R.id.tv_upload_tip_text);
        tvUploadFailText = (TextView) rootContainer.findViewById(R.id.tv_upload_fail_text);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the local path and the server URL; either may still be null if no
                // upload has been made.
                if (deleteListener != null) {
                    deleteListener.delete(imgPath, imgUrl);
                }
            }
        });
        addView(rootContainer, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initListener();
    }

    public void   setUploadPath(String uploadPath){
        UPLOAD_PATH = uploadPath;
    }

    public TextView getTvUploadTipText() {
        return tvUploadTipText;
    }

    public ImageView getBtnDelete(){
        return ivDelete;
    }



    private void initListener() {
        Log.d("time","after"+System.currentTimeMillis());
        // The click listener covers the whole tile, not only the add-photo image.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editable){
                    if(viewBigPhotoListener != null){
                        viewBigPhotoListener.openBigPhoto();
                    }
                }else {
                    // The storage check runs first, and && skips the camera check while storage is
                    // missing, so at most one permission request is issued per tap. A tap that
                    // triggers a request does nothing else, so the user must tap again after
                    // granting.
                    if (hasSDPermission(typeUpload) && hasCapturePermission()) {
                        // State order matters: an upload in progress wins over failure, and
                        // failure wins over an existing URL. A failed retry still holding an old
                        // imgUrl therefore gets the retry dialog.
                        if(isUploading){
                            ToastUtils.getInstance().showToast("图片正在上传...");
                        }else if(isUploadFail){ //失败图片操作
                            showOperatePhotoDialog3();
                        }else if(!TextUtils.isEmpty(imgUrl)){ //编辑图片操作
                            showOperatePhotoDialog2();
                        }else{ //初始状态图片操作
                            showCaptureOrMediaDialog1();
                        }
                    }
                }
            }
        });
    }


    /*拍照或从文件夹选择*/
    public void showCaptureOrMediaDialog1() {
        // Index 0 is capture and index 1 is the gallery with multi-select. Both call
        // resetUploadAgainPos, so the host treats the result as new tiles rather than a
        // replacement.
        CustomDialog.showListDialog(mContext, "", new String[]{"拍照", "相册"}, new CustomDialog.DialogItemClickListener() {
            @Override
            public void confirm(String result, int which) {
                if (which == 0) {
                    if (getPhotoListener != null) {
                        getPhotoListener.openCapture();
                    }
                    //上传图片按钮点击
                    if(isUploadAgainListener != null){
                        isUploadAgainListener.resetUploadAgainPos();
                    }
                } else if (which == 1) {
                    if (getPhotoListener != null) {
                        getPhotoListener.openMedia(MULTI_CHOICE);
                    }
                    //上传图片按钮点击
                    if(isUploadAgainListener != null){
                        isUploadAgainListener.resetUploadAgainPos();
                    }

                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /*上传失败时重新上传、拍照或从文件夹选择*/
    public  void  showOperatePhotoDialog3() {
        // Index 0 re-sends the same imgPath without opening any picker. Indexes 1 and 2 call
        // setUploadAgainPos, so the host can route the new image back to this tile.
        CustomDialog.showListDialog(mContext, "", new String[]{"重新上传","拍照", "相册"}, new CustomDialog.DialogItemClickListener() {

            @Override
            public void confirm(String result, int which) {
                if(which == 0){
                    uploadAgain();
                }else if (which == 1) {
                    if (getPhotoListener != null) {
                        getPhotoListener.openCapture();
                    }
                    //编辑图片按钮点击
                    if(isUploadAgainListener != null){
                        isUploadAgainListener.setUploadAgainPos();
                    }
                } else if (which == 2) {
                    if (getPhotoListener != null) {
                        getPhotoListener.openMedia(SINGLE_CHOICE);
                    }
                    //编辑图片按钮点击
                    if(isUploadAgainListener != null){
                        isUploadAgainListener.setUploadAgainPos();
                    }

                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /*编辑时拍照或从文件夹选择*/
    public void showOperatePhotoDialog2() {
        // Same as the failed-tile dialog, except that index 0 opens the large photo instead of
        // re-uploading.
        CustomDialog.showListDialog(mContext, "", new String[]{"查看大图","拍照", "相册"}, new CustomDialog.DialogItemClickListener() {

            @Override
            public void confirm(String result, int which) {
                if(which == 0){
                    if(viewBigPhotoListener != null){
                        viewBigPhotoListener.openBigPhoto();
                    }
                }else if (which == 1) {
                    if (getPhotoListener != null) {
                        getPhotoListener.openCapture();
                    }
                    //编辑图片按钮点击
                    if(isUploadAgainListener != null){
                        isUploadAgainListener.setUploadAgainPos();
                    }
                } else if (which == 2) {
                    if (getPhotoListener != null) {
                        getPhotoListener.openMedia(SINGLE_CHOICE);
                    }
                    //编辑图片按钮点击
                    if(isUploadAgainListener != null){
                        isUploadAgainListener.setUploadAgainPos();
                    }

                }
            }

            @Override
            public void cancel() {

            }
        });
    }


    /*照片存储权限申请*/
    public boolean hasSDPermission(int type) {
        boolean isPermission = true;
        String tip = "";
        // type 0 gives the upload verb and type 1 the load verb; any other value leaves the prompt
        // without a verb.
        if(type == typeUpload){
            tip = "上传";
        }else if(type == typeLoad){
            tip = "加载";
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A missing permission triggers an asynchronous request and returns false at once; the
        // result is not awaited here.
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(mContext, tip + "照片需要获取sd卡读写权限，请允许授权",
                    SDPermission, perms);
            isPermission = false;
        }
        return isPermission;
    }

    /*相机使用权限申请*/
    public boolean hasCapturePermission() {
        boolean isPermission = true;
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(mContext, "拍照需要获取照相机权限，请允许授权",
                    SDPermission, perms);
            isPermission = false;
        }
        return isPermission;
    }

    public ImageView getIvAddPhoto() {
        return ivAddPhoto;
    }


    public RelativeLayout getRootContainer() {
        return rootContainer;
    }


    public void uploadAgain() {
        upload();
    }

    public String getImgPath() {
        return imgPath;
    }

    public void upload() {
        // Must run before any callback changes isUploadFail, so that the snapshot reflects the
        // attempt before this one.
        if(isUploadFail){
            isPreviousUploadFail = true;
        }else{
            isPreviousUploadFail = false;
        }
        // Shows the original local image at once, before compression and the network request.
        Glide.with(mContext).load(imgPath).dontAnimate().into(ivAddPhoto);
        // The compressed copy goes to a path from FileUtils and is deleted in onFinished, whether
        // the request succeeds, fails or is cancelled.
        final String compressImg = FileUtils.getCompressSavePath();
        CompressImageUtils.compressImage(imgPath,compressImg);
        // Multipart post carrying the compressed file and device, type, token and version fields,
        // with headers asking for a JSON response.
        RequestParams params = new RequestParams(UPLOAD_PATH);
        params.addBodyParameter("file",new File(compressImg));
        params.setMultipart(true);
        params.addBodyParameter("device","Android");
        params.addBodyParameter("type","2");
        params.addBodyParameter("token", AppConfUtils.getToken());
        params.addBodyParameter("version","2.3.4");
        params.addHeader("accept","application/json");
        params.addHeader("Accept-Encoding","gzip");
        // The Runnable captures params and compressImg, so later changes to the fields do not
        // affect a request already in flight.
        ThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                x.http().post(params, new Callback.ProgressCallback<String>() {


                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {
                         // Any tap that arrives before this line runs still sees isUploading as
                         // false.
                         isUploading = true;
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvUploadTipText.setVisibility(GONE);
                                tvUploadFailText.setVisibility(GONE);
                                ivDelete.setVisibility(GONE);
                                // Alpha is 0.2 while uploading, 1 on success and 0.6 on failure,
                                // so the image's faintness shows the state.
                                ivAddPhoto.setAlpha(0.2f);
                                // The progress bar is hidden only in onFinished, so each upload
                                // shows it again here.
                                if(progressBar.getVisibility() == GONE){
                                    progressBar.setVisibility(VISIBLE);
                                }

                            }
                        });
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }

                    @Override
                    public void onSuccess(String result) {

                        Log.e("onSuccess", result);
                        try {
                            JSONObject jsonObject ;
                            // The response may be plain JSON or AES-encoded text, which is decoded
                            // first. If "code" or "data" is missing, the JSONException is handled
                            // like a failed upload: isUploadFail is set, the failure text is shown
                            // and uploadFail is called.
                            if(Messager.isJson(result)){
                                jsonObject = new JSONObject(result);
                            }else{
                                jsonObject = new JSONObject(AESEncrypt.decode(getContext(), result));
                            }
                            // getInt and getString throw JSONException when a key is missing; the
                            // catch below forwards it to onError.
                            int status = jsonObject.getInt("code");
                            String data = jsonObject.getString("data");

                            Log.e("upload", data);

                            // Code 100 is the only success value; any other code is handled as a
                            // failure, whatever data contains.
                            if (status == 100) {
                                isUploadFail = false;
                                imgUrl = data;
                                if(uploadListener!=null){
                                    // The listener runs on the callback thread and before the UI
                                    // update is posted, so it must not touch views directly.
                                    uploadListener.uploadSuccess(imgPath, imgUrl);
                                }
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAddPhoto.setAlpha(1f);
                                        tvUploadFailText.setVisibility(GONE);
                                        tvUploadTipText.setVisibility(GONE);
                                    }
                                });
                            } else {
                                // The flag is set before the UI update is posted, so a quick tap
                                // already sees the failed state.
                                isUploadFail = true;
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvUploadFailText.setVisibility(VISIBLE);
                                        tvUploadTipText.setVisibility(GONE);
                                        ivAddPhoto.setAlpha(0.6f);
                                    }
                                });
                                if(uploadListener!=null){
                                    uploadListener.uploadFail(imgPath, imgUrl);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reuses the network-error path, so a malformed response shows the
                            // same failure text and calls uploadFail just as a transport error
                            // does.
                            onError(e, false);
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("upload", "onError");
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the failure text and alpha change here. The progress bar
                                // and the delete icon are reset in onFinished, which the library
                                // calls after an error as well.
                                tvUploadFailText.setVisibility(VISIBLE);
                                tvUploadTipText.setVisibility(GONE);
                                ivAddPhoto.setAlpha(0.6f);
                            }
                        });
                        // imgUrl is left unchanged, so uploadFail receives whatever URL an earlier
                        // successful upload produced.
                        isUploadFail = true;
                        if(uploadListener!=null){
                            uploadListener.uploadFail(imgPath, imgUrl);
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success, error or cancel, and is the single place where
                        // isUploading returns to false and the delete icon reappears.
                        FileUtils.deleteFile(compressImg);
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(GONE);
                                ivDelete.setVisibility(VISIBLE);
                            }
                        });
                        isUploading = false;
                    }


                });
            }
        });
    }


    /**
     * The entry point the host uses after a capture or gallery pick. It stores the path so that a
     * later retry through uploadAgain re-sends the same file.
     */
    public void upload(String imgPath) {
        this.imgPath = imgPath;
        upload();
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setGetPhotoListener(GetPhotoListener getPhotoListener) {
        this.getPhotoListener = getPhotoListener;
    }

    public void setIsUploadAgainListener(IsUploadAgainListener isUploadAgainListener) {
        this.isUploadAgainListener = isUploadAgainListener;
    }

    public void setViewBigPhotoListener(ViewBigPhotoListener viewBigPhotoListener){
        this.viewBigPhotoListener = viewBigPhotoListener;
    }
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public interface UploadListener {
        void uploadSuccess(String path, String resultPath);

        void uploadFail(String path, String resultPath);
    }

    public interface GetPhotoListener {
        void openCapture();

        /**
         * type is SINGLE_CHOICE or MULTI_CHOICE, depending on whether the tile is adding images or
         * replacing one.
         */
        void openMedia(int type);
    }

    /**
     * setUploadAgainPos marks this tile as the one to replace; resetUploadAgainPos clears that
     * mark when new images are being added.
     */
    public interface IsUploadAgainListener {
        void setUploadAgainPos();

        void resetUploadAgainPos();
    }

    public interface DeleteListener {
        void delete(String path, String resultPath);
    }

    public interface ViewBigPhotoListener{
        void openBigPhoto();
    }
}
