/*
 * Binds each student row of a list that serves one of three actions, chosen by the pageType string
 * passed in: confirming arrival ("sigin"), applying for free tuition ("freeTuition") or, for any
 * other value, applying for financial aid. convert reads the matching flag on the StuInfoBean to
 * show either the done status or the action button, and a tap on the button opens a confirm
 * dialog. On confirm the matching RequestClient call is sent, and its success handler calls
 * loadData(true) on the owning StuSiginListActivity so the list is fetched again and the row
 * redraws with its new flag.
 */
package com.garritro.zszjc.adapter;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.user.StuSiginListActivity;
import com.garritro.zszjc.bean.StuInfoBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.view.CustomDialog;

import java.util.List;

public class StuSiginListAdapter extends BaseQuickAdapter<StuInfoBean, BaseViewHolder> {
    /**
     * Owning screen, used both as the dialog's context and to reload the list after a successful
     * update.
     */
    public StuSiginListActivity context;
    private int index = 1;
    /**
     * Selects the row mode and is compared with equals both in convert and again on confirm, so it
     * must not be null.
     */
    private String pageType;

    public StuSiginListAdapter(int layoutResId, List<StuInfoBean> data, StuSiginListActivity context, String pageType) {
        super(layoutResId, data);
        this.context = context;
        this.pageType = pageType;
    }

    @Override
    public void setNewData(@Nullable List<StuInfoBean> data) {
        super.setNewData(data);
        index = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StuInfoBean item) {

        String message;
        // Every branch sets the visibility of both tv_status and btn_sure because row views are
        // reused, so a row must not keep the state of a student drawn before it. Only the exact
        // flag "1" counts as done; an empty, null or other value shows the button.
        if (pageType.equals("sigin")) {
            message = "是否确认学生已报到";
            helper.setText(R.id.btn_sure, "确认报道");
            if (!EmptyUtils.isEmpty(item.getIsReport())) {
                if (item.getIsReport().equals("1")) {
                    helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btn_sure).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_status).setVisibility(View.GONE);
                    helper.getView(R.id.btn_sure).setVisibility(View.VISIBLE);
                }
            } else {
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                helper.getView(R.id.btn_sure).setVisibility(View.VISIBLE);
            }
        } else if (pageType.equals("freeTuition")) {
            message = "是否确认给该同学申请免学费";
            helper.setText(R.id.btn_sure, "申请免学费");
            if (!EmptyUtils.isEmpty(item.getIsFreeTuition())) {
                if (item.getIsFreeTuition().equals("1")) {
                    helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btn_sure).setVisibility(View.GONE);
                    // The status label text is set only in the two application modes; in sign-in
                    // mode tv_status keeps whatever text the layout gives it.
                    helper.setText(R.id.tv_status,"已申请");
                } else {
                    helper.getView(R.id.tv_status).setVisibility(View.GONE);
                    helper.getView(R.id.btn_sure).setVisibility(View.VISIBLE);
                }
            } else {
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                helper.getView(R.id.btn_sure).setVisibility(View.VISIBLE);
            }
        } else {
            message = "是否确认给该同学申请助学金";
            helper.setText(R.id.btn_sure, "申请助学金");
            if (!EmptyUtils.isEmpty(item.getIsFinancialAid())) {
                if (item.getIsFinancialAid().equals("1")) {
                    helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btn_sure).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status,"已申请");
                } else {
                    helper.getView(R.id.tv_status).setVisibility(View.GONE);
                    helper.getView(R.id.btn_sure).setVisibility(View.VISIBLE);
                }
            } else {
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                helper.getView(R.id.btn_sure).setVisibility(View.VISIBLE);
            }
        }

        // Any value other than "1", such as "2", shows the female label; a null sex throws a
        // NullPointerException here.
        if (item.getSex().equals("1")) {
            helper.setText(R.id.tv_sex, "男");
        } else {
            helper.setText(R.id.tv_sex, "女");
        }
        // Shows the third '|'-separated part of the area's full name, so "a|b|c" shows "c"; a name
        // with fewer than three parts throws ArrayIndexOutOfBoundsException.
        helper.setText(R.id.tv_class_name, item.getArea().getFullName().split("\\|")[2]);
        // Row number comes from the bean, so index 3 and name Li gives "3.Li".
        helper.setText(R.id.tv_name, item.getIndex() + "." + item.getName());
        index++;
        // The anonymous listener below can capture only a final local, so the chosen prompt is
        // copied here.
        final String finalMessage = message;
        helper.getView(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.showSelectDialog(context, finalMessage, "确定", "取消", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // pageType is checked again here to send the request that matches the
                        // button text chosen in convert; both application calls pass "1" as the
                        // new value.
                        if (pageType.equals("sigin")) {
                            RequestClient.updateIsReport(item.getId(), new ResponseCallBack() {
                                @Override
                                public void onSuccess(String jsStr) {
                                    // Nothing is changed locally; the row only updates once
                                    // loadData refetches the list.
                                    context.loadData(true);
                                }
                            });
                        } else if (pageType.equals("freeTuition")) {
                            RequestClient.updateFreeTuiTion(item.getId(), "1", new ResponseCallBack() {
                                @Override
                                public void onSuccess(String jsStr) {
                                    context.loadData(true);
                                }
                            });
                        } else {
                            RequestClient.updateAid(item.getId(), "1", new ResponseCallBack() {
                                @Override
                                public void onSuccess(String jsStr) {
                                    context.loadData(true);
                                }
                            });
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

    }
}
