package com.peldadex.btcomlib.utils;

/**
 * 字节工具
 */
public class BytesUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex with a space after each byte, for logs: {0x55, 0xAA} gives "55 AA ".
     */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]).append(' ');
        }
        return sb.toString();
    }

    /**
     * Upper-case hex with no separator, for parsing: {0x01, 0x2C} gives "012C".
     */
    public static String bytes2HexStr2(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * The low 16 bits of value as {high, low}: 2501 gives {0x09, 0xC5}.
     */
    public static byte[] getHLByte(int value) {
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }

    /**
     * The unsigned 16-bit value of a high and a low byte, the inverse of getHLByte.
     */
    public static int getIntFrom2Byte(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }
}
