/*
 * Static string helpers that mask personal data for display, validate email and phone input,
 * format bank numbers and timestamps, classify file names by extension, decode hex-coded spans in
 * web text and wrap numbers in coloured HTML font tags. copy also puts text on the clipboard and
 * shows a toast. No method keeps state, and each call works only on its arguments.
 */
package com.norreza.android.youqiwu.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WKToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WKStringUtil {
    public static boolean isNull(String str) {
        return str == null;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Masks only 11-character input, keeping the first four and last three characters, so
     * 13812345678 becomes 1381****678; any other length is returned unchanged.
     */
    public static String encryptPhoneNum(String mobileStr) {
        if (mobileStr.length() == 11) {
            return mobileStr.substring(0, 4) + "****" + mobileStr.substring(8, 11);
        } else {
            return mobileStr;
        }

    }

    /**
     * For input longer than 11, keeps the first four and last three characters and writes one
     * asterisk per hidden character, so a 16-digit number gets 9 asterisks and stays 16 long.
     * Shorter or empty input comes back unchanged.
     */
    public static String encryptBankNum(String bankStr) {
        if (!bankStr.isEmpty()) {
            StringBuilder stringBuilder;
            if (bankStr.length() > 11) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(bankStr.substring(0, 4));
                int x = bankStr.length() - 3 - 4;
                for (int i = 0; i < x; i++) {
                    stringBuilder.append("*");
                }
                stringBuilder.append(bankStr.substring(bankStr.length() - 3, bankStr.length()));
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(bankStr);
            }
            bankStr = stringBuilder.toString();
        }
        return bankStr;
    }

    /**
     * Same masking as encryptBankNum but for any length above 7: an 18-character ID shows its
     * first 4, then 11 asterisks, then its last 3.
     */
    public static String encryptIdCARD(String bankStr) {
        if (!bankStr.isEmpty()) {
            StringBuilder stringBuilder;
            if (bankStr.length() > 7) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(bankStr.substring(0, 4));
                int x = bankStr.length() - 3 - 4;
                for (int i = 0; i < x; i++) {
                    stringBuilder.append("*");
                }
                stringBuilder.append(bankStr.substring(bankStr.length() - 3, bankStr.length()));
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(bankStr);
            }
            bankStr = stringBuilder.toString();
        }
        return bankStr;
    }

    public static String encryptEmail(String email) {
        if (email.isEmpty()) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            String[] mail = email.split("@");
            if (!email.isEmpty()) {
                if (mail[0].length() > 1) {
                    stringBuilder.append(mail[0].substring(0, 1));
                    stringBuilder.append("****");
                    stringBuilder.append(mail[0].substring(mail[0].length() - 1, mail[0].length()));
                    stringBuilder.append("@");
                    stringBuilder.append(mail[1]);
                } else {
                    stringBuilder.append(mail[0].toString());
                    stringBuilder.append("****");
                    stringBuilder.append("@");
                    stringBuilder.append(mail[1]);
                }
            }
            email = stringBuilder.toString();
        }
        return email;
    }

    public static String encryptEmail4Point(String email) {
        if (email.isEmpty()) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            String[] mail = email.split("@");
            if (!email.isEmpty()) {
                if (mail[0].length() > 4) {
                    stringBuilder.append(mail[0].substring(0, 3));
                    stringBuilder.append("...");
                } else
                    stringBuilder.append("...");
                stringBuilder.append("@");
                stringBuilder.append(mail[1]);
            }
            email = stringBuilder.toString();
        }
        return email;
    }

    /**
     * Keeps the first and last character with one star for each character between, so Alice
     * becomes A***e; names of one or two characters become the first character plus one star, and
     * null or empty input gives the empty string.
     */
    public static String encryptReanName(String realName) {
        if (realName == null || realName.length() <= 0) {
            return "";
        }
        StringBuilder nameBuilder = new StringBuilder();
        if (realName.length() > 2) {
            nameBuilder.append(realName.substring(0, 1));
            for (int i = 0; i < realName.length() - 2; i++) {
                nameBuilder.append("*");
            }
            nameBuilder.append(realName.substring(realName.length() - 1, realName.length()));
        } else {
            nameBuilder.append(realName.substring(0, 1));
            nameBuilder.append("*");
        }
        return nameBuilder.toString();
    }

    /**
     * Replaces only the first character, so alice becomes *lice; null or empty input gives the
     * empty string.
     */
    public static String encryptUserName(String userName) {
        if (userName == null || userName.length() <= 0) {
            return "";
        } else {
            return "*" + userName.substring(1, userName.length());
        }

    }

    public static boolean checkEmail(String email) {
        String check = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * Passes any string that parses as a long strictly between 13000000000 and 20000000000, so
     * 13800000000 passes while 12999999999 and 20000000000 fail; non-numeric input, null included,
     * falls into the catch and returns false.
     */
    public static boolean checkPhone(String phone) {
        boolean flag;
        try {
            long phoneNum = Long.parseLong(phone);
            if (phoneNum > 13000000000L && phoneNum < 20000000000L) {
                flag = true;
            } else {
                flag = false;
            }

        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Adds a space after every complete group of four characters, including a trailing one when
     * the length is a multiple of four: 12345678 becomes "1234 5678 " and 123456 becomes "1234
     * 56".
     */
    public static String formatToBankNum(String bankStr) {
        String newNum = "(.{4})";
        return bankStr.replaceAll(newNum, "$1 ");
    }

    @SuppressLint("SimpleDateFormat")
    public static String timeFormat(long time) {
        // A new formatter is made per call and uses the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        return format.format(date);
    }

    public static boolean is3GP(String str) {
        String type = getLastType(str);
        return type.equals("3gp") || type.equals("mp3");
    }

    /**
     * Compares the lower-cased extension against a fixed list of image types; a name with no dot
     * gives false.
     */
    public static boolean isPic(String str) {
        boolean Pic = false;
        String type = getLastType(str);
        if (type.equals("")) return false;
        if (type.equals("jpg") || type.equals("gif") || type.equals("png")
                || type.equals("jpeg") || type.equals("bmp")
                || type.equals("wbmp") || type.equals("ico")
                || type.equals("jpe")) {
            Pic = true;
        }
        return Pic;
    }

    /**
     * Returns the text after the last dot in lower case: Photo.JPG gives jpg and a.tar.gz gives
     * gz, while null, the empty string, a name with no dot or a trailing dot all give the empty
     * string.
     */
    public static String getLastType(String str) {
        if (str == null || str.equals("")) return "";
        int i = str.lastIndexOf(".");
        if (i != -1) return str.substring(i + 1).toLowerCase();
        return "";
    }

    public static String getAnswers(String f_name, String c_name, String r, int color) {
        // color is inserted as a decimal int without quotes, and the result ends with a colon
        // after the second tag.
        return "<font color=" + color + ">" + f_name + "</font>" + r + "<font color=" + color + ">" + c_name + "</font>:";
    }

    public static boolean canLoadMore(int nowEventListSize, int allSize) {
        return nowEventListSize < allSize;
    }


    /**
     * API levels above 11 use the content ClipboardManager with a plain-text clip and an empty
     * label; older levels use the text ClipboardManager. The success toast is shown in both cases.
     */
    public static void copy(Context context, String text) {
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager c = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText("", text));
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            c.setText(text);
        }
        WKToast.show(context, context.getString(R.string.lib_copy_success));
    }


    public static int length(String value) {
        int valueLength = 0;
        // The range U+0391 to U+FFE5 also takes in Greek, Cyrillic and full-width characters, so
        // "ab中" and "abΩ" both measure 4.
        String chinese = "[\u0391-\uFFE5]";
        //获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < value.length(); i++) {
            //获取一个字符
            String temp = value.substring(i, i + 1);
            //判断是否为中文字符
            if (temp.matches(chinese)) {
                //中文字符长度为2
                valueLength += 2;
            } else {
                //其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 密码相邻数字校验
     * @param num
     * @return
     */
    public static boolean checkSafeCode(String num) {
        // Returns false when every adjacent pair of characters is equal, every pair steps up by
        // one, or every pair steps down by one, as in 1111, 1234 or 4321; 1243 returns true. A
        // one-character string returns false because zero pairs match size - 1 = 0, while an empty
        // string returns true.
        int[] ones;
        int diff;
        int descCount = 0;
        int sameCount = 0;
        int ascCount = 0;
        int size = num.length();
        try {
            ones = new int[num.length()];
            for (int i = 0, j = ones.length; i < j; i++) {
                // raw character code
                ones[i] = num.charAt(i);
            }

            for (int i = 0, j = ones.length - 1; i < j; i++) {
                diff = ones[i];
                // Differences are taken between character codes, so letters count too: abc is
                // ascending.
                diff = diff - ones[i + 1];
                switch (diff) {
                    case 1:
                        descCount++;
                        break;
                    case 0:
                        sameCount++;
                        break;
                    case -1:
                        ascCount++;
                        break;

                }

            }
            if (sameCount == size - 1 || descCount == size - 1 || ascCount == size - 1) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Turns newlines into <br>, rewrites the hidden url_hex_coding span opener into the plain one,
     * and splits on it; every segment after the first starts with hex text closed by </span>,
     * which formatUrlHex decodes, while the first segment is copied as is.
     */
    public static String replaceAllWebText(String text) {
        StringBuffer sb = new StringBuffer();
        String[] sp = text.replaceAll("\n", "<br>")
                .replaceAll("<span style=\"display:none;\" class=\"url_hex_coding\">", "<span class=\"url_hex_coding\">")
                .split("<span class=\"url_hex_coding\">");
        int size = sp.length;
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(formatUrlHex(sp[i]));
            } else {
                sb.append(sp[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 天数高亮
     */
    public static String taskTime(String message) {
        // Wraps at most the first two runs of digits in red font tags and leaves later runs plain:
        // Due in 3 days 12 hours becomes Due in <font color='#f74d4d'>3</font> days <font
        // color='#f74d4d'>12</font> hours, with fist1 = 7, end1 = 8, fist2 = 14 and end2 = 16.
        int size = message.length();
        int fist1 = -1;
        int end1 = -1;
        int fist2 = -1;
        int end2 = -1;
        int oldI = 0;

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            try {
                // oldI always equals i here, so this parses the single character at i and succeeds
                // only when it is a decimal digit.
                Integer.valueOf(message.substring(oldI, i + 1));

                if (fist1 == -1) {
                    fist1 = i;
                } else if (fist2 == -1 && end1 != -1) {
                    fist2 = i;
                }
            } catch (Exception e) {
                if (fist1 != -1 && end1 == -1) {
                    end1 = i;
                } else if (fist2 != -1 && end2 == -1) {
                    end2 = i;
                }
            }
            oldI = i + 1;
        }

        // If no digit is found, or the first run reaches the end of the string so that end1 stays
        // -1, the message is returned unchanged.
        if (fist1 != -1 && end1 != -1) {
            if (fist1 != -1 && end1 != -1) {
                sb.append(message.subSequence(0, fist1));
                sb.append("<font color='#f74d4d'>");
                sb.append(message.substring(fist1, end1));
                sb.append("</font>");
            }

            if (fist2 != -1 && end1 != -2) {
                // A second run that reaches the end of the string closes at size.
                if (end2 == -1) {
                    end2 = size;
                }
                if (fist2 != -1 && end2 != -1 && end1 != -1) {
                    sb.append(message.substring(end1, fist2));
                    sb.append("<font color='#f74d4d'>");
                    sb.append(message.substring(fist2, end2));
                    sb.append("</font>");
                    sb.append(message.substring(end2, size));
                }
                message = sb.toString();
            } else {
                sb.append(message.substring(end1, size));
                message = sb.toString();
            }
        }

        return message;

    }

    /**
     * Decodes each pair of hex digits before the first </span> into one char, so 4142</span>x
     * gives ABx, then appends whatever follows the 7-character </span> tag; the segment must
     * contain </span> with an even number of hex digits before it.
     */
    private static String formatUrlHex(String text) {
        int size = text.indexOf("</span>");
        CharSequence enCodeString = text.subSequence(0, size);
        int eSize = enCodeString.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < eSize; i = i + 2) {
            int out = Integer.parseInt(enCodeString.subSequence(i, i + 2).toString(), 16);
            sb.append((char) out);
        }
        return sb.toString() + text.subSequence(size + 7, text.length());
    }

    /**
     * Cuts to length - 1 characters plus ..., so ("abcdef", 4) gives abc...; strings no longer
     * than length are returned as they are.
     */
    public static String getStaticLengthString(@NonNull String string, int length) {
        if (string.length() > length) {
            return string.substring(0, length - 1) + "...";
        }
        return string;
    }

    /**
     * Replaces the last four characters with asterisks, so 13812345678 gives 1381234****; four or
     * fewer characters give just ****, and null or empty input gives the empty string.
     */
    public static String getPhoneFormatString(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        } else if (phone.length() > 4) {
            return phone.substring(0, phone.length() - 4) + "****";
        } else {
            return "****";
        }
    }
}
