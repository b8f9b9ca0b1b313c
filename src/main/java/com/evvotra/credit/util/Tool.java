package com.evvotra.credit.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tool {

    /**
     * Coin amount with four decimals, cut off (not rounded): "0.123456" -> "0.1234".
     */
    public static String getSmallValue(String value) {
        return getSmallValue(value, 4);
    }

    /**
     * Amount with scale decimals, cut off (not rounded): ("12.345", 0) -> "12", ("1.5", 4) ->
     * "1.5000". Accepts exponent forms such as "1.0E-5".
     */
    public static String getSmallValue(String value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    /**
     * Time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String date2String(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
