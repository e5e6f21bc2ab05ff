/*
 * Checks DevicePoint from several sides: decoding raw pen packets and refusing bad ones, how many
 * high Y bits each pad and version yields, and mapping between window and pad coordinates with and
 * without mirroring. It also covers touch points scaled to a custom scene, the object pool, and
 * the state and pen-width helpers. Five-byte arrays are read from index 0, and the six-byte arrays
 * from packet() from index 1.
 */
package cn.renrador.model;

import static org.junit.Assert.*;

import cn.renrador.model.symbol.DeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevicePointTest {

    private static final byte[] PACKET = {(byte) 0xE3, 0x10, 0x12, 0x34, (byte) 0x80};

    /**
     * The leading zero makes the packet start at index 1. Only the marker and pressure bytes vary
     * between calls.
     */
    private static byte[] packet(int marker, int pressure) {
        return new byte[]{0, (byte) marker, 0x10, 0x12, 0x34, (byte) pressure};
    }

    @Test
    public void decodesPacket() {
        DevicePoint point = new DevicePoint(DeviceType.P7, PACKET, 0);
        assertEquals(9320f, point.getOriginalX(), 0f);
        assertEquals(1568f, point.getOriginalY(), 0f);
        assertEquals(512, point.getPressureValue());
        assertTrue(point.isRoute());
        assertFalse(point.isLeave());

        // A first byte of 0xF0 is expected to read as leaving.
        DevicePoint leave = new DevicePoint(DeviceType.P7, new byte[]{(byte) 0xF0, 0, 0, 0, 0}, 0);
        assertTrue(leave.isLeave());
        // The route marker with pressure 0 reads as up, and an up point is neither route nor
        // leave.
        DevicePoint up = new DevicePoint(DeviceType.P7, packet(0xE3, 0), 1);
        assertEquals(DevicePoint.POINT_STATE_UP, up.getStateValue());
        assertFalse(up.isRoute());
        assertFalse(up.isLeave());
    }

    @Test
    public void refusesWrongMarkerAndShortPacket() {
        // Three cases must throw. Marker 0x23 is refused. The five-byte PACKET read from index 1
        // has only four bytes left. Marker 0xC0 is refused for T9A under version 0.22.
        try {
            new DevicePoint(DeviceType.P7, packet(0x23, 1), 1);
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            new DevicePoint(DeviceType.P7, PACKET, 1);
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            new DevicePoint(DeviceType.T9A, packet(0xC0, 1), 1, "0.22");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    /**
     * Uses marker 0xFF and divides Y by 2 and by 256, so each assertion compares only the high
     * part, 0x0F, 0x1F or 0x3F, within 0.1.
     */
    private static float y(DeviceType type, String version) {
        byte[] data = packet(0xFF, 1);
        DevicePoint point = version == null ? new DevicePoint(type, data, 1) : new DevicePoint(type, data, 1, version);
        return point.getOriginalY() / 2 / 256;
    }

    @Test
    public void yWidthFollowsPad() {
        assertEquals(0x0F, y(DeviceType.P7, null), 0.1f);
        assertEquals(0x1F, y(DeviceType.T9A, null), 0.1f);
        assertEquals(0x3F, y(DeviceType.J0_A4_P, null), 0.1f);
        assertEquals(0x0F, y(DeviceType.T7E, "0.30"), 0.1f);
        assertEquals(0x1F, y(DeviceType.T7P, "0.30"), 0.1f);
        assertEquals(0x3F, y(DeviceType.T9A, "0.30"), 0.1f);
        assertEquals(0x3F, y(DeviceType.T8A, "0.30"), 0.1f);
        assertEquals(0x1F, y(DeviceType.T8A, "0.22"), 0.1f);
        assertEquals(0x3F, y(DeviceType.T9A, " 0.22"), 0.1f);
        assertEquals(3616f, new DevicePoint(DeviceType.T9A, packet(0xC7, 1), 1, "0.30").getOriginalY(), 1f);
    }

    @Test
    public void mapsWindowToPadAndBack() {
        // P7 maps 1435 by 820 onto 14335 by 8191. So 717.5 × 14335 / 1435 = 7167.5 and 410 × 8191
        // / 820 = 4095.5, and getWindowX and getWindowY map back exactly.
        DevicePoint p7 = new DevicePoint(DeviceType.P7, true, 717.5f, 410f, 1435f, 820f);
        assertEquals(7167.5f, p7.getOriginalX(), 0.01f);
        assertEquals(4095.5f, p7.getOriginalY(), 0.01f);
        assertEquals(717.5f, p7.getWindowX(), 0.01f);
        assertEquals(410f, p7.getWindowY(), 0.01f);
        assertEquals(1435f / 14335f, p7.getWindowScale(), 0f);

        // Elite pads mirror both axes. X 100 becomes 14335 − 998.95 ≈ 13336.05, yet the window
        // coordinates still map back to 100 and 80.
        DevicePoint elite = new DevicePoint(DeviceType.T7E, true, 100f, 80f, 1435f, 820f);
        assertEquals(14335f - 100f * 14335f / 1435f, elite.getOriginalX(), 0.01f);
        assertEquals(8191f - 80f * 8191f / 820f, elite.getOriginalY(), 0.01f);
        assertEquals(100f, elite.getWindowX(), 0.01f);
        assertEquals(80f, elite.getWindowY(), 0.01f);

        // T7E_NEW is a reverse pad, so X scales without the mirror.
        DevicePoint reverse = new DevicePoint(DeviceType.T7E_NEW, true, 100f, 80f, 1435f, 820f);
        assertEquals(100f * 14335f / 1435f, reverse.getOriginalX(), 0.01f);
        assertEquals(100f, reverse.getWindowX(), 0.01f);
    }

    @Test
    public void touchPointUsesCustomScene() {
        // A touch point takes its size from setCustomScene, so 50 in a window 100 wide becomes 500
        // in a scene 1000 wide.
        DevicePoint touch = new DevicePoint();
        touch.setCustomScene((short) 1000, (short) 500);
        touch.init(DeviceType.TOUCH, true, 50f, 25f, 100f, 50f);
        assertEquals(1000f, touch.getWidth(), 0f);
        assertEquals(500f, touch.getHeight(), 0f);
        assertEquals(500f, touch.getWindowX(), 0f);
        assertEquals(250f, touch.getWindowY(), 0f);
        // The offset of 10 is in scene units. In a window 100 wide it adds 1, so the expected
        // result is 50 + 1 = 51.
        touch.setOffset(10f, 0f);
        assertEquals(51f, touch.getWindowX(100f), 0.001f);
    }

    @Test
    public void poolHandsRecycledPointOutOnce() {
        // Type code 2 is P7; the code 7 used below is T7E.
        DevicePoint point = DevicePoint.obtain(2, 1, 2, 100, DevicePoint.POINT_STATE_DOWN);
        point.init(DeviceType.P7, true, 717.5f, 410f, 1435f, 820f);
        point.setOffset(10f, 20f);
        point.recycle();
        // After two recycles the point must still be pooled only once. The next obtain returns it
        // with no leftover offset, matching a fresh point, and the obtain after that gets a new
        // object.
        point.recycle();
        DevicePoint again = DevicePoint.obtain(7, 3, 4, 0, DevicePoint.POINT_STATE_UP);
        assertSame(point, again);
        assertEquals(DeviceType.T7E, again.getDeviceType());
        assertEquals(3f, again.getOriginalX(), 0f);
        assertFalse(again.isRoute());
        DevicePoint fresh = new DevicePoint(7, 3, 4, 0, DevicePoint.POINT_STATE_UP);
        assertEquals(fresh.getWindowX(), again.getWindowX(), 0f);
        assertEquals(fresh.getWindowY(), again.getWindowY(), 0f);
        assertNotSame(point, DevicePoint.obtain(2, 1, 2, 100, DevicePoint.POINT_STATE_DOWN));
    }

    @Test
    public void readsPointState() {
        // Pressure 1023 is expected to read as 1.0. T7P is Elite Plus, so it gets pen width 22,
        // while P7 gets 12.
        DevicePoint point = DevicePoint.obtain(DeviceType.T7P.getValue(), 10, 20, 1023, DevicePoint.POINT_STATE_DOWN);
        assertEquals(DeviceType.T7P, point.getDeviceType());
        assertEquals(1f, point.getPressure(), 0f);
        assertTrue(point.isRoute());
        assertEquals(22f, DevicePoint.getPenWidth(point.getDeviceType()), 0f);
        assertEquals(12f, DevicePoint.getPenWidth(DeviceType.P7), 0f);
        // Each byte is written as a space followed by two uppercase hex digits.
        assertEquals(" 0x0F 0xA0", point.bytes2Str((byte) 0x0F, (byte) 0xA0));
        assertTrue(point.toString().startsWith("isRoute:true,x:10.0,y:20.0"));
    }
}
