/*
 * Lists the children tied to the signed-in parent's phone number and shows the selected child's
 * name, phone and round photo in a header. It also opens top-up or balance screens for that
 * child's campus card. loadData fetches and parses the children, then initKis fills the header
 * from the first child and builds one row per child. selectId holds the chosen child's id; it
 * changes on row or checkbox taps, and selectChange then redraws the header. The top-up and
 * balance buttons both ask the server for the cards of selectId and pass one card as JSON to the
 * next screen.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.campuscard.TopUpActivity;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.CardBean;
import com.garritro.zszjc.bean.KidBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我的孩子
 */
public class MyKidActivity extends BaseActivity {
    @BindView(R.id.tv_nav_left)
    TextView tvNavLeft;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.rlyt_user_avatar)
    LinearLayout rlytUserAvatar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_kids)
    LinearLayout llKids;

    /**
     * Children parsed from the last server reply; selectChange searches this list by id.
     */
    private List<KidBean> kidBeans;
    /**
     * Child currently shown in the header.
     */
    private KidBean kidBean;
    /**
     * One checkbox per row, in list order, used to clear every check before marking a new choice.
     */
    private List<CheckBox> checkBoxes;
    /**
     * Id of the selected child and the id passed to both card queries. It stays null until a reply
     * with at least one child arrives.
     */
    private String selectId;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        checkBoxes = new ArrayList<>();
        kidBeans = new ArrayList<>();
        loadData();
    }

    /**
     * 获取家长名下孩子列表信息
     */
    private void loadData() {
        msvTemp.showLoading();
        // Children are looked up by the phone of the user returned by BaseApplication.getUser_2(),
        // so that user must be available before this screen loads.
        RequestClient.getMyChild(BaseApplication.getUser_2().getPhone(), new ResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                // The reply can come after the screen is gone; Glide refuses a destroyed activity.
                if (isDestroy(MyKidActivity.this))
                    return;
                kidBeans = GsonUtils.convertList(result, KidBean.class);
                // An empty list leaves the header and list untouched. Otherwise the first child
                // starts selected.
                if (kidBeans.size() > 0) {
                    initKis(kidBeans, 0);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                msvTemp.showNone();
            }
        });
    }

    /**
     * 初始化孩子信息
     */
    private void initKis(List<KidBean> kidBeans, int positionToSelect) {
        // A fresh checkbox list keeps its indexes aligned with the rows built below.
        checkBoxes = new ArrayList<>();
        kidBean = kidBeans.get(positionToSelect);
        tvUserName.setText("姓名：" + kidBean.getName());
        tvUserPhone.setText("手机号：" + kidBean.getPhone());
        // The loaded image goes to a SimpleTarget that sets it on the header view. The placeholder
        // and the error image are the same default circle.
        Glide.with(context).load(kidBean.getPhoto()).bitmapTransform(new CropCircleTransformation(context))
                .placeholder(R.mipmap.default_diagram_someone_circular).error(R.mipmap.default_diagram_someone_circular).crossFade().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivUserAvatar.setImageDrawable(resource);
            }
        });
        for (int i = 0; i < kidBeans.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_kids, (ViewGroup) llKids.getParent(), false);
            ImageView ivPhoto = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            TextView name = (TextView) itemView.findViewById(R.id.tv_name);
            TextView myclass = (TextView) itemView.findViewById(R.id.tv_class);
            TextView tvId = (TextView) itemView.findViewById(R.id.tv_id);
            // The row keeps the child's id in tv_id so the row click listener can read it back
            // from the tapped view.
            tvId.setText(kidBeans.get(i).getId());
            name.setText(kidBeans.get(i).getName());
            String classNameAll = kidBeans.get(i).getClassName();
            // Class names are "|"-separated paths. With more than three parts, the
            // fourth-from-last and the last are shown: "A|B|C|D|E" has size 5 and gives "B    E".
            // With three or fewer parts, only the last is shown, so "X|Y" gives "Y".
            String[] fullNames = classNameAll.split("\\|");
            int size = fullNames.length;
            if (size > 3) {
                myclass.setText(fullNames[size - 4] + "    " + fullNames[size - 1]);
            } else {
                myclass.setText(fullNames[size - 1]);
            }
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            checkBoxes.add(checkBox);
            // Only the row at positionToSelect starts checked, and its id seeds selectId.
            if (i == positionToSelect) {
                checkBox.setChecked(true);
                selectId = kidBeans.get(positionToSelect).getId();
            }

            Glide.with(context).load(kidBeans.get(i).getPhoto())
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.default_diagram_someone_circular)
                    .error(R.mipmap.default_diagram_someone_circular).crossFade().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivPhoto.setImageDrawable(resource);
                }
            });
            // With one child there is nothing to choose, so the checkbox is hidden and no click
            // handlers are set.
            if (kidBeans.size() > 1) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is exclusive: every box is cleared, then the tapped row's box
                        // is checked. Here v is the row, so its own cb_select and tv_id are found
                        // inside it.
                        for (int i = 0; i < checkBoxes.size(); i++) {
                            checkBoxes.get(i).setChecked(false);
                        }
                        ((CheckBox) v.findViewById(R.id.cb_select)).setChecked(true);
                        selectId = ((TextView) v.findViewById(R.id.tv_id)).getText().toString();
                        selectChange(selectId);
                    }
                });
                // Tapping the box itself has the same effect. Here v is the checkbox, and
                // findViewById on a view whose id matches returns that view. The id comes from
                // this row's captured tvId.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < checkBoxes.size(); i++) {
                            checkBoxes.get(i).setChecked(false);
                        }
                        ((CheckBox) v.findViewById(R.id.cb_select)).setChecked(true);
                        selectId = tvId.getText().toString();
                        selectChange(selectId);
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
            }
            llKids.addView(itemView);
        }
    }

    /**
     * Scans kidBeans for the matching id and redraws the header from that child. If ids repeat,
     * the last match is the one left showing. An empty photo URL sets the default circle directly
     * instead of going through Glide.
     */
    private void selectChange(String selectId) {

        for (int i = 0; i < kidBeans.size(); i++) {
            if (selectId.equals(kidBeans.get(i).getId())) {
                kidBean = kidBeans.get(i);
                tvUserName.setText("姓名：" + kidBean.getName());
                tvUserPhone.setText("手机号：" + kidBean.getPhone());
                if (EmptyUtils.isEmpty(kidBean.getPhoto())) {
                    ivUserAvatar.setImageResource(R.mipmap.default_diagram_someone_circular);
                } else {
                    Glide.with(context).load(kidBean.getPhoto())
                            .bitmapTransform(new CropCircleTransformation(context))
                            .placeholder(R.mipmap.default_diagram_someone_circular)
                            .error(R.mipmap.default_diagram_someone_circular).crossFade().
                            into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                    ivUserAvatar.setImageDrawable(resource);
                                }
                            });
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_kid;
    }

    @Override
    public void setListener() {
        super.setListener();
        tvNavLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first card whose state is "0" launches TopUpActivity. If none match, the
                // first card is used. An empty list shows a toast, and an empty result does
                // nothing. Each card's state must be non-null for the equals call.
                RequestClient.getCardListUserId(selectId, new ResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        boolean can = false;
                        List<CardBean> cardBeans = new ArrayList<>();
                        if (!EmptyUtils.isEmpty(result)) {
                            cardBeans = GsonUtils.convertList(result, CardBean.class);
                            for (int i = 0; i < cardBeans.size(); i++) {
                                if (cardBeans.get(i).getUserCardState().equals("0")) {
                                    CardBean cardBean = cardBeans.get(i);
                                    can = true;
                                    TopUpActivity.launch(MyKidActivity.this, GsonUtils.createJsonString(cardBean));
                                    break;
                                }
                            }
                        }
                        if (can) {

                        } else {
                            if (!EmptyUtils.isEmpty(result)) {
                                cardBeans = GsonUtils.convertList(result, CardBean.class);
                                if (cardBeans.size() > 0) {
                                    CardBean cardBean = cardBeans.get(0);
                                    TopUpActivity.launch(MyKidActivity.this, GsonUtils.createJsonString(cardBean));
                                } else {
                                    // The child's name for the toast comes from the header text,
                                    // with the "姓名：" prefix removed; initKis and selectChange both
                                    // add that prefix.
                                    ToastUtils.showToastInUIThread(tvUserName.getText().toString().replace("姓名：", "") + "暂未绑卡");
                                }
                            }
                        }
                    }
                });
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same card choice as the top-up button, but the chosen card opens
                // BalanceActivity. It takes the first card whose state is "0", or else the first
                // card, or else shows a toast saying the child has no bound card.
                RequestClient.getCardListUserId(selectId, new ResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        boolean can = false;
                        List<CardBean> cardBeans = new ArrayList<>();
                        if (!EmptyUtils.isEmpty(result)) {
                            cardBeans = GsonUtils.convertList(result, CardBean.class);
                            for (int i = 0; i < cardBeans.size(); i++) {
                                if (cardBeans.get(i).getUserCardState().equals("0")) {
                                    CardBean cardBean = cardBeans.get(i);
                                    can = true;
                                    BalanceActivity.launch(MyKidActivity.this, GsonUtils.createJsonString(cardBean));
                                    break;
                                }
                            }
                        }
                        if (can) {

                        } else {
                            if (!EmptyUtils.isEmpty(result)) {
                                cardBeans = GsonUtils.convertList(result, CardBean.class);
                                if (cardBeans.size() > 0) {
                                    CardBean cardBean = cardBeans.get(0);
                                    BalanceActivity.launch(MyKidActivity.this, GsonUtils.createJsonString(cardBean));
                                } else {
                                    ToastUtils.showToastInUIThread(tvUserName.getText().toString().replace("姓名：", "") + "暂未绑卡");
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Takes no extras, because the child list comes from the server in loadData.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(MyKidActivity.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定初始化ButterKnife
        ButterKnife.bind(this);
    }
}
