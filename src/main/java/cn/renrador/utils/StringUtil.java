/*
 * Wraps the JDK URL encoder and decoder with UTF-8. If the charset lookup fails, the stack trace
 * is printed and the input is returned unchanged.
 */
package cn.renrador.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * UTF-8 URL 编码
	 */
	public static String getEncodeStr(String str) {
		try {
			// URLEncoder writes a space as + and a slash as %2F.
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * UTF-8 URL 解码
	 */
	public static String getDecodeStr(String str) {
		try {
			str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
}
