/*
 * Shows the newest message in each of three categories, type codes "1", "2" and "3", as one row
 * per category on a summary screen, loaded through RequestClient.getMessageFirst. initData creates
 * the list and starts the first load. Pull-to-refresh, the status view's retry button and three
 * EventBus events reload through getMessage. getMessage either blanks the screen when there is no
 * token, or requests data, stores the parsed list and lets initMessage copy each entry onto its
 * row. Tapping a row opens MessageListActivity with that row's type code, and bound views are
 * nulled in onDestroyView, so async callbacks check msvTemp before touching views.
 */
package com.garritro.zszjc.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.exploitlibrary.base.AbstractFragment;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.schoolloop.MessageListActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.MessageFirstInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MorePopupWindow;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends AbstractFragment

{
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_system_message)
    TextView tvSystemMessage;
    @BindView(R.id.tv_sys_content)
    TextView tvSysContent;
    @BindView(R.id.tv_sys_time)
    TextView tvSysTime;
    @BindView(R.id.tv_inform_message)
    TextView tvInformMessage;
    @BindView(R.id.tv_inform_content)
    TextView tvInformContent;
    @BindView(R.id.tv_inform_time)
    TextView tvInformTime;
    @BindView(R.id.tv_notfir_message)
    TextView tvNotfirMessage;
    @BindView(R.id.tv_notfir_content)
    TextView tvNotfirContent;
    @BindView(R.id.tv_notfir_time)
    TextView tvNotfirTime;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.rl_sys_message)
    LinearLayout rlSysMessage;
    @BindView(R.id.ll_school_message)
    LinearLayout llSchoolMessage;
    @BindView(R.id.ll_families_school_message)
    LinearLayout llFamiliesSchoolMessage;
    @BindView(R.id.srl_message)
    SwipeRefreshLayout srlMessage;
    /**
     * Created in initData and cleared before each request; a successful response replaces it with
     * a newly parsed list rather than adding to it.
     */
    private List<MessageFirstInfo> messageFirstInfoList;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Unread markers, one per row, each shown only when that row's entry has readFlag "1".
     */
    @BindView(R.id.iv_dot1)
    View ivDot1;
    @BindView(R.id.iv_dot2)
    View ivDot2;
    @BindView(R.id.iv_dot3)
    View ivDot3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void setListener() {
        // Built once here and captured by the listener, so every tap on the title bar's right view
        // reuses the same popup instance.
        final MorePopupWindow morePopupWindow = new MorePopupWindow(getContext(), R.layout.popup_window_more);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.getInstance().showToast("jifejife");
                morePopupWindow.showPopupWindow(titleBar.getRightView(), 10);
            }
        });


        // Retry passes false so the full loading state is shown again instead of the swipe
        // spinner.
        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMessage(false);
            }
        });
        // Each row passes the same type code that initMessage matches against getType, so the list
        // screen opens on the category the row displays.
        rlSysMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.launch(getActivity(), "1");
            }
        });
        llSchoolMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.launch(getActivity(), "2");
            }
        });
        llFamiliesSchoolMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.launch(getActivity(), "3");
            }
        });
        // Passes true so the status view is left as it is and only the swipe spinner shows; the
        // spinner is stopped in onFinished or in the no-token branch.
        srlMessage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessage(true);
            }
        });
    }

    @Override
    public void initView() {
    }

    public void getMessage(final Boolean isRefresh) {
        // No token: clearing the list and calling initMessage hides all three rows before the
        // login prompt is shown. The spinner is stopped here because no request runs whose
        // onFinished would stop it.
        if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
            messageFirstInfoList.clear();
            initMessage();
            msvTemp.showEmpty("您还未登录请先登录!");
            msvTemp.setEmptyText("您还未登录请先登录!");
            srlMessage.setRefreshing(false);
        } else {
            // Only non-refresh loads switch to the loading state; onFinished later turns a status
            // still left at loading into none.
            if (!isRefresh) {
                msvTemp.showLoading();
            }

            messageFirstInfoList.clear();
            RequestClient.getMessageFirst(new ResponseCallBack() {
                @Override
                public void onSuccess(String response) {
                    // Stored before the null check, so the data is kept even when the view was
                    // destroyed while the request was running.
                    messageFirstInfoList = GsonUtils.convertList(response, MessageFirstInfo.class);
                    // msvTemp and the other bound views are null after unbind, meaning the
                    // fragment's view is gone and nothing may be drawn.
                    if (msvTemp == null) {
                        return;
                    }
                    if (messageFirstInfoList.isEmpty()) {
                        msvTemp.showEmpty("暂无相关信息");
                        msvTemp.setEmptyText("暂无相关信息");
                    } else {
                        initMessage();
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    if (msvTemp == null) {
                        return;
                    }
                    msvTemp.showError();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (msvTemp == null) {
                        return;
                    }
                    // Only a status still at STATUS_LOADING is replaced, so an empty or error
                    // state set by onSuccess or onError stays visible; after a non-empty success,
                    // this call is what reveals the filled rows.
                    if (msvTemp.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                        msvTemp.showNone();
                    }
                    srlMessage.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Hides all rows first, then walks the list and shows and fills the row whose code matches
     * each entry's type; other types are ignored. Example: a list of [type "3"] leaves only the
     * third row visible, and two entries of type "2" leave the second one's title and date.
     */
    private void initMessage() {

        rlSysMessage.setVisibility(View.GONE);
        llSchoolMessage.setVisibility(View.GONE);
        llFamiliesSchoolMessage.setVisibility(View.GONE);

        for (int i = 0; i < messageFirstInfoList.size(); i++) {

            if (messageFirstInfoList.get(i).getType().equals("1")) {
                rlSysMessage.setVisibility(View.VISIBLE);

                tvSysContent.setText(messageFirstInfoList.get(i).getTitle());
                tvSysTime.setText(messageFirstInfoList.get(i).getCreateDate());
                // Any readFlag other than "1" hides the dot, so a row refilled by a later entry
                // also resets its marker.
                if (messageFirstInfoList.get(i).getReadFlag().equals("1")) {
                    ivDot1.setVisibility(View.VISIBLE);
                } else {
                    ivDot1.setVisibility(View.GONE);
                }
            }
            if (messageFirstInfoList.get(i).getType().equals("2")) {
                llSchoolMessage.setVisibility(View.VISIBLE);
                tvInformContent.setText(messageFirstInfoList.get(i).getTitle());
                tvInformTime.setText(messageFirstInfoList.get(i).getCreateDate());
                if (messageFirstInfoList.get(i).getReadFlag().equals("1")) {
                    ivDot2.setVisibility(View.VISIBLE);
                } else {
                    ivDot2.setVisibility(View.GONE);
                }
            }
            if (messageFirstInfoList.get(i).getType().equals("3")) {
                llFamiliesSchoolMessage.setVisibility(View.VISIBLE);
                tvNotfirContent.setText(messageFirstInfoList.get(i).getTitle());
                tvNotfirTime.setText(messageFirstInfoList.get(i).getCreateDate());
                if (messageFirstInfoList.get(i).getReadFlag().equals("1")) {
                    ivDot3.setVisibility(View.VISIBLE);
                } else {
                    ivDot3.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Empties the list before reloading; if the token is now empty, getMessage takes the
     * not-logged-in branch and shows the login prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.LogoutEvent event) {
        messageFirstInfoList.clear();
        getMessage(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.UpdateUserInfoEvent event) {
        getMessage(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.UpdateFristMessage event) {
        getMessage(false);
    }

    /**
     * The list must exist before getMessage, since both branches of getMessage call clear on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        messageFirstInfoList = new ArrayList<>();
        getMessage(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * After unbind every bound field is null; unbinding a second time would throw
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
