/*
 * Turns a string into runs of PDF417 codewords, each a Compaction holding its mode, its codewords
 * and the part of the input it covers. Unless BYTE mode is forced, encodeString walks the input
 * and picks a compaction for each run. A run of at least 13 digits goes to numeric compaction. A
 * run of at least 5 printable ASCII, tab, CR or LF characters goes to text compaction, as does a
 * shorter one that reaches the end. Everything else goes to byte compaction, and the count helpers
 * find these run lengths. Each encoder can stop early under a codeword limit; encodeString then
 * stops and returns the list it has so far. encodeBytes packs raw bytes the same way, and
 * getMacroPDF417ControlBlockCodewords reuses the numeric and string encoders to build the macro
 * control block.
 */
package com.dorlavik.barcode.pdf417;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.util.CharEncoder;
import com.dorlavik.barcode.util.IntArrayBuffer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HighLevelEncoder {

	/**
	 * Control codeword values written into the stream ahead of or around compacted data, not
	 * produced by any compaction of characters.
	 */
	private final static int LATCH_TEXT = 900;
	private final static int LATCH_BYTE = 901;
	private final static int LATCH_NUMERIC = 902;
	private final static int SHIFT_BYTE = 913;
	private final static int LATCH_BYTE_MULTIPLE = 924;
	private final static int MACRO_START = 928;
	private final static int MACRO_END = 922;
	private final static int MACRO_OPTION = 923;


	/**
	 * Text compaction sub-mode tracked by encodeText; it starts at ALPHA_UPPER in every call, so
	 * each text compaction begins from that sub-mode.
	 */
	private static enum TextSubMode {
		ALPHA_UPPER,
		ALPHA_LOWER,
		MIXED,
		PUNCTUATION;
	}

	/**
	 * Inverts a table whose index is a sub-mode value and whose entry is a character code. The
	 * result maps each character code below 128 to its index, or to -1 where the character has no
	 * value in that sub-mode. Entries of -1 in the table are holes and are skipped, and if a code
	 * appears twice the later index wins.
	 */
	private static int[] createCodeLookup(int [] table) {
		int [] lookup = new int[128];
		Arrays.fill(lookup, -1);
		for (int i=0; i<table.length; i++) {
			int ch = table[i];
			if (ch >= 0) {
				lookup[ch] = i;
			}
		}
		return lookup;
	}

	/**
	 * Position i of each table holds the character whose value in that sub-mode is i; the inverted
	 * arrays are read only through the get...Code helpers.
	 */
	private final static int [] ALPHA_UPPER_CODE_LOOKUP = createCodeLookup(
		new int [] {
			65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,90,
			32,-1,-1,-1
		}
	);

	private final static int [] ALPHA_LOWER_CODE_LOOKUP = createCodeLookup(
		new int [] {
			97,98,99,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,
			32,-1,-1,-1
		}
	);

	private final static int [] MIXED_CODE_LOOKUP = createCodeLookup(
		new int [] {
			48,49,50,51,52,53,54,55,56,57,
			38,13,9,44,58,35,45,46,36,47,43,37,42,61,94,
			-1,32,-1,-1,-1
		}
	);

	private final static int [] PUNCTUATION_CODE_LOOKUP = createCodeLookup(
		new int [] {
			59,60,62,64,91,92,93,95,96,126,33,13,9,44,58,
			10,45,46,36,47,34,124,42,40,41,63,123,125,39,-1
		}
	);

	/** PDF417コード化した列を返す。
	 * @param s 文字列。
	 * @param encodeMode PDF417エンコードモード。
	 * @param byteEncoding バイトエンコード時の文字の解釈時の文字コード。
	 * @param latchTextFirst 一番はじめの圧縮モードがTextModeになるなら、はじめからTextLatchをつけるかどうか。
	 * @param codewordsCapacity 最大コードワード数。コードワード数がこれより多くなるようなら、そこまでしか表現しない。（エラー/例外などの処理はしない）
	 * @return 指定した文字列をコード化した{@link Compaction}の列。
	 * @throws BarcodeRuntimeException
	 */
	public static List<Compaction> encodeString(String s, BarcodeConstants.PDF417EncodeMode encodeMode, String byteEncoding, boolean latchTextFirst, int codewordsCapacity) {
		// The encoder is built before any compaction, so an IllegalArgumentException from it fails
		// the whole call as BarcodeRuntimeException.
		CharEncoder byteEncoder;
		try {
			byteEncoder = new CharEncoder(byteEncoding, true);
		} catch (IllegalArgumentException e) {
			throw new BarcodeRuntimeException(e);
		}
		// Scratch buffer, used only to count how many bytes a single character encodes to.
		byte[] byteBuf = new byte[8];
		List<Compaction> compactionList = new ArrayList<Compaction>();
		// Mode of the last compaction added. Because it starts as TEXT, the first text compaction
		// latches only when latchTextFirst is set.
		Compaction.Mode mode = Compaction.Mode.TEXT;
		int pos=0;
		int end = s.length();
		while (pos < end) {
			// Forced byte mode: the whole rest of the string is handed to one byte compaction on
			// each pass.
			if (encodeMode == BarcodeConstants.PDF417EncodeMode.BYTE) {
				// バイトコード
				int b = end-pos;
				Compaction compaction = encodeByte(s, pos, b, byteEncoder, codewordsCapacity);
				int encodeCount = ((String) compaction.data).length();
				if (encodeCount > 0) {
					compactionList.add(compaction);
					// A negative capacity means no limit and is never decremented; otherwise it
					// tracks the codewords still free for later compactions.
					if(codewordsCapacity >= 0) {
						codewordsCapacity -= compaction.codewords.length;
					}
					// A lone character that encodes to one byte after text is sent with a
					// one-character shift in place of the latch. Mode stays TEXT, and the next
					// text compaction is made to open with LATCH_TEXT.
					if (encodeCount == 1 && byteEncoder.encode(((String) compaction.data).charAt(0), byteBuf, 0) == 1) {
						if (mode == Compaction.Mode.TEXT) {
							// 前回がテキストモード
							compaction.codewords[0] = SHIFT_BYTE;
							latchTextFirst = true;	// 読み取り側はシフト前のサブモードに戻るため、ラッチで英大文字に戻す
						} else {
							// 前回がテキストモード以外
							mode = compaction.mode;
						}
					} else {
						mode = compaction.mode;
					}
					pos += encodeCount;
				}
				// The encoder takes fewer characters than asked only when the capacity runs out,
				// so the loop ends here and the partial list is returned.
				if (encodeCount >= b) {
					continue;
				}
				break;
			} else {
				// n is at most end-pos, so n == end can hold only when pos is 0 and the whole
				// string is digits.
				int n = countNumeric(s, pos);
				if (n >= 13 || n == end) {
					// 数値コード
					Compaction compaction = encodeNumeric(s, pos, n, codewordsCapacity);
					int encodeCount = ((String) compaction.data).length();
					if (encodeCount > 0) {
						compactionList.add(compaction);
						if(codewordsCapacity >= 0) {
							codewordsCapacity -= compaction.codewords.length;
						}
						mode = compaction.mode;
						pos += encodeCount;
					}
					if (encodeCount >= n) {
						continue;
					}
					break;
				}
				int t = countText(s, pos);
				// countText already stops before any run of 13 or more digits, so t never swallows
				// a run the numeric branch could take.
				if (t >= 5 || pos+t == end) {
					// テキストコード
					Compaction compaction = encodeText(s, pos, t, mode != Compaction.Mode.TEXT || latchTextFirst, codewordsCapacity);
					int encodeCount = ((String) compaction.data).length();
					if (encodeCount > 0) {
						compactionList.add(compaction);
						if(codewordsCapacity >= 0) {
							codewordsCapacity -= compaction.codewords.length;
						}
						mode = compaction.mode;
						pos += encodeCount;
					}
					if (encodeCount >= t) {
						// Cleared once a text run is fully encoded, so any later text depends only
						// on the mode check.
						latchTextFirst = false;
						continue;
					}
					break;
				}

				// countByte stops where a 13-digit run or a 5-character text run begins, so the
				// numeric or text branch picks that run up on the next pass.
				int b = countByte(s, pos);
				// バイトコード
				Compaction compaction = encodeByte(s, pos, b, byteEncoder, codewordsCapacity);
				int encodeCount = ((String) compaction.data).length();
				if (encodeCount > 0) {
					compactionList.add(compaction);
					if(codewordsCapacity >= 0) {
						codewordsCapacity -= compaction.codewords.length;
					}
					if (encodeCount == 1 && byteEncoder.encode(((String) compaction.data).charAt(0), byteBuf, 0) == 1) {
						if (mode == Compaction.Mode.TEXT) {
							// 前回がテキストモード
							compaction.codewords[0] = SHIFT_BYTE;
							latchTextFirst = true;	// 読み取り側はシフト前のサブモードに戻るため、ラッチで英大文字に戻す
						} else {
							// 前回がテキストモード以外
							mode = compaction.mode;
						}
					} else {
						mode = compaction.mode;
					}
					pos += encodeCount;
				}
				if (encodeCount >= b) {
					continue;
				}
				break;
			}
		}

		return compactionList;
	}

	private static int countNumeric(String s, int off) {
		return countNumeric(s, off, s.length()-off);
	}
	/** 先頭から数値がいくつ続くか数える。 */
	private static int countNumeric(String s, int off, int limit) {
		int cnt = 0;
		int end = Math.min(s.length(), off+limit);
		for (int pos=off; pos<end; pos++) {
			char ch = s.charAt(pos);
			if ('0' <= ch && ch <= '9') {
				cnt++;
			} else {
				break;
			}
		}
		return cnt;
	}

	/** 数値を数値コードにエンコーディングする。 */
	private static Compaction encodeNumeric(String s, int off, int len, int codewordsCapacity) {
		// Each chunk of up to 44 digits becomes one base-900 number, written most significant
		// codeword first after LATCH_NUMERIC.
		IntArrayBuffer codewords = new IntArrayBuffer();
		codewords.append(LATCH_NUMERIC);
		IntArrayBuffer buf = new IntArrayBuffer();
		BigInteger base = BigInteger.valueOf(900);
		BigInteger zero = BigInteger.valueOf(0);
		int pos = off;
		for (int end = off+len; pos < end; ) {
			int digits = Math.min(44, end-pos);
			// The leading '1' keeps leading zeros. "007" becomes 1007 = 1*900+107, giving
			// codewords 1, 107 after reversal, and "123" becomes 1123, giving 1, 223.
			BigInteger t = new BigInteger("1"+s.substring(pos,pos+digits));
			// Digits of the base-900 number come out least significant first, hence the reversed
			// copy below.
			do {
				BigInteger d = t.mod(base);
				buf.append(d.intValue());
				t = t.divide(base);
			} while (!t.equals(zero));
			// On overflow the chunk is dropped and retried one digit shorter. A full 44-digit
			// chunk first pins end to that chunk, so retries never read past it. If even one digit
			// does not fit, end falls to pos and the loop ends, leaving data empty.
			if (codewordsCapacity >= 0 && (codewords.length() + buf.length()) > codewordsCapacity) {
				// コードワード数が最大コードワード数を超える場合
				buf.setLength(0);	// バッファはクリア
				if (digits == 44) {
					// 終端をこの塊の末尾までに制限する
					end = pos+44;
				}
				end--;	// とりあえず１文字分減らしてみる
				// 再度トライ
			} else {
				// 逆順に読み込む
				for (int i = buf.length()-1; i >= 0; --i) {
					codewords.append(buf.valueAt(i));
				}
				// バッファをクリア
				buf.setLength(0);
				pos += digits;
			}
		}

		Compaction result = new Compaction();
		result.mode = Compaction.Mode.NUMERIC;
		result.codewords = codewords.toValues();
		// data is only the digits actually encoded, which encodeString uses to advance pos and to
		// detect truncation.
		result.data = s.substring(off,pos);
		return result;
	}

	private static int countText(String s, int off) {
		return countText(s, off, s.length()-off);
	}
	/**
	 * Counts printable ASCII plus tab, LF and CR, and stops early where a run of 13 or more digits
	 * begins so that run can go to numeric compaction.
	 */
	private static int countText(String s, int off, int limit) {
		int cnt = 0;
		int end = Math.min(s.length(), off+limit);
		for (int pos=off; pos<end; pos++) {
			int n = countNumeric(s, pos, 13);
			if (n >= 13) {
				break;
			}
			char ch = s.charAt(pos);
			if (ch == '\t' || ch == '\n' || ch == '\r' || (' ' <= ch && ch <= '~')) {
				cnt++;
			} else {
				break;
			}
		}
		return cnt;
	}

	/**
	 * Each character becomes one or more values from 0 to 29 in buf. Changing subMode and then
	 * calling continue re-examines the same character in the new sub-mode without advancing pos. A
	 * prefix value followed by a code is a one-character escape that leaves subMode unchanged. The
	 * values are paired into codewords at the end.
	 */
	private static Compaction encodeText(String s, int off, int len, boolean latchTextFirst, int codewordsCapacity) {
		IntArrayBuffer codewords = new IntArrayBuffer();
		if (latchTextFirst) {
			codewords.append(LATCH_TEXT);
		}
		TextSubMode subMode = TextSubMode.ALPHA_UPPER;
		IntArrayBuffer buf = new IntArrayBuffer();
		int bufOff = 0;
		int pos = off;
		for (int end = off+len; pos < end; ) {
			char ch = s.charAt(pos);
			if (subMode == TextSubMode.ALPHA_UPPER) {
				int code;
				if ((code = getAlphaUpperCode(ch)) != -1) {
					buf.append(code);
				} else if ((code = getAlphaLowerCode(ch)) != -1) {
					buf.append(27);
					subMode = TextSubMode.ALPHA_LOWER;
					continue;
				} else if ((code = getMixedCode(ch)) != -1) {
					buf.append(28);
					subMode = TextSubMode.MIXED;
					continue;
				} else if ((code = getPunctuationCode(ch)) != -1) {
					buf.append(29);
					buf.append(code);
				} else {
					throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
				}
			} else if (subMode == TextSubMode.ALPHA_LOWER) {
				int code;
				if ((code = getAlphaLowerCode(ch)) != -1) {
					buf.append(code);
				} else if ((code = getAlphaUpperCode(ch)) != -1) {
					buf.append(27);
					buf.append(code);
				} else if ((code = getMixedCode(ch)) != -1) {
					buf.append(28);
					subMode = TextSubMode.MIXED;
					continue;
				} else if ((code = getPunctuationCode(ch)) != -1) {
					buf.append(29);
					buf.append(code);
				} else {
					throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
				}
			} else if (subMode == TextSubMode.MIXED) {
				int code;
				if ((code = getMixedCode(ch)) != -1) {
					buf.append(code);
				} else if ((code = getAlphaUpperCode(ch)) != -1) {
					buf.append(28);
					subMode = TextSubMode.ALPHA_UPPER;
					continue;
				} else if ((code = getAlphaLowerCode(ch)) != -1) {
					buf.append(27);
					subMode = TextSubMode.ALPHA_LOWER;
					continue;
				} else if ((code = getPunctuationCode(ch)) != -1) {
					// Latches into PUNCTUATION only when the next character is punctuation too; a
					// single punctuation character takes the one-character escape instead.
					if (pos + 1 < end) {
						char ch2 = s.charAt(pos+1);
						if (getPunctuationCode(ch2) != -1) {
							buf.append(25);
							subMode = TextSubMode.PUNCTUATION;
							continue;
						}
					}
					buf.append(29);
					buf.append(code);
				} else {
					throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
				}
			} else {	// subMode == TextSubMode.PUNCTUATION
				int code;
				if ((code = getPunctuationCode(ch)) != -1) {
					buf.append(code);
				} else {
					// Leaving PUNCTUATION always returns to ALPHA_UPPER, and the character is
					// retried from there.
					buf.append(29);
					subMode = TextSubMode.ALPHA_UPPER;
					continue;
				}
			}
			// TextモードとTextサブモードはコードワードの中で混在可能
			if (codewordsCapacity >= 0) {
				int codewordsSize = codewords.length() + (buf.length()+1)/2;
				if (codewordsSize > codewordsCapacity) {
					// 最大コードワード数を超えるのでここまで
					buf.setLength(bufOff);
					break;
				}
				bufOff = buf.length();
			}
			pos++;
		}


		// 最後を偶数文字数にする
		if (buf.length() % 2 != 0) {
			if (subMode != TextSubMode.PUNCTUATION) {
				buf.append(29);
			} else {
				buf.append(29);
			}
		}

		// バッファを0から29のコードでコードワードに書き込む
		int h=0, l=0;
		int count = buf.length();
		for (int i=0; i<count; i++) {
			if (i % 2 == 0) {
				h = buf.valueAt(i);
			} else {
				l = buf.valueAt(i);
				h = (30 * h) + l;
				codewords.append(h);
			}
		}

		Compaction result = new Compaction();
		result.mode = Compaction.Mode.TEXT;
		result.codewords = codewords.toValues();
		result.data = s.substring(off,pos);
		return result;
	}

	private static int getAlphaUpperCode(char ch) {
		// The bound check keeps characters at or above 0x80 out of the 128-entry lookup arrays;
		// such characters map to -1.
		return (ch < 0x80) ? ALPHA_UPPER_CODE_LOOKUP[ch] : -1;
	}
	private static int getAlphaLowerCode(char ch) {
		return (ch < 0x80) ? ALPHA_LOWER_CODE_LOOKUP[ch] : -1;
	}
	private static int getMixedCode(char ch) {
		return (ch < 0x80) ? MIXED_CODE_LOOKUP[ch] : -1;
	}
	private static int getPunctuationCode(char ch) {
		return (ch < 0x80) ? PUNCTUATION_CODE_LOOKUP[ch] : -1;
	}

	private static int countByte(String s, int off) {
		return countByte(s, off, s.length()-off);
	}
	/**
	 * Counts characters meant for byte compaction, stopping where a 13-digit run or a 5-character
	 * text run starts.
	 */
	private static int countByte(String s, int off, int limit) {
		int cnt = 0;
		int end = Math.min(s.length(), off+limit);
		for (int pos=off; pos<end; pos++) {
			int n = countNumeric(s, pos, 13);
			if (n >= 13) {
				break;
			}
			int t = countText(s, pos, 5);
			if (t >= 5) {
				break;
			}
			cnt++;
		}
		return cnt;
	}

	/**
	 * Encodes code points with byteEncoder into byteBuf and stops before the codeword limit would
	 * be passed. It then packs every 6 bytes into 5 codewords and writes each leftover byte as one
	 * codeword.
	 */
	private static Compaction encodeByte(String s, int off, int len, CharEncoder byteEncoder, int codewordsCapacity) {
		IntArrayBuffer codewords = new IntArrayBuffer();
		codewords.append(LATCH_BYTE);
		// Sized at 8 bytes per input char; byteCount is the write offset into it.
		byte[] byteBuf = new byte[8*len];
		int byteCount=0;
		int pos = off;
		for (int end = off+len; pos < end; ) {
			boolean isSurrogatePair=false;
			char ch = s.charAt(pos);
			int codePoint = ch;
			// A high surrogate followed by a low surrogate is encoded as one code point and
			// consumes two chars; an unpaired surrogate is encoded as its own value.
			if (Character.isHighSurrogate(ch) && pos+1 < end) {
				// サロゲートペアの場合
				char ch2 = s.charAt(pos+1);
				if (Character.isLowSurrogate(ch2)) {
					codePoint = Character.toCodePoint(ch, ch2);
					isSurrogatePair = true;
				}
			}
			int byteLen = byteEncoder.encode(codePoint, byteBuf, byteCount);
			if(byteLen <= 0) {
				// ここに入るはずないーー
				throw new AssertionError(new String(new int[] { codePoint }, 0, 1));
			}

			if (codewordsCapacity >= 0) {
				// コードワード数が最大サイズを超える場合は、そこまでとする
				int codewordsSize = codewords.length() + ((byteCount + byteLen) / 6) * 5 + ((byteCount + byteLen) % 6);
				if (codewordsSize > codewordsCapacity) {
					break;
				}
			}
			byteCount += byteLen;
			pos += (isSurrogatePair ? 2 : 1);
		}

		int[] cwBuf = new int[5];
		int count6 = byteCount / 6;
		int count1 = byteCount % 6;
		// Six bytes are read as one 48-bit big-endian number and written as 5 base-900 digits,
		// most significant first. 900 to the fifth power exceeds 2 to the 48th, so 5 digits always
		// suffice.
		for (int i=0; i < count6; i++) {
			int byteOff = 6*i;
			long t = 0;
			for (int j=0; j<6; j++) {
				t += (byteBuf[byteOff+j] & 0xff) * (1L << (8 * (5-j)));
			}
			for (int j=0; j<5; j++) {
				long d = t % 900;
				cwBuf[j] = (int)d;
				t = t / 900;
			}
			for (int j=cwBuf.length-1; j >= 0; j--) {
				codewords.append(cwBuf[j]);
			}
		}
		int byteOff = 6*count6;
		for (int i=0; i < count1; i++) {
			codewords.append(byteBuf[byteOff+i] & 0xff);	//符号なしバイトとして出力する。
		}
		// This includes byteCount 0, where the result is the single codeword LATCH_BYTE_MULTIPLE
		// and data is empty.
		if (count1 == 0) {
			codewords.setValueAt(0, LATCH_BYTE_MULTIPLE);		// バイト数が6の倍数のときはLATCH_BYTE_MULTIPLEを使う。
		}

		Compaction result = new Compaction();
		result.mode = Compaction.Mode.BYTE;
		result.codewords = codewords.toValues();
		result.data = s.substring(off,pos);
		return result;
	}
	
	/**
	 * バイト列を そのままの値で コード化した列を返す。
	 * @param bytes バイト列。
	 * @param codewordsCapacity 最大コードワード数。コードワード数がこれより多くなるようなら、そこまでしか表現しない。（エラー/例外などの処理はしない）
	 * @return バイト列をコード化したもの。
	 */
	public static Compaction encodeBytes(byte[] bytes, int codewordsCapacity) {
		// Uses the same packing as encodeByte, but reads the given bytes directly. The first loop
		// only finds how many leading bytes fit, so byteCount equals pos when it ends.
		IntArrayBuffer codewords = new IntArrayBuffer();
		codewords.append(LATCH_BYTE);
		int byteCount=0;
		for (int pos=0, end = bytes.length; pos < end; ) {
			if (codewordsCapacity >= 0) {
				// コードワード数が最大サイズを超える場合は、そこまでとする
				int codewordsSize = codewords.length() + ((pos + 1) / 6) * 5 + ((pos + 1) % 6);
				if (codewordsSize > codewordsCapacity) {
					break;
				}
			}
			byteCount ++;
			pos ++;
		}

		int[] cwBuf = new int[5];
		int count6 = byteCount / 6;
		int count1 = byteCount % 6;
		for (int i=0; i < count6; i++) {
			int byteOff = 6*i;
			long t = 0;
			for (int j=0; j<6; j++) {
				t += (bytes[byteOff+j] & 0xff) * (1L << (8 * (5-j)));
			}
			for (int j=0; j<5; j++) {
				long d = t % 900;
				cwBuf[j] = (int)d;
				t = t / 900;
			}
			for (int j=cwBuf.length-1; j >= 0; j--) {
				codewords.append(cwBuf[j]);
			}
		}
		int byteOff = 6*count6;
		for (int i=0; i < count1; i++) {
			codewords.append(bytes[byteOff+i] & 0xff);	//符号なしバイトとして出力する。
		}
		if (count1 == 0) {
			codewords.setValueAt(0, LATCH_BYTE_MULTIPLE);		// バイト数が6の倍数のときはLATCH_BYTE_MULTIPLEを使う。
		}

		Compaction result = new Compaction();
		result.mode = Compaction.Mode.BYTE;
		result.codewords = codewords.toValues();
		// data holds a copy of only the bytes that fit.
		result.data = Arrays.copyOfRange(bytes, 0, byteCount);
		return result;
	}

	/**
	 * マクロPDF417制御ブロックコードワード列を作成する。
	 * @param segmentIndex セグメントインデックス。
	 * @param fileID ファイルID。
	 * @param fileName ファイル名。空文字列の場合は付加しない。
	 * @param segmentCount セグメント総数。負の場合は付加しない。
	 * @param timeStamp タイムスタンプ。負の場合は付加しない。
	 * @param sender 送信者。空文字列の場合は付加しない。
	 * @param addressee 受信者。空文字列の場合は付加しない。
	 * @param fileSize ファイルサイズ。負の場合は付加しない。
	 * @param checksum チェックサム。負の場合は付加しない。
	 * @param withMacroEnd マクロPDF417終端コードワードを付加するかどうか。
	 * @param encodeMode PDF417エンコードモード。
	 * @param byteEncoding バイトエンコード時の文字の解釈時の文字コード。
	 * @return コードワード列
	 */
	public static int[] getMacroPDF417ControlBlockCodewords(int segmentIndex, int fileID, String fileName, int segmentCount, long timeStamp, String sender, String addressee, long fileSize, int checksum, boolean withMacroEnd, BarcodeConstants.PDF417EncodeMode encodeMode, String byteEncoding) {
		// Builds the block as MACRO_START, then the segment index and the file ID. Each optional
		// field follows as MACRO_OPTION, a field number from 0 to 6 and its value, and MACRO_END
		// ends the block if requested.
		IntArrayBuffer codewords = new IntArrayBuffer();
		codewords.append(MACRO_START);

		// The index is padded to at least 5 digits and numeric-encoded, and the copy from position
		// 1 drops the LATCH_NUMERIC codeword. Index 3 becomes "00003", that is 100003 =
		// 111*900+103, giving 111, 103.
		String s = String.valueOf(segmentIndex);
		if (s.length() < 5) {
			// 0パディング
			StringBuilder sb = new StringBuilder();
			for (int i=0, count=5-s.length(); i<count; i++) {
				sb.append('0');
			}
			sb.append(s);
			s = sb.toString();
		}
		Compaction compaction = encodeNumeric(s, 0, s.length(), -1);
		codewords.append(compaction.codewords, 1, compaction.codewords.length-1);

		IntArrayBuffer ib = new IntArrayBuffer();
		// The file ID is written as base-900 digits, most significant first, with no latch; 1801
		// gives 2, 1, and 0 gives a single 0.
		int v = fileID;
		do {
			ib.append(v % 900);
			v /= 900;
		} while (v != 0);
		for (int i=ib.length()-1; i>=0; --i) {
			codewords.append(ib.valueAt(i));
		}

		// fileName, sender and addressee must be non-null because length() is called on them.
		// Their encoded runs keep their own latch codewords and have no codeword limit.
		if (fileName.length() > 0) {
			codewords.append(MACRO_OPTION);
			codewords.append(0);
			List<Compaction> compactions = encodeString(fileName, encodeMode, byteEncoding, false, -1);
			for (Compaction compaction1: compactions) {
				codewords.append(compaction1.codewords);
			}
		}

		// The size check also counts MACRO_OPTION and the field number, leaving at most 2
		// codewords for the value. Any 5-digit value gives exactly 2, so values above 99999 are
		// rejected.
		if (segmentCount >= 0) {
			int codewordsSize = codewords.length();
			codewords.append(MACRO_OPTION);
			codewords.append(1);
			String s1 = String.valueOf(segmentCount);
			if (s1.length() < 5) {
				// 0パディング
				StringBuilder sb = new StringBuilder();
				for (int i=0, count=5-s1.length(); i<count; i++) {
					sb.append('0');
				}
				sb.append(s1);
				s1 = sb.toString();
			}
			Compaction compaction1 = encodeNumeric(s1, 0, s1.length(), -1);
			codewords.append(compaction1.codewords, 1, compaction1.codewords.length-1);
			if (codewords.length() - codewordsSize > 4) {
				// コードワード数が制限値を超えた場合
				throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_SEGMENT_COUNT, segmentCount));
			}
		}

		// Same check with a limit of 6, leaving at most 4 codewords for the timestamp value; this
		// field gets no zero padding.
		if (timeStamp >= 0) {
			int codewordsSize = codewords.length();
			codewords.append(MACRO_OPTION);
			codewords.append(2);
			String s1 = String.valueOf(timeStamp);
			Compaction compaction1 = encodeNumeric(s1, 0, s1.length(), -1);
			codewords.append(compaction1.codewords, 1, compaction1.codewords.length-1);
			if (codewords.length() - codewordsSize > 6) {
				// コードワード数が制限値を超えた場合
				throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_TIMESTAMP, timeStamp));
			}
		}

		if (sender.length() > 0) {
			codewords.append(MACRO_OPTION);
			codewords.append(3);
			List<Compaction> compactions = encodeString(sender, encodeMode, byteEncoding, false, -1);
			for (Compaction compaction1: compactions) {
				codewords.append(compaction1.codewords);
			}
		}

		if (addressee.length() > 0) {
			codewords.append(MACRO_OPTION);
			codewords.append(4);
			List<Compaction> compactions = encodeString(addressee, encodeMode, byteEncoding, false, -1);
			for (Compaction compaction1: compactions) {
				codewords.append(compaction1.codewords);
			}
		}

		// Unlike the other numeric fields, fileSize has no size check.
		if (fileSize >= 0) {
			codewords.append(MACRO_OPTION);
			codewords.append(5);
			String s1 = String.valueOf(fileSize);
			Compaction compaction1 = encodeNumeric(s1, 0, s1.length(), -1);
			codewords.append(compaction1.codewords, 1, compaction1.codewords.length-1);
		}

		// The limit of 4 matches segmentCount, but without padding, so a small checksum such as 5
		// ("15") takes a single value codeword.
		if (checksum >= 0) {
			int codewordsSize = codewords.length();
			codewords.append(MACRO_OPTION);
			codewords.append(6);
			String s1 = String.valueOf(checksum);
			Compaction compaction1 = encodeNumeric(s1, 0, s1.length(), -1);
			codewords.append(compaction1.codewords, 1, compaction1.codewords.length-1);
			if (codewords.length() - codewordsSize > 4) {
				// コードワード数が制限値を超えた場合
				throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_CHECKSUM, checksum));
			}
		}

		if (withMacroEnd) {
			codewords.append(MACRO_END);
		}

		return codewords.toValues();
	}

}
