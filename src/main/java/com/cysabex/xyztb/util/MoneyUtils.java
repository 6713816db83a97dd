/*
 * Spells an amount of money in Chinese capital numerals, rounded to the fen. The integer part is
 * split into four-digit sections from the lowest upward. section() spells each section, and the
 * caller adds the section unit and any joining zero, then appends jiao and fen. amountToChinese is
 * an instance method, so it needs a MoneyUtils object.
 */
package com.cysabex.xyztb.util;

/**
 * 金额转中文大写
 */
public class MoneyUtils {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    public String amountToChinese(double amount) {
        long fen = Math.round(Math.abs(amount) * 100);
        long yuan = fen / 100;
        String integer = "";
        boolean zero = false;
        for (int s = 0; yuan > 0; s++, yuan /= 10000) {
            int section = (int) (yuan % 10000);
            if (section != 0) {
                integer = section(section) + SECTIONS[s] + (zero ? "零" : "") + integer;
            }
            // Records whether a 零 must join the next higher section: true when this section is
            // below 1000 and lower text already exists, so 10005 becomes 壹万零伍.
            zero = section < 1000 && !integer.isEmpty();
        }
        StringBuilder sb = new StringBuilder(amount < 0 && fen > 0 ? "负" : "");
        if (!integer.isEmpty()) {
            sb.append(integer).append("元");
        }
        int jiao = (int) (fen / 10 % 10);
        int f = (int) (fen % 10);
        if (jiao == 0 && f == 0) {
            return integer.isEmpty() ? "零元整" : sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (!integer.isEmpty()) {
            // When jiao is zero but fen is not, 零 is inserted after the yuan, so 1.05 reads 壹元零伍分.
            sb.append("零");
        }
        if (f > 0) {
            sb.append(DIGITS[f]).append("分");
        }
        return sb.toString();
    }

    private String section(int section) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int p = 3, div = 1000; p >= 0; p--, div /= 10) {
            int d = section / div % 10;
            if (d == 0) {
                // zero turns true only after earlier digits, so leading zeros are dropped and 105
                // becomes 壹佰零伍.
                zero = sb.length() > 0;
            } else {
                sb.append(zero ? "零" : "").append(DIGITS[d]).append(UNITS[p]);
                zero = false;
            }
        }
        return sb.toString();
    }
}
