/*
 * Splits a sequence of characters into QR code segments in numeric, alphanumeric, byte and kanji
 * modes, and packs each segment's characters into bits. encodeChars scans the input, picks a mode
 * for each run using lookahead thresholds that vary by version group, and passes each finished run
 * to the matching encode method. Each encode method stops as soon as the next group of bits would
 * exceed the remaining capacity. The length of the returned segment's data tells the caller how
 * many input characters were consumed, and the caller subtracts the segment's size from the
 * capacity it has left. Separate factories build byte segments from raw bytes and the header-only
 * FNC1 and structured-append segments.
 */
package com.dorlavik.barcode.qrcode;

import com.dorlavik.barcode.BarcodeConstants.QRCodeEncodeMode;
import com.dorlavik.barcode.BarcodeConstants.QRCodeModel;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.util.ByteArrayBuffer;
import com.dorlavik.barcode.util.CharEncoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataEncoder {

	/**
	 * Marks a lookahead slot past the end of the run in the pair and triple readers;
	 * Integer.MIN_VALUE cannot equal a char value or CHAR_FNC1.
	 */
	public static final int CHAR_NULL = Integer.MIN_VALUE;
	/**
	 * Sentinel placed in the int input array for an FNC1 position; -1 lies outside the char range,
	 * and every classifier tests for it first.
	 */
	public static final int CHAR_FNC1 = -1;
	/**
	 * Byte written in place of CHAR_FNC1 when byte mode runs with isFNC11st set.
	 */
	public static final byte BYTE_FNC1 = 29;


	/**
	 * Maps a character code to its position in this list, so '0' maps to 0, 'A' to 10 and ':' to
	 * 44. These are the base-45 digits that encodeAlphaNumeric packs into pairs.
	 */
	private static final int[] ALPHANUMERIC_VALUE_LOOKUP = createValueLookup(new int[] {
			         '0',  '1',  '2',  '3',  '4',  '5',  '6',  '7',  '8',  '9',
			'A',  'B',  'C',  'D',  'E',  'F',  'G',  'H',  'I',  'J',  'K',  'L',  'M',
			'N',  'O',  'P',  'Q',  'R',  'S',  'T',  'U',  'V',  'W',  'X',  'Y',  'Z',
			' ',  '$',  '%',  '*',  '+',  '-',  '.',  '/',  ':'
	});

	private static int[] createValueLookup(int[] symbols) {
		// 91 slots reach 'Z' (code 90), the largest listed symbol; every unlisted code keeps -1.
		int[] lookup = new int[91];
		Arrays.fill(lookup, -1);
		for (int i = 0; i < symbols.length; i++) {
			lookup[symbols[i]] = i;
		}
		return lookup;
	}


	/**
	 * A negative segmentsCapacity means no limit; otherwise it is the bit budget and shrinks after
	 * each added segment. The list may cover only a prefix of chars when the budget runs out, and
	 * it is empty for empty input.
	 */
	public static List<Segment> encodeChars(int[] chars, QRCodeEncodeMode encodeMode, String byteEncoding, String[] kanjiEncodings, boolean isFNC11st, QRCodeModel model, int version, int segmentsCapacity) {

		CharEncoder byteEncoder;
		try {
			// A single byte encoder serves every byte run; an unknown encoding name surfaces as
			// BarcodeRuntimeException.
			byteEncoder = new CharEncoder(byteEncoding, true);
		}
		catch (IllegalArgumentException e) {
			throw new BarcodeRuntimeException(e);
		}
		// Kanji encoders are tried in order. With an empty array no character counts as kanji.
		CharEncoder[] kanjiEncoders = new CharEncoder[kanjiEncodings.length];
		try {
			for (int i = 0; i < kanjiEncoders.length; i++) {
				kanjiEncoders[i] = new CharEncoder(kanjiEncodings[i], false);
			}
		}
		catch (IllegalArgumentException e) {
			throw new BarcodeRuntimeException(e);
		}

		List<Segment> segmentList = new ArrayList<>();

		// A null currMode means the mode must be chosen afresh from the character at pos. off
		// marks the start of the pending run, and pos is the scan position.
		Segment.Mode currMode = null;
		int off = 0;

		int pos = 0;
		// Forced byte mode skips the scan entirely, so the tail block flushes the whole array as
		// one byte segment.
		if (encodeMode == QRCodeEncodeMode.BYTE) {
			pos = chars.length;
			currMode = Segment.Mode.BYTE;
		}

		while (pos < chars.length) {
			int ch = chars[pos];

			Segment.Mode nextMode = null;

			// Initial choice, in priority order: kanji, byte-only, alphanumeric, then numeric. A
			// short run is absorbed into the mode of the character after it, which avoids extra
			// mode headers. Example for version 5: "AB" followed by a byte-only character gives
			// count 2 < 6, so the run starts as BYTE.
			if (currMode == null) {
				if (currMode == null && isKanji(ch, kanjiEncoders)) {
					currMode = Segment.Mode.KANJI;
				}
				if (currMode == null && isByteExclusive(ch, kanjiEncoders)) {
					currMode = Segment.Mode.BYTE;
				}
				if (currMode == null && isAlphaNumericExclusive(ch)) {
					int count = countAlphaNumericExclusive(chars, pos);
					int limit;
					if (version >= 1 && version <= 9) {
						limit = 6;
					}
					else if (version >= 10 && version <= 26) {
						limit = 7;
					}
					else if (version >= 27 && version <= 40) {
						limit = 8;
					}
					else {
						throw new AssertionError(version);
					}
					// isByte is used here instead of isByteExclusive, so an FNC1 after the run
					// also pushes it into byte mode.
					if (count < limit && pos + count < chars.length && isByte(chars[pos + count], kanjiEncoders)) {
						currMode = Segment.Mode.BYTE;
					}
					else {
						currMode = Segment.Mode.ALPHANUMERIC;
					}
				}
				// Example for version 5: "123" followed by 'A'. The count 3 is below 4, but 'A' is
				// not byte-only. The count is also below 7 and 'A' is alphanumeric-only, so the
				// digits start an ALPHANUMERIC run.
				if (currMode == null && isNumeric(ch)) {
					int count = countNumeric(chars, pos);
					int limit;
					if (version >= 1 && version <= 9) {
						limit = 4;
					}
					else if (version >= 10 && version <= 26) {
						limit = 4;
					}
					else if (version >= 27 && version <= 40) {
						limit = 5;
					}
					else {
						throw new AssertionError(version);
					}
					if (count < limit && pos + count < chars.length && isByteExclusive(chars[pos + count], kanjiEncoders)) {
						currMode = Segment.Mode.BYTE;
					}
					else {
						if (version >= 1 && version <= 9) {
							limit = 7;
						}
						else if (version >= 10 && version <= 26) {
							limit = 8;
						}
						else if (version >= 27 && version <= 40) {
							limit = 9;
						}
						else {
							throw new AssertionError(version);
						}
						if (count < limit && pos + count < chars.length && isAlphaNumericExclusive(chars[pos + count])) {
							currMode = Segment.Mode.ALPHANUMERIC;
						}
						else {
							currMode = Segment.Mode.NUMERIC;
						}
					}
				}
				// Any value matches one of the four checks above, because FNC1 is
				// alphanumeric-exclusive and everything else falls into digit, alphanumeric, kanji
				// or byte-only.
				if (currMode == null) {
					throw new AssertionError(currMode);
				}
			}

			// Given the current mode, nextMode is decided from the character at pos alone; null
			// means stay.
			if (currMode == Segment.Mode.KANJI) {
				if (nextMode == null && isKanji(ch, kanjiEncoders)) {
					nextMode = Segment.Mode.KANJI;
				}
				if (nextMode == null && isByteExclusive(ch, kanjiEncoders)) {
					nextMode = Segment.Mode.BYTE;
				}
				if (nextMode == null && isAlphaNumericExclusive(ch)) {
					nextMode = Segment.Mode.ALPHANUMERIC;
				}
				if (nextMode == null && isNumeric(ch)) {
					nextMode = Segment.Mode.NUMERIC;
				}
			}

			else if (currMode == Segment.Mode.BYTE) {
				if (nextMode == null && isKanji(ch, kanjiEncoders)) {
					nextMode = Segment.Mode.KANJI;
				}
				if (nextMode == null) {
					int count = countNumeric(chars, pos);
					int limit;
					if (version >= 1 && version <= 9) {
						limit = 6;
					}
					else if (version >= 10 && version <= 26) {
						limit = 8;
					}
					else if (version >= 27 && version <= 40) {
						limit = 9;
					}
					else {
						throw new AssertionError(version);
					}
					if (count >= limit && pos + count < chars.length && isByteExclusive(chars[pos + count], kanjiEncoders)) {
						nextMode = Segment.Mode.NUMERIC;
					}
				}
				if (nextMode == null) {
					int count = countAlphaNumericExclusive(chars, pos);
					int limit;
					if (version >= 1 && version <= 9) {
						limit = 11;
					}
					else if (version >= 10 && version <= 26) {
						limit = 15;
					}
					else if (version >= 27 && version <= 40) {
						limit = 16;
					}
					else {
						throw new AssertionError(version);
					}
					if (count >= limit && pos + count < chars.length && isByteExclusive(chars[pos + count], kanjiEncoders)) {
						nextMode = Segment.Mode.ALPHANUMERIC;
					}
				}
			}

			else if (currMode == Segment.Mode.ALPHANUMERIC) {
				if (nextMode == null && isKanji(ch, kanjiEncoders)) {
					nextMode = Segment.Mode.KANJI;
				}
				if (nextMode == null && isByteExclusive(ch, kanjiEncoders)) {
					nextMode = Segment.Mode.BYTE;
				}
				if (nextMode == null) {
					int count = countNumeric(chars, pos);
					int limit;
					if (version >= 1 && version <= 9) {
						limit = 13;
					}
					else if (version >= 10 && version <= 26) {
						limit = 15;
					}
					else if (version >= 27 && version <= 40) {
						limit = 17;
					}
					else {
						throw new AssertionError(version);
					}
					if (count >= limit && pos + count < chars.length && isAlphaNumericExclusive(chars[pos + count])) {
						nextMode = Segment.Mode.NUMERIC;
					}
				}
			}

			else if (currMode == Segment.Mode.NUMERIC) {
				if (nextMode == null && isKanji(ch, kanjiEncoders)) {
					nextMode = Segment.Mode.KANJI;
				}
				if (nextMode == null && isByteExclusive(ch, kanjiEncoders)) {
					nextMode = Segment.Mode.BYTE;
				}
				if (nextMode == null && isAlphaNumericExclusive(ch)) {
					nextMode = Segment.Mode.ALPHANUMERIC;
				}
			}

			if (nextMode == null) {
				nextMode = currMode;
			}

			// No flush happens when the mode is unchanged or the pending run is empty (pos ==
			// off); the scan simply moves on under nextMode.
			if (nextMode == currMode || pos <= off) {
				pos++;
				currMode = nextMode;
				continue;
			}

			// Mode changes here: flush the characters collected so far as one segment
			int count = pos - off;
			// The run off..pos-1 is encoded in the mode that was active while it was collected.
			Segment segment;
			if (currMode == Segment.Mode.NUMERIC) {
				segment = encodeNumeric(chars, off, count, model, version, segmentsCapacity);
			}
			else if (currMode == Segment.Mode.ALPHANUMERIC) {
				segment = encodeAlphaNumeric(chars, off, count, isFNC11st, model, version, segmentsCapacity);
			}
			else if (currMode == Segment.Mode.BYTE) {
				segment = encodeByte(chars, off, count, isFNC11st, byteEncoder, model, version, segmentsCapacity);
			}
			else if (currMode == Segment.Mode.KANJI) {
				segment = encodeKanji(chars, off, count, kanjiEncoders, model, version, segmentsCapacity);
			}
			else {
				throw new AssertionError(currMode);
			}
			// data is the slice of input actually consumed, so its length counts input chars; a
			// surrogate pair in byte mode counts as two.
			int encodeCount = ((int[]) segment.data).length;

			if (encodeCount > 0) {
				segmentList.add(segment);
				// getSegmentSize is charged in full against the budget; a negative budget stays
				// unlimited.
				if (segmentsCapacity >= 0) {
					segmentsCapacity -= segment.getSegmentSize(model, version);
				}
			}

			// When the whole run fitted, pos is unchanged and the character at pos is scanned
			// again under the new mode.
			pos = off + encodeCount;
			off = pos;
			// Capacity exhausted before the whole run was encoded
			if (encodeCount < count) {
				break;
			}

			// After a kanji run, the mode is chosen again with the initial lookahead rules instead
			// of taking nextMode directly.
			if (currMode == Segment.Mode.KANJI) {
				currMode = null;
			}
			else {
				currMode = nextMode;
			}
		}

		// Flushes the final run, and also the whole input in forced byte mode.
		if (pos > off) {
			int count = pos - off;
			Segment segment;
			if (currMode == Segment.Mode.NUMERIC) {
				segment = encodeNumeric(chars, off, count, model, version, segmentsCapacity);
			}
			else if (currMode == Segment.Mode.ALPHANUMERIC) {
				segment = encodeAlphaNumeric(chars, off, count, isFNC11st, model, version, segmentsCapacity);
			}
			else if (currMode == Segment.Mode.BYTE) {
				segment = encodeByte(chars, off, count, isFNC11st, byteEncoder, model, version, segmentsCapacity);
			}
			else if (currMode == Segment.Mode.KANJI) {
				segment = encodeKanji(chars, off, count, kanjiEncoders, model, version, segmentsCapacity);
			}
			else {
				throw new AssertionError(currMode);
			}
			int encodeCount = ((int[]) segment.data).length;

			if (encodeCount > 0) {
				segmentList.add(segment);
				if (segmentsCapacity >= 0) {
					segmentsCapacity -= segment.getSegmentSize(model, version);
				}
			}

			pos = off + encodeCount;
			off = pos;
		}

		return segmentList;
	}

	private static boolean isNumeric(int ch) {
		if (ch == CHAR_FNC1) {
			return false;
		}
		return ch >= '0' && ch <= '9';
	}

	private static int countNumeric(int[] chars, int off) {
		int count = 0;
		for (int i = off; i < chars.length; i++) {
			int ch = chars[i];
			if (!isNumeric(ch)) {
				break;
			}
			count++;
		}
		return count;
	}

	/**
	 * Includes digits, whereas isAlphaNumericExclusive leaves them out. The exclusive form finds
	 * characters that need alphanumeric mode and cannot use numeric.
	 */
	private static boolean isAlphaNumeric(int ch) {
		if (ch == CHAR_FNC1) {
			return true;
		}
		if (
				   ch >= '0' && ch <= '9'
				|| ch >= 'A' && ch <= 'Z'
				|| ch == ' '
				|| ch == '$'
				|| ch == '%'
				|| ch == '*'
				|| ch == '+'
				|| ch == '-'
				|| ch == '.'
				|| ch == '/'
				|| ch == ':'
				) {
			return true;
		}
		return false;
	}
	private static boolean isAlphaNumericExclusive(int ch) {
		if (ch == CHAR_FNC1) {
			return true;
		}
		return (
				   ch >= 'A' && ch <= 'Z'
				|| ch == ' '
				|| ch == '$'
				|| ch == '%'
				|| ch == '*'
				|| ch == '+'
				|| ch == '-'
				|| ch == '.'
				|| ch == '/'
				|| ch == ':'
				);
	}
	private static int countAlphaNumericExclusive(int[] chars, int off) {
		int count = 0;
		for (int i = off; i < chars.length; i++) {
			int ch = chars[i];
			if (!isAlphaNumericExclusive(ch)) {
				break;
			}
			count++;
		}
		return count;
	}

	/**
	 * isByte counts FNC1 as byte and isByteExclusive does not; otherwise both mean "not digit,
	 * alphanumeric or kanji".
	 */
	private static boolean isByte(int ch, CharEncoder[] kanjiEncoders) {
		if (ch == CHAR_FNC1) {
			return true;
		}
		return ! (
				   isNumeric(ch)
				|| isAlphaNumeric(ch)
				|| isKanji(ch, kanjiEncoders)
				);
	}
	private static boolean isByteExclusive(int ch, CharEncoder[] kanjiEncoders) {
		if (ch == CHAR_FNC1) {
			return false;
		}
		return ! (
				   isNumeric(ch)
				|| isAlphaNumeric(ch)
				|| isKanji(ch, kanjiEncoders)
				);
	}

	/**
	 * The (char) cast truncates values above 0xFFFF. A character is kanji when any encoder maps it
	 * into either double-byte range.
	 */
	static boolean isKanji(int ch, CharEncoder[] kanjiEncoders) {
		if (ch == CHAR_FNC1) {
			return false;
		}
		for (int i = 0; i < kanjiEncoders.length; i++) {
			int sjis = kanjiEncoders[i].encode((char) ch);
			// Shift JIS double-byte ranges that kanji mode can represent
			if ((sjis >= 0x8140 && sjis <= 0x9ffc) || (sjis >= 0xe040 && sjis <= 0xebbf)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Digits are taken in groups: three in 10 bits, two in 7 bits, one in 4 bits. When a larger
	 * group does not fit the budget, a smaller group is tried before stopping. Example: "12345"
	 * gives 123 in 10 bits, then 45 in 7 bits.
	 */
	private static Segment encodeNumeric(int[] chars, int off, int len, QRCodeModel model, int version, int segmentCapacity) {
		for (int i = 0; i < len; i++) {
			int ch = chars[off + i];
			if (!isNumeric(ch)) {
				throw new AssertionError((char) ch);
			}
		}

		Segment segment = new Segment(Segment.Mode.NUMERIC);
		ByteArrayBuffer dataForParity = new ByteArrayBuffer();

		int pos = off;
		int end = off + len;
		while (pos < end) {
			int ch1 = (pos < end) ? chars[pos] : CHAR_NULL;
			int ch2 = (pos + 1 < end) ? chars[pos + 1] : CHAR_NULL;
			int ch3 = (pos + 2 < end) ? chars[pos + 2] : CHAR_NULL;

			if (ch1 != CHAR_NULL && ch2 != CHAR_NULL && ch3 != CHAR_NULL
					&& (segmentCapacity < 0 || segment.getSegmentSize(model, version) + 10 <= segmentCapacity)
					) {
				int val = (ch1 - '0') * 100 + (ch2 - '0') * 10 + (ch3 - '0');
				segment.bits.appendBits(val, 10);
				segment.characterCount += 3;
				// Parity data receives the ASCII digit bytes, not the packed values.
				dataForParity.append((byte) ch1);
				dataForParity.append((byte) ch2);
				dataForParity.append((byte) ch3);
				pos += 3;
			}
			else if (ch1 != CHAR_NULL && ch2 != CHAR_NULL
					&& (segmentCapacity < 0 || segment.getSegmentSize(model, version) + 7 <= segmentCapacity)
					) {
				int val = (ch1 - '0') * 10 + (ch2 - '0');
				segment.bits.appendBits(val, 7);
				segment.characterCount += 2;
				dataForParity.append((byte) ch1);
				dataForParity.append((byte) ch2);
				pos += 2;
			}
			else if (ch1 != CHAR_NULL
					&& (segmentCapacity < 0 || segment.getSegmentSize(model, version) + 4 <= segmentCapacity)
					) {
				int val = ch1 - '0';
				segment.bits.appendBits(val, 4);
				segment.characterCount += 1;
				dataForParity.append((byte) ch1);
				pos += 1;
			}
			else {
				break;
			}
		}
		// Only the consumed prefix is recorded; the caller derives the consumed count from this
		// slice.
		segment.data = Arrays.copyOfRange(chars, off, pos);
		segment.dataForParity = dataForParity.toValues();
		return segment;
	}

	/**
	 * Characters are packed in pairs as first*45+second in 11 bits, with a lone character in 6
	 * bits. Example: "AB" gives 10*45+11 = 461.
	 */
	private static Segment encodeAlphaNumeric(int[] chars, int off, int len, boolean isFNC11st, QRCodeModel model, int version, int segmentCapacity) {
		for (int i = 0; i < len; i++) {
			int ch = chars[off + i];
			if (!isAlphaNumeric(ch)) {
				throw new AssertionError((char) ch);
			}
		}

		Segment segment = new Segment(Segment.Mode.ALPHANUMERIC);
		ByteArrayBuffer dataForParity = new ByteArrayBuffer();

		boolean ch1Escaped = false;
		boolean ch2Escaped = false;
		int pos = off;
		int end = off + len;
		while (pos < end) {
			int ch1 = (pos < end) ? chars[pos] : CHAR_NULL;
			int ch2 = (pos + 1 < end) ? chars[pos + 1] : CHAR_NULL;

			// In FNC1 mode, FNC1 is written as '%' and a literal '%' as "%%"
			if (isFNC11st) {
				// ch1Escaped means ch1 is a literal '%' emitted as a doubled "%%" pair that
				// consumes one input char. ch2Escaped carries over to the next iteration: a '%'
				// already sent as ch2 is sent again as ch1. Trace "A%B": the pairs are A% then %B,
				// so the output is "A%%B".
				ch1Escaped = false;
				if (ch2Escaped) {
					ch2Escaped = false;
				}
				else {
					if (ch1 == CHAR_FNC1) {
						ch1 = '%';
					}
					else if (ch1 == '%') {
						ch2 = '%';
						ch1Escaped = true;
						// Stops rather than emitting only half of a doubled '%'.
						if (segmentCapacity >= 0 && segment.getSegmentSize(model, version) + 11 > segmentCapacity) {
							break;
						}
					}
				}
				if (!ch1Escaped) {
					if (ch2 == CHAR_FNC1) {
						ch2 = '%';
					}
					else if (ch2 == '%') {
						ch2Escaped = true;
						// When the pair plus the later repeat of the '%' (6 more bits) would not
						// fit, ch2 is dropped and ch1 goes out alone.
						if (segmentCapacity >= 0 && segment.getSegmentSize(model, version) + 11 + 6 > segmentCapacity) {
							ch2 = CHAR_NULL;
							ch2Escaped = false;
						}
					}
				}
			}
			else {
				if (ch1 == CHAR_FNC1 || ch2 == CHAR_FNC1) {
					throw new AssertionError(CHAR_FNC1);
				}
			}

			if (ch1 != CHAR_NULL && ch2 != CHAR_NULL
					&& (segmentCapacity < 0 || segment.getSegmentSize(model, version) + 11 <= segmentCapacity)
					) {
				// FNC1 has already become '%' by this point, and every other character passed the
				// isAlphaNumeric check, so no index hits a -1 slot.
				int val = ALPHANUMERIC_VALUE_LOOKUP[ch1] * 45 + ALPHANUMERIC_VALUE_LOOKUP[ch2];
				segment.bits.appendBits(val, 11);
				segment.characterCount += 2;
				dataForParity.append((byte) ch1);
				dataForParity.append((byte) ch2);
				// An escaped pair covers only one input character, because its second half is a
				// repeat.
				pos += (ch1Escaped || ch2Escaped) ? 1 : 2;
			}
			else if (ch1 != CHAR_NULL
					&& (segmentCapacity < 0 || segment.getSegmentSize(model, version) + 6 <= segmentCapacity)
					) {
				int val = ALPHANUMERIC_VALUE_LOOKUP[ch1];
				segment.bits.appendBits(val, 6);
				segment.characterCount += 1;
				dataForParity.append((byte) ch1);
				pos += 1;
			}
			else {
				break;
			}
		}
		segment.data = Arrays.copyOfRange(chars, off, pos);
		segment.dataForParity = dataForParity.toValues();
		return segment;
	}

	/**
	 * Each character, or a surrogate pair joined into one code point, is encoded into up to 8
	 * bytes. A character is either written whole or encoding stops before it. characterCount
	 * counts bytes, not characters.
	 */
	private static Segment encodeByte(int[] chars, int off, int len, boolean isFNC11st, CharEncoder byteEncoder, QRCodeModel model, int version, int segmentCapacity) {
		Segment segment = new Segment(Segment.Mode.BYTE);
		ByteArrayBuffer dataForParity = new ByteArrayBuffer();

		byte[] byteBuf = new byte[8];
		int pos = off;
		int end = off + len;
		while (pos < end) {
			int ch = chars[pos];
			int codePoint = ch;
			boolean isSurrogatePair = false;
			// Surrogates are joined only when the low half lies inside the run; otherwise the lone
			// unit is encoded by itself.
			if (Character.isHighSurrogate((char) ch) && pos + 1 < end) {
				int ch2 = chars[pos + 1];
				if (Character.isLowSurrogate((char) ch2)) {
					codePoint = Character.toCodePoint((char) ch, (char) ch2);
					isSurrogatePair = true;
				}
			}

			int byteLen;
			if (isFNC11st) {
				if (codePoint == CHAR_FNC1) {
					byteBuf[0] = BYTE_FNC1;
					byteLen = 1;
				}
				else {
					byteLen = byteEncoder.encode(codePoint, byteBuf, 0);
					// A non-positive length means the encoder could not map the code point.
					if (byteLen <= 0) {
						throw new AssertionError(new String(new int[] {codePoint}, 0, 1));
					}
				}
			}
			else {
				if (codePoint == CHAR_FNC1) {
					throw new AssertionError(CHAR_FNC1);
				}
				byteLen = byteEncoder.encode(codePoint, byteBuf, 0);
				if (byteLen <= 0) {
					throw new AssertionError(new String(new int[] {codePoint}, 0, 1));
				}
			}

			// Example: a character that encodes to 2 bytes needs 16 bits of budget.
			if (segmentCapacity < 0 || segment.getSegmentSize(model, version) + 8 * byteLen <= segmentCapacity) {
				segment.bits.appendBits(byteBuf, 0, 8 * byteLen);
				segment.characterCount += byteLen;
				dataForParity.append(byteBuf, 0, byteLen);
				pos += (isSurrogatePair ? 2 : 1);
			}
			else {
				break;
			}
		}
		segment.data = Arrays.copyOfRange(chars, off, pos);
		segment.dataForParity = dataForParity.toValues();
		return segment;
	}

	/**
	 * Each character's two-byte code has 0x8140 or 0xC140 subtracted, and the result is packed as
	 * high byte * 0xC0 + low byte in 13 bits. Example: 0x935F - 0x8140 = 0x121F, and 18*192 + 31 =
	 * 3487.
	 */
	private static Segment encodeKanji(int[] chars, int off, int len, CharEncoder[] kanjiEncoders, QRCodeModel model, int version, int segmentCapacity) {
		for (int i = 0; i < len; i++) {
			int ch = chars[off + i];
			if (!isKanji(ch, kanjiEncoders)) {
				throw new AssertionError((char) ch);
			}
		}

		Segment segment = new Segment(Segment.Mode.KANJI);
		ByteArrayBuffer dataForParity = new ByteArrayBuffer();

		byte[] byteBuf = new byte[8];
		int pos = off;
		int end = off + len;
		while (pos < end) {
			int ch = chars[pos];

			int byteLen = -1;
			for (int j = 0; j < kanjiEncoders.length; j++) {
				// The first encoder that does not return -1 supplies the bytes.
				byteLen = kanjiEncoders[j].encode(ch, byteBuf, 0);
				if (byteLen != -1) {
					break;
				}
			}
			if (byteLen != 2) {
				throw new AssertionError((char) ch);
			}

			if (segmentCapacity < 0 || segment.getSegmentSize(model, version) + 13 <= segmentCapacity) {
				int b1 = byteBuf[0] & 0xff;
				int b2 = byteBuf[1] & 0xff;
				int sjis = (b1 << 8) | b2;

				if (sjis >= 0x8140 && sjis <= 0x9ffc) {
					sjis -= 0x8140;
					int val = (sjis >> 8) * 0xc0 + (sjis & 0xff);
					segment.bits.appendBits(val, 13);
				}
				else if (sjis >= 0xe040 && sjis <= 0xebbf) {
					sjis -= 0xc140;
					int val = (sjis >> 8) * 0xc0 + (sjis & 0xff);
					segment.bits.appendBits(val, 13);
				}
				else {
					throw new AssertionError((char) ch);
				}
				segment.characterCount += 1;
				dataForParity.append(byteBuf, 0, byteLen);
				pos += 1;
			}
			else {
				break;
			}
		}
		segment.data = Arrays.copyOfRange(chars, off, pos);
		segment.dataForParity = dataForParity.toValues();
		return segment;
	}

	/**
	 * Copies raw bytes at 8 bits each. In this method, data holds a byte[] slice rather than the
	 * int[] the character encoders produce.
	 */
	public static Segment encodeBytes(byte[] bytes, QRCodeModel model, int version, int segmentCapacity) {
		Segment segment = new Segment(Segment.Mode.BYTE);

		int pos = 0;
		int end = bytes.length;
		while (pos < end) {
			if (segmentCapacity < 0 || segment.getSegmentSize(model, version) + 8 <= segmentCapacity) {
				int val = bytes[pos] & 0xff;
				segment.bits.appendBits(val, 8);
				segment.characterCount += 1;
				pos += 1;
			}
			else {
				break;
			}
		}
		segment.data = Arrays.copyOfRange(bytes, 0, pos);
		segment.dataForParity = Arrays.copyOfRange(bytes, 0, pos);
		return segment;
	}


	/**
	 * Carries no payload bits; the segment consists of its mode alone.
	 */
	public static Segment getFNC11stSegment() {
		Segment segment = new Segment(Segment.Mode.FNC1_1ST);
		segment.characterCount = 0;
		segment.data = new int[0];
		segment.dataForParity = new byte[0];
		return segment;
	}

	/**
	 * A one-element indicator is written as its value plus 100, so 'a' (97) gives 197. Two ASCII
	 * digits are written as their number, so "37" gives 37. Both fit in 8 bits.
	 */
	public static Segment getFNC12ndSegment(int[] appIndicator) {
		Segment segment = new Segment(Segment.Mode.FNC1_2ND);
		if (appIndicator.length == 1) {
			segment.bits.appendBits(appIndicator[0] + 100, 8);
		}
		else if (appIndicator.length == 2) {
			segment.bits.appendBits((appIndicator[0] - '0') * 10 + (appIndicator[1] - '0'), 8);
		}
		else {
			throw new AssertionError(appIndicator.length);
		}
		segment.characterCount = 0;
		segment.data = new int[0];
		segment.dataForParity = new byte[0];
		return segment;
	}

	/**
	 * Writes symbolCount - 1 into 4 bits, so counts 1 to 16 fit, followed by the index and an
	 * 8-bit parity.
	 */
	public static Segment getStructuredAppendSegment(int symbolIndex, int symbolCount, int parity) {
		Segment segment = new Segment(Segment.Mode.STRUCTURED_APPEND);
		segment.bits.appendBits(symbolIndex, 4);
		segment.bits.appendBits(symbolCount - 1, 4);
		segment.bits.appendBits(parity, 8);
		segment.characterCount = 0;
		segment.data = new int[0];
		segment.dataForParity = new byte[0];
		return segment;
	}

}
