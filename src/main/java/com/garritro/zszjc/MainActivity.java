/*
 * Hosts four tab fragments in one container and switches between them by hiding every added
 * fragment and showing the chosen one. Fragments are created when first selected and tagged with
 * their index, so after recreation initData finds them by tag. When a token is stored, it loads
 * the user's profile into the application and local config. A launch extra can open the sign-in
 * activity, and the back key must be pressed twice within EXIT_GAP milliseconds to finish.
 */
package com.garritro.zszjc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.garritro.zszjc.activity.activityGame.ActiveSiginActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.fragment.CampusCardFragment;
import com.garritro.zszjc.fragment.HomeFragment;
import com.garritro.zszjc.fragment.MeFragment;
import com.garritro.zszjc.fragment.MessageFragment;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.example.exploitlibrary.base.UtilsStyle;
import com.garritro.zszjc.view.TabView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    public static final int EXIT_GAP = 2000;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.tabview_page)
    TabView tabviewPage;
    @BindView(R.id.tabview_card)
    TabView tabviewCard;
    @BindView(R.id.tabview_message)
    TabView tabviewMessage;
    @BindView(R.id.tabview_mine)
    TabView tabviewMine;

    /**
     * Index of the tab shown, used for both fragments and mTabs. It starts at 0 to match the home
     * fragment that initData shows.
     */
    private int currentTabIndex = 0;

    /**
     * Slot i holds the fragment added with tag String.valueOf(i). A null slot means that tab has
     * not been created yet.
     */
    private Fragment[] fragments = new Fragment[4];
    private TabView[] mTabs = new TabView[4];

    private long lastClickTime;

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 允许Window绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 状态栏白底, 黑色字体(日间模式)
        window.setStatusBarColor(getResources().getColor(R.color.color_ffffff));
        UtilsStyle.statusBarLightMode(this);
    }


    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        JPushInterface.getRegistrationID(context);
        mTabs[0] = tabviewPage;
        mTabs[1] = tabviewCard;
        mTabs[2] = tabviewMessage;
        mTabs[3] = tabviewMine;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation, the fragment manager may already hold fragments tagged "0" to "3".
        // Reusing them by tag and hiding each one avoids stacking duplicates, and only home is
        // shown below.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[0] == null) {
            fragments[0] = new HomeFragment();
            transaction.add(R.id.fl_container, fragments[0], String.valueOf(0));
        }
        transaction.show(fragments[0]);
        transaction.commit();
        mTabs[0].setSelected(true);
        userInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // On Android 6.0 or later, if overlay drawing is not allowed, this opens the system
        // settings screen for this package with request code 10, which onActivityResult checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 10);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 matches the overlay-settings request. The permission is read again with
        // canDrawOverlays instead of being taken from resultCode.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.tabview_page, R.id.tabview_movie, R.id.tabview_card, R.id.tabview_message,
            R.id.tabview_mine})
    public void onClick(View view) {
        // Each id maps to its slot in mTabs and fragments. Ids not listed fall to default and do
        // nothing.
        switch (view.getId()) {

            case R.id.tabview_page:
                setTab(0);
                break;
            case R.id.tabview_card: {
                setTab(1);
                break;
            }
            case R.id.tabview_message: {
                setTab(2);
                break;
            }
            case R.id.tabview_mine: {
                setTab(3);
                break;
            }
            default:
                break;
        }
    }


    public void setTab(int index) {
        if (currentTabIndex != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hides every added fragment, not only the current one, so that after the show below
            // just the chosen one is visible.
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
            // For example, the first tap on the message tab finds fragments[2] null, so it creates
            // a MessageFragment and adds it with tag "2", the tag that initData looks up after
            // recreation.
            if (fragments[index] == null) {
                switch (index) {
                    case 0:
                        fragments[index] = new HomeFragment();
                        break;
                    case 1:
                        fragments[index] = new CampusCardFragment();
                        break;
                    case 2:
                        fragments[index] = new MessageFragment();
                        break;
                    case 3:
                        fragments[index] = new MeFragment();
                        break;
                }
                transaction.add(R.id.fl_container, fragments[index], String.valueOf(index));
            }
            // commitAllowingStateLoss does not throw if the activity state was already saved,
            // unlike the plain commit used in initData.
            transaction.show(fragments[index]).commitAllowingStateLoss();

        }
        // Deselecting before selecting means that when index equals currentTabIndex, the tab still
        // ends up selected.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.LocationEvent event) {
    }

    /**
     * The SIGINPAGE extra marks this launch so that getIntentData opens ActiveSiginActivity.
     */
    public static void launch(Activity activity) {

        Router.newIntent(activity)
                .to(MainActivity.class)
                .data(new Bundle())
                .putString("SIGINPAGE","SIGINPAGE")
                .launch();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (!EmptyUtils.isEmpty(getIntent().getStringExtra("SIGINPAGE"))){
            ActiveSiginActivity.launch(this);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // For example, a press at uptime 10000 shows the toast and stores 10000. A press at
            // 11500 is 1500 ms later, within 2000, so it finishes the activity, while a press at
            // 12500 would show the toast again.
            if (uptimeMillis - lastClickTime > EXIT_GAP) {
                ToastUtils.showToastInUIThread("再按一次将退出应用");
                lastClickTime = SystemClock.uptimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登录后获取个人信息
     */
    private void userInfo() {
        // Without a stored token, no request is made and the stored user is left unchanged.
        if (!EmptyUtils.isEmpty(AppConfUtils.getToken())) {
            RequestClient.getUserInfo(new ResponseCallBack() {
                @Override
                public void onSuccess(String s) {
                    // The same JSON is kept twice: parsed as a User in the application, and as the
                    // raw string in AppConfUtils.
                    User user = GsonUtils.convertObject(s, User.class);
                    BaseApplication.setUser(user);
                    AppConfUtils.putUser(s);

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
    }
}
