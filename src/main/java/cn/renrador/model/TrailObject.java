/*
 * Holds one point of a pen stroke: its coordinates, its stroke width and an optional brush key k.
 * The point is read from a JSON object and written back as JSON text, and k also decides the
 * device type.
 */
package cn.renrador.model;

import android.text.TextUtils;

import cn.renrador.model.symbol.DeviceType;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TrailObject {

	public static final String TAG = TrailObject.class.getSimpleName();
	public String k;// 使用自建笔刷时定义
	public float x; // 坐标
	public float y; // 坐标
	public float w; // 笔粗
	public boolean isDown;
	public int color;
	public int page;

	public TrailObject() {

	}

	/**
	 * 把笔迹json数据转成java对象
	 */
	public TrailObject(JSONObject trailJson) throws JSONException {

		// Only k, x, y and w are read. A missing or null key leaves its field at the default, null
		// or 0.
		if (!trailJson.isNull("k")) {
			this.k = trailJson.getString("k");
		}
		if (!trailJson.isNull("x")) {
			this.x = (float) trailJson.getDouble("x");
		}
		if (!trailJson.isNull("y")) {
			this.y = (float) trailJson.getDouble("y");
		}
		if (!trailJson.isNull("w")) {
			this.w = (float) trailJson.getDouble("w");
		}
	}

	/**
	 * 返回数据类型
	 */
	public DeviceType getDeviceType() {
		// A null or empty k means touch input. Any other key is mapped by DeviceType.
		if (!TextUtils.isEmpty(k)) {
			return DeviceType.toDeviceType(k);
		} else {
			return DeviceType.TOUCH;
		}
	}

	/**
	 * 转成json数据
	 */
	public String toTrailJson() {

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// k is placed inside quotes as it stands, so a null k is written as the string "null".
		sb.append(String.format("\"k\":\"%1$s\",", this.k));
		// Locale.US keeps a dot as the decimal separator, and values are rounded to two decimals,
		// so 3.14159 is written as 3.14.
		sb.append(String.format(Locale.US, "\"x\":%1$.2f,", this.x));
		sb.append(String.format(Locale.US, "\"y\":%1$.2f,", this.y));
		sb.append(String.format(Locale.US, "\"w\":%1$.2f", this.w));
		sb.append("}");

		return sb.toString();
	}
}
