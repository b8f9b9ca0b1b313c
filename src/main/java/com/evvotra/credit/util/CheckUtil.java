package com.evvotra.credit.util;

/**
 * Input checks. The check* methods return null when the input is valid, else the message shown to
 * the user.
 */
public class CheckUtil {

    // ISO 7064 mod 11-2 weights of the first 17 digits and the check character for each remainder
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static final int NAME_MAX = 20;

    public static String checkPhone(String phone) {
        if (phone.length() == 0) {
            return "请输入手机号";
        }
        if (!isMobileNum(phone)) {
            return "手机号格式不正确";
        }
        return null;
    }

    /**
     * SMS code: 4 to 6 digits.
     */
    public static String checkCode(String code) {
        if (code.length() == 0) {
            return "请输入验证码";
        }
        if (!code.matches("\\d{4,6}")) {
            return "验证码格式不正确";
        }
        return null;
    }

    /**
     * Real name or nickname: not blank, at most 20 characters.
     */
    public static String checkName(String name) {
        if (name.trim().length() == 0) {
            return "请输入名字";
        }
        if (name.length() > NAME_MAX) {
            return "名字不能超过" + NAME_MAX + "个字";
        }
        return null;
    }

    /**
     * 18 characters (17 digits and the mod 11-2 check character, 0-9 or X) or 15 digits.
     */
    public static String checkIdentityCard(String id) {
        if (id.length() == 0) {
            return "请输入身份证号";
        }
        if (id.matches("\\d{15}")) {
            return null;
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号格式不正确";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (id.charAt(17) != ID_CHECK[sum % 11]) {
            return "身份证号不正确";
        }
        return null;
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobileNum(String phone) {
        return phone.matches("1\\d{10}");
    }

    /**
     * Operator by mainland number prefix: 1 China Mobile, 2 China Unicom, 3 China Telecom,
     * 0 unknown.
     */
    public static int checkMobileOperater(String phone) {
        if (!isMobileNum(phone)) {
            return 0;
        }
        if (phone.matches("1(34[0-8]|3[5-9]|4[78]|5[0-27-9]|65|7[28]|8[2-478]|9[578]|70[356]|440)\\d+")) {
            return 1;
        }
        if (phone.matches("1(3[0-2]|4[56]|5[56]|6[67]|7[156]|8[56]|96|70[4789])\\d+")) {
            return 2;
        }
        if (phone.matches("1(33|349|49|53|62|7[347]|8[019]|9[0139]|70[012])\\d+")) {
            return 3;
        }
        return 0;
    }
}
