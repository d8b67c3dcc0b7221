/*
 * Demonstrates a set of common UI components on one screen: two tag flow layouts, a region
 * drop-down popup, a photo upload grid, a label grid, contact buttons, a decimal-limited text
 * field and a date picker that rejects past dates. initData builds the sample data (five tags, ten
 * region entries) and configures the views. setListener then attaches the click and text handlers.
 * Photos follow a round trip: the upload grid's listener starts the camera or the image picker
 * with a request code, and onActivityResult routes the returned paths back into the grid, adding
 * or replacing an item. tempCaptureFile is the state shared between launching the camera and
 * reading its result, and the region popup is built once and reused on later taps.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.example.exploitlibrary.base.PermissionAbstractActivity;
import com.example.exploitlibrary.kit.DisplayUtils;
import com.example.exploitlibrary.kit.FileUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.EvaluateTaglibInfo;
import com.garritro.zszjc.bean.FuzzySearchFilterMoudle;
import com.garritro.zszjc.utils.ContactUtils;
import com.garritro.zszjc.utils.DateUtils;
import com.garritro.zszjc.utils.ThreadManager;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.AddStoreLabelGridLayout;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.FuzzySearchFilterPopupWindow;
import com.garritro.zszjc.view.PrivateUploadGridLayout;
import com.garritro.zszjc.view.UploadView;
import com.garritro.zszjc.view.flowlayout.FlowLayout;
import com.garritro.zszjc.view.flowlayout.TagAdapter;
import com.garritro.zszjc.view.flowlayout.TagFlowLayout;
import com.garritro.zszjc.view.picker1.picker.DatePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * @des 常用组件实例
 */
public class BaseComponentActivity extends PermissionAbstractActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;


    @BindView(R.id.btn_add_contact)
    Button btnAddContact;

    @BindView(R.id.btn_edit_contact)
    Button btnEditContact;

    @BindView(R.id.btn_cal_date)
    Button btnCalDate;

    @BindView(R.id.edt)
    EditText edt;

    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.llyt_select_date)
    LinearLayout llytSelectDate;
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_region)
    TextView tvRegion;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.rlyt_select_city)
    RelativeLayout rlytSelectCity;

    @BindView(R.id.tv_city)
    TextView tvCity;

    /**
     * Multi-select flow layout; unlike tagFlowLayout1, no maximum selection count is set on it.
     */
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    /*单选*/
    @BindView(R.id.tag_flow_layout1)
    TagFlowLayout tagFlowLayout1;

    @BindView(R.id.private_upload_grid_layout)
    PrivateUploadGridLayout privateUploadGridLayout;

    @BindView(R.id.iv_pic)
    ImageView ivPic;


    @BindView(R.id.add_store_label_grid_layout)
    AddStoreLabelGridLayout addStoreLabelGridLayout;

    @BindView(R.id.llyt_horizontal_scrollview)
    LinearLayout llytHorizontalScrollView;
    /**
     * Built on the first tap of tvRegion and kept, so later taps only refresh and re-show the same
     * window.
     */
    private FuzzySearchFilterPopupWindow provinceCategoryPopupWindow;

    /**
     * Both initRecTag and initRecTag1 assign a fresh array here, so after initData the field holds
     * the array built for tagFlowLayout1.
     */
    private String[] tags;
    //选择标签
    private List<EvaluateTaglibInfo> evaluateTaglibInfoList = new ArrayList<>();

    /**
     * Written by the select listeners of both flow layouts, so it holds the selection of whichever
     * layout changed last.
     */
    private Set<Integer> selectPositionSet;

    /**
     * Filled with ten entries by initDropDown; passed to the popup when it is created and again on
     * every refresh.
     */
    private List<FuzzySearchFilterMoudle> provinceCategoryList = new ArrayList<>();
    /**
     * Only ever set here, so the popup always receives 0 as its count.
     */
    private int provinceCategoryCount = 0;

    /**
     * Marker stored in selctedFilterCondition once a region item is chosen.
     */
    private final int FILTER_CONDITION_PROVINCE = 3;
    /**
     * Stays 0 until the user picks an item in the region popup.
     */
    private int selctedFilterCondition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_component;
    }

    /**
     * Starts this screen through the Router builder with no extras.
     */
    public static void launch(Activity activity) {

        Router.newIntent(activity)
                .to(BaseComponentActivity.class)
                .launch();
    }

    /**
     * Sample tags must exist before initRecTag and initRecTag1 run, because both do nothing when
     * evaluateTaglibInfoList is empty.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Five entries named tag0 to tag4 are created, one per loop pass.
        evaluateTaglibInfoList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            EvaluateTaglibInfo evaluateTaglibInfo = new EvaluateTaglibInfo();
            evaluateTaglibInfo.setTagName("tag" + i);
            evaluateTaglibInfoList.add(evaluateTaglibInfo);
        }
        initRecTag();
        initRecTag1();
        initDropDown();
        initUplodaGridLayout();
        initPics();

        // Starts a background image download; it does not block the rest of initialisation.
        test();

        initAddLabel();
    }

    /**
     * Tapping the label grid opens an input dialog, and the entered text becomes a new label
     * unless the grid already holds it.
     */
    private void initAddLabel() {

        addStoreLabelGridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomDialog.getInputDialog(BaseComponentActivity.this,
                        "tip",
                        "hint",
                        "", 100, new CustomDialog.InputListener() {
                    @Override
                    public void setInputConfiguration(String command) {

                        // Duplicates are rejected with a toast instead of being added a second
                        // time.
                        if (!addStoreLabelGridLayout.hasExist(command)) {

                            addStoreLabelGridLayout.addItem(command);
                        } else {

                            ToastUtils.getInstance().showToast("已经存在相应的标签了！");
                        }

                    }
                });

            }
        });
    }

    /**
     * On a worker thread from the short pool, Glide loads the image at full size, and get() blocks
     * that thread until the load ends, which is why this cannot run on the main thread. A loaded
     * bitmap is then written to the gallery.
     */
    public void test() {

        ThreadManager.getInstance().createShortPool().execute(new Runnable() {
            @Override
            public void run() {


                Bitmap returnBitmap = null;

                // An interrupted or failed load only prints its stack trace and leaves
                // returnBitmap null, so nothing is saved.
                try {
                    returnBitmap = Glide.with(BaseComponentActivity.this).
                            load("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg")
                            .asBitmap()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if (returnBitmap != null) {
                    FileUtils.saveImageToGallery(BaseComponentActivity.this, returnBitmap);
                }
            }
        });

    }

    private void initPics() {

    }

    /*打开相机*/
    private final int TAKE_PHOTO = 3;

    /*选择单张图片*/
    private final int PICK_SINGLE_PHOTO = 4;
    /*选择多张图片*/
    private final int PICK_MULTIPLE_PHOTO = 5;

    /**
     * Set in openCapture right before the camera starts and read back in the TAKE_PHOTO branch of
     * onActivityResult; it always points at the most recent capture target.
     */
    private File tempCaptureFile;

    /**
     * Wires the upload grid's two requests: openCapture launches the camera, and openMedia
     * launches the image picker in single or multiple mode.
     */
    public void initUplodaGridLayout() {

        privateUploadGridLayout.setUploadPath("https://upload.example/jeework/interfaces//fileupload/payment");
        privateUploadGridLayout.setUploadGridLayoutListener(new PrivateUploadGridLayout.UploadGridLayoutListener() {
            @Override
            public void openCapture() {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an app that can take a picture, a toast is shown in place of the launch,
                // so startActivityForResult is never called with an unresolvable intent.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {

                    tempCaptureFile = FileUtils.getPhotoSaveFile();

                    // The authority is the application id plus ".provider" and must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    Uri imageUri = FileProvider.getUriForFile(
                            context, com.yuyh.library.imgsel.utils.FileUtils.getApplicationId(context) + ".provider", tempCaptureFile);

                    // Every activity that can handle the capture intent gets read and write access
                    // to the content URI, so whichever camera app the user picks can write the
                    // photo.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    // With EXTRA_OUTPUT set, the camera writes the full image to tempCaptureFile,
                    // so the result branch reads the file rather than the returned intent.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                    startActivityForResult(cameraIntent, TAKE_PHOTO);

                } else {

                    Toast.makeText(context, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void openMedia(int choiceType) {

                // SINGLE_CHOICE opens the picker for one image without cropping; any other
                // choiceType opens it in multi-select mode.
                if (choiceType == UploadView.SINGLE_CHOICE) {

                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                            // 是否多选
                            .multiSelect(false)
                            // 第一个是否显示相机
                            .needCamera(false)
                            // 使用沉浸式状态栏
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .needCrop(false)
                            .build();

                    // 跳转到图片选择器
                    ImgSelActivity.startActivity(context, config, PICK_SINGLE_PHOTO);

                } else {

                    // Example of the cap: getMaxNumber 9 and getChildCount 4 give 9 - 4 + 1 = 6
                    // selectable images.
                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                            // 是否多选
                            .multiSelect(true)
                            // 是否记住上次选中记录
                            .rememberSelected(false)
                            // 最大选择图片数量
                            .maxNum((privateUploadGridLayout.getMaxNumber() - privateUploadGridLayout.getChildCount()) + 1)
                            // 第一个是否显示相机
                            .needCamera(false)
                            // 使用沉浸式状态栏
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .build();

                    // 跳转到图片选择器
                    ImgSelActivity.startActivity(context, config, PICK_MULTIPLE_PHOTO);
                }
            }
        });

    }

    /**
     * Ignores requestCode and perms; any grant makes the upload grid show its dialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        privateUploadGridLayout.showDialogAfterGranted();

    }

    /**
     * Appends entries index0 to index9 to provinceCategoryList; each further call would append ten
     * more.
     */
    public void initDropDown() {

        for (int i = 0; i < 10; i++) {

            FuzzySearchFilterMoudle fuzzySearchFilterMoudle = new FuzzySearchFilterMoudle();

            fuzzySearchFilterMoudle.setName("index" + i);

            provinceCategoryList.add(fuzzySearchFilterMoudle);
        }

    }

    /**
     * Copies the tag names into an array and gives it to a TagAdapter. The adapter sizes each tag
     * so that four tags and five 15dp gaps fill the screen width.
     */
    public void initRecTag() {

        if (evaluateTaglibInfoList != null && evaluateTaglibInfoList.size() > 0) {

            tags = new String[evaluateTaglibInfoList.size()];

            for (int i = 0; i < evaluateTaglibInfoList.size(); i++) {

                tags[i] = evaluateTaglibInfoList.get(i).getTagName();
            }

            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(BaseComponentActivity.this).inflate(R.layout.item_flowlayout,
                            tagFlowLayout, false).findViewById(R.id.tv_tag);

                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    int screenWidth = DisplayUtils.getWidthPx(BaseComponentActivity.this);

                    // Integer division: on a 1080px screen where dip2px(15) returns 45, (1080 - 45
                    // * 5) / 4 = 855 / 4 = 213px.
                    lp.width = (screenWidth - DisplayUtils.dip2px(BaseComponentActivity.this, 15) * 5) / 4;
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {

                    return false;
                }
            });

            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });


            // The selection reported by the layout is kept in selectPositionSet for later reading.
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                    selectPositionSet = selectPosSet;
                }
            });
        }
    }

    /**
     * Same setup as initRecTag but for tagFlowLayout1, which is capped at one selected tag.
     */
    public void initRecTag1() {

        if (evaluateTaglibInfoList != null && evaluateTaglibInfoList.size() > 0) {

            tags = new String[evaluateTaglibInfoList.size()];

            for (int i = 0; i < evaluateTaglibInfoList.size(); i++) {

                tags[i] = evaluateTaglibInfoList.get(i).getTagName();
            }
            // The cap is set before the adapter so the layout already has its single-select limit
            // when the tags are attached.
            tagFlowLayout1.setMaxSelectCount(1);
            tagFlowLayout1.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(BaseComponentActivity.this).inflate(R.layout.item_flowlayout,
                            tagFlowLayout1, false).findViewById(R.id.tv_tag);

                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    int screenWidth = DisplayUtils.getWidthPx(BaseComponentActivity.this);

                    lp.width = (screenWidth - DisplayUtils.dip2px(BaseComponentActivity.this, 15) * 5) / 4;
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {

                    return false;
                }
            });

            tagFlowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });


            tagFlowLayout1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                    selectPositionSet = selectPosSet;
                }
            });
        }
    }


    /**
     * Attaches this screen's handlers once the base class has attached its own.
     */
    @Override
    public void setListener() {
        super.setListener();

        btnAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds a new contact with a fixed name and number through ContactUtils.
                ContactUtils.addContact(BaseComponentActivity.this, "demo_user", "13800000001");

            }
        });

        btnEditContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes a fixed name and a second number to ContactUtils.saveExistContact.
                ContactUtils.saveExistContact(BaseComponentActivity.this, "demo_user", "13800000002");

            }
        });

        btnCalDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DateUtils.calculateDifferentDay(DateUtils.parseDate("2018-10-10 09:10:10", "yyyy-MM-dd"), DateUtils.parseDate("2018-10-13 00:00:00", "yyyy-MM-dd"));

            }
        });


        // Keeps the field in a small decimal format: at most two digits after the point, with the
        // allowed length depending on whether a point has been typed.
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With a point present, the limit is 5 characters. Setting the filters replaces
                // any earlier ones, so the limit switches every time the point is added or
                // removed.
                if (s.toString().contains(".")) {

                    edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

                    // Digits after the point are counted as length - 1 - index of the point. For
                    // "1.234" that is 5 - 1 - 1 = 3, so the text is cut to subSequence(0, 1 + 3),
                    // which gives "1.23", and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {

                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);

                        // Each setText inside onTextChanged fires this watcher again with the new
                        // text, so each rewrite is checked once more.
                        edt.setText(s);
                        edt.setSelection(s.length());
                    }
                } else {

                    // Without a point, at most 3 characters are allowed.
                    edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});


                    if (s.toString().length() == 1 && !s.toString().startsWith("0")) {

                        edt.setText("0");
                        edt.setSelection(1);
                    }

                }

                // A lone "." becomes "0." with the cursor placed after the point at position 2.
                if (s.toString().trim().substring(0).equals(".")) {

                    s = "0" + s;
                    edt.setText(s);
                    edt.setSelection(2);
                }
                // A leading 0 may only be followed by a point; for example "05" collapses back to
                // "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {

                    if (!s.toString().substring(1, 2).equals(".")) {

                        edt.setText(s.subSequence(0, 1));
                        edt.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Opens a date picker preset to today and clears tvDate first, so the field stays empty
        // unless an accepted date is picked.
        llytSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePicker picker = new DatePicker(BaseComponentActivity.this);
                final Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                // Calendar months start at 0, so 1 is added to match the picker's month numbering.
                picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

                tvDate.setText("");

                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {

                        // 按 yyyyMMdd 数值比较，避免年月日分别比较导致的误判
                        int picked = Integer.valueOf(year) * 10000 + Integer.valueOf(month) * 100 + Integer.valueOf(day);
                        // Example within one year Y: picking month 3, day 5 gives Y*10000 + 305,
                        // and a today of month 2, day 28 gives Y*10000 + 228, so 305 >= 228 and
                        // the date is accepted. Integer.valueOf reads strings such as "03" as 3.
                        int today = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
                        if (picked >= today) {

                            tvDate.setText(year + "-" + month + "-" + day);
                            // The picker closes only on an accepted date; an earlier date shows
                            // the toast and leaves it open.
                            picker.dismiss();

                        } else {

                            ToastUtils.getInstance().showToast("选择日期不能小于当前日期！");
                        }


                    }
                });
                picker.show();
            }
        });

        rlytSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A tap opens the region popup, or closes it if it is already showing.
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (provinceCategoryPopupWindow == null) {

                    provinceCategoryPopupWindow = new FuzzySearchFilterPopupWindow(BaseComponentActivity.this
                            , provinceCategoryList
                            , -1
                            , provinceCategoryCount
                            , "全部区域");

                    // Choosing an item closes the popup, shows the item's name in tvRegion and
                    // records the province filter; the button only closes it.
                    provinceCategoryPopupWindow.setOnClickItemListener(new FuzzySearchFilterPopupWindow.OnClickListener() {
                        @Override
                        public void onClickItem(FuzzySearchFilterMoudle fuzzySearchFilterMoudle) {

                            provinceCategoryPopupWindow.startExitAnimation();

                            tvRegion.setText(fuzzySearchFilterMoudle.getName());

                            selctedFilterCondition = FILTER_CONDITION_PROVINCE;

                        }

                        @Override
                        public void onClickButton() {

                            provinceCategoryPopupWindow.startExitAnimation();
                        }
                    });

                    // The arrow style of tvRegion follows the popup animations: openRb as it
                    // starts to enter and closeRb as it starts to exit.
                    provinceCategoryPopupWindow.setOnPopupWindowListener(new FuzzySearchFilterPopupWindow.OnPopupWindowListener() {
                        @Override
                        public void startEnter() {

                            openRb(tvRegion);
                        }

                        @Override
                        public void enterComplete() {

                        }

                        @Override
                        public void startExit() {

                            closeRb(tvRegion);
                        }

                        @Override
                        public void exitComplete() {

                        }
                    });
                }

                if (!provinceCategoryPopupWindow.isShowing()) {

                    // The current tvRegion text is passed in, so the popup is given the value
                    // already shown.
                    provinceCategoryPopupWindow.refresh(provinceCategoryList, provinceCategoryCount, tvRegion.getText().toString());

                    // The popup's top is set just below tvRegion: for a view at screen y 300 with
                    // height 120, addView receives 420.
                    int[] location = new int[2];
                    tvRegion.getLocationOnScreen(location);
                    provinceCategoryPopupWindow.addView(location[1] + tvRegion.getHeight());
                    provinceCategoryPopupWindow.startEnterAnimation();

                } else {

                    provinceCategoryPopupWindow.startExitAnimation();
                }
            }
        });

    }

    /**
     * Marks tvRegion as open with orange text and the close icon drawn on its right.
     */
    public void openRb(TextView tv) {

        tv.setTextColor(ContextCompat.getColor(this, R.color.color_ff6c00));
        Drawable drawable = getResources().
                getDrawable(R.mipmap.btn_close);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Restores the closed look with dark text and the open icon on the right.
     */
    public void closeRb(TextView tv) {

        tv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        Drawable drawable = getResources().
                getDrawable(R.mipmap.btn_open);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);


    }

    /**
     * Passed to both picker configs in openMedia, so the picker draws every thumbnail through
     * Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {

            Glide.with(context).load(path).into(imageView);

        }
    };

    /**
     * Routes camera and picker results into the upload grid by request code; the code values 3, 4
     * and 5 keep the three branches apart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or any other non-OK result leaves the grid unchanged.
        if (resultCode == RESULT_CANCELED) return;

        if (resultCode != RESULT_OK) {

            return;
        }

        List<String> photos;

        switch (requestCode) {

            case TAKE_PHOTO:

                // A getUploadAgainPos of -1 means a new item is added; any other value makes the
                // grid replace an existing item through updateItem.
                if (tempCaptureFile != null) {

                    if (privateUploadGridLayout.getUploadAgainPos() == -1) {

                        privateUploadGridLayout.addItem(tempCaptureFile.getAbsolutePath());
                    } else {

                        privateUploadGridLayout.updateItem(tempCaptureFile.getAbsolutePath());
                    }

                }

                break;
            case PICK_SINGLE_PHOTO:
                // The picker returns its paths as a string list under
                // ImgSelActivity.INTENT_RESULT; only the first path is used here.
                if (data != null) {

                    photos = data.getStringArrayListExtra(ImgSelActivity.INTENT_RESULT);

                    if (photos != null && photos.size() > 0) {

                        if (privateUploadGridLayout.getUploadAgainPos() == -1) {

                            privateUploadGridLayout.addItem(photos.get(0));
                        } else {

                            privateUploadGridLayout.updateItem(photos.get(0));
                        }
                    }
                }

                break;
            // Every returned path is appended in order; this branch never replaces an existing
            // item.
            case PICK_MULTIPLE_PHOTO:
                if (data != null) {

                    photos = data.getStringArrayListExtra(ImgSelActivity.INTENT_RESULT);

                    if (photos != null && photos.size() > 0) {

                        for (int i = 0; i < photos.size(); i++) {

                            privateUploadGridLayout.addItem(photos.get(i));
                        }
                    }
                }

                break;
        }
    }
}
