/*
 * Holds regex source strings and static checks that compile one of them per call and test the
 * whole input with Matcher.matches(), so patterns without ^ and $ still must span the full string.
 * Most checks return false at once for null or empty input; isChineseOrWordUpTo64 and its Alt twin
 * reject only null, so "" passes their {0,64} range. Only isIpAddress trims input before matching.
 * The class cannot be instantiated.
 */
package iie.dcs.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式验证。
 * <p>
 * 
 * 1.正则表达式常量定义。<br>
 * 2.正则表达式对字符串进行验证。
 * <p>
 * 
 * 功能: 正则表达式常用验证。
 * 
 */
public final class RegexValidator {
	
	//正则表达式：======================================================================================
	
	/**
	 * 6位或更多数字。
	 * <p>
	 * 
	 * 正： "2345686"<br>
	 * 反： "2345", "23456A"<br>
	 */
	final static String sixOrMoreDigitsPattern = "^\\d{6,}$";
	
	/**
	 * 6位数字。
	 * <p>
	 * 
	 * 正： "234568"<br>
	 * 反： "23456A", "2345678" <br>
	 */
	final static String sixDigitsPattern = "^\\d{6}$";
	
	/**
	 * 移动电话：以1开头的11位数字。
	 */
	final static String mobilePhonePattern = "^[1][0-9]{10}$";
		
	/**
	 * 十六进制字符串。
	 * <p>
	 * 
	 * 正："b645c9edc77c3847"<br>
	 */
	final static String hexStringPattern = "(?i)[0-9a-fA-F]+";
	
	/**
	 * 电子邮件。
	 */
	final static String emailPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

	/**
	 * 重复单词。
	 * <p>
	 * 
	 * 正： "hello world world" <br>
	 * 反： "helloworld world" <br>
	 */
	final static String duplicateWordPattern = "(?<=\\b)(\\w+)\\s+\\1(?=\\b)";

	/**
	 * 身份证：15位数字，或17位数字加一位数字或"x"/"X"。
	 */
	final static String idCardPattern = "(^\\d{15}$)|(^\\d{17}([0-9]|[xX])$)";
	
	/**
	 * IP地址。
	 * <p>
	 * 
	 * 正："192.168.1.126"<br>
	 * 反："012.68.1.25", "192.168.011.5"<br>
	 */
	final static String ipAddressPattern = "^(?:(?:1[0-9][0-9]\\.)|(?:2[0-4][0-9]\\.)|(?:25[0-5]\\.)|(?:[1-9][0-9]\\.)|(?:[0-9]\\.)){3}"
			+ "(?:(?:1[0-9][0-9])|(?:2[0-4][0-9])|(?:25[0-5])|(?:[1-9][0-9])|(?:[0-9]))$";

	/**
	 * 1~32位字母、数字（包括大小写）。
	 */
	final static String alnum32Pattern = "(^[a-z0-9A-Z]{1,32}$)"; 

	/**
	 * 2位字母（包括大小写）。
	 * <p>
	 * 
	 * 正： "hd", "HD" <br>
	 * 反： "hDu", "Hd4", "5A", "5" <br>
	 */
	final static String twoLettersPattern = "(^[a-zA-Z]{2}$)";

	/**
	 * 0~64位字母、数字（包括大小写）、汉字字符、下横线"_"、斜线"/"、括号"()"。
	 */
	final static String chineseOrWordUpTo64Pattern = "(^[\\u4E00-\\u9FA5A-Za-z0-9_/-/(/)]{0,64}$)";
	
	/**
	 * 0~64位字母、数字（包括大小写）、汉字字符、下横线"_"、斜线"/"、括号"()"。
	 */
	final static String chineseOrWordUpTo64AltPattern = "(^[\\u4E00-\\u9FA5A-Za-z0-9_/-/(/)]{0,64}$)";
	
	/**
	 * 1~64位字母、数字（包括大小写）、汉字字符、点".",下横线"_"、斜线"/"、括号"()"。
	 */
	final static String chineseOrWordDotUpTo64Pattern = "(^[\\u4E00-\\u9FA5A-Za-z0-9._/-/(/)]{1,64}$)";
	
	/**
	 * 1~32位字母、数字（包括大小写）。
	 */
	final static String alnum32AltPattern = "(^[a-z0-9A-Z]{1,32}$)";
	
	/**
	 * 1~64位字符：中文汉字，字母（包括大小写），数字，点"."，下横线"_"，斜线"/"，减短线"-"。
	 */
	final static String chineseOrWordDotDashPattern = "(^[\\u4E00-\\u9FA5A-Za-z0-9._/-]{1,64}$)";
	
	/**
	 * 1~64位字符：中文汉字，字母（包括大小写），数字，点"."，下横线"_"，斜线"/"，减短线"-"。
	 */
	final static String chineseOrWordDotDashAltPattern = "(^[\\u4E00-\\u9FA5A-Za-z0-9._/-]{1,64}$)";
	
	/**
	 * 用字母、数字、点"."、下横线"_"、斜线"/"、减短线"-"，长度为1-32位。
	 */
	final static String asciiDotSlash32Pattern = "(^[A-Za-z0-9._/-]{1,32}$)";
	
	/**
	 * 用字母（包括大小写）、数字，仅限定长20位。
	 */
	final static String alnum20Pattern = "(^[a-z0-9-A-Z]{20}$)";

	/**
	 * 用字母（包括大小写）、数字，仅限定长64位。
	 */
	final static String alnum64Pattern = "(^[a-z0-9-A-Z]{64}$)";
	
	/**
	 * 构造函数：
	 * <p>
	 * 
	 * 1.禁止创建实例。<br>
	 */
	private RegexValidator() {
		// Throwing here, beyond being private, also stops instances created through reflection.
		throw new IllegalAccessError();
	}
	
	// 验证: 对1~32位字母（包括大小写）、数字进行验证。
	public static boolean isValidAlnum32(String plain) {
		// Accepts 1 to 32 ASCII letters or digits: "abc123" passes, "ab_c" or 33 characters fail.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}
		Pattern pt = Pattern.compile(RegexValidator.alnum32Pattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}
		
	// 验证: 对1~64位汉字字符、字母（包括大小写）、数字、点、下横线、斜线、减短线进行验证。
	public static boolean isValidChineseOrWordDot64(String plain) {
		// Matches against chineseOrWordDotDashPattern, so a hyphen is accepted and parentheses are
		// not: "名称.v1-2" passes, "a(b)" fails.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}
		Pattern pt = Pattern.compile(RegexValidator.chineseOrWordDotDashPattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}
	
	// 验证: 对1~64位汉字字符、字母（包括大小写）、数字、点、下横线、斜线、减短线进行验证。
	public static boolean isValidChineseOrWordDotDash64(String plain) {
		// Length counts characters, so 64 Chinese characters pass and 65 fail; any space fails.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}
		Pattern pt = Pattern.compile(RegexValidator.chineseOrWordDotDashPattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}
		
	// 验证: 对正则表达式：用字母、数字、点 下横线 斜线 减短线进行验证。
	public static boolean isValidAsciiDotSlash32(String plain) {
		// ASCII only, 1 to 32 characters: "a/b-c.d_e" passes, a Chinese character or a space
		// fails.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}

		Pattern pt = Pattern.compile(RegexValidator.asciiDotSlash32Pattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}

		
	// 验证: 对正则表达式： 用字母（包括大小写）、数字进行验证。
	public static boolean isValidAlnum20(String plain) {
		// Length must be exactly 20; 19 or 21 characters fail.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}

		Pattern pt = Pattern.compile(RegexValidator.alnum20Pattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}

	// 验证: 对正则表达式： 用字母（包括大小写）、数字进行验证。
	public static boolean isValidAlnum64(String plain) {
		// Length must be exactly 64, so a 64-character hex string passes and 63 characters fail.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}

		Pattern pt = Pattern.compile(RegexValidator.alnum64Pattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}
	
	// 验证: 对电子邮件进行验证。
	private static boolean isEmail(String plain) {
		// "a.b@c-d.com" passes; "a@b" fails because the pattern needs a dot and another word after
		// the part following "@".
		if (TextUtils.isEmpty(plain)) {
			return false;
		}

		Pattern emailPattern = Pattern.compile(RegexValidator.emailPattern);
		Matcher mc = emailPattern.matcher(plain);
		return mc.matches();
	}

	// 验证: 对6位及以上数字进行验证。
	private static boolean isSixOrMoreDigits(String plain) {
		// "123456" and "1234567" pass, "12345" fails.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}

		Pattern pt = Pattern.compile(RegexValidator.sixOrMoreDigitsPattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}
	
	// 验证: 对6位数字进行验证。
	private static boolean isSixDigits(String plain) {
		// Exactly six digits: "123456" passes, "1234567" fails.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}

		Pattern pt = Pattern.compile(RegexValidator.sixDigitsPattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}

	// 验证: 对移动电话进行验证。
	private static boolean isMobilePhone(String plain) {
		// "1" plus ten digits gives eleven in all: "12345678901" passes, a ten-digit string fails.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}

		Pattern pt = Pattern.compile(RegexValidator.mobilePhonePattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}

	// 验证: 对身份证进行验证。
	private static boolean isIdCard(String plain) {
		// Each alternative is anchored on its own: 15 digits or 18 characters ending in a digit or
		// x/X pass, so 16 or 17 digits fail.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}

		Pattern pt = Pattern.compile(RegexValidator.idCardPattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}	
	
	// 验证: 对IP地址进行验证。
	private static boolean isIpAddress(String plain) {
		if (TextUtils.isEmpty(plain)) {
			return false;
		}
		
		String ip = plain.trim();
		Pattern pt = Pattern.compile(RegexValidator.ipAddressPattern);
		Matcher mc = pt.matcher(ip);
		return mc.matches();
	}
	
	// 验证: 对1~32位字母（包括大小写）、数字进行验证。
	private static boolean isNonEmptyAlnum32(String plain) {
		// The explicit null and "" check acts like TextUtils.isEmpty, and the pattern equals
		// isValidAlnum32's, so both give the same answers.
		if (plain == null || plain.equals("")) {
			return false;
		}
		Pattern pt = Pattern.compile(RegexValidator.alnum32Pattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}
	
	// 验证: 对2位字母（包括大小写）进行验证。
	private static boolean isTwoLetters(String plain) {
		// "hd" passes; "h" and "hdu" fail on length.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}
		
		Pattern pt = Pattern.compile(RegexValidator.twoLettersPattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}	
	
	// 验证: 对0~64位汉字字符、字母（包括大小写）、数字、下横线"_"、斜线"/"、括号"()"进行验证。
	private static boolean isChineseOrWordUpTo64(String plain) {
		// In the character class "/-/" is a range holding only "/", so the extras are "_", "/",
		// "(" and ")": "测试_(1)" passes, "a-b" fails, and "" returns true.
		if (plain == null) {
			return false;
		}
		Pattern pt = Pattern.compile(RegexValidator.chineseOrWordUpTo64Pattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}	
		
	// 验证: 对0~64位汉字字符、字母（包括大小写）、数字、下横线"_"、斜线"/"、括号"()"进行验证。
	private static boolean isChineseOrWordUpTo64Alt(String plain) {
		// The pattern text is identical to chineseOrWordUpTo64Pattern, so every input gets the
		// same answer as isChineseOrWordUpTo64.
		if (plain == null) {
			return false;
		}
		Pattern pt = Pattern.compile(RegexValidator.chineseOrWordUpTo64AltPattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}		

	// 验证: 对1~64位汉字字符、字母（包括大小写）、数字、点"."、下横线"_"、斜线"/"、括号"()"进行验证。
	private static boolean isChineseOrWordDotSlash64(String plain) {
		// Adds "." to the allowed extras and needs at least one character: "v1.0(beta)" passes,
		// "a-b" fails.
		if (TextUtils.isEmpty(plain)) {
			return false;
		}
		Pattern pt = Pattern.compile(RegexValidator.chineseOrWordDotUpTo64Pattern);
		Matcher mc = pt.matcher(plain);
		return mc.matches();
	}	
}
