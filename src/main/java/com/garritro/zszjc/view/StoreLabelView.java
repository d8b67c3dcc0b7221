/*
 * A label tile for a stored image: it inflates a layout holding a label text, an upload tip text,
 * a photo frame and a delete icon, and wraps it as its only child. Tapping the delete icon hands
 * the current imgPath and imgUrl to a caller-supplied DeleteListener. The caller reaches the
 * frame, the tip text and the delete icon through getters, and sets the label text directly.
 * imgPath and imgUrl are not assigned in this class, so the listener gets whatever values they
 * hold at click time.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.zszjc.R;

public class StoreLabelView extends RelativeLayout {
    public static int SINGLE_CHOICE = 1;
    public static int MULTI_CHOICE = 2;

    private DeleteListener deleteListener;
    private boolean isUploading = false;// 图片当前是否正在上传
    private boolean isUploadFail = false;// 本次任务是否上传失败

    private String imgPath;// 本次任务图片文件路径
    private String imgUrl;// 本次任务图片URL
    private String previousImgPath;// 上次任务图片文件路径
    private String previousImgUrl;// 上次任务图片URL
    private long imgUrlId;
    private String uploadTipText;// 本次任务的提示文字
    private String UPLOAD_PATH = ""; // 上传路径

    private int typeUpload = 0; // 上传视图
    private int typeLoad = 1; // 加载图片视图
    private final int SDPermission = 1;
    private boolean isPreviousUploadFail = false;
    private boolean editable = true;

    private Context mContext;

    private RelativeLayout rootContainer;// 根容器
    private RelativeLayout rlytPhotoStroke;// 上传视图(相机、图片存储区域)的带背景容器
    private ImageView ivAddPhoto;// 上传视图中的照相机
    private TextView tvUploadTipText;// 上传视图中的提示文本
    private TextView tvUploadFailText;// 上传失败文字
    private ProgressBar progressBar;// 上传视图中的进度条
    private TextView tvStoreLabel;
    private ImageView ivDelete;

    public StoreLabelView(Context context) {
        this(context, null);
    }

    public StoreLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;// 自定义View的上下文
        // Inflating with a null parent drops the layout root's XML layout params, so addView below
        // must supply WRAP_CONTENT sizes.
        this.rootContainer =
                (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_store_label_view, null);
        this.rlytPhotoStroke = (RelativeLayout) rootContainer.findViewById(R.id.rlyt_photo_stroke);
        this.tvStoreLabel = (TextView) rootContainer.findViewById(R.id.tv_store_label);
        this.tvUploadTipText = (TextView) rootContainer.findViewById(R.id.tv_upload_tip_text);
        ivDelete = (ImageView) rootContainer.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap on the delete icon does nothing.
                if (deleteListener != null) {
                    deleteListener.delete(imgPath, imgUrl);
                }
            }
        });
        addView(rootContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only writes the current time to the debug log under the "time" tag.
        initListener();
    }

    /**
     * Gives callers the inner views so they can change their look or handlers; changes made
     * through the getters act on the live child views.
     */
    public RelativeLayout getRlytPhotoStroke() {
        return rlytPhotoStroke;
    }

    /**
     * Overwrites the stored path each time it is called.
     */
    public void setUploadPath(String UPLOAD_PATH) {
        this.UPLOAD_PATH = UPLOAD_PATH;
    }

    public TextView getTvUploadTipText() {
        return tvUploadTipText;
    }

    public ImageView getBtnDelete() {
        return ivDelete;
    }

    private void initListener() {
        Log.d("time", "after" + System.currentTimeMillis());
    }

    public void setTvStoreLabel(String storeLabel) {
        tvStoreLabel.setText(storeLabel);
    }

    /**
     * A later call replaces the earlier listener, and passing null turns the delete tap into a
     * no-op.
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the image path and URL held by the view when the delete icon is tapped.
     */
    public interface DeleteListener {
        void delete(String imgPath, String imgUrl);
    }
}
