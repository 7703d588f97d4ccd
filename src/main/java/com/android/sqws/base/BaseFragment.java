/*
 * Template base for fragments built on MyRxFragment. onAttach keeps the context. onCreateView
 * inflates the root through the overridable inflateRoot, binds ButterKnife to it, then runs
 * initWidget with the root followed by initData. The fragment keeps one local broadcast receiver,
 * which onDestroyView unregisters together with the view binding.
 */
package com.android.sqws.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.sqws.utils.MyRxFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：inflate getLayoutId() -> ButterKnife 绑定 -> initWidget(root) -> initData()。
 */
public abstract class BaseFragment extends MyRxFragment {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach; registerReceiver depends on it, so registration works only after attach.
     */
    protected Context mContext;
    protected View mRoot;
    private Unbinder unbinder;
    private BroadcastReceiver mReceiver;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses such as BaseTitleFragment override inflateRoot to wrap their content.
        mRoot = inflateRoot(inflater, container);
        unbinder = ButterKnife.bind(this, mRoot);
        initWidget(mRoot);
        initData();
        return mRoot;
    }

    protected abstract int getLayoutId();

    protected View inflateRoot(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    /** 注册本地广播，收到后交给 handleReceiver */
    protected void registerReceiver(String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleReceiver(context, intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    protected void handleReceiver(Context context, Intent intent) {
    }

    protected void loadImage(ImageView view, String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    @Override
    public void onDestroyView() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            // Cleared so the next onCreateView cycle builds and registers a fresh receiver.
            mReceiver = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
