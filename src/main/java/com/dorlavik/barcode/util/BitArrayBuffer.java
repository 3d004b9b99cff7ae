/*
 * Stores a growable sequence of bits packed into a byte array, most significant bit first, so
 * index 0 is the top bit of byte 0. A logical bit length is tracked separately from the array's
 * capacity. Every append path (single bits, ints, byte arrays, other buffers) goes through
 * appendBit0 or appendByte0, which call expandCapacity before writing. Reads, extraction and the
 * in-place bitwise operations work on the first length bits. The int appender reuses one scratch
 * array held by the instance, so concurrent appends to one instance share that state.
 */
package com.dorlavik.barcode.util;

import java.util.Arrays;

/**
 * バイナリ配列のバッファです。
 *
 * <p>バイナリを格納する配列を動的に増減します。
 */
public class BitArrayBuffer {
	/** バイナリをここに格納します。 */
	private byte[] values;

	/** バイナリの論理ビット長。 */
	private int length;

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p><code>new BitArrayBuffer(32)</code></p>
	 * の呼び出しと等価です。
	 */
	public BitArrayBuffer() {
		this(32);
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>初期容量（ビット数）として{@code capacity}を持ちます。
	 */
	public BitArrayBuffer(int capacity) {
		// Rounds the bit capacity up to whole bytes, so 32 gives 4 bytes and 10 gives 2.
		values = new byte[capacity / 8 + (capacity % 8 != 0 ? 1 : 0)];
		length = 0;
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>整数値の下位{@code len}ビットで初期化します。
	 */
	public BitArrayBuffer(int v, int len) {
		// (len + 7) / 8 is the same round-up, so len 12 gives 2 bytes.
		values = new byte[(len + 7) / 8];
		length = 0;
		appendBits(v, len);
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>ビット列の配列で初期化します。
	 */
	public BitArrayBuffer(byte[] v, int off, int len) {
		values = new byte[(len + 7) / 8];
		length = 0;
		appendBits(v, off, len);
	}

	/** 0または1のビット値をこの配列バッファに追加します。アサーション有効時、0または1以外の値ではエラーが発生します。 */
	public BitArrayBuffer appendBit(int v) {
		assert v == 0 || v == 1;
		// When assertions are off, appendBit0 treats any nonzero value as a 1 bit.
		return appendBit0(v);
	}

	/** 実装用変数。 */
	private byte[] intbuf = new byte[4];

	/** 整数値をこの配列バッファに指定したビット長分追加します。 */
	public BitArrayBuffer appendBits(int v, int len) {
		assert len >= 0 && len <= 32;
		// Lays v out big-endian, so the low len bits of v sit at array bits 32 - len to 31. For v
		// = 5 and len = 3, the last byte is 00000101 and offset 29 reads 1, 0, 1.
		intbuf[0] = (byte)((v >> 24) & 0xFF);
		intbuf[1] = (byte)((v >> 16) & 0xFF);
		intbuf[2] = (byte)((v >> 8) & 0xFF);
		intbuf[3] = (byte)(v & 0xFF);
		return appendBits(intbuf, 32 - len, len);
	}

	/** ビット列をこの配列バッファに指定したビット長分追加します。 */
	public BitArrayBuffer appendBits(byte[] v, int off, int len) {
		int end = off + len;
		for (int idx = off; idx < end;) {
			int byteOff = idx / 8;
			int bitOff = idx % 8;
			// Copies a whole byte only when the source is byte-aligned, at least 8 bits remain and
			// this buffer's length is byte-aligned; otherwise it copies one bit at a time.
			if (bitOff == 0 && (end - idx >= 8) && length % 8 == 0) {
				appendByte0(v[byteOff]);
				idx += 8;
			} else {
				// For a set bit the masked value is nonzero rather than 1, which appendBit0
				// accepts.
				appendBit0(v[byteOff] & (1 << (7 - bitOff)));
				++idx;
			}
		}
		return this;
	}

	/** {@link BitArrayBuffer} インスタンスの内容をこの配列バッファに追加します。 */
	public void appendBits(BitArrayBuffer v) {
		// Reads only the first v.length bits, so spare capacity in v is not copied.
		appendBits(v.values, 0, v.length);
	}

	/** 配列サイズを動的に拡張しつつ、0または1のビット値をこの配列バッファに追加します。 */
	private BitArrayBuffer appendBit0(int v) {
		int newLength = length + 1;
		// Grows only when the new bit would fall past the array's last byte.
		if (newLength > values.length * 8) {
			expandCapacity(newLength);
		}
		int byteOff = length / 8;
		int bitOff = length % 8;
		if (v != 0) {
			values[byteOff] |= (1 << (7 - bitOff));
		} else {
			// Clearing as well as setting is needed because bits beyond length can still hold old
			// data after setLength shrinks the buffer.
			values[byteOff] &= ~(1 << (7 - bitOff));
		}
		length = newLength;
		return this;
	}

	/** 配列サイズを動的に拡張しつつ、8ビット長のバイナリ値をこの配列バッファに追加します。 */
	private BitArrayBuffer appendByte0(byte v) {
		int newLength = length + 8;
		if (newLength > values.length * 8) {
			expandCapacity(newLength);
		}
		int byteOff = length / 8;
		// Overwrites the whole byte, which matches the bit layout because the only caller reaches
		// here with length a multiple of 8.
		values[byteOff] = v;
		length = newLength;
		return this;
	}

	/** 指定のインデックスにあるビット値を返します ({@code 0} または {@code 1})。 */
	public byte valueAt(int index) {
		int byteOff = index / 8;
		int bitOff = index % 8;
		boolean bit = (values[byteOff] & (1 << (7 - bitOff))) != 0;
		return (byte)(bit ? 1 : 0);
	}

	/** 必要最小限の［ビット］数をもつ新たな容量の配列に拡張します。 */
	private void expandCapacity(int minCapacity) {
		// For a 4-byte (32-bit) array asked for 33 bits, max(33, 17) is 33, so a 5-byte array is
		// made and the old bytes are copied to its front.
		int newCapacity = Math.max(minCapacity, (values.length * 8) / 2 + 1);
		if (newCapacity > values.length * 8) {
			byte[] newValues =
				new byte[newCapacity / 8 + (newCapacity % 8 != 0 ? 1 : 0)];
			System.arraycopy(values, 0, newValues, 0, values.length);
			values = newValues;
		}
	}

	/** この配列バッファの（論理）長さを返します。 */
	public int length() {
		return length;
	}

	/** この配列バッファの（論理）長さを、バイト単位で返します。 */
	public int byteLength() {
		// Rounds up, so 13 bits report 2 bytes.
		return length / 8 + (length % 8 != 0 ? 1 : 0);
	}

	/** 指定のインデックスにあるビット値を変更します。 */
	public void setValueAt(int index, boolean v) {
		// Writes into the array without changing length or growing it, so index must be below the
		// array's bit capacity.
		int byteOff = index / 8;
		int bitOff = index % 8;
		if (v) {
			values[byteOff] |= (1 << (7 - bitOff));
		} else {
			values[byteOff] &= ~(1 << (7 - bitOff));
		}
	}

	/** 指定のインデックスにある指定ビット長のビット配列値を変更します。 */
	public void setValueAt(int index, int v, int len) {
		for (int i = 0; i < len; ++i) {
			// Writes the low len bits of v, most significant first: v = 6 and len = 3 set index,
			// index + 1 and index + 2 to 1, 1, 0.
			setValueAt(index + i, (v & (1 << (len - 1 - i))) != 0);
		}
	}

	/** この配列バッファの（論理）長さを設定します。 */
	public void setLength(int newLength) {
		// Growing only enlarges the array when needed. Shrinking leaves the old bits in place, and
		// later appends overwrite them.
		if (newLength > values.length * 8) {
			expandCapacity(newLength);
		}
		length = newLength;
	}

	/** 指定のインデックス以降の配列値を取得します。 */
	public byte[] subValues(int start) {
		return subValues(start, this.length);
	}

	/** 指定のインデックス範囲内の配列値を取得します。 */
	public byte[] subValues(int start, int end) {
		int len = end - start;
		// For start 3 and end 13, the 10 bits fill 2 bytes, and the unused low bits of the last
		// byte stay 0.
		byte[] dst = new byte[len / 8 + (len % 8 != 0 ? 1 : 0)];

		for (int srcIdx = start, srcEnd = end, dstIdx = 0; srcIdx < srcEnd;) {
			// Byte copy needs both positions aligned. With start 3, srcIdx begins at 3 and dstIdx
			// at 0, so every bit takes the slow path.
			if (srcIdx % 8 == 0 && dstIdx % 8 == 0 &&
				(srcEnd - srcIdx) >= 8) {
				dst[dstIdx / 8] = values[srcIdx / 8];
				srcIdx += 8;
				dstIdx += 8;
			} else {
				int srcByteOff = srcIdx / 8;
				int srcBitOff = srcIdx % 8;
				int dstByteOff = dstIdx / 8;
				int dstBitOff = dstIdx % 8;
				boolean bit = (values[srcByteOff] & (1 << (7 - srcBitOff))) != 0;
				if (bit) {
					dst[dstByteOff] |= (1 << (7 - dstBitOff));
				} else {
					dst[dstByteOff] &= ~(1 << (7 - dstBitOff));
				}
				++srcIdx;
				++dstIdx;
			}
		}

		return dst;
	}

	/** バイナリ配列の内容をそのまま取得します。 */
	public byte[] toValues() {
		// Trims the copy to byteLength so spare capacity is left out. Bits past length inside the
		// last partial byte are copied as stored.
		return Arrays.copyOf(
				values,
				this.length / 8 + (this.length % 8 != 0 ? 1 : 0));
	}

	/** このバッファの内容を消去します。 */
	public void clear() {
		// Zeroes every byte, not just the used ones, so bits exposed by a later setLength growth
		// read as 0.
		for (int i = 0; i < values.length; ++i) {
			values[i] = 0;
		}
		length = 0;
	}

	/** このバッファのビット配列の各値同士の論理積を算出します。 */
	public BitArrayBuffer and(BitArrayBuffer bits) {
		assert length() == bits.length();

		// For len 10, byte 0 is combined whole, then bits 0 and 1 of byte 1, leaving the rest of
		// that byte unchanged.
		int len = Math.min(length, bits.length);
		int byteCount = (len / 8);
		int bitCount = len % 8;

		for (int i = 0; i < byteCount; i++) {
			values[i] &= bits.values[i];
		}

		for (int i = 0; i < bitCount; i++) {
			int bit1 = values[byteCount] & (1 << (7 - i));
			int bit2 = bits.values[byteCount] & (1 << (7 - i));
			if ((bit1 & bit2) != 0) {
				values[byteCount] |= 1 << 7 - i;
			} else {
				values[byteCount] &= ~(1 << (7 - i));
			}
		}

		return this;
	}

	/** このバッファのビット配列の各値同士の論理和を算出します。 */
	public BitArrayBuffer or(BitArrayBuffer bits) {
		assert length() == bits.length();

		// Same split as and: whole bytes first, then the leading bits of the partial byte.
		int len = Math.min(length, bits.length);
		int byteCount = (len / 8);
		int bitCount = len % 8;

		for (int i = 0; i < byteCount; i++) {
			values[i] |= bits.values[i];
		}

		for (int i = 0; i < bitCount; i++) {
			int bit1 = values[byteCount] & (1 << (7 - i));
			int bit2 = bits.values[byteCount] & (1 << (7 - i));
			if ((bit1 | bit2) != 0) {
				values[byteCount] |= 1 << 7 - i;
			} else {
				values[byteCount] &= ~(1 << (7 - i));
			}
		}

		return this;
	}

	/** このバッファのビット配列の各値同士の排他的論理和を算出します。 */
	public BitArrayBuffer xor(BitArrayBuffer bits) {
		assert length() == bits.length();

		// Same split as and: whole bytes first, then the leading bits of the partial byte.
		int len = Math.min(length, bits.length);
		int byteCount = (len / 8);
		int bitCount = len % 8;

		for (int i = 0; i < byteCount; i++) {
			values[i] ^= bits.values[i];
		}

		for (int i = 0; i < bitCount; i++) {
			int bit1 = values[byteCount] & (1 << (7 - i));
			int bit2 = bits.values[byteCount] & (1 << (7 - i));
			if ((bit1 ^ bit2) != 0) {
				values[byteCount] |= 1 << 7 - i;
			} else {
				values[byteCount] &= ~(1 << (7 - i));
			}
		}

		return this;
	}

	/** このバッファのビット配列の各値を反転します。 */
	public BitArrayBuffer not() {
		// Only the first length bits flip; the trailing bits of a partial last byte keep their
		// value.
		int len = this.length;
		int byteCount = (len / 8);
		int bitCount = len % 8;

		for (int i = 0; i < byteCount; ++i) {
			values[i] = (byte)~values[i];
		}

		for (int i = 0; i < bitCount; ++i) {
			int bit = values[byteCount] & (1 << (7 - i));
			if (bit == 0)
				values[byteCount] |= (1 << (7 - i));
			else
				values[byteCount] &= ~(1 << (7 - i));
		}

		return this;
	}

	/** このバッファの現在のデータを1と0の文字列表現で取得します。 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int idx = 0; idx < length;) {
			int byteOff = idx / 8;
			int bitOff = idx % 8;
			// An aligned all-ones or all-zeros byte is appended as one eight-character string; any
			// other byte falls through to per-bit output.
			if (bitOff == 0 && (length - idx) >= 8) {
				if (values[byteOff] == (byte)0xFF) {
					sb.append("11111111");
					idx += 8;
					continue;
				} else if (values[byteOff] == (byte)0x00) {
					sb.append("00000000");
					idx += 8;
					continue;
				}
			}
			boolean bit = (values[byteOff] & (1 << (7 - bitOff))) != 0;
			sb.append(bit ? "1" : "0");
			++idx;
		}
		return sb.toString();
	}

}
