/*
 * Checks how a stroke point names its device through k, and that a photo key is encoded or decoded
 * only in its file name.
 */
package cn.renrador.model;

import static org.junit.Assert.*;

import cn.renrador.model.symbol.DeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrailObjectTest {

    @Test
    public void pointTellsItsPen() {
        TrailObject point = new TrailObject();
        point.k = "T9A";
        assertEquals(DeviceType.T9A, point.getDeviceType());
        // Empty and unknown names fall back to TOUCH instead of failing.
        point.k = "";
        assertEquals(DeviceType.TOUCH, point.getDeviceType());
        point.k = "brush";
        assertEquals(DeviceType.TOUCH, point.getDeviceType());
    }

    @Test
    public void photoKeyEncodesOnlyItsName() {
        TrailPhotoObject photo = new TrailPhotoObject();
        assertNull(photo.getEncodeKey());
        assertNull(photo.getDecodeKey());
        photo.k = "img/a b.png";
        assertEquals("img/a+b.png", photo.getEncodeKey());
        // The %2F before the last slash is kept as it is; only a+b.png after it is decoded.
        photo.k = "img%2F/a+b.png";
        assertEquals("img%2F/a b.png", photo.getDecodeKey());
    }
}
