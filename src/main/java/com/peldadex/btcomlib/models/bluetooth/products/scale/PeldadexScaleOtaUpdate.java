/*
 * Loads a firmware image from assets or from a file and announces it to the scale with a request
 * frame that carries the packet count and a checksum. When the scale agrees, it cuts the image
 * into numbered 8-byte packet frames and sends them one at a time as the scale acknowledges each
 * one. Reading the image and building the frames run on a pool thread, which signals completion
 * with sendEmptyMessage; handleMsg dispatches on those what codes. Frames leave only through the
 * IOTA callback, so setmIOTA must be called before start or nothing is sent. Scale replies must be
 * fed into dealScaleResponse, and progress text is posted as CommonEventBus events.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Message;
import android.text.TextUtils;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.ThreadManager;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PeldadexScaleOtaUpdate extends BaseHandle {

    private static final String TAG = "PeldadexScaleOtaUpdate";
    /**
     * what codes for handleMsg: bytes loaded and request ready, and packet list built. The third
     * is only ever removed, in dealScaleResponse.
     */
    private static final int what_init_bytes_finish = 0X06;
    private static final int what_init_MsgLists_finish = 0X07;
    private static final int what_sendOtaPosition = 0X08;
    private IOTA mIOTA;
    /**
     * The firmware image trimmed to the exact length read; it stays null when reading fails.
     */
    private byte[] ota_ByteLists;
    public List<SendMessage> ota_MsgLists;
    /**
     * Static, so it is shared across instances; start sets it to true.
     */
    public static boolean isUpdateing_Flag = false;
    private SendMessage otaUpdateRequestSendMsg;
    /**
     * Set to 0 when the packet list is ready and rewound by a sequence-error reply; the sends
     * themselves use the position the scale reports.
     */
    public int otaPosition;
    private Context mContext;
    private String updateNameOrPath = "a12864.hex";
    private int updateModel;

    public PeldadexScaleOtaUpdate(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * updateModel 0 reads updateNameOrPath from assets, 1 the file at that path. Any value other
     * than 0 or 1 makes initOtaBytes throw.
     */
    public void setUpdateModelAndNameOrPath(int updateModel, String updateNameOrPath) {
        this.updateModel = updateModel;
        this.updateNameOrPath = updateNameOrPath;
    }

    public void start() {
        // The flag is raised on the caller's thread, before the background read begins.
        isUpdateing_Flag = true;
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                initOtaBytes();
                // A failed read leaves the image null, so no request is built and handleMsg is
                // never signalled.
                if (ota_ByteLists == null)
                    return;

                otaUpdateRequestSendMsg = new SendMessage();
                otaUpdateRequestSendMsg.desc = "请求ota升级指令";
                // Ceiling of length/8 gives the packet count: 1000 bytes give 125 packets, and
                // 1001 give 126.
                int pSize = ota_ByteLists.length / 8;
                int m = ota_ByteLists.length % 8;
                if (m != 0)
                    pSize++;

                byte[] sizeBytes = BytesUtils.getHLByte(pSize);
                int cs = getCS(ota_ByteLists);
                // Request frame: three fixed bytes, then the two bytes from getHLByte in swapped
                // index order, then the checksum cast to a byte, which keeps its low 8 bits.
                byte[] otaRequest = {(byte) 0xab, (byte) 0x04, (byte) 0x9d, sizeBytes[1], sizeBytes[0], (byte) cs};

                otaUpdateRequestSendMsg.datas = otaRequest;
                otaUpdateRequestSendMsg.isNeedEncrypt = false;
                sendLog2("--------------------\n");
                sendLog2("-----ota--ota_ByteLists.length = " + ota_ByteLists.length + "升级的包的总数=" + pSize + "---校验码CS = " + cs);
                LogUtils.i(TAG, "-----ota--ota_ByteLists.length = " + ota_ByteLists.length + "升级的包的总数=" + pSize + "---校验码CS = " + cs);
                sendLog2("---pSize=" + pSize + "---发送的数据包是=" + BytesUtils.getIntFrom2Byte(sizeBytes[0], sizeBytes[1]) + "--sizeBytes=" + BytesUtils.bytes2HexStr(sizeBytes));
                LogUtils.i(TAG, "---pSize=" + pSize + "---发送的数据包是=" + BytesUtils.getIntFrom2Byte(sizeBytes[0], sizeBytes[1]) + "--sizeBytes=" + BytesUtils.bytes2HexStr(sizeBytes));
                // The request is sent from handleMsg, not from this pool thread.
                sendEmptyMessage(what_init_bytes_finish);
            }
        });
    }

    private void initOtaBytes() {//获取到 ota升级的总文件 byte
        // A null or empty path throws on the pool thread, so the exception escapes the Runnable
        // and is not seen by start's caller.
        if (TextUtils.isEmpty(updateNameOrPath)) {
            throw new RuntimeException("updateNameOrPath不能为空 请先设置");
        }
        // Images of up to 25000 bytes fit. In asset mode a larger image makes arraycopy throw; in
        // file mode reading stops once the remaining length reaches 0.
        byte[] otaBytes = new byte[25000];
        int readindex = 0;
        if (updateModel == 0) {
            AssetManager assetManager = CommonLib.APPContext.getResources().getAssets();

            InputStream input = null;
            try {
                input = assetManager.open(updateNameOrPath);

                long time = System.currentTimeMillis();
                byte[] temp = new byte[256];
                int len;
                while ((len = input.read(temp)) != -1) {
                    // Each chunk of up to 256 bytes is appended at the running offset readindex.
                    System.arraycopy(temp, 0, otaBytes, readindex, len);
                    readindex += len;
                }
                long time2 = System.currentTimeMillis();
                LogUtils.i(TAG, "--------------复制总用时time = " + (time2 - time));
            } catch (IOException e) {
                // On an open or read error no image is kept, and no request is sent.
                e.printStackTrace();
                ota_ByteLists = null;
                return;
            } finally {
                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The result is trimmed so the packet count and checksum see only the bytes actually
            // read.
            ota_ByteLists = new byte[readindex];
            System.arraycopy(otaBytes, 0, ota_ByteLists, 0, readindex);
        } else if (updateModel == 1) {
            try (InputStream input = new FileInputStream(updateNameOrPath)) {
                // Reads straight into the buffer at the running offset. The loop ends on -1 at end
                // of file, or on 0 once the buffer is full.
                for (int len; (len = input.read(otaBytes, readindex, otaBytes.length - readindex)) > 0; ) {
                    readindex += len;
                }
            } catch (IOException e) {
                e.printStackTrace();
                ota_ByteLists = null;
                return;
            }
            ota_ByteLists = Arrays.copyOf(otaBytes, readindex);
        } else {
            throw new RuntimeException("updateModel 不是指定的数据 updateModel = " + updateModel);
        }
    }

    private int getCS(byte[] bytes) {
        LogUtils.i(TAG, "原bytes=" + BytesUtils.bytes2HexStr(bytes));
        // Pads to a multiple of 8 with 0xFF, the same filler the last packet frame carries, so the
        // checksum covers exactly the bytes the scale receives. For example, 13 bytes get 3 filler
        // bytes, giving 16.
        if (bytes.length % 8 != 0) {//没有填充满的话在进行填充满
            int chazhi = 8 - bytes.length % 8;
            byte[] temp = new byte[bytes.length + chazhi];
            byte[] temp2 = {(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};

            System.arraycopy(bytes, 0, temp, 0, bytes.length);
            System.arraycopy(temp2, 0, temp, bytes.length, chazhi);

            bytes = temp;
            LogUtils.i(TAG, "处理过后的bytes=" + BytesUtils.bytes2HexStr(bytes));
        }

        int cs = 0;
        for (byte aByte : bytes) {
            // Bytes are signed, so 0xFF adds -1 and the sum can be negative; Java's % keeps the
            // sign. After the byte cast in start the result still equals the unsigned sum mod 256:
            // eight 0xFF bytes sum to -8, which casts to 0xF8, and 8*255 = 2040 is 248 (0xF8) mod
            // 256.
            cs += aByte;
        }
        cs = cs % 256;
        return cs;
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == what_init_bytes_finish) {//初始化完成
            LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--" + "第一步 初始化完成");
            sendLog2("--PeldadexScaleOtaUpdate--" + "第一步 初始化完成");
            sendLog2("--PeldadexScaleOtaUpdate--" + "请求ota升级指令" + BytesUtils.bytes2HexStr(otaUpdateRequestSendMsg.datas));
            // Sends the request frame that start built; the scale's reply comes back through
            // dealScaleResponse.
            if (mIOTA != null)
                mIOTA.sendMsg2Scale(otaUpdateRequestSendMsg, "请求ota升级指令");
        } else if (msg.what == what_init_MsgLists_finish) {
            LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--ota集合升级包已经生成");
            sendLog2("--PeldadexScaleOtaUpdate--ota集合升级包已经生成");
            // Resets the position before the callback is asked to start sending; the callback
            // receives no list, only the signal.
            otaPosition = 0;
            if (mIOTA != null)
                mIOTA.sendMsgs2Scale(null, "");
        }
    }

    public void sendOtaList2Scale(int position) {
        if (ota_MsgLists != null && ota_MsgLists.size() > 0) {
            // Positions at or past the list size are ignored, so an acknowledgement of the last
            // packet ends the sending.
            if (position < ota_MsgLists.size()) {
                SendMessage sendMessage = ota_MsgLists.get(position);
                sendLog2("--------------------\n");
                sendLog2("--PeldadexScaleOtaUpdate--发送升级包--" + BytesUtils.bytes2HexStr(sendMessage.datas) + "--desc = " + sendMessage.desc);
                LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--发送升级包--" + BytesUtils.bytes2HexStr(sendMessage.datas) + "--desc = " + sendMessage.desc);
                if (mIOTA != null)
                    mIOTA.sendMsg2Scale(sendMessage, sendMessage.desc);
            }
        }
    }

    public void dealScaleResponse(int cmd, final int position) {
        LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--" + "cmd = " + cmd);
        if (cmd == 0x00) {
            LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--" + "收到可以ota升级的指令");
            sendLog2("--PeldadexScaleOtaUpdate--" + "收到可以ota升级的指令");
            // A reply code of 0 means the scale accepted the request, so the packet list is built
            // now.
            otabytes2List();
        } else if (cmd == 0x01) {
            LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--" + "数据包序号出错3次，退出升级 position = " + position);
            sendLog2("--PeldadexScaleOtaUpdate--" + "数据包序号出错3次，退出升级 position = " + position);
            // Pending position messages are cancelled, otaPosition is rewound to one before the
            // reported position, and an event with code 23 carries the new value.
            removeMessages(what_sendOtaPosition);
            otaPosition = position - 1;
            CommonEventBus commonEventBus = new CommonEventBus(TAG, "CeshiActivity", 23, "更新otaPosition");
            EventBus.getDefault().post(commonEventBus);
        } else if (cmd == 0x02) {
            LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--" + "CS码出错，退出升级");
            sendLog2("--PeldadexScaleOtaUpdate--" + "CS码出错，退出升级");
        } else if (cmd == 0x03) {
            LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--" + "升级完成");
            sendLog2("--PeldadexScaleOtaUpdate--" + "升级完成");
        } else if (cmd == 0x05) {
            LogUtils.i(TAG, "--PeldadexScaleOtaUpdate--" + "数据包 position=" + position + "接收成功");
            // The acknowledged position is used as a zero-based list index, so the next packet
            // goes out. Acknowledging packet 3 sends list entry 3, whose frame carries number 4;
            // the send runs as a posted task instead of inside this call.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendOtaList2Scale(position);
                }
            }, 0);
        }
    }

    private void sendLog2(String msg) {
        // Every progress line is posted with code 22 and the message text.
        CommonEventBus commonEventBus = new CommonEventBus(TAG, "CeshiActivity", 22, msg);
        EventBus.getDefault().post(commonEventBus);
    }

    private void otabytes2List() {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                ota_MsgLists = new ArrayList<>();
                // Uses the same ceiling as start, so the list length equals the packet count
                // announced in the request.
                int size = ota_ByteLists.length / 8;
                int mod = ota_ByteLists.length % 8;
                if (mod > 0)
                    size++;
                ota_MsgLists.clear();
                for (int i = 0; i < size; i++) {
                    SendMessage m = new SendMessage();
                    m.desc = "ota升级包i = " + (i + 1) + "/" + size;
                    byte[] position = BytesUtils.getHLByte(i + 1);
                    // 14-byte frame: three fixed bytes, two bytes of the 1-based packet number
                    // from getHLByte in swapped index order, then 8 payload bytes preset to 0xFF.
                    byte[] cmdBytes = {(byte) 0xAB, (byte) 0x0C, (byte) 0x94, position[1], position[0], (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

                    if (i != size - 1) {
                        System.arraycopy(ota_ByteLists, i * 8, cmdBytes, 5, 8);
                    } else {
                        // The last packet copies only the bytes that remain, leaving the rest as
                        // 0xFF to match getCS padding. With 1001 bytes, i is 125 and 1001 - 1000 =
                        // 1 byte is copied; with an exact multiple of 8, the full 8 bytes are
                        // copied.
                        int chazhi = ota_ByteLists.length - i * 8;
                        System.arraycopy(ota_ByteLists, i * 8, cmdBytes, 5, chazhi);
                    }
                    m.datas = cmdBytes;
                    m.isNeedEncrypt = false;
                    ota_MsgLists.add(m);
                }
                // Signalled only after the whole list is built, so handleMsg and sendOtaList2Scale
                // see a complete list.
                sendEmptyMessage(what_init_MsgLists_finish);
            }
        });
    }

    public void setmIOTA(IOTA mIOTA) {
        this.mIOTA = mIOTA;
    }

    /**
     * The transport to the scale, supplied by the caller: one method sends a single frame, and the
     * other is invoked once the packet list is ready.
     */
    public interface IOTA {
        void sendMsgs2Scale(List<SendMessage> bytes, String desc);

        void sendMsg2Scale(SendMessage bytes, String desc);
    }
}
