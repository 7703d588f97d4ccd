/*
 * Fragment base class that inflates a layout given by the subclass in onCreateView, then runs
 * initView and setListener. Later, onActivityCreated passes the arguments to initData. A
 * main-thread handler is created in onAttach. In onDetach its queue is emptied and its weak
 * reference is cleared, which stops delivery to handleMsg. A loading dialog is created the first
 * time it is needed, shown or cancelled by helpers, and dismissed and dropped in onDestroy.
 */
package com.peldadex.btcomlib.bases.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldadex.btcomlib.views.dialogs.LoadingDialog;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View mRootView;
    /**
     * Replaced on every attach and not nulled in onDetach, so post keeps queuing onto the last
     * handler created.
     */
    public BaseFragment.MyHandle myHandle;
    private LoadingDialog loadingDialog;

    public final static String N2 = "--";


    /**
     * The tip is set after show on every call, so calling again while the dialog is showing only
     * updates its text.
     */
    public void showLoadingDialog(String tip) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getContext());
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        loadingDialog.setTip(tip);
    }

    /**
     * Cancels only when showing and keeps the instance for reuse.
     */
    public void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
    }

    public void post(Runnable r) {
        if (myHandle != null) {
            myHandle.post(r);
        }
    }

    class MyHandle extends Handler {

        private WeakReference<Fragment> weakReference;

        MyHandle(Fragment fragment) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<Fragment>(fragment);
        }

        private void setWeakReference2Null(){
            if (weakReference != null) {
                weakReference.clear();
                weakReference = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stays false after onDetach, so later messages never reach handleMsg.
            if (weakReference != null && weakReference.get() != null){
                BaseFragment.this.handleMsg(msg);
            }
        }
    }

    protected void handleMsg(Message msg) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        this.myHandle = new MyHandle(this);
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Dropping the instance makes the next showLoadingDialog build a fresh dialog from the
        // current context.
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (myHandle != null) {
            // A null token clears all pending messages and posted runnables.
            myHandle.removeCallbacksAndMessages(null);
            myHandle.setWeakReference2Null();
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(this.setLayoutResouceId(), container, false);
        // Both hooks run after mRootView is assigned, so findViewById works inside them.
        this.initView();
        this.setListener();
        return mRootView;
    }

    /**
     * 设置布局
     */
    protected abstract int setLayoutResouceId();

    /**
     * 初始化view
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     *
     * @param bundle 传递过来的数据
     */
    protected void initData(Bundle bundle) {
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments may be null when none were set.
        this.initData(getArguments());
    }


    protected <T extends View> T findViewById(int id) {
        // Returns null before onCreateView has inflated the layout.
        if (mRootView == null)
            return null;
        return mRootView.findViewById(id);
    }


    /**
     * 处理点击事件
     */
    protected void setListener() {
    }
}
