/*
 * Uploads blood-pressure readings to the server and keeps readings that could not be sent in the
 * local database, retrying them on a repeating timer. startCheckDB clears any pending check and
 * posts one; handleMsg then runs checkDbData and reposts itself every 10 seconds until exit
 * removes the message. checkDbData reads the stored user ID and passes one cached row for that
 * user to uploadBloodPressureDate as cached data. isUploadingFlag is shared between the timer path
 * and the network callback so that only one cached upload is in flight at a time; new readings are
 * not held back by it.
 */
package com.peldadex.btcomlib.models.upload;

import android.os.Message;

import com.peldadex.btcomlib.common.IOrder;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult_Table;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * 血压测量数据上传 [非离线测量]
 */
public class UploadDataUtils extends BaseHandle {
    private static final String TAG = "UploadDataUtils";

    private static final int WHAT_CHECK_DB_DATA = 1;
    public static final int UPLOAD_DATA_SUCCESS = 2;

    /**
     * Set just before the network request and cleared in its callback; while it is true only
     * cached uploads (isNewData false) are turned away.
     */
    private boolean isUploadingFlag = false;//此标志位是确保同一时间段正在上传，无意义的请求不接收【只接受离线数据上传】
    private IOrder mIOrder;

    public UploadDataUtils(IOrder mIOrder, Object... objects) {
        super(objects);
        this.mIOrder = mIOrder;
    }


    @Override
    public void handleMsg(Message msg) {
        if (msg.what == WHAT_CHECK_DB_DATA) {
            checkDbData();
            // Reposting after each check keeps the poll running every 10 seconds; exit removing
            // this message is what stops it.
            sendEmptyMessageDelayed(WHAT_CHECK_DB_DATA, 10 * 1000);
        }

    }

    private void checkDbData() {
        long userID = UserSpUtil.readLong("USER_ID");
        if (userID <= 0) {
            LogUtils.i(TAG, "---checkDbData---userID小于等于零 " + userID);
            return;
        }
        // querySingle returns at most one row, so each tick uploads at most one cached reading and
        // a backlog drains one row per successful tick.
        BpmMesureResult bpmMesureResult = new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.userID.eq(userID)).querySingle();
        if (bpmMesureResult != null) {
            LogUtils.i(TAG, "---数据库检测到未上传的数据，准备上传");
            uploadBloodPressureDate(bpmMesureResult, false);
        } else {
            LogUtils.i(TAG, "---数据库未检测到缓存数据----");
        }
    }

    /**
     * 开始定时检测数据库，查询是否有未上传的血压测量数据，有的话就进行上传操作
     */
    public void startCheckDB() {
        // Removing first keeps repeated calls from stacking extra pending checks, so only one
        // polling chain runs.
        removeMessages(WHAT_CHECK_DB_DATA);
        sendEmptyMessage(WHAT_CHECK_DB_DATA);
    }

    @Override
    public void exit() {
        removeMessages(WHAT_CHECK_DB_DATA);
    }


    /**
     * 血压测量的结果 上传
     *
     * @param isNewData       true:新的测量数据  false:表示为本地缓存数据
     */
    public void uploadBloodPressureDate(final BpmMesureResult bpmMesureResult, final boolean isNewData) {
        if (bpmMesureResult == null)
            return;
        if (bpmMesureResult.userID <= 0) {
            LogUtils.i(TAG, "上传数据时因为用户id不正确,上传失败 userID=" + bpmMesureResult.userID);
            return;
        }
        if (!isNewData && isUploadingFlag) {
            LogUtils.i(TAG, "-- !isNewData && isUploadingFlag --为--true--暂时拒绝上传");
            return;
        }

        // With no network a new reading is stored for the timer to send later; a cached reading is
        // already stored, so nothing is done for it.
        if (!NetUtils.available()) {
            if (isNewData) {//只把新的测量数据 保存在数据库中
                LogUtils.i(TAG, "网络不可用,新的测量数据，保存在数据库");
                bpmMesureResult.save();
            }
            return;
        }
        isUploadingFlag = true;
        NetUtils.getInstance().uploadBloodPressureDate(this, bpmMesureResult.systolicPressure, bpmMesureResult.diastolicPressure, bpmMesureResult.pulse, bpmMesureResult.testTime, new HttpResponse<BaseResponse>() {

            @Override
            public void result(boolean requestSuccess, String requestDes, BaseResponse httpResponse, String Tag) {
                // Cleared on every outcome so the next timer tick may retry.
                isUploadingFlag = false;
                if (!requestSuccess) {
                    if (isNewData)
                        bpmMesureResult.save();
                    LogUtils.i(TAG, "-----上传失败1----" + bpmMesureResult.toString());
                    return;
                }
                // A resultCode of 0 means success; only then is a cached row deleted, so a failed
                // cached upload stays for retry, while a new reading is saved on either failure
                // branch.
                if (httpResponse.resultCode == 0) {
                    LogUtils.i(TAG, "-----上传成功----" + bpmMesureResult.toString());
                    if (!isNewData)
                        bpmMesureResult.delete();
                    if (mIOrder != null)
                        mIOrder.cmd(UPLOAD_DATA_SUCCESS, UPLOAD_DATA_SUCCESS);
                } else {
                    if (isNewData)
                        bpmMesureResult.save();
                    LogUtils.i(TAG, "-----上传失败2----" + bpmMesureResult.toString());
                }
            }
        });
    }


}
