package com.elletra.libsignal;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Static helpers with no state.
 */
public class ByteUtils {
    /**
     * Reads only the first two bytes, low byte first. For example, {0x34, 0x12} gives 0x1234.
     * Fewer than two bytes throws BufferUnderflowException.
     */
    public static short bytesToShortLE(byte[] bytes){
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getShort();
    }


    /**
     * Reads only the first two bytes, high byte first. For example, {0x12, 0x34} gives 0x1234.
     */
    public static short bytesToShort(byte[] bytes){
        return ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).getShort();
    }

    /**
     * Lower-case hex, two digits per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }


    /**
     * Returns null for null input or any encoding failure. DEFAULT wraps lines and ends with a
     * newline, so callers comparing strings must allow for it.
     */
    public static String encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return new String(Base64.encode(data, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }
}
