/*
 * A custom layout that previews a locally picked avatar, compresses it into a temporary file and
 * posts that copy as a multipart form through xUtils. Callers set the source with upload(String),
 * and uploadAgain() resends the stored path. The request callbacks keep isUploading, isUploadFail
 * and picUrl up to date. They also switch the progress bar, the tip text and the image alpha: 0.2
 * while sending, 1 on success and 0.6 on failure. The reply may be plain JSON or AES-encrypted
 * text, and code 100 means success, with "data" holding the remote URL. When a request finishes,
 * the compressed copy is deleted, and the original is deleted only when isUploadFail is false.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exploitlibrary.kit.CompressImageUtils;
import com.example.exploitlibrary.kit.FileUtils;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.encrypt.AESEncrypt;
import com.garritro.zszjc.https.Messager;
import com.garritro.zszjc.view.photoview.PhotoView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadAvatarView extends RelativeLayout {
    /**
     * Local path of the chosen image. upload() needs it to be non-null, because new File(null)
     * throws a NullPointerException. It is kept after a failure so that uploadAgain() can resend
     * it.
     */
    private String picPath;

    private PhotoView pvUserAvatar;
    private ProgressBar progressBar;
    private TextView tvTipText;
    private RelativeLayout rootContainer;

    private String picUrl;
    /**
     * onStarted sets this to true and onFinished sets it back to false, so it marks one request
     * that is in flight.
     */
    private boolean isUploading = false;
    private boolean isUploadFail = false;

    private Context mContext;

    public boolean isUploadFail() {
        return isUploadFail;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public PhotoView getPhotoView() {
        return pvUserAvatar;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public UploadAvatarView(Context mContext) {
        this(mContext, null);
    }

    public UploadAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // The layout is inflated with no parent, so its root layout params are dropped. It is then
        // added below with explicit MATCH_PARENT sizes.
        rootContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_upload_user_avatar, null);
        pvUserAvatar = (PhotoView) rootContainer.findViewById(R.id.pv_user_avatar);
        progressBar = (ProgressBar) rootContainer.findViewById(R.id.progress_bar);
        tvTipText = (TextView) rootContainer.findViewById(R.id.tv_tip_text);

        addView(rootContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ImageView getIvUserAvatar() {
        return pvUserAvatar;
    }

    /**
     * The preview is loaded straight from the original file first, so the user sees it before the
     * network request starts.
     */
    public void upload() {
        Glide.with(mContext).load(new File(picPath)).crossFade().into(pvUserAvatar);

        // The server receives a compressed copy at a path from FileUtils, not the original.
        // onFinished removes that copy.
        final String compressImg = FileUtils.getCompressSavePath();
        CompressImageUtils.compressImage(picPath, compressImg);

        RequestParams params = new RequestParams("https://app.example/jeework/interfaces/common/uploadFile");
        params.addBodyParameter("file", new File(compressImg));
        params.setMultipart(true);
        params.addBodyParameter("device", "Android");
        params.addBodyParameter("type", "1");
        params.addBodyParameter("token", AppConfUtils.getToken());
        params.addBodyParameter("version", "2.3.4");
        params.addHeader("accept", "application/json");
        params.addHeader("Accept-Encoding", "gzip");
        Log.e("upload", "upload");
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    org.json.JSONObject jsonObject;
                    // Text that isn't JSON is treated as encrypted and decoded before parsing. A
                    // decode result that still isn't JSON throws JSONException.
                    if (Messager.isJson(s)) {
                        jsonObject = new JSONObject(s);
                    } else {
                        String decode = AESEncrypt.decode(getContext(), s);
                        jsonObject = new JSONObject(decode);
                    }
                    int code = jsonObject.getInt("code");
                    // getString throws JSONException when "data" is missing. The catch below turns
                    // that into the error path.
                    String data = jsonObject.getString("data");
                    // Only code 100 counts as success. Any other code, for example 0 or 500, sets
                    // isUploadFail and shows the retry tip.
                    if (code == 100) {
                        isUploadFail = false;

                        picUrl = data;
                        if (uploadListener != null)
                            uploadListener.uploadSuccess(picUrl);

                        tvTipText.setVisibility(GONE);
                        pvUserAvatar.setAlpha(1f);
                    } else {
                        isUploadFail = true;

                        tvTipText.setVisibility(VISIBLE);
                        pvUserAvatar.setAlpha(0.6f);

                        if (uploadListener != null) {
                            Log.e("upload", "onError");
                            uploadListener.uploadFail(picPath);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures call onError directly, so a broken reply looks the same to
                    // the user and the listener as a network error.
                    onError(e, false);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tvTipText.setVisibility(VISIBLE);
                pvUserAvatar.setAlpha(0.6f);

                isUploadFail = true;
                if (uploadListener != null) {
                    Log.e("upload", "onError");
                    uploadListener.uploadFail(picPath);
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                FileUtils.deleteFile(compressImg);
                // The original is removed only after a successful upload. After a failure it stays
                // on disk, so it can be resent.
                if (!isUploadFail)
                    FileUtils.deleteFile(picPath);
                progressBar.setVisibility(GONE);
                isUploading = false;
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                isUploading = true;
                tvTipText.setVisibility(GONE);
                // The progress bar and the 0.2 dimming are applied only when the bar is hidden.
                // onFinished hides it again, so each new attempt dims the image once more.
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);

                    pvUserAvatar.setAlpha(0.2f);
                }
            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }
        });
    }

    /**
     * Resends whatever picPath currently holds, with no new path.
     */
    public void uploadAgain() {
        upload();
    }

    public void upload(String path) {
        picPath = path;
        upload();
    }

    private UploadListener uploadListener;

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * uploadFail receives the local path rather than an error, so the caller can decide whether to
     * retry with it.
     */
    public interface UploadListener {
        void uploadSuccess(String url);

        void uploadFail(String picPath);
    }
}
