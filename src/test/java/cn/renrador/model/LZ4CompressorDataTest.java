/*
 * Compresses 1000 bytes and checks that the kept bytes are smaller and form a plain LZ4 block,
 * which the stock fast decompressor restores given the original length. It also checks that
 * originData returns the original bytes and that free drops the compressed ones.
 */
package cn.renrador.model;

import static org.junit.Assert.*;

import java.util.Arrays;

import net.jpountz.lz4.LZ4Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LZ4CompressorDataTest {

    @Test
    public void keepsCompressedBytesAndRestoresThem() {
        byte[] origin = new byte[1000];
        // Half zeros and half sevens: easy to compress, yet not a single run.
        Arrays.fill(origin, 500, 1000, (byte) 7);
        LZ4CompressorData data = new LZ4CompressorData(origin);

        assertTrue(data.getData().length < origin.length);
        assertArrayEquals(origin, LZ4Factory.fastestInstance().fastDecompressor().decompress(data.getData(), 1000));
        assertArrayEquals(origin, data.originData());
        data.free();
        assertNull(data.getData());
    }
}
