/*
 * Shows a grid of photo tiles that lets the user upload new pictures or view ones loaded from
 * URLs. When editable, a trailing empty tile stays last and opens the camera or gallery through
 * UploadGridLayoutListener, and each photo tile is inserted just before it. Each tile's upload,
 * delete and re-upload callbacks keep three shared lists in step: picUrlList holds the results for
 * getPicUrls, bigPicList holds what the full-screen viewer pages through, and uploadViewList holds
 * the tiles. uploadAgainPos marks the tile being replaced, so updateItem and
 * showDialogAfterGranted know which tile to act on.
 */
package com.garritro.zszjc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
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
import com.garritro.zszjc.base.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class PrivateUploadGridLayout extends GridLayout
{
    private boolean                editable;
    /**
     * Photo limit; once the child count reaches maxNumber + 1, the trailing add tile is hidden.
     */
    private int                    maxNumber;
    private String                 uploadPath;
    private String                 uploadTipText;
    private int                    itemHeight;
    private int                    itemWidth;
    private String                 bigPhotoTitle;
    private Context                mContext;
    private int                    uploadAgainPos = -1;//默认值为-1，代表不是点击再次上传进入的打开发、相机
    /**
     * Uploaded or remote picture URLs, index-aligned with the photo tiles, which getPicUrls joins.
     */
    private ArrayList<String> picUrlList = new ArrayList<>();
    /**
     * What the full-screen viewer pages through: local paths for uploaded pictures and URLs for
     * remotely loaded ones.
     */
    private ArrayList<String> bigPicList = new ArrayList<>();

    private int typeUpload = 0;

    private int typeLoad = 1;
    /**
     * Photo tiles in child order; the first child added to an empty grid (the add tile when
     * editable) is never put here.
     */
    private ArrayList<UploadView> uploadViewList = new ArrayList<>();
    private int defaultLoadImage;
    private int defalutLoadFailImage;

    public interface UploadGridLayoutListener
    {
        void openCapture();

        void openMedia(int chooseType);
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
        if (!editable)
        {
            // The add tile is always the last child, so dropping the last child leaves only photo
            // tiles.
            removeView(getChildAt(getChildCount() - 1));
        }
    }

    public void setUploadPath(String uploadPath)
    {
        this.uploadPath = uploadPath;
    }

    public void setUploadTipText(String uploadTipText)
    {
        this.uploadTipText = uploadTipText;
        // Only the trailing add tile shows the tip, and it exists only in editable mode.
        if (getChildCount() > 0)
        {
            if (editable)
            {
                UploadView v = (UploadView) getChildAt(getChildCount() - 1);
                v.setUploadTipText(uploadTipText);
            }
        }
    }

    public void setBigPhotoTitle(String bigPhotoTitle)
    {
        this.bigPhotoTitle = bigPhotoTitle;
    }

    public void setDefaultLoadImage(int defaultLoadImage)
    {
        this.defaultLoadImage = defaultLoadImage;
    }

    public void setDefalutLoadFailImage(int defalutLoadFailImage)
    {
        this.defalutLoadFailImage = defalutLoadFailImage;
    }

    public int getMaxNumber()
    {
        return maxNumber;
    }

    public int getUploadAgainPos()
    {
        return uploadAgainPos;
    }

    private final int SDPermission = 1;

    public PrivateUploadGridLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PrivateUploadGridLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        // Attributes are read by index; maxNumber falls back to Integer.MAX_VALUE, so with no
        // limit set the add tile is never hidden.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UploadGridLayout, defStyle, 0);
        maxNumber = a.getInteger(0, Integer.MAX_VALUE);
        editable = a.getBoolean(1, true);
        itemWidth = a.getDimensionPixelSize(2, 200);
        itemHeight = a.getDimensionPixelSize(3, 130);

        uploadTipText = a.getString(4);
        bigPhotoTitle = a.getString(5);
        defaultLoadImage = a.getResourceId(6, R.mipmap.image_download);
        defalutLoadFailImage = a.getResourceId(7, R.mipmap.image_default);
        a.recycle();

        // The empty tile created here is the add tile; every later addItem call inserts in front
        // of it.
        if (editable)
        {
            addItem(null);
        }
    }

    /**
     * Every tile gets the fixed item size; addView turns these into GridLayout params, which is
     * why callers can cast the result to MarginLayoutParams.
     */
    public ViewGroup.LayoutParams getMyLayoutParams()
    {
        ViewGroup.LayoutParams lp = null;
        lp = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        return lp;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return super.generateDefaultLayoutParams();
    }

    public void addItem(String picPath)
    {
        final UploadView v = new UploadView(mContext);
        v.setUploadPath(uploadPath);

        if (!TextUtils.isEmpty(uploadTipText))
        {
            v.setUploadTipText(uploadTipText);
        }

        // An empty path makes the tile an empty add tile; a path makes it a photo tile that starts
        // uploading below.
        if (TextUtils.isEmpty(picPath))
        {
            v.setEditable(editable, true);
        }
        else
        {
            v.setEditable(editable, false);
        }

        // Inserting at childCount - 1 puts the new photo just before the add tile; the first tile
        // into an empty grid goes at 0.
        int position;
        if (getChildCount() == 0)
        {
            position = 0;
        }
        else
        {
            position = getChildCount() - 1;
        }

        if (getChildCount() != 0)
        {
            uploadViewList.add(v);
        }

        addView(v, position, getMyLayoutParams());
        final MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();
        if (itemWidth > 0)
        {
            // Spreads the leftover width evenly over the gaps between columns, e.g. a 1080 px
            // screen, no padding, 200 px items and 4 columns gives (1080 - 800) / 3 = 93 px right
            // margin.
            int margineRight = (DisplayUtils.getWidthPx((Activity) getContext()) - getPaddingLeft() - getPaddingRight() - itemWidth * getColumnCount()) / (getColumnCount() - 1);
            p.setMargins(0, DisplayUtils.dip2px(mContext, 7), margineRight, 0);
        }
        else
        {
            p.setMargins(0, 0, DisplayUtils.dip2px(mContext, 15), DisplayUtils.dip2px(mContext, 15));
        }
        initListener(v);
        // With maxNumber 3, the add tile plus three photos make 4 children, so the add tile is
        // hidden; delete makes it visible again.
        if (getChildCount() == maxNumber + 1)
        {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(picPath))
        {
            v.upload(picPath);

        }
    }

    /**
     * Re-uploads into the tile chosen for upload again, saving its old path and URL first so the
     * tile keeps track of what it showed before.
     */
    public void updateItem(String picPath)
    {
        // uploadAgainPos comes from the tile's index in uploadViewList and is used here as a child
        // index, so it relies on that list matching child order.
        UploadView v = (UploadView) getChildAt(uploadAgainPos);

        if (!TextUtils.isEmpty(v.getImgPath()))
        {
            v.setPreviousImgPath(v.getImgPath());
        }
        v.setPreviousImgUrl(v.getImgUrl());

        UploadView v1 = (UploadView) getChildAt(uploadAgainPos);
        v1.upload(picPath);
    }

    /**
     * Shows a picture already on the server without uploading it; the URL goes into both lists at
     * once because no upload callback will add it.
     */
    public void addLoadImgUrlItem(String picUrl)
    {
        picUrlList.add(picUrl);
        bigPicList.add(picUrl);

        final UploadView v = new UploadView(mContext);
        v.getRlytPhotoStroke().setBackgroundDrawable(null);
        v.getIvAddPhoto().setImageResource(defaultLoadImage);
        v.setUploadPath(uploadPath);
        v.setEditable(editable, false);

        v.setImgUrl(picUrl);

        int position;

        // In read-only mode there is no add tile, so the item is appended at the end.
        if (editable)
        {
            position = getChildCount() - 1;
        }
        else
        {
            position = getChildCount();
        }

        if (getChildCount() != 0)
        {
            uploadViewList.add(v);
        }

        addView(v, position, getMyLayoutParams());
        final MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();

        if (itemWidth > 0)
        {
            int margineRight = (DisplayUtils.getWidthPx((Activity) getContext()) - getPaddingLeft() - getPaddingRight() - itemWidth * getColumnCount()) / (getColumnCount() - 1);
            p.setMargins(0, DisplayUtils.dip2px(mContext, 7), margineRight, 0);
        }
        else
        {
            p.setMargins(0, 0, DisplayUtils.dip2px(mContext, 15), DisplayUtils.dip2px(mContext, 15));
        }
        initListener(v);
        if (getChildCount() == maxNumber + 1)
        {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }

        // Loads a server-side size variant with the session token appended; the stroke background
        // is set only once the image is ready.
        Glide.with(mContext).load(picUrl + "@!zf_200&tk=" + BaseApplication.getToken()).placeholder(defaultLoadImage).error(defalutLoadFailImage).dontAnimate().into(new SimpleTarget<GlideDrawable>()
        {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation)
            {
                v.getIvAddPhoto().setImageDrawable(resource);
                v.getRlytPhotoStroke().setBackgroundResource(R.drawable.shape_id_card_sample);
            }
        });
        v.getTvUploadTipText().setVisibility(GONE);
    }

    /**
     * Wires one tile's callbacks to the shared lists, so it must run for every tile that is added.
     */
    public void initListener(final UploadView v)
    {
        v.setViewBigPhotoListener(new UploadView.ViewBigPhotoListener()
        {
            @Override
            public void openBigPhoto()
            {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);

                intent.putStringArrayListExtra("image_list", bigPicList);

                // Remote items are stored in bigPicList by URL and uploaded ones by local path, so
                // the viewer's start index is looked up by the matching key.
                if (v.getImgUrl().contains("http"))
                {
                    intent.putExtra("image_position", bigPicList.indexOf(v.getImgUrl()));
                }
                else
                {
                    intent.putExtra("image_position", bigPicList.indexOf(v.getImgPath()));
                }

                intent.putExtra("title", bigPhotoTitle);
                mContext.startActivity(intent);
            }
        });

        v.setIsUploadAgainListener(new UploadView.IsUploadAgainListener()
        {
            @Override
            public void setUploadAgainPos()
            {
                // indexOf gives -1 for a tile not held in uploadViewList, which looks the same as
                // no re-upload being in progress.
                uploadAgainPos = uploadViewList.indexOf(v);
            }

            @Override
            public void resetUploadAgainPos()
            {
                uploadAgainPos = -1;
            }
        });

        v.setGetPhotoListener(new UploadView.GetPhotoListener()
        {
            @Override
            public void openCapture()
            {
                // Opening the camera or gallery is left to the host; without a listener the taps
                // do nothing.
                if (uploadGridLayoutListener != null)
                {
                    uploadGridLayoutListener.openCapture();
                }
            }

            @Override
            public void openMedia(int choiceType)
            {
                if (uploadGridLayoutListener != null)
                {
                    uploadGridLayoutListener.openMedia(choiceType);
                }
            }
        });

        v.setDeleteListener(new UploadView.DeleteListener()
        {
            @Override
            public void delete(String picPath, String picUrl)
            {
                // Only the first matching entry is removed, so one of two identical paths is kept.
                if (!TextUtils.isEmpty(picPath))
                {
                    Iterator<String> it = bigPicList.iterator();
                    while (it.hasNext())
                    {
                        if (it.next().equals(picPath))
                        {
                            it.remove();
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(picUrl))
                {
                    // Only remotely loaded URLs are kept in bigPicList; uploaded ones are there by
                    // local path and were handled above.
                    if (picUrl.contains("http"))
                    {
                        Iterator<String> it = bigPicList.iterator();
                        while (it.hasNext())
                        {
                            if (it.next().equals(picUrl))
                            {
                                it.remove();
                                break;
                            }
                        }
                    }
                    Iterator<String> it = picUrlList.iterator();
                    while (it.hasNext())
                    {
                        if (it.next().equals(picUrl))
                        {
                            it.remove();
                            break;
                        }
                    }
                }

                removeView(v);
                uploadViewList.remove(v);
                // After a delete the grid is below the limit again, so the add tile (last child)
                // is shown in case it was hidden.
                getChildAt(getChildCount() - 1).setVisibility(VISIBLE);
            }
        });

        v.setUploadListener(new UploadView.UploadListener()
        {
            @Override
            public void uploadSuccess(String picPath, String picUrl)
            {
                // The index of the tile in uploadViewList is also where its entries go, keeping
                // both lists aligned with the tiles.
                int index = UploadView.listIndexOf(uploadViewList, v);
                if (uploadAgainPos != -1 && uploadAgainPos == uploadViewList.indexOf(v))
                {
                    // A failed earlier upload has already had its entries removed by uploadFail,
                    // so they are inserted again rather than overwritten.
                    if (v.isPreviousUploadFail())
                    {
                        picUrlList.add(index, picUrl);
                        bigPicList.add(index, picPath);
                    }
                    else
                    {
                        picUrlList.set(index, picUrl);
                        bigPicList.set(index, picPath);
                    }
                }
                else
                {
                    // A first upload inserts at the tile's index, not at the end, so it stays in
                    // step even if tiles before it finish later.
                    picUrlList.add(index, picUrl);
                    bigPicList.add(index, picPath);
                }
            }

            @Override
            public void uploadFail(String picPath, String picUrl)
            {
                // Removes the failed tile's entries so getPicUrls and the viewer skip it; only the
                // first match in each list goes.
                if (!TextUtils.isEmpty(picPath))
                {
                    Iterator<String> it = bigPicList.iterator();
                    while (it.hasNext())
                    {
                        if (it.next().equals(picPath))
                        {
                            it.remove();
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(picUrl))
                {
                    Iterator<String> it = picUrlList.iterator();
                    while (it.hasNext())
                    {
                        if (it.next().equals(picUrl))
                        {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Reopens the picker after a permission prompt by clicking the re-upload tile if one is
     * marked, or else the trailing add tile.
     */
    public void showDialogAfterGranted()
    {
        // A plain Handler posts to the calling thread's looper, so this must be called from a
        // thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (uploadAgainPos != -1)
                {
                    getChildAt(uploadAgainPos).performClick();
                }
                else
                {
                    getChildAt(getChildCount() - 1).performClick();
                }
            }
        }, 300);
    }

    public UploadGridLayoutListener uploadGridLayoutListener;

    public void setUploadGridLayoutListener(UploadGridLayoutListener uploadGridLayoutListener)
    {
        this.uploadGridLayoutListener = uploadGridLayoutListener;
    }

    /**
     * 获取图片列表，以分号分隔
     */
    public String getPicUrls()
    {
        StringBuilder sb = null;
        if (picUrlList != null && picUrlList.size() > 0)
        {
            sb = new StringBuilder();
            String picUrl;
            for (int i = 0; i < picUrlList.size(); i++)
            {
                picUrl = picUrlList.get(i);
                // For a server URL only the part after "fileName=" is kept, e.g. an entry ending
                // in fileName=a.jpg adds "a.jpg"; an empty list gives "".
                if (picUrl.contains("http"))
                {
                    int index = picUrl.indexOf("fileName=");
                    String fileName = picUrl.substring(index + 9);
                    sb.append(fileName);
                }
                else
                {
                    sb.append(picUrlList.get(i));
                }
                if (i < picUrlList.size() - 1)
                {
                    sb.append(";");
                }
            }
        }

        return sb == null ? "" : sb.toString();
    }

    public boolean isUploadSuccess()
    {
        boolean isSucc = true;
        // The last child is skipped as the add tile; a grid whose only child is that tile counts
        // as a success.
        if (getChildCount() != 1)
        {
            for (int i = 0; i < getChildCount() - 1; ++i)
            {
                UploadView v = (UploadView) getChildAt(i);
                if (v.isUploadFail() || v.isUploading())
                {
                    isSucc = false;
                    break;
                }
            }
        }
        return isSucc;
    }
}
