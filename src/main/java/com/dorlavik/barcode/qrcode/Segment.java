/*
 * Holds one QR or Micro QR data segment (its mode, the already-encoded payload bits and the
 * character count) and serialises it with the header that the chosen model and version require.
 * getSegmentBits writes the mode indicator, then the character count at a width looked up by
 * getCharacterCountIndicatorBitSize, then the payload. getSegmentSize computes the same total
 * length arithmetically without building a buffer, so the two must stay in step. Modes or versions
 * outside the supported tables end in an AssertionError.
 */
package com.dorlavik.barcode.qrcode;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.util.BitArrayBuffer;

/**
 * データセグメントを表します。
 */
public class Segment {
	
	/**
	 * Each constant carries the 4-bit mode indicator written before a regular QR segment; Micro QR
	 * ignores these values and uses its own numbering in getSegmentBits.
	 */
	public enum Mode {
		ECI             (0b0111),
		NUMERIC         (0b0001),
		ALPHANUMERIC    (0b0010),
		BYTE            (0b0100),
		KANJI           (0b1000),
		FNC1_1ST        (0b0101),
		FNC1_2ND        (0b1001),
		STRUCTURED_APPEND(0b0011),
		TERMINATOR      (0b0000);
		
		private int indicator;
		
		private Mode(int indicator) {
			this.indicator = indicator;
		}
		
		public int indicator() {
			return indicator;
		}
	}

	/** 現在のセグメントモード */
	public Mode mode;
	
	/**
	 * セグメントの内容を格納するビット配列です。
	 * なおこのビット数からモード識別ビット、文字数カウンタ識別ビットは含まないものとします。
	 */
	public BitArrayBuffer bits;
	
	/**
	 * セグメントの文字数を表します。
	 */
	public int characterCount;
	
	/**
	 * パリティ計算用データ。
	 */
	public byte[] dataForParity;

	public Object data;
	
	/**
	 * セグメントを生成します。
	 * @param mode セグメントモード
	 */
	public Segment(Mode mode) {
		this.mode = mode;
		this.bits = new BitArrayBuffer();
		this.characterCount = 0;
		// A fresh segment has an empty payload, a zero count and an empty parity array, never
		// null, until an encoder fills them.
		this.dataForParity = new byte[0];
	}

	/**
	 * ビット化されたセグメントを取得します。
	 * @param type QRCodeModel
	 * @param version バージョン
	 * @return セグメントデータ
	 */
	public BitArrayBuffer getSegmentBits(BarcodeConstants.QRCodeModel type, int version) {

		// マイクロの場合
		if (type == BarcodeConstants.QRCodeModel.MICRO_QR) {

			final BitArrayBuffer segmentBits = new BitArrayBuffer();

			// モードビットを格納(マイクロ1は省略)
			if (version > 1) {
				int modeIndicator;
				// Micro numbering differs from Mode.indicator(): numeric 0, alphanumeric 1, byte
				// 2, kanji 3; every other mode throws.
				switch (this.mode) {
					case ECI:              throw new AssertionError(this.mode);
					case NUMERIC:          modeIndicator = 0;break;
					case ALPHANUMERIC:     modeIndicator = 1;break;
					case BYTE:             modeIndicator = 2;break;
					case KANJI:            modeIndicator = 3;break;
					case FNC1_1ST:         throw new AssertionError(this.mode);
					case FNC1_2ND:         throw new AssertionError(this.mode);
					case STRUCTURED_APPEND:throw new AssertionError(this.mode);
					case TERMINATOR:       throw new AssertionError(this.mode);
					default:               throw new AssertionError(this.mode);
				}
				// Example: M3 alphanumeric with 5 characters writes mode 1 in 2 bits, then 5 in 4
				// bits, then the payload.
				segmentBits.appendBits(modeIndicator, version - 1);
			}

			// 文字数を格納
			segmentBits.appendBits(
					this.characterCount,
					getCharacterCountIndicatorBitSize(type, version, this.mode));

			segmentBits.appendBits(this.bits);

			return segmentBits;
		}
		//マイクロ以外
		else {
			// Regular QR always writes the fixed 4-bit indicator; FNC1 and structured append have
			// a count width of 0, so only the indicator precedes their payload.
			final BitArrayBuffer segmentBits = new BitArrayBuffer();

			// モードビットを格納
			segmentBits.appendBits(this.mode.indicator(), 4);

			// 文字数を格納
			segmentBits.appendBits(
					this.characterCount,
					getCharacterCountIndicatorBitSize(type, version, this.mode));
			
			segmentBits.appendBits(this.bits);

			return segmentBits;
		}
	}

	/**
	 * 全長を取得します。
	 * @param type QRCodeModel
	 * @param version バージョン
	 */
	public int getSegmentSize(BarcodeConstants.QRCodeModel type, int version) {
		// マイクロの場合
		if (type == BarcodeConstants.QRCodeModel.MICRO_QR) {
			// Must match the length getSegmentBits builds; an M4 byte segment with 24 payload bits
			// gives 3 + 5 + 24 = 32.
			return (version - 1)
					+ getCharacterCountIndicatorBitSize(type, version, this.mode)
					+ this.bits.length();
		}
		//マイクロ以外
		else {
			// Example: version 5 numeric with 17 payload bits gives 4 + 10 + 17 = 31.
			return 4 + getCharacterCountIndicatorBitSize(type, version, this.mode) + this.bits.length();
		}
	}

	/**
	 * 文字数指示子のビットサイズを取得します。
	 * @param type QRCodeModel
	 * @param version バージョン
	 * @param mode セグメントのモード
	 */
	private static int getCharacterCountIndicatorBitSize(BarcodeConstants.QRCodeModel type, int version, Mode mode) {
		
		// マイクロの場合
		if (type == BarcodeConstants.QRCodeModel.MICRO_QR) {
			
			// From M1 to M4, each mode's counter widens by one bit per version, and a mode absent
			// from a version's table throws there.
			if (version == 1) {
				switch (mode) {
					case ECI:              throw new AssertionError(mode);
					case NUMERIC:          return 3;
					case ALPHANUMERIC:     throw new AssertionError(mode);
					case BYTE:             throw new AssertionError(mode);
					case KANJI:            throw new AssertionError(mode);
					case FNC1_1ST:         throw new AssertionError(mode);
					case FNC1_2ND:         throw new AssertionError(mode);
					case STRUCTURED_APPEND:throw new AssertionError(mode);
					case TERMINATOR:       throw new AssertionError(mode);
					default:               throw new AssertionError(mode);
				}
			}
			else if (version == 2){
				switch (mode) {
					case ECI:              throw new AssertionError(mode);
					case NUMERIC:          return 4;
					case ALPHANUMERIC:     return 3;
					case BYTE:             throw new AssertionError(mode);
					case KANJI:            throw new AssertionError(mode);
					case FNC1_1ST:         throw new AssertionError(mode);
					case FNC1_2ND:         throw new AssertionError(mode);
					case STRUCTURED_APPEND:throw new AssertionError(mode);
					case TERMINATOR:       throw new AssertionError(mode);
					default:               throw new AssertionError(mode);
				}
			}
			else if (version == 3){
				switch (mode) {
					case ECI:              throw new AssertionError(mode);
					case NUMERIC:          return 5;
					case ALPHANUMERIC:     return 4;
					case BYTE:             return 4;
					case KANJI:            return 3;
					case FNC1_1ST:         throw new AssertionError(mode);
					case FNC1_2ND:         throw new AssertionError(mode);
					case STRUCTURED_APPEND:throw new AssertionError(mode);
					case TERMINATOR:       throw new AssertionError(mode);
					default:               throw new AssertionError(mode);
				}
			}
			else if (version == 4){
				switch (mode) {
					case ECI:              throw new AssertionError(mode);
					case NUMERIC:          return 6;
					case ALPHANUMERIC:     return 5;
					case BYTE:             return 5;
					case KANJI:            return 4;
					case FNC1_1ST:         throw new AssertionError(mode);
					case FNC1_2ND:         throw new AssertionError(mode);
					case STRUCTURED_APPEND:throw new AssertionError(mode);
					case TERMINATOR:       throw new AssertionError(mode);
					default:               throw new AssertionError(mode);
				}
			}
			else {
				// Versions outside 1 to 4 are not Micro QR versions and throw.
				throw new AssertionError(version);
			}

		}
		else {
			// Regular QR uses three version bands, 1–9, 10–26 and 27–40; byte, for example, goes
			// from 8 bits to 16 at version 10 and stays 16 through 40.
			if (1 <= version && version <= 9) {
				switch (mode) {
					case ECI:              throw new AssertionError(mode);
					case NUMERIC:          return 10;
					case ALPHANUMERIC:     return 9;
					case BYTE:             return 8;
					case KANJI:            return 8;
					// FNC1 and structured append carry no character count, hence zero width in
					// every band.
					case FNC1_1ST:         return 0;
					case FNC1_2ND:         return 0;
					case STRUCTURED_APPEND:return 0;
					// ECI and terminator segments throw here in every band.
					case TERMINATOR:       throw new AssertionError(mode);
					default:               throw new AssertionError(mode);
				}
			}
			else if (10 <= version && version <= 26) {
				switch (mode) {
					case ECI:              throw new AssertionError(mode);
					case NUMERIC:          return 12;
					case ALPHANUMERIC:     return 11;
					case BYTE:             return 16;
					case KANJI:            return 10;
					case FNC1_1ST:         return 0;
					case FNC1_2ND:         return 0;
					case STRUCTURED_APPEND:return 0;
					case TERMINATOR:       throw new AssertionError(mode);
					default:               throw new AssertionError(mode);
				}
			}
			else if (27 <= version && version <= 40) {
				switch (mode) {
					case ECI:              throw new AssertionError(mode);
					case NUMERIC:          return 14;
					case ALPHANUMERIC:     return 13;
					case BYTE:             return 16;
					case KANJI:            return 12;
					case FNC1_1ST:         return 0;
					case FNC1_2ND:         return 0;
					case STRUCTURED_APPEND:return 0;
					case TERMINATOR:       throw new AssertionError(mode);
					default:               throw new AssertionError(mode);
				}
			}
			else {
				// Versions outside 1 to 40 throw.
				throw new AssertionError(version);
			}
		}
	}

	/**
	 * セグメントモードを返します。
	 */
	@Override
	public String toString() {
		// Only the mode name is returned, so two segments of the same mode print identically.
		return this.mode.name();
	}

}
