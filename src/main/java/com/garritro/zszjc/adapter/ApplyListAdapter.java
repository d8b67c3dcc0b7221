/*
 * Binds each ApplyStatusInfo record to one row of an application-progress timeline built on
 * BaseQuickAdapter. convert chooses the row's styling from its layout position. Position 0 gets a
 * top margin. Position 1 is drawn with the full-colour icons and is the only row that can show the
 * details link and respond to taps. Every other row is greyed out and uses the "_h" icon variants.
 * Within either style, the numeric state string selects the status title, the explanation text and
 * the icon.
 */
package com.garritro.zszjc.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.exploitlibrary.kit.DisplayUtils;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.user.InterViewOffLineActivity;
import com.garritro.zszjc.activity.user.InterViewOnLineActivity;
import com.garritro.zszjc.bean.ApplyStatusInfo;

import java.util.List;

public class ApplyListAdapter extends BaseQuickAdapter<ApplyStatusInfo, BaseViewHolder> {

    private Context context;
    /**
     * This is the same list handed to the superclass, and only its size is read here, to decide
     * which row hides the connecting line.
     */
    private List<ApplyStatusInfo> data;
    /**
     * Student name forwarded to the interview screens; it stays null until setStuName is called.
     */
    private String stuName;

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    /**
     * The context is kept for dp conversion, colour lookup and launching screens, so it must be an
     * Activity if a state-8 row is ever tapped.
     */
    public ApplyListAdapter(int layoutResId, List<ApplyStatusInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ApplyStatusInfo item) {

        // The connector line is hidden only for the row whose layout position equals the list
        // size. The else branch matters because a recycled view may arrive with the line already
        // hidden.
        if (helper.getLayoutPosition() == data.size()) {
            helper.getView(R.id.iv_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_line).setVisibility(View.VISIBLE);

        }
        // Only position 0 gets new layout params with a 10dp top margin. Other positions keep
        // whatever params the view already has.
        if (helper.getLayoutPosition() == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DisplayUtils.dip2px(context, 10), 0, 0);
            helper.getView(R.id.ll_item).setLayoutParams(lp);
        }

        // createBy must contain a space. The part before the first space fills tv_time and the
        // next part fills tv_time_second, so "d t" shows "d" and "t". A value with no space makes
        // index 1 throw.
        helper.setText(R.id.tv_time, item.getCreateBy().split(" ")[0]);
        helper.setText(R.id.tv_time_second, item.getCreateBy().split(" ")[1]);


        // These resets run for every row before the state switch because views are recycled.
        // Without them, a row reused from a highlighted state-8 row would keep the visible details
        // link and its click handler.
        helper.setVisible(R.id.tv_edit_data, false);
        helper.getView(R.id.rl_touch).setOnClickListener(null);
        helper.getView(R.id.rl_touch).setClickable(false);
        // Layout position 1 is the highlighted row. Integer.parseInt throws on a non-numeric
        // state. States outside 1 to 8 fall to default and leave the recycled view's texts and
        // icon unchanged.
        if (helper.getLayoutPosition() == 1) {
            switch (Integer.parseInt(item.getState())) {
                case 1:
                    helper.setText(R.id.tv_status, "资料提交");
                    helper.setText(R.id.tv_explain, "已成功提交资料");

                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_zltj);


                    break;
                case 2:
                    helper.setText(R.id.tv_status, "已  录  取");
                    helper.setText(R.id.tv_explain, "恭喜您已成功被录取");

                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_ylq);


                    break;
                // State 3 switches four text views to the darker colour. The rejection reason from
                // remarks is appended only when it is non-empty, giving for example "…（原因：X)".
                case 3:
                    helper.setText(R.id.tv_status, "未被录取");

                    ((TextView) helper.getView(R.id.tv_status)).setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    ((TextView) helper.getView(R.id.tv_time)).setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    ((TextView) helper.getView(R.id.tv_time_second)).setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    ((TextView) helper.getView(R.id.tv_explain)).setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    if (EmptyUtils.isEmpty(item.getRemarks())) {
                        helper.setText(R.id.tv_explain, "未被成功录取");
                    } else {
                        helper.setText(R.id.tv_explain, "未被成功录取（原因：" + item.getRemarks() + ")");
                    }

                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_wlq);
                    break;
                case 4:
                    helper.setText(R.id.tv_status, "待  缴  费");
                    helper.setText(R.id.tv_explain, "请前往财务进行缴费");
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_djf);

                    break;
                case 5:
                    helper.setText(R.id.tv_status, "已  缴  费");
                    helper.setText(R.id.tv_explain, "恭喜你已经成功缴纳学费");
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_yjf);


                    break;
                case 6:
                    helper.setText(R.id.tv_status, "分  配  中");
                    helper.setText(R.id.tv_explain, "专业、班级、宿舍正在分配中。。。。");
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_fpz);


                    break;
                case 7:
                    helper.setText(R.id.tv_status, "入学信息");
                    helper.setText(R.id.tv_explain, "入学信息如下专业班级：对口1701 宿舍A栋1104");
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_shtg);

                    break;
                case 8:
                    // The listener captures item and reads stuName only when tapped, so a name set
                    // after binding is still used. Remarks "0" opens the offline interview screen
                    // and any other value opens the online one. The cast requires the context to
                    // be an Activity.
                    helper.getView(R.id.rl_touch).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getRemarks().equals("0")) {
                                InterViewOffLineActivity.launch((Activity) context, "", stuName, 0);
                            } else {
                                InterViewOnLineActivity.launch((Activity) context, "", stuName, 0);
                            }
                        }
                    });

                    helper.setText(R.id.tv_status, "预约面试");
                    helper.setText(R.id.tv_edit_data, "查看详情");
                    // Remarks must be non-null in state 8, because equals is called on it
                    // directly, both here and in the listener above.
                    if (item.getRemarks().equals("0")) {
                        helper.setText(R.id.tv_explain, "您已成功预约线下面试");
                    } else {
                        helper.setText(R.id.tv_explain, "您已成功预约线上面试");
                    }
                    // The details link is made visible only in this branch, so only a state-8 row
                    // at position 1 shows it.
                    helper.setVisible(R.id.tv_edit_data, true);
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_ckxq);
                    break;
                default:
                    break;
            }
        } else {
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            ((TextView) helper.getView(R.id.tv_explain)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            ((TextView) helper.getView(R.id.tv_time_second)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));


            // Non-highlighted rows repeat the same state texts, but with the "_h" icons and the
            // grey colour just applied. They never show the details link and keep the cleared
            // click handler.
            switch (Integer.parseInt(item.getState())) {
                case 1:

                    helper.setText(R.id.tv_status, "资料提交");
                    helper.setText(R.id.tv_explain, "已成功提交资料");

                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_zltj_h);


                    break;
                case 2:
                    helper.setText(R.id.tv_status, "已  录  取");
                    helper.setText(R.id.tv_explain, "恭喜您已成功被录取");

                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_ylq_h);


                    break;
                case 3:
                    helper.setText(R.id.tv_status, "未被录取");
                    if (EmptyUtils.isEmpty(item.getRemarks())) {
                        helper.setText(R.id.tv_explain, "未被成功录取");
                    } else {
                        helper.setText(R.id.tv_explain, "未被成功录取（原因：" + item.getRemarks() + ")");

                    }

                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_wlq_h);
                    break;
                case 4:
                    helper.setText(R.id.tv_status, "待  缴  费");
                    helper.setVisible(R.id.tv_edit_data, false);
                    helper.setText(R.id.tv_explain, "请前往财务进行缴费");
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_djf_h);

                    break;
                case 5:
                    helper.setText(R.id.tv_status, "已  缴  费");
                    helper.setText(R.id.tv_explain, "恭喜你已经成功缴纳学费");
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_yjf_h);


                    break;
                case 6:
                    helper.setText(R.id.tv_status, "分  配  中");
                    helper.setText(R.id.tv_explain, "专业、班级、宿舍正在分配中。。。。");
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_fpz_h);


                    break;
                case 7:
                    helper.setText(R.id.tv_status, "入学信息");
                    helper.setText(R.id.tv_explain, "入学信息如下专业班级：对口1701 宿舍A栋1104");
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_shtg_h);

                    break;
                case 8:
                    helper.setText(R.id.tv_status, "预约面试");
                    // Same offline/online split as the highlighted branch, but shown as text only
                    // with no tap action.
                    if (item.getRemarks().equals("0")) {
                        helper.setText(R.id.tv_explain, "您已成功预约线下面试");
                    } else {
                        helper.setText(R.id.tv_explain, "您已成功预约线上面试");
                    }
                    helper.setVisible(R.id.tv_edit_data, false);
                    helper.setImageResource(R.id.iv_status, R.mipmap.jdcx_ckxq_h);
                    break;
                default:
                    break;
            }
        }
    }
}
