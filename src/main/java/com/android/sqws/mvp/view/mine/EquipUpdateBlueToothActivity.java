/*
 * Downloads a firmware file from the update host into the app's external Downloads folder and
 * hands it to the connected device. initData picks watch or band mode and the stored file name.
 * onClick lets doDownload start only when no download is running, a name exists and the device is
 * connected. doDownload streams the body through writeFile on an IO thread, posts progress to the
 * UI, and on success starts either the band packet exchange or the watch SDK upgrade. The state
 * field is shared by the click guard and the download callbacks.
 */
package com.android.sqws.mvp.view.mine;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.update.download.http.HttpService;
import com.android.sqws.update.download.httpdownload.DownState;
import com.android.sqws.update.download.httpdownload.dowloadlistener.DownloadProgressListener;
import com.android.sqws.utils.TLog;
import com.android.sqws.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 设备固件升级：下载服务器上的最新固件（UpdateChecker 已把文件名存入登录信息）到
 * 应用外部存储的 Downloads 目录，显示下载进度，下载完成后交给设备升级（手环的 EF/EE/ED/EC 分包交换，手表 SDK 的固件升级）。
 * "bleType" 为 smarthealth 时是 E80 手表固件（blewatch_update_file_name），否则是手环固件（ble_update_file_name）。
 * 下载前要求设备已连接。
 */
public class EquipUpdateBlueToothActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_file_name)
    TextView tv_file_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.progress_update)
    ProgressBar progress_update;
    @BindView(R.id.btn_update)
    Button btn_update;

    /** 固件下载地址，文件名接在后面 */
    private static final String UPDATE_HOST = "http://203.0.113.10:130/";

    /**
     * Set once in initData and decides the file name, the connection check and which device step
     * follows the download.
     */
    private boolean isWatch;
    private String fileName;
    /**
     * Starts at STOP; START or DOWN blocks a new click, and FINISH or ERROR allow another attempt.
     */
    private DownState state = DownState.STOP;

    @Override
    protected int getContentView() {
        return R.layout.activity_equip_update_bluetooth;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.equip_update_title);
        btn_back.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        // Progress is kept as a percentage, matching the bytesRead * 100 / contentLength value set
        // during the download.
        progress_update.setMax(100);
    }

    @Override
    protected void initData() {
        super.initData();
        // Band mode is chosen for any bleType other than exactly smarthealth, and also when the
        // extra is missing.
        isWatch = "smarthealth".equals(getIntent().getStringExtra("bleType"));
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        // The result of getLoginUserInfo is used directly, so a stored login record must exist
        // when the screen opens.
        fileName = isWatch ? loginUserInfo.getBlewatch_update_file_name() : loginUserInfo.getBle_update_file_name();
        tv_device_name.setText(isWatch ? R.string.equip_update_device_watch : R.string.equip_update_device_band);
        tv_file_name.setText(StringUtils.isTrimEmpty(fileName) ? getString(R.string.equip_update_no_file) : fileName);
        tv_status.setText(R.string.equip_update_status_ready);
    }

    /** 手表连接状态 6、10 为已连接；手环看 DrpApplication.myBleDevice 是否连着 */
    private boolean isDeviceConnected() {
        if (isWatch) {
            int state = YCBTClient.connectState();
            // Only these two values count as connected; every other state makes onClick show the
            // connect prompt.
            return state == 6 || state == 10;
        }
        return DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_update:
                // Taps while a download is starting or running are ignored without a message.
                if (state == DownState.START || state == DownState.DOWN) {
                    return;
                }
                if (StringUtils.isTrimEmpty(fileName)) {
                    ToastSimple.show(this, R.string.equip_update_no_file);
                    return;
                }
                if (!isDeviceConnected()) {
                    ToastSimple.show(this, isWatch ? R.string.equip_update_connect_watch : R.string.equip_update_connect_band);
                    return;
                }
                doDownload();
                break;
        }
    }

    private void doDownload() {
        state = DownState.START;
        progress_update.setProgress(0);
        tv_status.setText(R.string.equip_update_status_downloading);
        // The non-append FileOutputStream in writeFile replaces any file of the same name from an
        // earlier download.
        final File target = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // writeFile calls this on the IO thread after every read, so the view updates are posted
        // with runOnUiThread.
        final DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void update(final long bytesRead, final long contentLength, boolean done) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first reported chunk moves the state from START to DOWN, and both
                        // values keep further clicks blocked.
                        state = DownState.DOWN;
                        // OkHttp reports -1 when the length is unknown, and then the bar stays
                        // where it is. With a known length, 512000 of 2048000 bytes gives 512000 *
                        // 100 / 2048000 = 25.
                        if (contentLength > 0) {
                            progress_update.setProgress((int) (bytesRead * 100 / contentLength));
                        }
                    }
                });
            }
        };
        // A new client is built for each download, and ServerInterceptor applies the sqws.server
        // override to this request.
        HttpService service = new Retrofit.Builder()
                .baseUrl(UPDATE_HOST)
                .client(new OkHttpClient.Builder().addInterceptor(new ServerInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
        // The full URL is passed with the call. "bytes=0-" is HTTP Range syntax for the whole file
        // starting at its first byte.
        service.download("bytes=0-", UPDATE_HOST + fileName)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        // map comes before observeOn, so this blocking copy runs on the io
                        // scheduler and not on the main thread.
                        return writeFile(body, target, progressListener);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<File>bindToLifecycle())
                .subscribe(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        state = DownState.FINISH;
                        progress_update.setProgress(100);
                        // Band path: the saved path and name are written back to the login record
                        // before the packet data is read from it.
                        if (!isWatch) {
                            LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                            loginUserInfo.setBle_download_path(file.getPath());
                            loginUserInfo.setBle_update_packet_name(file.getName());
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                            // 手环：发 EF，手环再按 EE 逐包索取（ReceiveBluetoothNotifyService）
                            DrpApplication.data_blue_update = BlueWristBandUtil.getSubpackageData(EquipUpdateBlueToothActivity.this);
                            // A package that can't be read sends nothing, as in the service's download receiver.
                            if (DrpApplication.data_blue_update != null && DrpApplication.data_blue_update.length >= 1) {
                                BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("EF"));
                            }
                        } else {
                            // Watch path: the SDK upgrades from the downloaded file and reports
                            // back with a code, and only 0 is shown as success.
                            YCBTClient.upgradeFirmware(file.getPath(), new BleDataResponse() {
                                @Override
                                public void onDataResponse(int code, float v, HashMap hashMap) {
                                    ToastSimple.show(EquipUpdateBlueToothActivity.this, code == 0 ? "数据升级成功" : "数据升级失败");
                                }
                            });
                        }
                        // This runs as soon as the device step is started, so for the watch the
                        // text appears before the SDK's result toast.
                        tv_status.setText(getString(R.string.equip_update_status_done, file.getPath()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ERROR releases the click guard so the user can try again; the exception
                        // is only logged.
                        state = DownState.ERROR;
                        TLog.e(TAG, "firmware download failed: " + e);
                        tv_status.setText(R.string.equip_update_status_failed);
                    }

                    // There is nothing to do here, because the single downloaded file was already
                    // handled in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Copies the body to target in reads of up to 8192 bytes and reports the running total after
     * each read, then once more with done set to true. If the output file can't be opened, the
     * input stream is closed and the exception is rethrown, which reaches onError.
     */
    private static File writeFile(ResponseBody body, File target, DownloadProgressListener listener) throws IOException {
        long total = body.contentLength();
        long read = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                // done is false for every chunk; only the call after the loop passes true, and
                // that call happens even for an empty body.
                listener.update(read, total, false);
            }
            listener.update(read, total, true);
        } finally {
            out.close();
            in.close();
        }
        return target;
    }

    /**
     * 与接口请求相同：系统属性 sqws.server 有值时，把下载地址的协议、主机、端口换成它的
     */
    private static class ServerInterceptor implements Interceptor {
        /**
         * Leaves the request unchanged when the property is unset or blank. Otherwise it changes
         * only the scheme, host and port and keeps the path and query: a property with scheme
         * https, host h and port 8443 turns /a.bin into /a.bin on h over https at port 8443.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("sqws.server");
            if (server == null || server.trim().isEmpty()) {
                return chain.proceed(request);
            }
            // HttpUrl.get throws IllegalArgumentException for a value that isn't a valid http or
            // https URL.
            HttpUrl to = HttpUrl.get(server.trim());
            // If the property has no port, to.port() is the scheme's default, 80 for http or 443
            // for https.
            HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
