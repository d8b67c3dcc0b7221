/*
 * Shows the signed-in user's campus card, its balance and the card actions, and keeps the view in
 * step with the server. getCardList fetches the card list and setCardunBundle switches between the
 * bound and unbound layouts. setCardData takes the entry whose userCardState is "0" as the shown
 * card, caches it in the fields and on BaseApplication, then getCardDetail fetches the balance.
 * Most action buttons check for a token, then checkRole, then a cached card on BaseApplication
 * before opening another screen. Switching, unbinding and the bus events for binding, top-up and
 * user info updates all end by reloading the list, while logout resets the view to unbound.
 */
package com.garritro.zszjc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exploitlibrary.base.AbstractFragment;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.campuscard.BindingCardActivity;
import com.garritro.zszjc.activity.campuscard.CardChangPasswprdActivity;
import com.garritro.zszjc.activity.campuscard.ConsumeListActivity;
import com.garritro.zszjc.activity.campuscard.LossAndCancelActivity;
import com.garritro.zszjc.activity.campuscard.TopUpActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.CardBean;
import com.garritro.zszjc.bean.CardDetailBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.PriceUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class CampusCardFragment extends AbstractFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_into)
    ImageView ivInto;
    @BindView(R.id.tv_unbundle)
    TextView tvCardChange;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.msv_temp)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_unbundle_hint)
    TextView tvUnbundleHint;
    @BindView(R.id.srl_card)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.report_loss)
    LinearLayout reportLoss;
    @BindView(R.id.loss_unrigister)
    LinearLayout lossUnrigister;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.recharge)
    LinearLayout recharge;
    @BindView(R.id.detail_enquiry)
    LinearLayout detailEnquiry;
    @BindView(R.id.change_password)
    LinearLayout changePassword;
    @BindView(R.id.pay)
    LinearLayout pay;
    @BindView(R.id.ll_card)
    LinearLayout linearLayout;

    /**
     * Points at the list entry chosen by setCardData, and is cleared by setCardunBundle(false);
     * onHiddenChanged uses a null value here as the sign to reload.
     */
    private CardBean cardBean;//绑定的校园卡
    /**
     * Result of the last getCardDetail call; the balance toggle reads card_money from it, and it
     * is cleared together with cardBean.
     */
    private CardDetailBean cardDetailBean;
    /**
     * Mirrors the last setCardunBundle call; rlCard only opens the binding screen while this is
     * false.
     */
    private boolean isCardBind = false;
    /**
     * Id of the shown card, set in setCardData and sent by hindingCard; setCardunBundle(false)
     * does not clear it.
     */
    private String cardID;
    /**
     * Replaced as a whole by each parsed card list response; showMoreDialog and hindingCard read
     * whatever the last load left here.
     */
    private List<CardBean> cardList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_campus_car;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useEventBus() {
        // Returns true so the base class is asked to use the event bus; the @Subscribe handlers
        // below need that.
        return true;
    }

    @Override
    public void setListener() {
        // The title bar's right button and tvCardChange both open the same switch/add dialog.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {      //右上角的切换卡 添加卡
                showMoreDialog();
            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry passes false, so the loading overlay is shown again while the list
                // reloads.
                getCardList(false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh() {
                // Passes true so the loading overlay is not drawn over the swipe spinner, which
                // onFinished later stops.
                getCardList(true);
            }
        });
        tvCardChange.setOnClickListener(new View.OnClickListener() {
            /**
             * 切换卡
             * @param v
             */
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
        reportLoss.setOnClickListener(new View.OnClickListener() {//挂失
            @Override
            public void onClick(View v) {
                // Each action below runs the same guards in order: missing token gives a toast, a
                // failed checkRole returns with no toast here, and a missing cached card gives the
                // bind-card toast.
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    ToastUtils.getInstance().showToast("您还未登录请先登录");
                    return;
                }
                if (!BaseApplication.checkRole(getActivity())) {
                    return;
                }
                //校园卡对象 为空检测
                if (EmptyUtils.isEmpty(BaseApplication.getCardBean())) {
                    ToastUtils.getInstance().showToast("您还未绑卡请先绑卡");
                } else {
                    //进入挂失页面
                    LossAndCancelActivity.launch(getActivity(), LossAndCancelActivity.REPORT_LOSS);
                }
            }
        });
        lossUnrigister.setOnClickListener(new View.OnClickListener() {

            //解除绑定
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    ToastUtils.getInstance().showToast("您还未登录请先登录");
                    return;
                }
                if (!BaseApplication.checkRole(getActivity())) {
                    return;
                }
                //校园卡对象 为空检测
                if (EmptyUtils.isEmpty(BaseApplication.getCardBean())) {
                    ToastUtils.getInstance().showToast("您还未绑卡请先绑卡");
                } else {
                    // Only confirm acts, by calling hindingCard; cancel just closes the dialog.
                    CustomDialog.showSelectDialog(getActivity(), "是否确定解除绑定?", "确定", "取消", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                        @Override
                        public void confirm() {
                            //解除卡
                            hindingCard();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
        tvUnbundleHint.setOnClickListener(new View.OnClickListener() {
            /**
             * 点击绑定卡号
             * @param v
             */
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    ToastUtils.getInstance().showToast("您还未登录请先登录");
                    return;
                }
                if (!BaseApplication.checkRole(getActivity())) {
                    return;
                }
                BindingCardActivity.launch(getActivity());
            }
        });
        detailEnquiry.setOnClickListener(new View.OnClickListener() {
            /**
             * 校园卡详细查询
             * @param v
             */
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    ToastUtils.getInstance().showToast("您还未登录请先登录");
                    return;
                }
                if (!BaseApplication.checkRole(getActivity())) {
                    return;
                }
                if (EmptyUtils.isEmpty(BaseApplication.getCardBean())) {
                    ToastUtils.getInstance().showToast("您还未绑卡请先绑卡");
                } else {
                    // The card code is placed on BaseApplication instead of being passed in the
                    // launch call.
                    BaseApplication.setpCode(BaseApplication.getCardBean().getPCode());
                    ConsumeListActivity.launch(getActivity());
                }
            }
        });
        rlCard.setOnClickListener(new View.OnClickListener() {
            /**
             * 点击绑定卡号
             * @param v
             */
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    ToastUtils.getInstance().showToast("您还未登录请先登录");
                    return;
                }
                // Once a card is bound this click does nothing past the token check; checkRole is
                // only asked while unbound.
                if (!isCardBind && BaseApplication.checkRole(getActivity())) {
                    BindingCardActivity.launch(getActivity());
                }
            }
        });
        recharge.setOnClickListener(new View.OnClickListener() {
            /**
             * 充值
             * @param v
             */
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    ToastUtils.getInstance().showToast("您还未登录请先登录");
                    return;
                }
                if (BaseApplication.checkRole(getActivity())) {
                    //校园卡对象 为空检测

                    if (EmptyUtils.isEmpty(BaseApplication.getCardBean())) {
                        ToastUtils.getInstance().showToast("您还未绑卡请先绑卡");
                    } else {
                        //充值
                        TopUpActivity.launch(getActivity());
                    }

                }

            }
        });
        changePassword.setOnClickListener(new View.OnClickListener() {
            /**
             * 修改密码
             * @param v
             */
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    ToastUtils.getInstance().showToast("您还未登录请先登录");
                    return;
                }
                if (BaseApplication.checkRole(getActivity())) {
                    //校园卡对象 为空检测

                    if (EmptyUtils.isEmpty(BaseApplication.getCardBean())) {
                        ToastUtils.getInstance().showToast("您还未绑卡请先绑卡");
                    } else {
                        //进入修改密码页面
                        CardChangPasswprdActivity.launch(getActivity(), cardBean.getPCode(),cardBean.getPName());
                    }
                }
            }
        });

        tvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the real balance and a mask. Revealing stores true even when
                // cardDetailBean is null, and in that case the text stays as it is. card_money is
                // in fen, so a value of "2550" becomes 25.5 before PriceUtils formats it.
                if (!AppConfUtils.getCashVisible()) {
                    if (!EmptyUtils.isEmpty(cardDetailBean)) {
                        float money = Float.valueOf(cardDetailBean.getCard_money()) / 100;
                        tvBalance.setText("" + PriceUtils.formatPriceWithFinancialWriting(money));
                    }
                    AppConfUtils.setCashVisible(true);
                } else {
                    tvBalance.setText("******");
                    AppConfUtils.setCashVisible(false);
                }
            }
        });
    }

    /**
     * 显示切换卡页面
     */
    private void showMoreDialog() {
        // Leaves out the entry with state "0", which is the card already shown, so the dialog only
        // offers the other cards.
        List<CardBean> cardListStop = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            if (!cardList.get(i).getUserCardState().equals("0")) {
                cardListStop.add(cardList.get(i));
            }
        }

        // Slot 0 is always "add card" and the others follow in list order; with states 0, 1, 1 the
        // filtered list has two cards and the array has three rows.
        String[] strings = new String[cardListStop.size() + 1];
        strings[0] = "添加卡";
        for (int i = 0; i < cardListStop.size(); i++) {
            strings[i + 1] = "切换卡为" + cardListStop.get(i).getPName();
        }

        CustomDialog.showListDialog(getActivity(), "", strings, new CustomDialog.DialogItemClickListener() {
            @Override
            public void confirm(String result, int position) {
                // Row 0 opens binding after the token and role checks; any other row is a card to
                // switch to.
                if (position == 0) {
                    //登录检测
                    if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                        ToastUtils.getInstance().showToast("您还未登录请先登录");
                        return;
                    }
                    if (BaseApplication.checkRole(getActivity())) {
                        BindingCardActivity.launch(getActivity());
                    }

                } else {
                    // Shifts by one for the "add card" row, so row 2 picks cardListStop index 1.
                    changeCard(cardListStop.get(position - 1).getCardId());
                }

            }


            @Override
            public void cancel() {
            }
        });
    }

    /**
     * 提交切换卡的请求
     *
     * @param cardID
     */
    private void changeCard(String cardID) {
        // The overlay is hidden in onFinished whatever the outcome. On success getCardList(false)
        // reloads the list so the new userCardState values are shown.
        multipleStatusView.showLoading();

        RequestClient.changeCard(cardID, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                getCardList(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showNone();
            }
        });
    }

    @Override
    public void initView() {

    }

    /**
     * 要登录弹出窗
     */
    public void showLoginDialog() {
        CustomDialog.showSelectDialog(getContext(), "jifeoife", Gravity.CENTER, new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {


            }
        });
    }


    /**
     * 设置已绑定或没有绑定过的界面
     */
    public void setCardunBundle(boolean isBundle) {
        // True shows the card details and hides the add/bind prompts; false does the reverse and
        // also drops every cached card object.
        if (isBundle) {
            rlBalance.setVisibility(View.VISIBLE);
            tvUnbundleHint.setVisibility(View.GONE);
            tvCardNumber.setVisibility(View.VISIBLE);
            tvBalance.setVisibility(View.VISIBLE);
            tvClass.setVisibility(View.VISIBLE);
            tvSchool.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
            ivInto.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            isCardBind = true;
        } else {
            rlBalance.setVisibility(View.GONE);
            tvUnbundleHint.setVisibility(View.VISIBLE);
            tvCardNumber.setVisibility(View.GONE);
            tvBalance.setVisibility(View.GONE);
            tvClass.setVisibility(View.GONE);
            tvSchool.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
            ivInto.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            isCardBind = false;

            //缓存置为 null
            BaseApplication.setCardDetailBean(null);
            BaseApplication.setCardBean(null);
            // With the local fields and BaseApplication copies null, the guards in setListener
            // show the bind-card toast and onHiddenChanged reloads the next time the fragment is
            // shown.
            cardDetailBean = null;
            cardBean = null;
        }
        // The card container becomes visible in both branches, so it first appears once a load has
        // reached one of them.
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list starts empty before the request, so showMoreDialog can loop over it even if no
        // response has come yet.
        cardList = new ArrayList<>();
        getCardList(false);//获得卡列表数据
    }

    /**
     * 获得卡列表
     *
     * @param isRefrsh
     */
    private void getCardList(Boolean isRefrsh) {
        //判断是否登录
        if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
            // With no token no request is made: the unbound layout is shown and the spinner
            // stopped, since a pull-to-refresh may have started it.
            setCardunBundle(false);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            //不是刷新状态
            if (!isRefrsh) {
                // Only a non-refresh load shows the overlay; a refresh already shows the swipe
                // spinner.
                multipleStatusView.showLoading();
            }
            RequestClient.getCardList(new ResponseCallBack() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.d(s);
                    if (!EmptyUtils.isEmpty(s)) {
                        // The parsed list replaces the old one entirely, including entries the
                        // user unbound since the last load.
                        cardList = GsonUtils.convertList(s, CardBean.class);
                        //有多张卡时显示切换卡
                        if (cardList.size() > 1) {
                            // The switch button only appears with two or more cards, because with
                            // one there is nothing to switch to.
                            tvCardChange.setVisibility(View.VISIBLE);
                        } else {
                            tvCardChange.setVisibility(View.GONE);
                        }
                        if (cardList.size() > 0) {
                            // Hides the overlay only while it still shows loading, so a state set
                            // elsewhere is left in place.
                            if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING)
                                multipleStatusView.showNone();
                            // setCardData runs before the layout switch and starts getCardDetail,
                            // which shows the loading overlay again until the detail returns.
                            setCardData();
                            //设置页面 处理
                            setCardunBundle(true);
                        } else {//SIZE==0 没有绑定卡
                            if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING)
                                multipleStatusView.showNone();
                            setCardunBundle(false);
                        }
                    } else {//返回为空 没绑定卡
                        // An empty response body is treated the same as an empty list, meaning no
                        // bound card.
                        setCardunBundle(false);
                        if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING)
                            multipleStatusView.showNone();
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    // The error view's retry button, wired in setListener, calls
                    // getCardList(false).
                    multipleStatusView.showError();
                }

                @Override
                public void onFinished() {
                    // Stops the swipe spinner on success and on error alike.
                    swipeRefreshLayout.setRefreshing(false);
                    super.onFinished();
                }
            });
        }
    }

    /**
     * 接收到绑卡成功消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.BindCardSuccesEvent event) {
        //刷新卡列表
        getCardList(false);
    }

    /**
     * 充值成功事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.CardTopSucces event) {
        //刷新卡列表
        getCardList(false);
    }

    /**
     * 设置卡显示数据
     */
    private void setCardData() {
        // Every entry with state "0" is applied in turn, each starting a detail request, so with
        // two such entries the last one ends up in the fields. With none, the texts, cardBean and
        // cardID keep their earlier values and no detail request is made.
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).getUserCardState().equals("0")) {

                cardBean = cardList.get(i);
                BaseApplication.setCardBean(cardBean);
                tvSchool.setText(cardBean.getSchoolName());
                tvName.setText("姓名：" + cardBean.getPName());
                tvClass.setText("卡号：" + cardBean.getPCode());
                cardBean = cardList.get(i);
                cardID = cardBean.getCardId();
                //获取详情并设置缓存
                getCardDetail(cardBean.getPCode());
            }
        }
    }

    /**
     * 获得一卡通详情
     */
    private void getCardDetail(String empCode) {
        // The overlay stays up until onFinished, which hides it only if no error view replaced it.
        multipleStatusView.showLoading();
        RequestClient.getCardQuery(empCode, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d(s);
                // The parsed detail is kept both here, for the balance toggle, and on
                // BaseApplication.
                cardDetailBean = GsonUtils.convertObject(s, CardDetailBean.class);
                BaseApplication.setCardDetailBean(cardDetailBean);
                //余额以分为单位
                if (AppConfUtils.getCashVisible()) {
                    // Balance arrives in fen, so "1234" becomes 12.34; while cash visibility is
                    // off the mask is shown instead.
                    float money = Float.valueOf(cardDetailBean.getCard_money()) / 100;
                    tvBalance.setText("" + PriceUtils.formatPriceWithFinancialWriting(money));
                } else {
                    tvBalance.setText("******");
                }


            }

            @Override
            public void onError() {
                super.onError();
                // Because onFinished only hides the overlay while it shows loading, this error
                // view stays visible.
                multipleStatusView.showError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                //仍在加载状态时隐藏
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING)
                    multipleStatusView.showNone();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 解除绑定
     */
    private void hindingCard() {
        // Sends cardID, the id setCardData last stored, which is the card shown on screen.
        multipleStatusView.showLoading();
        RequestClient.hindingCard(cardID, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                //解绑成功
                if (cardList.size() > 1) {
                    // cardList still holds the list from before unbinding. With more than one
                    // card, the first entry with state "1" is switched to, and changeCard's
                    // success reloads the list. If no such entry exists, the list is reloaded
                    // directly.
                    ToastUtils.getInstance().showToast("卡已解绑并切换卡");
                    for (int i = 0; i < cardList.size(); i++) {
                        //切换到第一张可切换的卡
                        if (cardList.get(i).getUserCardState().equals("1")) {
                            changeCard(cardList.get(i).getCardId());
                            return;
                        }
                    }
                    getCardList(false);
                } else {
                    ToastUtils.getInstance().showToast("卡解绑成功");
                    getCardList(false);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showNone();
            }
        });
    }

    /**
     * 退出登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.LogoutEvent event) {
        // Logout makes no request; it resets to the unbound layout and clears the cached cards.
        setCardunBundle(false);
    }

    /**
     * 用户信息更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.UpdateUserInfoEvent event) {
        //重新获取
        getCardList(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible with no cached card, the list reloads in refresh mode, which means
        // without the loading overlay.
        if (!hidden) {
            if(EmptyUtils.isEmpty(cardBean)){
                getCardList(true);
            }
        }
    }
}
