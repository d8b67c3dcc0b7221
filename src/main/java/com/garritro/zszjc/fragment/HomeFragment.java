/*
 * Builds the home screen: a RecyclerView on a 15-column grid whose header holds a banner carousel
 * and shortcut icons, and whose body lists paged news items. initData inflates the header, looks
 * up its views, attaches the adapter, then starts requests for user info, banners, the first news
 * page, the card list and, when needed, enrollment status. loadData and onLoadMoreRequested share
 * the page counter and multipleItemLists, which the adapter also reads for span sizes. setListener
 * wires the header icons, refresh, retry and video release, and reads views assigned in initData.
 * EventBus handlers re-read the stored user and toggle the teacher section in the header.
 */
package com.garritro.zszjc.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.exploitlibrary.base.AbstractFragment;
import com.example.exploitlibrary.imageloader.ILFactory;
import com.example.exploitlibrary.imageloader.ILoader;
import com.example.exploitlibrary.kit.DisplayUtils;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.permission.EasyPermissions;
import com.example.exploitlibrary.zqvideolibrary.ZQMediaManager;
import com.example.exploitlibrary.zqvideolibrary.ZQUtils;
import com.example.exploitlibrary.zqvideolibrary.ZQVideoPlayer;
import com.example.exploitlibrary.zqvideolibrary.ZQVideoPlayerManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.activityGame.ActiveSiginActivity;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.schoolloop.BulletinListActivity;
import com.garritro.zszjc.activity.schoolloop.SchoolNewsListActivity;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.InterViewOffLineActivity;
import com.garritro.zszjc.activity.user.InterViewOnLineActivity;
import com.garritro.zszjc.adapter.HomeMultipleItemQuickAdapter;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.BannerInfo;
import com.garritro.zszjc.bean.CardBean;
import com.garritro.zszjc.bean.CardDetailBean;
import com.garritro.zszjc.bean.MultilNewsBean;
import com.garritro.zszjc.bean.NewsBean;
import com.garritro.zszjc.bean.NewsMutliListBean;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.utils.ViewStyleSetter;
import com.garritro.zszjc.utils.WeixinUtil;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.HomeIconView;
import com.garritro.zszjc.view.ImageCycleView;
import com.garritro.zszjc.view.MultipleStatusView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

//首页
public class HomeFragment extends AbstractFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rcv_hoem_page)
    RecyclerView rcvHoemPage;
    Unbinder unbinder;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.srl_home)
    SwipeRefreshLayout srlHome;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.msv_temp)
    MultipleStatusView multipleStatusView;
    /**
     * Header icons live in the inflated headerView rather than the fragment layout, so initData
     * finds them by hand instead of through ButterKnife.
     */
    HomeIconView hivHealth;
    HomeIconView hivMySchool;
    HomeIconView hivRepayment;
    HomeIconView hivNews;
    HomeIconView hivCard;
    HomeIconView hivNotice;
    HomeIconView hivInlineApply, hivTimetable;
    private RelativeLayout rlAuthor;
    private View view1;
    View headerView;
    /**
     * Index of the last news page that returned items; -1 means none yet. Each load-more request
     * asks for page + 1: the first load asks for 0 and leaves page at 0, the next asks for 1.
     */
    private int page = -1;
    private Dialog mDialog;
    private User mUser;
    private ImageCycleView icvHome;
    private Tencent mTencent;
    private boolean isStop;
    private boolean isUpdata = false;
    private HomeMultipleItemQuickAdapter multipleItemQuickAdapter;
    private Handler mHandler = new Handler();
    /**
     * Replaced by each banner response. onImageClick indexes it by carousel position, so it must
     * stay in the same order as the image list given to startBanner.
     */
    List<BannerInfo> bannerInfoList;
    private CardDetailBean cardDetailBean;
    /**
     * The same list instance is passed to the adapter, to setNewData and to the span-size lookup,
     * so appending here is what the grid displays.
     */
    private List<MultilNewsBean> multipleItemLists;
    private List<NewsBean> userList;
    /**
     * Request code passed to EasyPermissions when asking for SEND_SMS.
     */
    private final int SmsPermission = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Must run after headerView is inflated, because the header is added here before the adapter
     * is attached.
     */
    private void iniRecyclerView() {
        multipleItemLists = new ArrayList<>();
        multipleItemQuickAdapter = new HomeMultipleItemQuickAdapter(getContext(), multipleItemLists, getActivity());
        // 15 spans per row; each item's span size sets its width, and formatHomeInfoToMultipleItem
        // gives every news item all 15, so each fills a full row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 15);
        rcvHoemPage.setLayoutManager(manager);
        //设置每个Item的SpanSize
        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return multipleItemLists.get(position).getSpanSize();
            }
        });
        //设置加载更多监听
        multipleItemQuickAdapter.setOnLoadMoreListener(this, rcvHoemPage);
        multipleItemQuickAdapter.addHeaderView(headerView);
        rcvHoemPage.setAdapter(multipleItemQuickAdapter);
    }


    /**
     * Shows the share sheet as a bottom dialog. Each button dismisses it before acting. The two
     * WeChat buttons pass the same title, image and link and differ only in the final argument, 0
     * or 1.
     */
    public void openShareDialog() {
        View shareView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share, null);
        mDialog = CustomDialog.showBottomDialog(getContext(), shareView, 80);
        shareView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                WeixinUtil.shareUrl(getContext(), "掌上职教城", "示例院校掌上职教城幼师版", "http://10.200.1.199:8080/upload//20190620/288f0ef8a12345cb9d4c77be0fac3759.png", "http://app.example/upload/appDownload/appdownload.html", 0);
            }
        });

        shareView.findViewById(R.id.iv_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                WeixinUtil.shareUrl(getContext(), "掌上职教城", "示例院校掌上职教城幼师版", "http://10.200.1.199:8080/upload//20190620/288f0ef8a12345cb9d4c77be0fac3759.png", "http://app.example/upload/appDownload/appdownload.html", 1);


            }
        });
        shareView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Bundle for Tencent.shareToQQ; mTencent is created in initView, so that must have
                // run before this button is tapped.
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "掌上职教城");
                params.putString("summary", "示例院校掌上职教城幼师版");
                params.putString("targetUrl", "http://app.example/upload/appDownload/appdownload.html");
                params.putString("imageUrl", "http://10.200.1.199:8080/upload//20190620/288f0ef8a12345cb9d4c77be0fac3759.png");
                params.putString("appName", "掌上职教城");
                mTencent.shareToQQ(getActivity(), params, new ShareUiListener());
            }
        });

        shareView.findViewById(R.id.iv_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // When the permission is missing, hasSmsPermission starts the request and returns
                // false, so this tap sends nothing and the user must tap again after granting.
                // "smsto:" with no number opens a composer with only the body filled in.
                if (hasSmsPermission()) {
                    Uri uri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    String message = "掌上职教城\n下载地址\nhttp://app.example/upload/appDownload/appdownload.html";
                    intent.putExtra("sms_body", message);
                    startActivity(intent);
                }
            }
        });

        shareView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * Returns true only when SEND_SMS is already granted; otherwise it asks for it under request
     * code SmsPermission and returns false at once without waiting for the answer.
     */
    public boolean hasSmsPermission() {
        String[] perms = {Manifest.permission.SEND_SMS};
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, "发送短信需要获取短信发送权限，请允许授权", SmsPermission, perms);
            return false;
        } else {
            return true;
        }

    }


    @Override
    public void initView() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any inline video when the fragment leaves the foreground so playback does not
        // continue off screen.
        ZQVideoPlayer.releaseAllVideos();
    }

    /**
     * 加载新闻列表，isRefresh 为 true 时从第一页重新加载
     */
    public void loadData(boolean isRefresh) {
        // A refresh turns off load-more so a footer request cannot run while page 0 is being
        // fetched; onFinished turns it back on. A normal load shows the full-screen loading state
        // instead.
        if (isRefresh) {
            multipleItemQuickAdapter.setEnableLoadMore(false);
        } else {
            multipleStatusView.showLoading();
        }
        // Refresh always asks for page 0; otherwise the next page after the last one that returned
        // items.
        RequestClient.getNewsList(isRefresh ? 0 : page + 1, "1", new ResponseCallBack() {

            @Override
            public void onSuccess(String s) {
                NewsMutliListBean messageListBean = GsonUtils.convertObject(s, NewsMutliListBean.class);
                List<MultilNewsBean> tempList = messageListBean.getList();
                // On refresh the list is cleared and page reset to -1 before appending, so page
                // 0's items become the whole list and page ends at 0.
                if (isRefresh) {
                    multipleItemLists.clear();
                    multipleItemQuickAdapter.notifyDataSetChanged();
                    page = -1;
                } else if (!isRefresh && tempList.isEmpty()) {
                    //加载更多
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    // An empty load-more page ends the footer and returns early, skipping the page
                    // increment and loadMoreComplete.
                    multipleItemQuickAdapter.loadMoreEnd();
                    return;
                }
                // Nothing loaded and an empty result means there is no content at all, so the
                // footer is ended straight away.
                if (page == -1 && tempList.isEmpty()) {
                    multipleItemQuickAdapter.loadMoreEnd();
                }
                // Only pages that bring items advance the counter: if page is 2 and page 3 comes
                // back with items, they are appended and page becomes 3.
                if (!tempList.isEmpty()) {
                    List<MultilNewsBean> list = formatHomeInfoToMultipleItem(tempList);
                    multipleItemLists.addAll(list);
                    multipleItemQuickAdapter.setNewData(multipleItemLists);
                    page++;

                }
                multipleItemQuickAdapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                //加载失败
                if (page == -1 && multipleStatusView != null) {
                    // The full-screen error view appears only when nothing has loaded yet; after
                    // that, loadMoreFail leaves the list in place and lets the footer retry.
                    multipleStatusView.showError();
                }
                multipleItemQuickAdapter.loadMoreFail();

            }

            //完成的回调
            @Override
            public void onFinished() {
                super.onFinished();
                // The response can arrive after onDestroyView has unbound and nulled the views, so
                // it stops here instead of touching them.
                if (srlHome == null) {
                    return;
                }
                srlHome.setEnabled(true);
                srlHome.setRefreshing(false);
                multipleItemQuickAdapter.setEnableLoadMore(true);
                // Hides the overlay only while it is still loading, so an error view shown by
                // onError stays visible.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }


            }
        });

    }

    /**
     * Sets the item type in place on each bean, 2 when fileType is "1" and 1 otherwise, and gives
     * every bean a span of 15. Returns them in their original order; an empty input gives an empty
     * list.
     */
    private List<MultilNewsBean> formatHomeInfoToMultipleItem(List<MultilNewsBean> tempList) {
        List<MultilNewsBean> multipleItems = new ArrayList<>();
        if (tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                if ("1".equals(tempList.get(i).getFileType())) {
                    MultilNewsBean bragianMultipleItem = tempList.get(i);
                    bragianMultipleItem.setItemType(2);
                    bragianMultipleItem.setSpanSize(15);
                    multipleItems.add(bragianMultipleItem);
                } else {
                    MultilNewsBean bragianMultipleItem = tempList.get(i);
                    bragianMultipleItem.setItemType(1);
                    bragianMultipleItem.setSpanSize(15);
                    multipleItems.add(bragianMultipleItem);
                }

            }
        }
        return multipleItems;
    }


    @Override
    public void setListener() {
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareDialog();
            }
        });
        rlAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        hivHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebViewActivity.launch(getActivity(), "http://health.example:18001/?id=29");
            }
        });
        hivMySchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebViewActivity.launch(getActivity(), "http://app.example/upload/honor/schoolHonor.html");

            }
        });
        hivNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolNewsListActivity.launch(getActivity());
            }
        });
        hivNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bulletin list only when BaseApplication.checkRole passes for the host
                // activity.
                if (BaseApplication.checkRole(getActivity())) {
                    BulletinListActivity.launch(getActivity());

                }

            }
        });
        // Casts the host to MainActivity to switch to tab 1, so this fragment must be hosted by
        // MainActivity.
        hivCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setTab(1);

            }
        });
        hivInlineApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyActivity.launch(getActivity());
            }
        });

        // When a scrolled-off row holds the player for the current media source, all videos are
        // released, unless the current player's currentScreen is 2.
        rcvHoemPage.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view1 = view;
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ZQVideoPlayer jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && ZQUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, ZQMediaManager.getCurrentDataSource())) {
                    ZQVideoPlayer currentJzvd = ZQVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        ZQVideoPlayer.releaseAllVideos();
                    }
                }

            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the news (page 0 if nothing has loaded yet) and the banners.
                loadData(false);
                getFirstPage(false);
            }
        });

        //设置刷新监听
        srlHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the banners and replaces the news list with page 0.
                getFirstPage(false);
                loadData(true);
            }
        });

        //课表
        hivTimetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows an informational dialog; both callbacks are empty, so either button
                // just closes it.
                CustomDialog.showRadioDialog(context, "课表暂未录入，请稍后重试", "确定", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        });

        hivRepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showRadioDialog(context, "题库正在录入中，请稍后重试", "确定", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    public void isLogin() {

    }


    private class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Runs only when a token is stored. On success the user goes to BaseApplication and is saved
     * as raw JSON through AppConfUtils, then read back with getUser_2. The teacher section in the
     * header is shown only when userType equals "25".
     */
    private void userInfo() {
        if (!EmptyUtils.isEmpty(BaseApplication.getToken())) {
            RequestClient.getUserInfo(new ResponseCallBack() {
                @Override
                public void onSuccess(String s) {
                    User user = GsonUtils.convertObject(s, User.class);
                    BaseApplication.setUser(user);
                    AppConfUtils.putUser(s);
                    // Falls back to the default title when the user has no school name, but only
                    // while the title view is still bound.
                    if (EmptyUtils.isEmpty(user.getSchoolName()) && tvTitleBar != null) {
                        tvTitleBar.setText("首页");
                    }
                    mUser = BaseApplication.getUser_2();
                    if (!EmptyUtils.isEmpty(mUser)) {
                        if (mUser.getUserType().equals("25")) {
                            headerView.findViewById(R.id.ll_teacher).setVisibility(View.VISIBLE);
                        } else {
                            headerView.findViewById(R.id.ll_teacher).setVisibility(View.GONE);
                        }
                    } else {
                        headerView.findViewById(R.id.ll_teacher).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.UpdateUserInfoEvent event) {
        // Fetches the user again whenever another screen posts an UpdateUserInfoEvent; runs on the
        // main thread because it updates header views.
        userInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bannerInfoList = new ArrayList<>();
        userList = new ArrayList<>();
        // Inflated with the RecyclerView's parent for layout params but not attached, because the
        // adapter adds it as its header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_head1, (ViewGroup) rcvHoemPage.getParent(), false);
        icvHome = headerView.findViewById(R.id.icv_home);
        hivHealth = headerView.findViewById(R.id.hiv_health);
        hivMySchool = headerView.findViewById(R.id.hiv_my_school);
        hivRepayment = headerView.findViewById(R.id.hiv_repayment);
        hivNews = headerView.findViewById(R.id.hiv_news);
        hivCard = headerView.findViewById(R.id.hiv_card);
        hivNotice = headerView.findViewById(R.id.hiv_notice);
        hivInlineApply = headerView.findViewById(R.id.hiv_inline_apply);
        hivTimetable = headerView.findViewById(R.id.hiv_timetable);
        rlAuthor = headerView.findViewById(R.id.rl_author);

        // The adapter must exist before loadData runs, since loadData calls into
        // multipleItemQuickAdapter.
        iniRecyclerView();
        userInfo();
        getFirstPage(true);
        loadData(false);
        if (EmptyUtils.isEmpty(BaseApplication.getUser_2())) {
            tvTitleBar.setText("首页");
        } else {
            if (EmptyUtils.isEmpty(BaseApplication.getUser_2().getSchoolName())) {
                tvTitleBar.setText("首页");
            }
        }
        if (!EmptyUtils.isEmpty(BaseApplication.getUser_2())) {
            if (!EmptyUtils.isEmpty(BaseApplication.getUser_2().getIdentityNo())) {
                // The enrollment-status check is skipped once AppConfUtils records that an
                // interview choice exists; getStuInfo sets that flag when the reservation is no
                // longer "0".
                if (!AppConfUtils.getInterview()) {
                    getStuInfo(BaseApplication.getUser_2().getIdentityNo());

                }

            }
        }
        showActivity();
        initCardDate();
    }

    /**
     * 获取卡片列表
     */
    private void initCardDate() {
        // Each card whose userCardState is "0" is stored in BaseApplication and starts its own
        // detail request. With several such cards, each one overwrites the previous stored card.
        RequestClient.getCardList(new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d(s);
                if (!EmptyUtils.isEmpty(s)) {
                    List<CardBean> cardList = GsonUtils.convertList(s, CardBean.class);
                    for (int i = 0; i < cardList.size(); i++) {
                        if (cardList.get(i).getUserCardState().equals("0")) {
                            CardBean cardBean = cardList.get(i);
                            BaseApplication.setCardBean(cardBean);
                            getCardDetail(cardBean.getPCode());
                        }
                    }
                }
            }

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Shows the loading overlay while the card detail is fetched and hides it in onFinished
     * whether the request succeeded or not. The parsed detail is kept both here and in
     * BaseApplication.
     */
    private void getCardDetail(String empCode) {
        if (multipleStatusView != null) {
            multipleStatusView.showLoading();
        }
        RequestClient.getCardQuery(empCode, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d(s);
                cardDetailBean = GsonUtils.convertObject(s, CardDetailBean.class);
                BaseApplication.setCardDetailBean(cardDetailBean);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (multipleStatusView != null) {
                    multipleStatusView.showNone();
                }
            }
        });
    }

    /**
     * Compares the current time with a fixed cutoff parsed from a literal. While the difference is
     * positive (now is before the cutoff) and AppConfUtils.isFirstSigin() is true, a dialog offers
     * sign-up, and confirming opens ActiveSiginActivity.
     */
    private void showActivity() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = df.parse("2019-11-25 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long timestamp = cal.getTimeInMillis();

        //当前时间
        long time = System.currentTimeMillis();


        LogUtil.d((timestamp - time) + "jijiji");
        if ((timestamp - time) > 0) {
            if (AppConfUtils.isFirstSigin()) {
                CustomDialog.showRadioDialog(context, "云智慧校园AI情境下教育新生态展示现场会活动报名进行中，点击活动报名即可参与！", "活动报名", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        ActiveSiginActivity.launch(getActivity());

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        }
    }

    /**
     * 获取报名情况
     */
    private void getStuInfo(String identityNo) {
        // When isReservation is "0" the user is asked to pick an interview mode. Any other value
        // sets the interview flag so initData stops calling this.
        RequestClient.getStuInfo(new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                if (!EmptyUtils.isEmpty(s)) {
                    StuInfo stuInfo = GsonUtils.convertObject(s, StuInfo.class);
                    if (stuInfo.getIsReservation().equals("0")) {
                        showDialog(stuInfo.getIdentityNo(), stuInfo.getName());
                    } else {
                        AppConfUtils.setInterview(true);

                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    private void showDialog(String identityNo, String name) {
        // Confirm opens offline interview and cancel opens online interview; both pass the
        // identity number, the name and 1.
        CustomDialog.showSelectDialog(context, "", "您以报名成功还未选择面试方式，请您选择面试方式", "线下面试", "线上面试", Gravity.CENTER, new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                InterViewOffLineActivity.launch(getActivity(), identityNo, name, 1);
            }

            @Override
            public void cancel() {
                InterViewOnLineActivity.launch(getActivity(), identityNo, name, 1);
            }
        });
    }

    private void switchCard() {


    }

    /**
     * 轮播图监听
     */
    ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {

            // An openType of "0" means the banner only displays; any other type with a non-empty
            // URL opens in WebViewActivity.
            if (!bannerInfoList.get(position).getOpenType().equals("0")) {
                if (!EmptyUtils.isEmpty(bannerInfoList.get(position).getOpenUrl())) {
                    //网页打开
                    WebViewActivity.launch(getActivity(), bannerInfoList.get(position).getOpenUrl());

                }
            }

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                // Images are requested only on the main thread; calls from other threads are
                // skipped and exceptions from the loader are swallowed, so a banner may stay
                // blank.
                if (Util.isOnMainThread()) {
                    ILFactory.getLoader().loadNet(imageView, imageURL, new ILoader.Options(R.mipmap.app_jzy1, R.mipmap.app_jzy1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void getFirstPage(Boolean isRefresh) {
        // Two banner requests run together. The "2" request only sets isUpdata and throws away its
        // parsed list; the "" request replaces bannerInfoList and restarts the carousel. Either
        // one's onFinished stops the refresh spinner.
        RequestClient.getFirstPage("2", new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d("jujujuju" + s);
                if (EmptyUtils.isEmpty(s)) {
                    isUpdata = false;

                } else {
                    isUpdata = true;
                    GsonUtils.convertList(s, BannerInfo.class);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (srlHome != null) {
                    srlHome.setRefreshing(false);
                }
            }
        });

        RequestClient.getFirstPage("", new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d(s);
                bannerInfoList = GsonUtils.convertList(s, BannerInfo.class);
                startBanner(bannerInfoList);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (srlHome != null) {
                    srlHome.setRefreshing(false);
                }
            }
        });

    }

    /**
     * 轮播图
     */
    private void startBanner(List<BannerInfo> list) {
        // Photo URLs are collected in list order so carousel positions match bannerInfoList
        // indexes in onImageClick.
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imgList.add(list.get(i).getPhoto());
        }
        ViewStyleSetter viewStyleSetter = new ViewStyleSetter(icvHome);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Corner rounding of 10dp through ViewStyleSetter is applied only on Lollipop and
            // above.
            viewStyleSetter.setRound(DisplayUtils.dip2px(getContext(), 10));
        }
        icvHome.setImageResources(imgList, mAdCycleViewListener);
        icvHome.startImageCycle();
    }

    public static void toTokenPhoto(Context context) {
        // Confirming opens the dialer with the number filled in (ACTION_DIAL does not place the
        // call). The context is cast to Activity, so callers must pass one.
        CustomDialog.showSelectDialog(context, "", "是否拨打电话：13000000000", "拨打电话", "取消", Gravity.CENTER, new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:13000000000");
                intent.setData(data);
                ((Activity) context).startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging continues only while multipleItemLists holds at least 20 entries. Below that the
        // adapter is told the list has ended and no request is made.
        if (multipleItemLists.size() < 20) {
            // For example, one page of 15 items ends the footer at once; with 20 or more items the
            // next page is requested.
            multipleItemQuickAdapter.loadMoreEnd();
        } else {
            loadData(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the root view returned by super, so every @BindView field is null
        // before this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why the request callbacks check srlHome
        // and multipleStatusView before using them.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.LogoutEvent event) {
        mUser = BaseApplication.getUser_2();
        if (!EmptyUtils.isEmpty(mUser)) {
            if (mUser.getUserType().equals("25")) {
                headerView.findViewById(R.id.ll_teacher).setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(R.id.ll_teacher).setVisibility(View.GONE);
            }
        } else {
            headerView.findViewById(R.id.ll_teacher).setVisibility(View.GONE);

        }
    }
}
