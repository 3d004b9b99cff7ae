/*
 * Encodes one code point at a time into a named charset, reusing one CharsetEncoder and fixed
 * buffers of 2 chars and 8 bytes across calls. The constructor sets the error actions, allocates
 * the buffers, and then encodes one throwaway character, so any byte-order mark the encoder writes
 * first is consumed before real use. Each encode clears both buffers, loads the UTF-16 units of
 * the code point and runs a single encode with end of input set; the int form then packs those
 * bytes with the first byte highest.
 */
package com.dorlavik.barcode.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * 単一文字をエンコードするための文字エンコーダです。
 */
public class CharEncoder {
	/** エンコーダ。 */
	private CharsetEncoder encoder;
	/** char値のバッファ（2char値を保持可能容量）。 */
	private CharBuffer cbuffer;
	/** byte値のバッファ（8byte値を保持可能容量）。 */
	private ByteBuffer bbuffer;

	/** char値のバッファ（2char値を保持可能容量）。 */
	private char[] cbuf = new char[2];
	/** byte値のバッファ（8byte値を保持可能容量）。 */
	private byte[] bbuf = new byte[8];

	/**
	 * CharEncoder のインスタンスを生成します。
	 * <p>
	 * 表現できない文字は変換に失敗します。
	 *
	 * @param encoding 文字集合の標準(JIS X 0201 等) または 文字集合アルゴリズムの標準(Shift_JIS等)
	 */
	public CharEncoder(String encoding) throws IllegalArgumentException {
		this(encoding, false);
	}

	/**
	 * CharEncoder のインスタンスを生成します。
	 *
	 * @param encoding 文字集合の標準(JIS X 0201 等) または 文字集合アルゴリズムの標準(Shift_JIS等)
	 * @param replaceIllegalChar 表現できない文字を置換文字で置換するならtrue、変換失敗とするならfalse。
	 */
	public CharEncoder(String encoding, boolean replaceIllegalChar) throws IllegalArgumentException {
		encoder = Charset.forName(encoding).newEncoder();
		encoder.onMalformedInput(CodingErrorAction.REPORT);
		encoder.onUnmappableCharacter(replaceIllegalChar
			? CodingErrorAction.REPLACE
			: CodingErrorAction.REPORT);
		encoder.reset();

		cbuffer = CharBuffer.allocate(2);
		bbuffer = ByteBuffer.allocate(8);

		// Must run after both buffers are allocated, because the trial encode writes into them.
		skipBOM();
	}

	/** エンコーダが先頭に出力するBOMを読み飛ばすため、最初にエンコード可能な1文字を試しにエンコードします。 */
	private void skipBOM() {
		boolean canEncode = false;

		// エンコード可能な文字が必ずあるはず
		for(int ch = 0; ch <= 0xFFFF; ++ch) {
			cbuffer.put((char)ch);
			cbuffer.flip();

			CoderResult result = encoder.encode(cbuffer, bbuffer, true);
			if (result.isUnderflow()) {
				canEncode = true;
				break;
			}
		}

		if(!canEncode) {
			throw new AssertionError();
		}

		// CharBufferとByteBufferのインデックスをクリアする。
		cbuffer.clear();
		bbuffer.clear();
	}

	/**
	 * 指定の文字をエンコードします。
	 * <p>
	 * エンコード結果のバイト列を先頭バイトを上位として連結したint値を返します。
	 * 本クラスのエンコーダが表現不可能な文字である場合は、-1を返します。
	 *
	 * @param codePoint 変換元の文字コードポイント
	 * @return 変換後のバイト列を連結した値、または-1
	 */
	public int encode(int codePoint) {
		int len = encode(codePoint, bbuf, 0);
		if(len >= 0) {
			int b = 0;
			for(int i = 0; i < len; ++i) {
				// Bytes 0x82 and 0xA0 become 0x82A0.
				b = b << 8 | bbuf[i] & 0xFF;
			}
			return b;
		}
		return -1;
	}

	/**
	 * 指定の文字をエンコードします。
	 * <p>
	 * エンコード結果のバイト列を指定の配列に格納し、そのバイト数を返します。
	 * 本クラスのエンコーダが表現不可能な文字である場合は、-1を返します。
	 *
	 * @param codePoint 変換元の文字コードポイント
	 * @param b 変換後のバイト列を格納するためのバイト値配列
	 * @param off 変換後のバイト列を格納するためのバイト値配列のオフセット
	 * @return 変換後のバイト数、または-1
	 */
	public int encode(int codePoint, byte[] b, int off) {
		cbuffer.clear();
		bbuffer.clear();
		// A supplementary code point yields two chars, which still fit the two-char buffer.
		int clen = Character.toChars(codePoint, cbuf, 0);
		for(int i = 0; i < clen; ++i) {
			cbuffer.put(cbuf[i]);
		}
		cbuffer.flip();
		CoderResult result = encoder.encode(cbuffer, bbuffer, true);
		// Any result other than underflow, such as unmappable or malformed input, returns -1 and
		// leaves b unchanged.
		if (result.isUnderflow()) {
			int len = bbuffer.position();
			for (int i = 0; i < len; ++i) {
				b[off + i] = bbuffer.get(i);
			}
			return len;
		}
		return -1;
	}

}
