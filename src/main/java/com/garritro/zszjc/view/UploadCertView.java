/*
 * A certificate-photo variant of the upload view. The caller passes both the image path and the
 * endpoint URL to upload(String, String), which stores the path and calls the private upload(url).
 * The tip text is configurable: the first prompt comes from the first UploadCertView styled
 * attribute or setClickUploadTipText, and the success text is stored for later by
 * setUploadSuccessTipText. A failure always shows a fixed two-line prompt with a shadow and a
 * cleared background. A token is sent only when BaseApplication holds a non-empty one. Only the
 * compressed copy is deleted afterwards, so the original file always survives. The progress bar
 * moves between VISIBLE and INVISIBLE, which keeps its space in the layout.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exploitlibrary.kit.CompressImageUtils;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.kit.FileUtils;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.encrypt.AESEncrypt;
import com.garritro.zszjc.https.Messager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadCertView extends RelativeLayout {
    private String picPath;
    /**
     * Shown after a successful upload. It is null until setUploadSuccessTipText is called, and in
     * that case the tip simply shows no text.
     */
    private String mUploadSuccessTipText;

    private ImageView ivPhoto;
    private ProgressBar progressBar;
    private TextView tvTipText;
    private RelativeLayout rootContainer;
    private RelativeLayout rlytRoot;

    private String picUrl;
    /**
     * This view has no failure flag. Callers learn about failures only through
     * UploadListener.uploadFail.
     */
    private boolean isUploading = false;

    private Context mContext;

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public UploadCertView(Context mContext) {
        this(mContext, null);
    }

    public UploadCertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadCertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        rootContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_upload_cert_view, null);
        ivPhoto = (ImageView) rootContainer.findViewById(R.id.iv_photo);
        progressBar = (ProgressBar) rootContainer.findViewById(R.id.progress_bar);
        tvTipText = (TextView) rootContainer.findViewById(R.id.tv_tip_text);

        // Index 0 is the first attribute declared in the UploadCertView styleable. An empty or
        // missing value keeps the layout's default tip. recycle() below returns the TypedArray,
        // and the array must not be read after that.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UploadCertView, defStyleAttr, 0);
        String clickUploadTipText = a.getString(0);
        if (!TextUtils.isEmpty(clickUploadTipText)) {
            tvTipText.setText(clickUploadTipText);
        }
        a.recycle();

        // WRAP_CONTENT lets the view take the size of the inflated content, whereas the avatar
        // view fills its parent.
        addView(rootContainer, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public TextView getTvTipText() {
        return tvTipText;
    }

    public void setClickUploadTipText(String clickUploadTipText) {
        tvTipText.setText(clickUploadTipText);
    }

    /**
     * The text is only stored here. It appears once an upload succeeds.
     */
    public void setUploadSuccessTipText(String uploadSuccessTipText) {
        mUploadSuccessTipText = uploadSuccessTipText;
    }

    /**
     * Unlike the setter above, this applies the text and its white colour at once, for an image
     * that is already loaded.
     */
    public void setLoadSuccessTipText(String loadSuccessTipText) {
        tvTipText.setText(loadSuccessTipText);
        tvTipText.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
    }

    /**
     * Shows a placeholder resource in place of the photo and empties the tip.
     */
    public void setLoading(int resId) {
        ivPhoto.setImageResource(resId);

        tvTipText.setText("");
    }

    /**
     * picPath must already be set, so this is reached only through upload(String, String).
     */
    private void upload(String url) {
        Glide.with(mContext).load(picPath).dontAnimate().centerCrop().into(ivPhoto);

        final String compressImg = FileUtils.getCompressSavePath();
        CompressImageUtils.compressImage(picPath, compressImg);

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("file", new File(compressImg));
        params.setMultipart(true);
        // The token field is omitted entirely when it is null or empty, so anonymous uploads still
        // send type, device and version.
        if (!EmptyUtils.isEmpty(BaseApplication.getToken()))
            params.addBodyParameter("token", BaseApplication.getToken());
        params.addBodyParameter("type", "3");
        params.addBodyParameter("device", "Android");
        params.addBodyParameter("version", "2.3.4");
        params.addHeader("accept", "application/json");
        params.addHeader("Accept-Encoding", "gzip");
        Log.e("upload", "upload");
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("onSuccess", s);
                try {
                    org.json.JSONObject jsonObject;
                    // Replies may come back plain or encrypted. Non-JSON text goes through
                    // AESEncrypt.decode before parsing.
                    if (Messager.isJson(s)) {
                        jsonObject = new JSONObject(s);
                    } else {
                        String decode = AESEncrypt.decode(getContext(), s);
                        jsonObject = new JSONObject(decode);
                    }
                    int code = jsonObject.getInt("code");
                    String data = jsonObject.getString("data");
                    // Code 100 is success. data is stored as picUrl and passed to the listener
                    // before the success styling is applied.
                    if (code == 100) {
                        picUrl = data;
                        if (uploadListener != null)
                            uploadListener.uploadSuccess(picUrl);

                        // On success, the layered background frames the photo and the stored
                        // success text is shown in white.
                        rootContainer.setBackgroundResource(R.drawable.layerlist_upload_cert);
                        tvTipText.setVisibility(VISIBLE);
                        tvTipText.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
                        tvTipText.setText(mUploadSuccessTipText);
                        ivPhoto.setAlpha(1f);
                    } else {
                        // This failure branch repeats onError's visuals exactly. Keep both in step
                        // when changing the failure look.
                        tvTipText.setVisibility(VISIBLE);
                        rootContainer.setBackgroundDrawable(null);
                        tvTipText.setText("上传失败,\n请点击重新上传");
                        tvTipText.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
                        tvTipText.setShadowLayer(1f, 1f, 1f, ContextCompat.getColor(mContext, R.color.color_aa000000));
                        ivPhoto.setAlpha(0.6f);

                        if (uploadListener != null) {
                            Log.e("upload", "onError");
                            uploadListener.uploadFail(picPath);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed replies go down the same failure path as network errors.
                    onError(e, false);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tvTipText.setVisibility(VISIBLE);
                rootContainer.setBackgroundDrawable(null);
                tvTipText.setText("上传失败,\n请点击重新上传");
                tvTipText.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
                tvTipText.setShadowLayer(1f, 1f, 1f, ContextCompat.getColor(mContext, R.color.color_aa000000));
                ivPhoto.setAlpha(0.6f);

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
                // Only the temporary compressed copy is removed. The original at picPath is left,
                // so upload(path, url) can send it again.
                FileUtils.deleteFile(compressImg);
                // INVISIBLE rather than GONE keeps the layout stable, and onStarted checks for
                // this exact state.
                progressBar.setVisibility(INVISIBLE);
                isUploading = false;
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                isUploading = true;
                tvTipText.setVisibility(GONE);
                // The bar is shown and the photo dimmed to 0.2 only when the bar is currently
                // INVISIBLE, the state that onFinished leaves behind.
                if (progressBar.getVisibility() == INVISIBLE) {
                    progressBar.setVisibility(VISIBLE);

                    ivPhoto.setAlpha(0.2f);
                }
            }

            @Override
            public void onLoading(long l, long l1, boolean b) {
            }
        });
    }

    /**
     * Stores the path first because the private upload reads picPath rather than taking it as a
     * parameter.
     */
    public void upload(String path, String url) {
        picPath = path;
        upload(url);
    }

    private UploadListener uploadListener;

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public interface UploadListener {
        void uploadSuccess(String url);

        void uploadFail(String picPath);
    }
}
