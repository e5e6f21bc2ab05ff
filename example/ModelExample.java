/*
 * Runs the model classes end to end and prints what they produce. A stroke note and a photo note
 * are parsed from JSON that shares one header. A five-byte pen packet is decoded and mapped into a
 * window, and a block of bytes goes through LZ4 and back. The steps are independent; only the
 * header string is shared.
 */
import cn.renrador.model.DevicePoint;
import cn.renrador.model.LZ4CompressorData;
import cn.renrador.model.TrailPhotoObject;
import cn.renrador.model.TrailsObject;
import cn.renrador.model.symbol.DeviceType;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: the library called as an app would, under Robolectric. Run it with
 * mvn -B -q test -Dtest=ModelExample
 */
@RunWith(RobolectricTestRunner.class)
public class ModelExample {

    @Test
    public void run() throws Exception {
        // Header keys common to every note. Type and Data are appended per case, which closes the
        // object.
        String header = "{\"UserID\":7,\"Page\":1,\"Color\":-16777216,\"ST\":100,\"ET\":200,";
        TrailsObject note = new TrailsObject(new JSONObject(header
                + "\"Type\":0,\"Data\":[{\"k\":\"T9A\",\"x\":3.14159,\"y\":2,\"w\":1.5}]}"));
        System.out.println("stroke note: " + note.Data.size() + " point(s) from " + note.Data.get(0).getDeviceType()
                + ", written back: " + note.toJsonString());

        // With Type 1, Data is a single object rather than an array, and its URL-encoded key is
        // decoded on reading.
        TrailsObject photo = new TrailsObject(new JSONObject(header
                + "\"Type\":1,\"Data\":{\"k\":\"img%2Fa+b.png\",\"w\":10,\"h\":20,\"r\":0}}"));
        TrailPhotoObject item = (TrailPhotoObject) photo.Data.get(0);
        // k prints img/a b.png. getEncodeKey encodes only the part after the last slash, giving
        // img/a+b.png rather than the stored img%2Fa+b.png.
        System.out.println("photo key: " + item.k + ", encoded: " + item.getEncodeKey());

        // This is the same packet DevicePointTest reads from index 0, where the tests expect x
        // 9320, y 1568 and a pressure value of 512.
        DevicePoint point = new DevicePoint(DeviceType.P7, new byte[]{(byte) 0xE3, 0x10, 0x12, 0x34, (byte) 0x80}, 0);
        point.setIsHorizontal(true);
        // DevicePointTest maps the P7 pad of 14335 by 8191 onto this same 1435 by 820 window,
        // about a tenth per axis.
        point.setWindowWidth(1435);
        point.setWindowHeight(820);
        System.out.println("pen packet: x " + point.getOriginalX() + ", y " + point.getOriginalY()
                + ", pressure " + point.getPressure() + ", in a 1435x820 window at " + point.getWindowX() + ", " + point.getWindowY());

        // All zeros, so the compressed copy is far shorter than 1000 bytes, and originData must
        // give the same bytes back.
        byte[] bytes = new byte[1000];
        LZ4CompressorData data = new LZ4CompressorData(bytes);
        System.out.println("compressed 1000 bytes to " + data.getData().length
                + ", restored equal: " + Arrays.equals(bytes, data.originData()));
    }
}
