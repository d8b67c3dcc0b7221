/*
 * Hosts a grid of UploadView tiles for picking, uploading, previewing and deleting photos. While
 * editable, the picker tile stays the last child and each photo tile is inserted just before it.
 * Styled attributes set tile size, the tile cap and the placeholder images; addItem starts a local
 * upload and addLoadImgUrlItem shows an already uploaded URL. initListener wires each tile's
 * callbacks to keep imgUrlList in step with uploads and deletions, and uploadAgainPos records
 * which tile updateItem re-uploads. The URL list is exported as joined strings or JSON, and
 * isUploadSuccess checks that no photo tile is failed or still uploading.
 */
package com.garritro.zszjc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.exploitlibrary.kit.DisplayUtils;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UploadView的gridlayout
 */
public class UploadGridLayout extends GridLayout {

    private Context mContext;
    private int typeUpload = 0;
    private int typeLoad = 1;
    private final int SDPermission = 1;
    private String uploadPath;
    private ArrayList<UploadView> uploadViewList;
    private ArrayList<String> imgPathList = new ArrayList<>();
    /**
     * The default of 8 is always overwritten in the constructor. When the attribute is absent it
     * becomes Integer.MAX_VALUE, so maxNumber + 1 overflows to Integer.MIN_VALUE and the picker
     * tile is never hidden.
     */
    private int maxNumber = 8;
    /**
     * Index in uploadViewList of the tile being uploaded again, or -1 when there is none;
     * updateItem and showDialogAfterGranted read it as a child index.
     */
    private int uploadAgainPos = -1;
    private boolean viewBigPhotoByNetwork;
    /**
     * URLs of uploaded or loaded images, in the order passed to the big-photo pager and the export
     * methods.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    private boolean editable = true;
    /**
     * Tile size in pixels from the styled attributes, 200 by default; it also drives the
     * right-margin spacing computed when tiles are added.
     */
    private int itemWidth;
    private int itemHeight;
    private String uploadTipText;
    private String bigPhotoTitle;
    private int defaultLoadImage;
    private int defalutLoadFailImage;

    public UploadGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uploadViewList =  new ArrayList<>();
        mContext = context;

        // Attributes below are read by position, so indices 0 to 7 must follow the attribute order
        // declared in the UploadGridLayout styleable.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UploadGridLayout, defStyleAttr, 0);

        maxNumber = arr.getInteger(0, Integer.MAX_VALUE);
        editable = arr.getBoolean(1, true);
        itemWidth = arr.getDimensionPixelSize(2, 200);
        itemHeight = arr.getDimensionPixelSize(3, 200);
        uploadTipText = arr.getString(4);
        bigPhotoTitle = arr.getString(5);
        defaultLoadImage = arr.getResourceId(6, R.mipmap.image_download);
        defalutLoadFailImage = arr.getResourceId(7, R.mipmap.image_default);

        arr.recycle();

        // 一开始默认添加一个item
        if(editable) {
            // Created while the grid has no children, so addItem puts this picker tile at index 0
            // and leaves it out of uploadViewList; later tiles are inserted before it.
            addItem(null);
        }

    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Turning editing off removes the last child, which is the picker tile while editing was
        // on.
        if(!editable) {
            removeView(getChildAt(getChildCount() - 1));
        }
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public void setUploadTipText(String uploadTipText) {
        this.uploadTipText = uploadTipText;

        // The new text is pushed only to the last child, which is the picker tile while editable.
        if(getChildCount() > 0 && editable) {
            ((UploadView)getChildAt(getChildCount() - 1)).setUploadTipText(uploadTipText);
        }
    }

    public void setBigPhotoTitle(String bigPhotoTitle) {
        this.bigPhotoTitle = bigPhotoTitle;
    }

    public void setDefaultLoadImage(int defaultLoadImage) {
        this.defaultLoadImage = defaultLoadImage;
    }

    public void setDefalutLoadFailImage(int defalutLoadFailImage) {
        this.defalutLoadFailImage = defalutLoadFailImage;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public int getUploadAgainPos() {
        return uploadAgainPos;
    }

    public UploadGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewGroup.LayoutParams getMyLayoutParams() {
        // addView converts these plain params to GridLayout params, which extend
        // MarginLayoutParams, so the later cast to MarginLayoutParams holds.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        return lp;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }



    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    /**
     * 添加一项uploadView
     * imgPath为空为选择图片item,不为空为显示本地图片item
     */
    public void addItem(final String imgPath) {
        final UploadView uploadView = new UploadView(mContext);
        uploadView.setUploadPath(uploadPath);
        if(!TextUtils.isEmpty(uploadTipText)) {
            uploadView.setUploadTipText(uploadTipText);
        }

        // An empty path makes this the picker tile; a non-empty path makes a photo tile that is
        // uploaded at the end of this method.
        if(TextUtils.isEmpty(imgPath)) {
            uploadView.setEditable(editable, true);
        } else {
            uploadView.setEditable(editable, false);
        }
        // Inserting before the last child keeps the picker last. Example: picker plus two photos
        // is 3 children, so the new tile lands at index 2; with no children it goes to index 0.
        int position = getChildCount() == 0 ? 0 : getChildCount() - 1;
        if(getChildCount() != 0) {
            // Tiles are appended to the list in insertion order, so while editable list index k
            // matches child index k for photo tiles.
            uploadViewList.add(uploadView);
        }
        addView(uploadView, position, getMyLayoutParams());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) uploadView.getLayoutParams();
        if(itemWidth > 0) {
            // Spreads the leftover row width as right margin between columns. Example: screen 1080
            // px, padding 30 + 30, 4 columns of 200 px gives (1080 - 60 - 800) / 3 = 73 px. The
            // context must be an Activity for the cast.
            int marginRight = (DisplayUtils.getWidthPx((Activity) getContext()) - getPaddingLeft() - getPaddingRight() - getColumnCount() * itemWidth) / (getColumnCount() - 1);
            params.setMargins(0, DisplayUtils.dip2px(mContext, 7), marginRight, 0);
        } else {
            // Without a positive item width, a fixed 15 dp right and bottom gap is used instead.
            params.setMargins(0, 0, DisplayUtils.dip2px(mContext, 15), DisplayUtils.dip2px(mContext, 15));
        }

        initListener(uploadView);

        // Once photo tiles reach maxNumber, the extra child (the picker) is hidden; the delete
        // listener shows it again.
        if(getChildCount() == maxNumber + 1) {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }

        // The upload starts only after the tile is in the grid and its listeners are set, so the
        // upload callbacks can locate it in uploadViewList.
        if(!TextUtils.isEmpty(imgPath)) {
            // 本地图片上传
            uploadView.upload(imgPath);
        }
    }

    /**
     * 更新uploadView
     */
    public void updateItem(String imgPath) {
        // Reuses the tile picked through the upload-again callback; its current path (when
        // non-empty) and URL are stored as the previous ones before the new upload starts.
        UploadView uploadView = (UploadView)getChildAt(uploadAgainPos);
        if(!TextUtils.isEmpty(uploadView.getImgPath())) {
            uploadView.setPreviousImgPath(uploadView.getImgPath());
        }
        uploadView.setPreviousImgUrl(uploadView.getImgUrl());

        ((UploadView) getChildAt(uploadAgainPos)).upload(imgPath);
    }

    /**
     * 添加一项uploadView，显示网络图片
     * picUrl为图片地址
     */
    public void addLoadImgUrlItem(final String picUrl) {
        // The URL is recorded at once, before the thumbnail loads, so it is exported and paged
        // even if loading fails.
        imgUrlList.add(picUrl);

        final UploadView uploadView = new UploadView(mContext);
        // The stroke background is cleared while the placeholder shows and restored in
        // onResourceReady.
        uploadView.getRlytPhotoStroke().setBackgroundDrawable(null);
        uploadView.getIvAddPhoto().setImageResource(defaultLoadImage);

        uploadView.setUploadPath(uploadPath);
        uploadView.setEditable(editable, false);
        uploadView.setImgUrl(picUrl);

        // While editable the tile goes before the picker; otherwise it is appended at the end, as
        // no picker exists.
        int position = editable ? getChildCount() - 1 : getChildCount();
        if(getChildCount() != 0) {
            uploadViewList.add(uploadView);
        }
        addView(uploadView, position, getMyLayoutParams());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) uploadView.getLayoutParams();
        if(itemWidth > 0) {
            int marginRight = (DisplayUtils.getWidthPx((Activity) getContext()) - getPaddingLeft() - getPaddingRight() - getColumnCount() * itemWidth) / (getColumnCount() - 1);
            params.setMargins(0, DisplayUtils.dip2px(mContext, 7), marginRight, 0);
        } else {
            params.setMargins(0, 0, DisplayUtils.dip2px(mContext, 15), DisplayUtils.dip2px(mContext, 15));
        }

        initListener(uploadView);

        if(getChildCount() == maxNumber + 1) {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }

        // A suffix is appended to the URL for the thumbnail request. On success the drawable
        // replaces the placeholder and the stroke background returns; on failure only the error
        // image shows.
        Glide.with(mContext).load(picUrl + "@!zf_200").placeholder(defaultLoadImage).error(defalutLoadFailImage).dontAnimate().into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                uploadView.getIvAddPhoto().setImageDrawable(resource);
                uploadView.getRlytPhotoStroke().setBackgroundResource(R.drawable.shape_id_card_sample);
            }
        });

        // Tiles showing a network image hide the upload tip.
        uploadView.getTvUploadTipText().setVisibility(GONE);

    }

    public void setUnClosed() {

    }

    /**
     * 初始化回调监听
     */
    public void initListener(final UploadView uploadView) {
        uploadView.setViewBigPhotoListener(new UploadView.ViewBigPhotoListener() {
            @Override
            public void openBigPhoto() {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_list", imgUrlList);
                // The pager gets the whole URL list and starts at this tile's URL; indexOf yields
                // -1 if the URL is absent and the first match if it is duplicated.
                intent.putExtra("image_position", imgUrlList.indexOf(uploadView.getImgUrl()));
                intent.putExtra("title", bigPhotoTitle);
                mContext.startActivity(intent);
            }
        });

        uploadView.setIsUploadAgainListener(new UploadView.IsUploadAgainListener() {
            @Override
            public void setUploadAgainPos() {
                // Records the tile's position in uploadViewList, which updateItem and
                // showDialogAfterGranted then use as a child index.
                uploadAgainPos = uploadViewList.indexOf(uploadView);
            }

            @Override
            public void resetUploadAgainPos() {
                uploadAgainPos = -1;
            }
        });
        uploadView.setGetPhotoListener(new UploadView.GetPhotoListener() {
            @Override
            public void openCapture() {
                // Photo picking is delegated to the host through uploadGridLayoutListener; with
                // none set, the request is dropped.
                if(uploadGridLayoutListener != null) {
                    uploadGridLayoutListener.openCapture();
                }
            }

            @Override
            public void openMedia(int requestCode) {
                if(uploadGridLayoutListener != null) {
                    uploadGridLayoutListener.openMedia(requestCode);
                }
            }
        });
        uploadView.setDeleteListener(new UploadView.DeleteListener() {
            @Override
            public void delete(String imgPath, String imgUrl) {
                // Only the first equal URL is removed, so each other copy of a duplicate URL stays
                // listed.
                if(!TextUtils.isEmpty(imgUrl)) {
                    for(Iterator<String> it = imgUrlList.iterator(); it.hasNext();) {
                        String item = it.next();
                        if (item.equals(imgUrl)) {
                            it.remove();
                            break;
                        }
                    }
                }
                removeView(uploadView);
                uploadViewList.remove(uploadView);
                // Re-shows the last child, which brings the picker back if reaching maxNumber had
                // hidden it.
                getChildAt(getChildCount() - 1).setVisibility(VISIBLE);

            }
        });
        uploadView.setUploadListener(new UploadView.UploadListener() {
            @Override
            public void uploadSuccess(String imgPath, String imgUrl) {
                int index = UploadView.listIndexOf(uploadViewList, uploadView);
                // For a re-upload of this tile: if the earlier upload failed, uploadFail already
                // dropped its URL, so the new one is inserted; otherwise the old URL at index is
                // replaced. Any other success inserts at the tile's index.
                if(uploadAgainPos != -1 && uploadAgainPos == uploadViewList.indexOf(uploadView)) {
                    // 上传失败后，点击再次上传
                    if (uploadView.isPreviousUploadFail()) {
                        imgUrlList.add(index, imgUrl);
                    } else {
                        imgUrlList.set(index, imgUrl);
                    }
                } else {
                    imgUrlList.add(index, imgUrl);
                }
            }


            @Override
            public void uploadFail(String imgPath, String imgUrl) {
                // A failed upload drops its URL, when one is given, so exports list only uploaded
                // images.
                if(!TextUtils.isEmpty(imgUrl)) {
                    for(Iterator<String> it = imgUrlList.iterator(); it.hasNext();) {
                        String item = it.next();
                        if (item.equals(imgUrl)) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Simulates a click on the tile being re-uploaded, or on the last child, the picker tile, when
     * there is none.
     */
    public void showDialogAfterGranted() {
        if(uploadAgainPos != -1) {
            ((UploadView)getChildAt(uploadAgainPos)).performClick();
        } else {
            ((UploadView)getChildAt(getChildCount() - 1)).performClick();
        }
    }

    public UploadGridLayoutListener uploadGridLayoutListener;
    public interface UploadGridLayoutListener {
        void openCapture();
        void openMedia(int requestCode);
    }

    public void setUploadGridLayoutListener(UploadGridLayoutListener uploadGridLayoutListener) {
        this.uploadGridLayoutListener = uploadGridLayoutListener;
    }

    /**
     * Joins the URLs with ';', so [a, b] gives "a;b"; an empty list gives "".
     */
    public String getPicUrlsSemicolon() {
        StringBuilder sb = null;
        if(imgUrlList != null && imgUrlList.size() > 0) {
            sb = new StringBuilder();
            for(int i = 0; i < imgUrlList.size(); i++) {
                sb.append(imgUrlList.get(i));
                if(i < imgUrlList.size() - 1) {
                    sb.append(";");
                }
            }
        }

        return sb == null ? "" : sb.toString();
    }

    /**
     * Same as the semicolon join but with ',', so [a, b] gives "a,b"; an empty list gives "".
     */
    public String getPicUrlsComma() {
        StringBuilder sb = null;
        if(imgUrlList != null && imgUrlList.size() > 0) {
            sb = new StringBuilder();
            for(int i = 0; i < imgUrlList.size(); i++) {
                sb.append(imgUrlList.get(i));
                if(i < imgUrlList.size() - 1) {
                    sb.append(",");
                }
            }
        }

        return sb == null ? "" : sb.toString();
    }

    /**
     * Builds [{"url":a},{"url":b}] in list order; an empty list yields "" rather than "[]".
     */
    public String getPicsJson() {
        JSONArray jsonArray = null;
        try {
            if(imgUrlList != null && imgUrlList.size() > 0) {
                jsonArray = new JSONArray();
                for(int i = 0; i < imgUrlList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", imgUrlList.get(i));
                    jsonArray.put(i, jsonObject);
                }
            }
        } catch (JSONException e) {
            // On a JSONException the entries added so far are still returned.
            e.printStackTrace();
        }

        return jsonArray != null ? jsonArray.toString() : "";
    }

    /**
     * uploadView是否全部上传成功
     */
    public boolean isUploadSuccess() {
        boolean uploadSuccess = true;
        UploadView uploadView;
        // Checks every child except the last, taken to be the picker; a grid with a single child
        // counts as success.
        if (getChildCount() != 1) {
            for(int i = 0; i < getChildCount() - 1; i++) {
                uploadView = (UploadView)getChildAt(i);
                if(uploadView.isUploadFail() || uploadView.isUploading()) {
                    uploadSuccess = false;
                    break;
                }

            }
        }
        return uploadSuccess;
    }

}
