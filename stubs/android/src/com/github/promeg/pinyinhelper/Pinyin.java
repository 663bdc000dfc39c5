/*
 * Stand-in for TinyPinyin's Pinyin (pinyinhelper is not served). The full library maps every Chinese
 * character to its whole pinyin; the project only uses the first letter (the contacts index tag), so
 * this stand-in returns that letter: for a Chinese character of GB2312 level 1 (the 3755 common
 * characters, which GB2312 orders by pinyin) the upper-case initial of its pinyin, found from the
 * GB2312 code of the first character of each initial ("GB2312 first-letter boundaries", computed
 * with the GBK charset). Any other character (not Chinese, or a rare Chinese character of GB2312
 * level 2 or outside GB2312) is returned as itself.
 */
package com.github.promeg.pinyinhelper;

import java.nio.charset.Charset;

public class Pinyin {

    private static final Charset GBK = Charset.forName("GBK");
    /** Initials in GB2312 order (there are no level-1 characters whose pinyin starts with I, U or V). */
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** The first level-1 character of each initial above: 啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝. */
    private static final String FIRST_CHARS =
            "\u554a\u82ad\u64e6\u642d\u86fe\u53d1\u5676\u54c8\u51fb\u5580\u5783\u5988\u62ff\u54e6\u556a\u671f\u7136\u6492\u584c\u6316\u6614\u538b\u531d";
    /** GB2312 code of the last level-1 character (座). */
    private static final int LEVEL1_END = 0xD7F9;
    private static final int[] BOUNDARIES = new int[INITIALS.length()];

    static {
        for (int i = 0; i < BOUNDARIES.length; i++) {
            BOUNDARIES[i] = gbCode(FIRST_CHARS.charAt(i));
        }
    }

    private Pinyin() {
    }

    /** The GB2312/GBK code of a character, or -1 when it has no double-byte code. */
    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        if (bytes.length != 2) {
            return -1;
        }
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    /** The upper-case pinyin initial of a common Chinese character; any other character as itself. */
    public static String toPinyin(char c) {
        if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
            int code = gbCode(c);
            if (code >= BOUNDARIES[0] && code <= LEVEL1_END) {
                for (int i = BOUNDARIES.length - 1; i >= 0; i--) {
                    if (code >= BOUNDARIES[i]) {
                        return String.valueOf(INITIALS.charAt(i));
                    }
                }
            }
        }
        return String.valueOf(c);
    }
}
