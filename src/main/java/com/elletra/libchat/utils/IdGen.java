/*
 * Generates random 20-character alphanumeric ids through static methods. The instance side keeps
 * no id state. Its constructor only checks that a worker id and a datacenter id fit in 5 bits,
 * from 0 to 31, and throws IllegalArgumentException otherwise.
 */
package com.elletra.libchat.utils;

import java.util.Random;

/**
 * ID 生成器
 */
public class IdGen {

    private long workerIdBits = 5L;
    private long datacenterIdBits = 5L;
    /**
     * XOR of -1 with -1 shifted left by 5 leaves the low 5 bits set, which gives 31.
     */
    private long maxWorkerId = -1L ^ ((-1L) << workerIdBits);
    private long maxDatacenterId = -1L ^ ((-1L) << datacenterIdBits);
    private long sequenceBits = 12L;

    public IdGen() {
        this(0L, 0L);
    }

    public static String randomId() {
        return randomAlphanumeric(20);
    }

    public static String randomAlphanumeric(int count) {
        final String charStr = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";  // 制作字符串
        Random random = new Random();
        StringBuffer randomStr = new StringBuffer();
        for (int i = 0; i < count; i++) {
            // The bound 62 equals the length of charStr. A new Random is created on every call.
            int index = random.nextInt(62);
            randomStr.append(charStr.charAt(index)); // 随机从字符串中挑出一位字符
        }
        return randomStr.toString();
    }

    /**
     * The static block builds one instance with ids 0 and 0 when this holder class is first
     * initialised.
     */
    private static class IdGenHolder {
        static {
            new IdGen();
        }
    }

    public IdGen(long workerId, long datacenterId) {
        if (workerId > maxWorkerId || workerId < 0) {
            throw new IllegalArgumentException(String.format("worker Id can't be greater than %d or less than 0", maxWorkerId));
        }
        if (datacenterId > maxDatacenterId || datacenterId < 0) {
            throw new IllegalArgumentException(String.format("datacenter Id can't be greater than %d or less than 0", maxDatacenterId));
        }
    }

}
