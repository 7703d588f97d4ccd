package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

/**
 * 手环数据的十六进制工具
 */
public class HexUtil {

    /**
     * a followed by b in a new array.
     */
    public static byte[] arraycat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * Two lower-case hex digits per byte, no separator: {0x02, 0x07} gives "0207".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * A hex string as a number: "2710" gives 10000.
     */
    public static int hexStringToAlgorism(String hex) {
        return Integer.parseInt(hex, 16);
    }
}
