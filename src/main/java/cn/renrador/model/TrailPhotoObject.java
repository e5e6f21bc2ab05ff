/*
 * Extends the stroke point for a placed image, adding a value b, a height h and an integer r. It
 * treats k as a path that is encoded through StringUtil when stored. Parsing decodes k after
 * reading it and toTrailJson encodes it again, so in memory k holds the decoded text. getEncodeKey
 * and getDecodeKey URL-encode or URL-decode only the last path segment of k and keep the directory
 * part unchanged.
 */
package cn.renrador.model;

import cn.renrador.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TrailPhotoObject extends TrailObject {

	public String b;
	public float h;
	public int r;

	public TrailPhotoObject() {

	}

	public TrailPhotoObject(JSONObject trailJson) throws JSONException {

		super(trailJson);

		if (!trailJson.isNull("b")) {
			this.b = trailJson.getString("b");
		}

		if (!trailJson.isNull("h")) {
			this.h = (float) trailJson.getDouble("h");
		}
		if (!trailJson.isNull("r")) {
			this.r = trailJson.getInt("r");
		}
		
		// This runs after super() has filled k from the same JSON, so decoding here leaves k
		// decoded in memory.
		if(StringUtil.isNotEmpty(this.k)){
			this.k = StringUtil.getDecodeStr(this.k);
		}
	}

	@Override
	public String toTrailJson() {

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (StringUtil.isNotEmpty(this.b)) {
			// b is written without quotes, so its text must already be a valid JSON value.
			sb.append(String.format("\"b\":%1$s,", this.b));
		}
		if (StringUtil.isNotEmpty(this.k)) {
			sb.append(String.format("\"k\":\"%1$s\",", StringUtil.getEncodeStr(this.k)));
		}
		// Unlike the base class, x and y come after w and h here, and r closes the object with no
		// trailing comma.
		sb.append(String.format(Locale.US, "\"w\":%1$.2f,", this.w));
		sb.append(String.format(Locale.US, "\"h\":%1$.2f,", this.h));
		sb.append(String.format(Locale.US, "\"x\":%1$.2f,", this.x));
		sb.append(String.format(Locale.US, "\"y\":%1$.2f,", this.y));
		sb.append(String.format("\"r\":%1$d", this.r));
		sb.append("}");

		return sb.toString();
	}
	
	public String getEncodeKey(){
		String ek = null;
		if(StringUtil.isNotEmpty(this.k)){
			// For k = "a/b/my pic.png" the last segment becomes "my+pic.png" and the prefix "a/b/"
			// is kept. With no slash, lastIndexOf gives -1, so the prefix is empty and all of k is
			// encoded.
			String[] s1 = this.k.split("/");
			String imgName = s1[s1.length - 1];
			try {
				imgName = URLEncoder.encode(imgName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ek = this.k.substring(0, this.k.lastIndexOf("/") + 1) + imgName;
		}
		return ek;
	}
	
	public String getDecodeKey(){
		String dk = null;
		if(StringUtil.isNotEmpty(this.k)){
			// This mirrors getEncodeKey, so "a/b/my+pic.png" becomes "a/b/my pic.png".
			String[] s1 = this.k.split("/");
			String imgName = s1[s1.length - 1];
			try {
				imgName = URLDecoder.decode(imgName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			dk = this.k.substring(0, this.k.lastIndexOf("/") + 1) + imgName;
		}
		return dk;
	}
}
