/*
 * Models one stored unit of a note. The unit is a list of stroke points, a single photo or
 * background image, or a command, and Type says which. It carries the note key, user, page, color
 * and start and end times. It is filled from network JSON, from a note row through the Cursor
 * constructor, or from a stroke row through copyTrails, which parses the Data column with
 * jsonToData. toJsonString writes the keys that the JSON constructor reads and gets the Data value
 * from dataToJsonString. That method writes an array, an object or an empty string depending on
 * Type.
 */
package cn.renrador.model;

import android.database.Cursor;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 笔迹模型类
 *
 */
public class TrailsObject {

    /**
     * Only types 0, 1 and 3 carry point data. Every other code, such as the clear, delete, control
     * and refresh commands, writes Data as an empty string.
     */
    public static final int TYPE_TRAILS = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_PAGE = 2;
    public static final int TYPE_BG = 3;
    //清屏
    public static final int TYPE_CLEAR_SCREEN = 10;
    //清除图片
    public static final int TYPE_CLEAR_PHOTO = 11;
    //清除几何
    public static final int TYPE_CLEAR_SHAPE = 12;
    //清除笔迹
    public static final int TYPE_CLEAR_TRAILS = 13;

    //删除单张图片
    public static final int TYPE_DELETE_PHOTO = 21;

    //-----------控制----------
    public final static int TYPE_CONTROL_REQUEST_WRITE = 100;//请求申请书写权限
    public final static int TYPE_CONTROL_REQUEST_SPEAK = 101;//请求申请语音权限

    //-----------发送----------
    public static final int TYPE_CONTROL_GRANT_WRITE = 200;//授权书写
    public static final int TYPE_CONTROL_GRANT_SPEAK = 201;//授权语音
    public static final int TYPE_CONTROL_GRANT_MAX = 299;//范围上限

    public static final int TYPE_REFRESH_ALL = 1000;

    /**
     * These are the JSON keys read by the JSONObject constructor. toJsonString writes the same
     * names as literals, so a change here must be repeated there.
     */
    public static final String KEY_USERID = "UserID";
    public static final String KEY_PAGE = "Page";
    public static final String KEY_COLOR = "Color";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_DATA = "Data";
    public static final String KEY_TIME_START = "ST";
    public static final String KEY_TIME_END = "ET";

    /**
     * newNoteKey adds a random UUID after this prefix, while KEY_NOTEKEY_TMP uses the fixed suffix
     * tmp.
     */
    public static final String KEY_NOTEKEY_PREFIX = "android_";
    public static final String KEY_NOTEKEY_TMP = KEY_NOTEKEY_PREFIX + "tmp";

    // -------db column name------------
    public static final String C_NAME_NoteID = "NoteID";
    /**
     * These are the column names looked up by the Cursor constructor and copyTrails. A column
     * missing from the query is skipped, and its field keeps its current value.
     */
    public static final String C_NAME_TrailID = "TrailID";
    public static final String C_NAME_NoteKey = "NoteKey";
    public static final String C_NAME_UserID = "UserID";
    public static final String C_NAME_NetID = "NetID";
    public static final String C_NAME_DeviceType = "DeviceType";
    public static final String C_NAME_Page = "Page";
    public static final String C_NAME_StartTime = "StartTime";
    public static final String C_NAME_EndTime = "EndTime";
    public static final String C_NAME_CreateTime = "CreateTime";
    public static final String C_NAME_UpdateTime = "UpdateTime";
    public static final String C_NAME_Title = "Title";
    public static final String C_NAME_Data = "Data";
    public static final String C_NAME_Color = "Color";
    public static final String C_NAME_Type = "Type";
    public static final String C_NAME_Ext = "Ext";

    //-------db column------------
    public int TrailID;
    public String NoteKey; // 格式: android_ + UUID

    public long UserId;
    public int NoteID;
    public int NetID;
    /**
     * Defaults to touch input. Only the Cursor constructor overwrites it.
     */
    public int deviceType = DeviceType.TOUCH.getValue();// 数据类型
    public String Title; // 标题
    public int Page; // 页码
    /**
     * This is opaque black in ARGB: alpha 0xff with zero red, green and blue.
     */
    public int Color = 0xff000000; // 颜色
    public int Type; // 数据类型: 0.笔迹,1.图片,2.页面,3.背景
    public long StartTime; // 开始时间(毫秒)
    public long EndTime; // 结束时间(毫秒)
    public long CreateTime; // 创建时间(毫秒)
    public long UpdateTime; // 更新时间(毫秒)
    /**
     * getPageCount counts the pages from StartPage to EndPage, both included.
     */
    public int StartPage; //开始页码
    public int EndPage; // 结束页码

    /**
     * This stays null until addTrail or jsonToData creates it. For photo and background types it
     * holds a single TrailPhotoObject.
     */
    public List<TrailObject> Data;

    /**
     * The result is android_ followed by the 36-character text of a random UUID.
     */
    public static String newNoteKey() {
        return KEY_NOTEKEY_PREFIX + UUID.randomUUID();
    }

    public TrailsObject() {

    }

    /**
     * json数据转成java对象
     *
     * @param jsonObject
     */
    public TrailsObject(JSONObject jsonObject) throws JSONException {

        // Each key here is read with a get method, so a missing key throws JSONException. For
        // types 0, 1 and 3 the Data key is required as well.
        this.UserId = jsonObject.getLong(KEY_USERID);
        this.Page = jsonObject.getInt(KEY_PAGE);
        this.Color = jsonObject.getInt(KEY_COLOR);
        this.Type = jsonObject.getInt(KEY_TYPE);
        this.StartTime = jsonObject.getLong(KEY_TIME_START);
        this.EndTime = jsonObject.getLong(KEY_TIME_END);

        if (this.Type == TrailsObject.TYPE_TRAILS) {//笔迹

            JSONArray trails = jsonObject.getJSONArray(KEY_DATA);
            // An empty array leaves Data null, because addTrail is never called.
            if (trails != null && trails.length() > 0) {
                for (int i = 0; i < trails.length(); i++) {
                    JSONObject trailJson = trails.getJSONObject(i);
                    TrailObject trail = new TrailObject(trailJson);
                    this.addTrail(trail);
                }
            }
        } else if (this.Type == TrailsObject.TYPE_PHOTO
                || this.Type == TrailsObject.TYPE_BG) {//图片

            // Photo and background entries hold one object under Data. It is parsed as
            // TrailPhotoObject, so its k is decoded.
            JSONObject jsonData = jsonObject.getJSONObject(KEY_DATA);
            if (jsonData != null) {
                TrailPhotoObject photoObject = new TrailPhotoObject(jsonData);
                this.addTrail(photoObject);
            }
        }
    }

    /**
     * db中的笔记Cursor转成java对象
     *
     * @param cursor
     */
    public TrailsObject(Cursor cursor) {

        // Fills only the note-level columns. Page, times, color, type and Data keep their
        // defaults; copyTrails fills those from a stroke row.
        int ci = cursor.getColumnIndex(C_NAME_NoteID);
        if (ci >= 0)
            this.NoteID = cursor.getInt(ci);

        ci = cursor.getColumnIndex(C_NAME_NoteKey);
        if (ci >= 0)
            this.NoteKey = cursor.getString(ci);
        ci = cursor.getColumnIndex(C_NAME_NetID);
        if (ci >= 0)
            this.NetID = cursor.getInt(ci);
        ci = cursor.getColumnIndex(C_NAME_DeviceType);
        if (ci >= 0)
            this.deviceType = cursor.getInt(ci);
        ci = cursor.getColumnIndex(C_NAME_Title);
        if (ci >= 0)
            this.Title = cursor.getString(ci);
        ci = cursor.getColumnIndex(C_NAME_UserID);
        if (ci >= 0)
            this.UserId = cursor.getLong(ci);
        ci = cursor.getColumnIndex(C_NAME_CreateTime);
        if (ci >= 0)
            this.CreateTime = cursor.getLong(ci);
        ci = cursor.getColumnIndex(C_NAME_UpdateTime);
        if (ci >= 0)
            this.UpdateTime = cursor.getLong(ci);
    }

    /**
     * db中的笔迹Cursor数据复制到本对象
     *
     * @param cursor
     */
    public void copyTrails(Cursor cursor) {

        int ci = cursor.getColumnIndex(C_NAME_TrailID);
        if (ci >= 0)
            this.TrailID = cursor.getInt(ci);
        ci = cursor.getColumnIndex(C_NAME_NoteKey);
        if (ci >= 0)
            this.NoteKey = cursor.getString(ci);
        ci = cursor.getColumnIndex(C_NAME_UserID);
        if (ci >= 0)
            this.UserId = cursor.getLong(ci);
        ci = cursor.getColumnIndex(C_NAME_Page);
        if (ci >= 0)
            this.Page = cursor.getInt(ci);
        ci = cursor.getColumnIndex(C_NAME_StartTime);
        if (ci >= 0)
            this.StartTime = cursor.getLong(ci);
        ci = cursor.getColumnIndex(C_NAME_EndTime);
        if (ci >= 0)
            this.EndTime = cursor.getLong(ci);
        // A failed parse of Data is printed and swallowed. Color and Type are still copied, and
        // Data keeps whatever value it had before.
        ci = cursor.getColumnIndex(C_NAME_Data);
        if (ci >= 0) {
            String dataJson = cursor.getString(ci);
            try {
                jsonToData(dataJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ci = cursor.getColumnIndex(C_NAME_Color);
        if (ci >= 0)
            this.Color = cursor.getInt(ci);
        ci = cursor.getColumnIndex(C_NAME_Type);
        if (ci >= 0)
            this.Type = cursor.getInt(ci);
    }

    public void release() {

        // The list is cleared before it is dropped, so any other holder of the same list also sees
        // it empty.
        this.NoteKey = null;
        if (this.Data != null) {
            this.Data.clear();
            this.Data = null;
        }
    }

    public int getPageCount() {

        // For example, StartPage 3 and EndPage 5 give 3 pages. With both left at 0 the result is
        // 1.
        return EndPage - StartPage + 1;
    }

    public void addTrail(TrailObject trail) {
        // The list is created on first use, so callers need not set up Data first.
        if (Data == null) {
            Data = new ArrayList<TrailObject>();
        }
        Data.add(trail);
    }

    public String dataToJsonString() {
        StringBuilder sb = new StringBuilder();

        if (Type == TrailsObject.TYPE_TRAILS) {
            sb.append("[");
            // Each point's JSON is followed by a comma, and the last comma is removed. Two points
            // give [{...},{...}]. A null or empty list gives [].
            if (Data != null && Data.size() > 0) {
                for (TrailObject item : Data) {
                    sb.append(item.toTrailJson());
                    sb.append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("]");
        } else if (Type == TrailsObject.TYPE_PHOTO
                || Type == TrailsObject.TYPE_BG) {
            // Only the first element is written, as a bare object. A null or empty list writes
            // nothing.
            if (Data != null && Data.size() > 0) {
                TrailObject item = Data.get(0);
                sb.append(item.toTrailJson());
            }
        } else {
            // This covers clear, delete, control and refresh types, which write an empty JSON
            // string.
            sb.append("\"\"");
        }
        return sb.toString();
    }

    public String toJsonString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // The key names match the KEY_ constants read by the JSONObject constructor.
        sb.append("\"UserID\":" + UserId + ",");
        sb.append("\"Page\":" + Page + ",");
        sb.append("\"Color\":" + Color + ",");
        sb.append("\"Type\":" + Type + ",");
        sb.append("\"ST\":" + StartTime + ",");
        sb.append("\"ET\":" + EndTime + ",");
        sb.append("\"Data\":");
        sb.append(dataToJsonString());
        sb.append("}");

        return sb.toString();
    }

    /**
     * 把Data列的json数据转成笔迹列表
     *
     * @param dataJson
     */
    private void jsonToData(String dataJson) throws Exception {
        // Chooses by the first character. An array becomes a list of plain TrailObject items built
        // by Gson, and an object becomes one TrailPhotoObject. An empty string or any other text
        // leaves Data untouched.
        if (StringUtil.isNotEmpty(dataJson)) {
            if (dataJson.startsWith("[")) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson can
                // fill TrailObject fields by name.
                java.lang.reflect.Type listType = new TypeToken<List<TrailObject>>() {
                }.getType();
                Gson gson = new Gson();
                this.Data = gson.fromJson(dataJson, listType);
            } else if (dataJson.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(dataJson);
                // This goes through the JSON constructor rather than Gson so that k is decoded.
                TrailPhotoObject object = new TrailPhotoObject(jsonObject);
                this.Data = new ArrayList<>();
                this.Data.add(object);
            }
        }
    }
}
