/*
 * Drives a scale firmware update without a device. The IOTA hook records each message the updater
 * would send, the test plays the scale's answers through dealScaleResponse, and the packets are
 * compared byte for byte. One test reads the image from the app's assets and the other from a file
 * path set with updateModel 1. Each run begins with a five-byte start message, waits for the
 * scale's 0x00 answer before the first data packet, and then each acknowledged packet releases the
 * next.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.peldadex.btcomlib.BleTestSupport;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeldadexScaleOtaUpdateTest {

    @Test
    public void firmwareFromAssetsIsSentAsNumberedEightBytePackets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.init(app);
        final PeldadexScaleOtaUpdate ota = new PeldadexScaleOtaUpdate(app);
        // assets/a12864.hex is the 20 bytes ":0400000001020304F2\n": 3 packets.
        List<byte[]> sent = start(ota);
        // Byte 3 of the start message differs between the two runs: 0x03 for the 20-byte asset
        // image and 0x02 for the 10-byte file, which matches the packet count, 20 / 8 and 10 / 8
        // rounded up.
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x04, (byte) 0x9D, 0x03, 0x00}, java.util.Arrays.copyOf(sent.get(0), 5));

        ota.dealScaleResponse(0x00, 0);// 可以升级
        // The test waits for the second message instead of asserting at once, since it may arrive
        // after dealScaleResponse returns.
        BleTestSupport.waitFor(() -> sent.size() == 2);
        // Acks for packets 1 and 2 release packets 2 and 3, and the ack for 3 sends nothing more,
        // so there are four messages in all: start plus three packets.
        for (int packet = 1; packet <= 3; packet++) {
            ota.dealScaleResponse(0x05, packet);// 第packet包接收成功
            // The looper is idled after each ack so that anything the updater posted to the main
            // thread has run before the next ack.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4, sent.size());
        assertArrayEquals(packet(1, ":0400000"), sent.get(1));
        assertArrayEquals(packet(2, "00102030"), sent.get(2));
        // The last packet holds only 20 - 16 = 4 file bytes, and the remaining data bytes stay
        // 0xFF as packet() fills them.
        assertArrayEquals(packet(3, "4F2\n"), sent.get(3));
    }

    /** updateModel 1: the image is the file at the path, here 10 bytes, so 2 packets. */
    @Test
    public void firmwareFromAFilePathIsSentAsPackets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.init(app);
        File image = File.createTempFile("scale", ".hex");
        Files.write(image.toPath(), "0123456789".getBytes());
        PeldadexScaleOtaUpdate ota = new PeldadexScaleOtaUpdate(app);
        ota.setUpdateModelAndNameOrPath(1, image.getPath());
        List<byte[]> sent = start(ota);
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x04, (byte) 0x9D, 0x02, 0x00}, java.util.Arrays.copyOf(sent.get(0), 5));
        ota.dealScaleResponse(0x00, 0);
        BleTestSupport.waitFor(() -> sent.size() == 2);
        assertArrayEquals(packet(1, "01234567"), sent.get(1));
    }

    /** Starts the update, whose messages to the scale are kept in order; returns them once the first is out. */
    private static List<byte[]> start(final PeldadexScaleOtaUpdate ota) throws Exception {
        final List<byte[]> sent = new ArrayList<>();
        // The batch hook only triggers sending from the updater's current position, and only
        // single messages are recorded, so the list holds exactly what would go to the scale, in
        // order.
        ota.setmIOTA(new PeldadexScaleOtaUpdate.IOTA() {
            @Override
            public void sendMsgs2Scale(List<SendMessage> bytes, String desc) {
                // The packets are ready: the first goes out, the scale's acks bring the rest.
                ota.sendOtaList2Scale(ota.otaPosition);
            }

            @Override
            public void sendMsg2Scale(SendMessage sendMessage, String desc) {
                sent.add(sendMessage.datas);
            }
        });
        ota.start();
        // The helper returns only after the first message is recorded, so callers can check it
        // directly.
        BleTestSupport.waitFor(() -> sent.size() == 1);
        return sent;
    }

    /** AB 0C 94, the packet number low byte first, 8 data bytes (0xFF after the file's end), 0xFF. */
    private static byte[] packet(int number, String data) {
        // The template is 14 bytes, and the data overwrites it from index 5. (byte) number keeps
        // only the low byte with 0 as the high byte, so the helper covers packet numbers up to
        // 255.
        byte[] p = {(byte) 0xAB, 0x0C, (byte) 0x94, (byte) number, 0x00, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        byte[] d = data.getBytes();
        System.arraycopy(d, 0, p, 5, d.length);
        return p;
    }
}
