/*
 * Keeps a byte array in LZ4-compressed form. The constructor compresses the input at once and
 * records the uncompressed length. originData needs that length, because the fast decompressor
 * must be told the exact size of its output. getData returns the compressed bytes, and free drops
 * them.
 */
package cn.renrador.model;

import android.util.Log;

import java.util.Arrays;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4FastDecompressor;

public class LZ4CompressorData {

	public static final String TAG = LZ4CompressorData.class.getSimpleName();
	
	// LZ4压缩器
	private LZ4Factory mFactory;
	private LZ4Compressor mCompressor;
	private LZ4FastDecompressor mDecompressor;

	private int mDecompressedLength;

	private byte[] data;

	public LZ4CompressorData(byte[] data) {

		mFactory = LZ4Factory.fastestInstance();
		mCompressor = mFactory.fastCompressor();
		mDecompressor = mFactory.fastDecompressor();

		Log.v(TAG, "LZ4 1 length:" + data.length);

		this.data = compress(data);

		Log.v(TAG, "LZ4 2 length:" + this.data.length);
	}

	public byte[] getData() {
		return this.data;
	}

	public byte[] originData() {
		return decompress(this.data, this.mDecompressedLength);
	}

	public void free() {

		this.data = null;
	}

	private byte[] compress(byte[] data) {

		// This is recorded before compressing because decompress later uses it as the exact size
		// of the restored array.
		mDecompressedLength = data.length;

		final int max_length = mCompressor
				.maxCompressedLength(mDecompressedLength);
		byte[] compress_data = new byte[max_length];

		int new_length = mCompressor.compress(data, 0, mDecompressedLength,
				compress_data, 0, max_length);

		// maxCompressedLength is a worst-case bound, so the buffer is cut down to the number of
		// bytes actually written.
		return Arrays.copyOf(compress_data, new_length);
	}

	private byte[] decompress(byte[] data, int decompressedLength) {

		byte[] restored = new byte[decompressedLength];

		mDecompressor.decompress(data, 0, restored, 0, decompressedLength);

		return restored;
	}
}
