/*
 * Adapts an RxJava subscription to the two-callback listener. onStart may open a progress dialog,
 * onNext hands each item to onSuccess, and onError turns the exception into a readable message for
 * onFault. The dialog field is opened in onStart and cleared in onError or onComplete. Cancelling
 * the dialog disposes the subscription. Exceptions thrown by either listener callback are logged,
 * not rethrown, and a failure inside onSuccess is reported through onFault as a data error.
 */
package com.android.sqws.http.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * 功能：网络请求的观察者。
 * 请求期间（需要时）显示进度框，成功时把接口返回的对象交给 listener.onSuccess，
 * 失败时把可读的错误说明交给 listener.onFault（显示进度框的请求还会 Toast 提示）；结束时都会关闭进度框。
 * 继承原始类型的 DisposableObserver：接口返回什么类型（BaseResultBean 或 ResponseBody）就交出什么类型，
 * 因此可以传给参数为 DisposableObserver&lt;ResponseBody&gt; 的接口方法。
 */
public class OnSuccessAndFaultSub<T> extends DisposableObserver implements DialogInterface.OnCancelListener {

    private static final String TAG = "OnSuccessAndFaultSub";

    /**
     * Held as a raw type so onNext and fault can call it whatever T the listener was declared
     * with.
     */
    private final OnSuccessAndFaultListener mOnSuccessAndFaultListener;
    private final Context context;
    private final boolean showProgress;
    private final int messageRes;
    /**
     * Non-null only while a dialog is showing; set by showProgressDialog and cleared by
     * dismissProgressDialog.
     */
    private ProgressDialog progressDialog;

    /**
     * With no context, neither the dialog nor the error toast can ever appear.
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<?> mOnSuccessAndFaultListener) {
        this(mOnSuccessAndFaultListener, null, false, 0);
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<?> mOnSuccessAndFaultListener, boolean showProgress) {
        this(mOnSuccessAndFaultListener, null, showProgress, 0);
    }

    /**
     * Passing a context turns the dialog on by default.
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<?> mOnSuccessAndFaultListener, Context context) {
        this(mOnSuccessAndFaultListener, context, true, 0);
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<?> mOnSuccessAndFaultListener, Context context, boolean showProgress) {
        this(mOnSuccessAndFaultListener, context, showProgress, 0);
    }

    /**
     * @param messageRes 进度框文字的字符串资源，0 表示用默认文字
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<?> mOnSuccessAndFaultListener, Context context, boolean showProgress, int messageRes) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        this.context = context;
        this.showProgress = showProgress;
        this.messageRes = messageRes;
    }

    @Override
    protected void onStart() {
        // showProgressDialog does nothing off the main thread, so a request subscribed from a
        // background thread runs without a dialog.
        showProgressDialog();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object result) {
        try {
            // The cast is unchecked; a wrong element type shows up as a ClassCastException inside
            // the listener and is caught below.
            mOnSuccessAndFaultListener.onSuccess((T) result);
        } catch (Exception e) {
            Log.e(TAG, "onSuccess error", e);
            // The dialog stays open here; it is closed when onComplete arrives.
            fault("数据处理出错");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Closes the dialog first, so it never outlives a failed request.
        dismissProgressDialog();
        String errorMsg;
        // For example, an HttpException with code 404 becomes the network-failure text ending in
        // 404; an exception with no message ends in "null".
        if (e instanceof SocketTimeoutException) {
            errorMsg = "网络连接超时，请检查您的网络状态，稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            errorMsg = "网络连接异常，请检查您的网络状态";
        } else if (e instanceof HttpException) {
            errorMsg = "网络请求失败，错误码：" + ((HttpException) e).code();
        } else if (e instanceof JsonParseException) {
            errorMsg = "数据解析错误";
        } else {
            errorMsg = "请求失败：" + e.getMessage();
        }
        Log.e(TAG, "onError: " + errorMsg, e);
        // 只有显示进度框的请求（用户操作）才提示，后台请求只记日志
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
        // The listener is told about the error even when a toast was already shown.
        fault(errorMsg);
    }

    @Override
    public void onComplete() {
        // Also runs after a failure inside onSuccess, which is what closes the dialog in that
        // case.
        dismissProgressDialog();
    }

    /**
     * 取消进度框时取消请求
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // After disposal, the listener receives neither onSuccess nor onFault for this request.
        if (!isDisposed()) {
            dispose();
        }
    }

    private void fault(String errorMsg) {
        try {
            mOnSuccessAndFaultListener.onFault(errorMsg);
        } catch (Exception e) {
            Log.e(TAG, "onFault error", e);
        }
    }

    private void showProgressDialog() {
        // Skips the dialog unless it was asked for, the context is a live Activity, and the call
        // is on the main thread, because a dialog needs all three.
        if (!showProgress || !(context instanceof Activity) || ((Activity) context).isFinishing()
                || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(messageRes != 0 ? context.getString(messageRes) : "加载中，请稍候…");
        // Outside taps are ignored, but the back key can still cancel the dialog, which reaches
        // onCancel.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(this);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismiss is wrapped in a try block because the activity's window may already be gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "dismiss error", e);
            }
        }
        // Nulling the field makes a second dismiss call a no-op.
        progressDialog = null;
    }
}
