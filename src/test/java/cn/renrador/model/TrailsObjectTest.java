/*
 * Checks TrailsObject both as JSON and as database rows. The JSON tests parse a shared header with
 * stroke or photo data and write it back. The row tests read note rows and copy trail rows from
 * cursors over a one-table in-memory SQLite database. Stroke data is a JSON array of points, photo
 * data is one object with a URL-encoded key, and clear-screen data is an empty string.
 */
package cn.renrador.model;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrailsObjectTest {

    /**
     * Color -16776961 is 0xff0000ff, as readsAndWritesStrokes asserts.
     */
    private static final String HEADER = "\"UserID\":7,\"Page\":2,\"Color\":-16776961,\"ST\":100,\"ET\":200,";

    private static TrailsObject read(int type, String data) throws JSONException {
        return new TrailsObject(new JSONObject("{" + HEADER + "\"Type\":" + type + ",\"Data\":" + data + "}"));
    }

    @Test
    public void readsAndWritesStrokes() throws JSONException {
        TrailsObject note = read(TrailsObject.TYPE_TRAILS,
                "[{\"k\":\"T9A\",\"x\":3.14159,\"y\":2,\"w\":1.5},{\"x\":4,\"y\":5,\"w\":1}]");
        assertEquals(7, note.UserId);
        assertEquals(2, note.Page);
        assertEquals(0xff0000ff, note.Color);
        assertEquals(100, note.StartTime);
        assertEquals(200, note.EndTime);
        assertEquals(2, note.Data.size());
        assertEquals("T9A", note.Data.get(0).k);
        assertEquals(4f, note.Data.get(1).x, 0f);

        String json = note.toJsonString();
        // Coordinates are written with two decimals, so 3.14159 comes back as 3.14 while 1.5 is
        // kept as is.
        assertTrue(json, json.contains("\"x\":3.14,"));
        TrailsObject back = new TrailsObject(new JSONObject(json));
        assertEquals(note.Color, back.Color);
        assertEquals(3.14f, back.Data.get(0).x, 0f);
        assertEquals(1.5f, back.Data.get(0).w, 0f);
    }

    @Test
    public void readsAndWritesPhotoWithEncodedKey() throws JSONException {
        TrailsObject note = read(TrailsObject.TYPE_BG, "{\"k\":\"img%2Fa+b.png\",\"w\":10,\"h\":20,\"r\":90}");
        TrailPhotoObject photo = (TrailPhotoObject) note.Data.get(0);
        assertEquals("img/a b.png", photo.k);
        assertEquals(90, photo.r);

        // Writing encodes the whole key again, slash included, so the stored text matches what was
        // read.
        assertTrue(note.dataToJsonString().contains("\"k\":\"img%2Fa+b.png\""));
        TrailsObject back = new TrailsObject(new JSONObject(note.toJsonString()));
        assertEquals("img/a b.png", back.Data.get(0).k);
        assertEquals(20f, ((TrailPhotoObject) back.Data.get(0)).h, 0f);
    }

    @Test
    public void writesDecimalPointsUnderCommaLocale() throws JSONException {
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as the decimal separator. The output must still use a
        // point, or the JSON would not read back as 3.14 and 2.5.
        Locale.setDefault(Locale.GERMANY);
        try {
            TrailsObject strokes = read(TrailsObject.TYPE_TRAILS, "[{\"x\":3.14159,\"y\":2,\"w\":1.5}]");
            assertEquals(3.14f, new TrailsObject(new JSONObject(strokes.toJsonString())).Data.get(0).x, 0f);
            TrailsObject photo = read(TrailsObject.TYPE_BG, "{\"k\":\"a.png\",\"w\":10,\"h\":2.5}");
            assertEquals(2.5f, ((TrailPhotoObject) new TrailsObject(new JSONObject(photo.toJsonString())).Data.get(0)).h, 0f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void emptyStrokesAndOtherTypes() throws JSONException {
        TrailsObject empty = read(TrailsObject.TYPE_TRAILS, "[]");
        // An empty array leaves Data null, yet writing gives back [].
        assertNull(empty.Data);
        assertEquals("[]", empty.dataToJsonString());

        TrailsObject clear = read(TrailsObject.TYPE_CLEAR_SCREEN, "\"\"");
        assertNull(clear.Data);
        assertEquals("\"\"", clear.dataToJsonString());
        // The empty string survives the round trip and still leaves Data null.
        assertNull(new TrailsObject(new JSONObject(clear.toJsonString())).Data);
    }

    @Test(expected = JSONException.class)
    public void missingHeaderKeyThrows() throws JSONException {
        // ET is missing, so the constructor must throw JSONException.
        new TrailsObject(new JSONObject("{\"UserID\":7,\"Page\":2,\"Color\":1,\"Type\":0,\"ST\":100,\"Data\":[]}"));
    }

    private static Cursor row(String columns, ContentValues values, String... projection) {
        // create(null) makes an in-memory database. The projection picks which columns the cursor
        // exposes, and a null projection exposes all of them.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (" + columns + ")");
        db.insert("t", null, values);
        return db.query("t", projection, null, null, null, null, null);
    }

    @Test
    public void readsNoteRowAndKeepsDefaultsOfMissingColumns() {
        ContentValues v = new ContentValues();
        v.put(TrailsObject.C_NAME_NoteID, 3);
        v.put(TrailsObject.C_NAME_NoteKey, "android_x");
        v.put(TrailsObject.C_NAME_NetID, 4);
        v.put(TrailsObject.C_NAME_DeviceType, 28);
        v.put(TrailsObject.C_NAME_Title, "title");
        v.put(TrailsObject.C_NAME_UserID, 5L);
        v.put(TrailsObject.C_NAME_CreateTime, 6L);
        v.put(TrailsObject.C_NAME_UpdateTime, 8L);
        Cursor c = row("NoteID, NoteKey, NetID, DeviceType, Title, UserID, CreateTime, UpdateTime", v,
                "NoteID", "NoteKey", "NetID", "DeviceType", "Title", "UserID", "CreateTime");
        assertTrue(c.moveToFirst());
        TrailsObject note = new TrailsObject(c);
        assertEquals(3, note.NoteID);
        assertEquals("android_x", note.NoteKey);
        assertEquals(4, note.NetID);
        // The DeviceType column is kept as the raw int 28 rather than turned into the enum.
        assertEquals(28, note.deviceType);
        assertEquals("title", note.Title);
        assertEquals(5, note.UserId);
        assertEquals(6, note.CreateTime);
        assertEquals(0, note.UpdateTime);
    }

    private static TrailsObject copy(TrailsObject note, String data) {
        ContentValues v = new ContentValues();
        v.put(TrailsObject.C_NAME_TrailID, 9);
        v.put(TrailsObject.C_NAME_NoteKey, "android_y");
        v.put(TrailsObject.C_NAME_UserID, 5L);
        v.put(TrailsObject.C_NAME_Page, 2);
        v.put(TrailsObject.C_NAME_StartTime, 10L);
        v.put(TrailsObject.C_NAME_EndTime, 11L);
        v.put(TrailsObject.C_NAME_Data, data);
        v.put(TrailsObject.C_NAME_Color, 12);
        v.put(TrailsObject.C_NAME_Type, 1);
        Cursor c = row("TrailID, NoteKey, UserID, Page, StartTime, EndTime, Data, Color, Type", v);
        assertTrue(c.moveToFirst());
        note.copyTrails(c);
        return note;
    }

    @Test
    public void copiesTrailRows() {
        // The row's Type is 1, yet array data yields TrailObject, so the element class follows the
        // shape of Data rather than the Type column.
        TrailsObject note = copy(new TrailsObject(), "[{\"k\":\"P7\",\"x\":1.5,\"y\":2,\"w\":3}]");
        assertEquals(9, note.TrailID);
        assertEquals("android_y", note.NoteKey);
        assertEquals(5, note.UserId);
        assertEquals(2, note.Page);
        assertEquals(10, note.StartTime);
        assertEquals(11, note.EndTime);
        assertEquals(12, note.Color);
        assertEquals(1, note.Type);
        assertEquals(TrailObject.class, note.Data.get(0).getClass());
        assertEquals(1.5f, note.Data.get(0).x, 0f);
        assertEquals("P7", note.Data.get(0).k);

        // Object data on the same note replaces the list with a photo, and its key's %20 is
        // decoded to a space.
        copy(note, "{\"k\":\"a%20b\",\"h\":4}");
        assertEquals("a b", ((TrailPhotoObject) note.Data.get(0)).k);

        List<TrailObject> kept = note.Data;
        // Broken JSON must leave the earlier list in place.
        copy(note, "[{\"x\":");
        assertSame(kept, note.Data);
    }

    @Test
    public void keepsNote() {
        String key = TrailsObject.newNoteKey();
        assertTrue(key.startsWith("android_"));
        // 8 is the length of android_; the rest must parse as a UUID.
        UUID.fromString(key.substring(8));

        TrailsObject note = new TrailsObject();
        note.StartPage = 3;
        note.EndPage = 5;
        // Pages are counted inclusively, so pages 3 to 5 make 3.
        assertEquals(3, note.getPageCount());

        note.NoteKey = key;
        note.addTrail(new TrailObject());
        note.addTrail(new TrailPhotoObject());
        List<TrailObject> held = note.Data;
        assertEquals(2, held.size());
        // release empties the list itself, so a caller still holding it, as held does here, sees
        // it empty; Data and NoteKey become null.
        note.release();
        assertNull(note.Data);
        assertNull(note.NoteKey);
        assertTrue(held.isEmpty());
    }
}
