/*
 * Template base for the app's screens, built on AppCompatActivity. onCreate sets the context,
 * publishes CREATE, inflates and binds the layout, applies the status bar, then calls the
 * initWidget and initData hooks. Each later lifecycle callback publishes its ActivityEvent to
 * lifecycleSubject, which backs lifecycle(), bindToLifecycle and bindUntilEvent, so RxLifecycle
 * can end subscriptions at the right time. The class also offers one shared local broadcast
 * receiver, lazily created Glide loading, and a static logout that non-activity code calls too.
 */
package com.android.sqws.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.login.LoginActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 页面基类：setContentView(getContentView()) -> ButterKnife 绑定 -> initWidget() -> initData()，
 * 提供 RxLifecycle 绑定、本地广播注册与图片加载。
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    /**
     * Replays the latest event to new subscribers, so a stream bound late still sees the current
     * state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder unbinder;
    private BroadcastReceiver mReceiver;
    private RequestManager mImgLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Emitted before the hooks run, so subscriptions made in initWidget or initData can
        // already bind to the lifecycle.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        int layoutId = getContentView();
        // A subclass returning 0 gets no layout and no ButterKnife binding; unbinder then stays
        // null, which onDestroy checks for.
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Views and bound fields exist by now, so initWidget can use them; initData runs after it.
        initWidget();
        initData();
    }

    protected abstract int getContentView();

    /**
     * Subclasses return false to skip initImmersionBar.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /** 沉浸式状态栏：状态栏透明，深色文字 */
    protected void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /** false 时隐藏状态栏，页面全屏 */
    protected void setShowStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    /** 注册本地广播，收到后交给 handleReceiver */
    protected void registerReceiver(String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // One receiver is reused for every call, and each call registers it again with that call's
        // actions.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleReceiver(context, intent);
                }
            };
        }
        // Local broadcasts only reach receivers in this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    protected void handleReceiver(Context context, Intent intent) {
    }

    /**
     * Created on first use and tied to this activity; synchronized so that concurrent first calls
     * share one manager.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    protected void loadImage(ImageView view, String url, int placeholder) {
        // A null or empty URL shows the placeholder directly without starting a request.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        getImgLoader().load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    /** 退出登录：清除本地登录信息，回到登录页 */
    public static void logout(Context context, boolean showLogin) {
        LoginUserInfo userInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        if (userInfo != null) {
            // The stored user row is kept, with an empty token and a logged-out flag, rather than
            // deleted.
            userInfo.setToken("");
            userInfo.setIsLogin(false);
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(userInfo);
        }
        if (showLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets this start from a non-activity context such as the application.
            // CLEAR_TASK drops every screen left in the task, so back cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends bound streams at the event that pairs with the current one; for example, a stream
        // subscribed after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are sent before the super call, so streams end while the activity is
        // still intact.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // The receiver is unregistered only here, so receivers added through registerReceiver live
        // until the activity is destroyed.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
