/*
 * Pins CheckUtil's validators at their edges: a null return means the input passed, and otherwise
 * the exact message text is returned. Phone cases cover 11 digits versus 10 or 12, a leading digit
 * other than 1 and a letter. SMS codes pass at 4 and 6 digits and fail at 3, at 7 and with a
 * letter. Names are rejected when blank or longer than 20 characters. Identity cards are accepted
 * in 15- and 18-character forms, with a separate message for a bad check character.
 * checkMobileOperater maps number prefixes to 1, 2, 3 or 0. No Android state is touched, so this
 * runs as a plain JUnit test.
 */
package com.evvotra.credit.login;

import com.evvotra.credit.util.CheckUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CheckUtilTest {

    @Test
    public void phoneAndCodeChecks() {
        assertNull(CheckUtil.checkPhone("13800138000"));
        assertEquals("请输入手机号", CheckUtil.checkPhone(""));
        // Ten digits, one short of a mobile number, so the format message is returned rather than
        // the empty one.
        assertEquals("手机号格式不正确", CheckUtil.checkPhone("1380013800"));
        assertTrue(CheckUtil.isMobileNum("19912345678"));
        assertFalse(CheckUtil.isMobileNum("23800138000"));
        // Twelve digits fails just as ten does; only the 11-digit length is accepted.
        assertFalse(CheckUtil.isMobileNum("138001380001"));
        assertFalse(CheckUtil.isMobileNum("1380013800a"));

        assertNull(CheckUtil.checkCode("1234"));
        // 4 and 6 digits both pass, which bounds the accepted code length; 3 and 7 fail below.
        assertNull(CheckUtil.checkCode("123456"));
        assertEquals("请输入验证码", CheckUtil.checkCode(""));
        assertEquals("验证码格式不正确", CheckUtil.checkCode("123"));
        assertEquals("验证码格式不正确", CheckUtil.checkCode("1234567"));
        assertEquals("验证码格式不正确", CheckUtil.checkCode("12a4"));
    }

    @Test
    public void nameAndIdentityCardChecks() {
        assertNull(CheckUtil.checkName("张三"));
        // Whitespace alone counts as empty and gets the empty-name message, not a length one.
        assertEquals("请输入名字", CheckUtil.checkName("  "));
        assertNull(CheckUtil.checkName("12345678901234567890"));
        // 21 characters crosses the limit that the 20-character name above just met.
        assertEquals("名字不能超过20个字", CheckUtil.checkName("123456789012345678901"));

        assertNull(CheckUtil.checkIdentityCard("11010519491231002X"));
        assertNull(CheckUtil.checkIdentityCard("440301199001011234"));
        // The 15-digit card form is accepted alongside the 18-character ones.
        assertNull(CheckUtil.checkIdentityCard("110105491231002"));
        assertEquals("请输入身份证号", CheckUtil.checkIdentityCard(""));
        // Same length and digits as a valid card but a wrong last character, so it fails with the
        // "incorrect" message rather than the format one.
        assertEquals("身份证号不正确", CheckUtil.checkIdentityCard("110105194912310021"));
        assertEquals("身份证号不正确", CheckUtil.checkIdentityCard("440301199001011235"));
        // A lowercase x as the last character is a format error, unlike the uppercase X accepted
        // above.
        assertEquals("身份证号格式不正确", CheckUtil.checkIdentityCard("11010519491231002x"));
        // Sixteen characters matches neither accepted length.
        assertEquals("身份证号格式不正确", CheckUtil.checkIdentityCard("1101051949123100"));
    }

    @Test
    public void mobileOperatorByPrefix() {
        // China Mobile, including 1340-1348 and the 170 split
        assertEquals(1, CheckUtil.checkMobileOperater("13800138000"));
        // 1348 still counts as China Mobile, while 1349 further down goes to China Telecom.
        assertEquals(1, CheckUtil.checkMobileOperater("13481234567"));
        assertEquals(1, CheckUtil.checkMobileOperater("17051234567"));
        assertEquals(1, CheckUtil.checkMobileOperater("19812345678"));
        // China Unicom
        assertEquals(2, CheckUtil.checkMobileOperater("13012345678"));
        // 1709 below goes to Unicom while 1705 above and 1700 below do not, so for 170 the fourth
        // digit decides.
        assertEquals(2, CheckUtil.checkMobileOperater("18612345678"));
        assertEquals(2, CheckUtil.checkMobileOperater("17091234567"));
        // China Telecom, including 1349 and 1700-1702
        assertEquals(3, CheckUtil.checkMobileOperater("13312345678"));
        // 1349 counts as Telecom, although 1348 is Mobile.
        assertEquals(3, CheckUtil.checkMobileOperater("13491234567"));
        assertEquals(3, CheckUtil.checkMobileOperater("17001234567"));
        assertEquals(3, CheckUtil.checkMobileOperater("18912345678"));
        // unknown prefix, or not a mobile number
        assertEquals(0, CheckUtil.checkMobileOperater("19212345678"));
        // Both 192 and a ten-digit input give 0, the code for "no operator".
        assertEquals(0, CheckUtil.checkMobileOperater("1381234567"));
    }
}
