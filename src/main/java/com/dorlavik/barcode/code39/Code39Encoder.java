package com.dorlavik.barcode.code39;

import com.dorlavik.barcode.AbstractBarcodeEncoder;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeConstants.CheckDigitMode;
import com.dorlavik.barcode.BarcodeConstants.Code39EncodeMode;
import com.dorlavik.barcode.BarcodeConstants.MessageAppendMode;
import com.dorlavik.barcode.BarcodeConstants.SymbolPart;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.DataBlock;
import com.dorlavik.barcode.DataInfo;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.LinearSymbolElement;
import com.dorlavik.barcode.SpecialCharacter;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;
import com.dorlavik.barcode.util.ByteArrayBuffer;
import com.dorlavik.barcode.util.CharArrayBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Code 39 のエンコード・クラス。
 * エンコード結果シンボル・データを生成する。
 *
 */
public class Code39Encoder extends AbstractBarcodeEncoder implements LinearSymbolElement {
	/**
	 * Code 39 Start/Stop 文字 ('*')。
	 */
	private static final char START_STOP_CHAR = '*';

	/**
	 * データ文字のキャラクタセット。<br>
	 * 0-9A-Z-. $/+%*
	 */
	private static final String DATA_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%*";

	/**
	 * シンボル文字。<br>
	 * 文字の位置がシンボル値になる。0-9A-Z-. $/+%*
	 */
	private static final String SYMBOL_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%*";

	/**
	 * シンボル値ごとのパターン。インデックスは SYMBOL_CHARS 内の位置に対応。
	 */
	//@formatter:off
	private static final byte[][] SYMBOL_PATTERNS = {
		// bar	space	bar	space	bar	space	bar	space	bar
		// -----------	-----------	-----------	-----------	--------
		//	0	1	2	3	4	5	6	7	8
		// ------------	-----------	-----------	-----------	
			{ 0,	2,	0,	3,	1,	2,	1,	2,	0 },	//	0	0
			{ 1,	2,	0,	3,	0,	2,	0,	2,	1 },	//	1	1
			{ 0,	2,	1,	3,	0,	2,	0,	2,	1 },	//	2	2
			{ 1,	2,	1,	3,	0,	2,	0,	2,	0 },	//	3	3
			{ 0,	2,	0,	3,	1,	2,	0,	2,	1 },	//	4	4
			{ 1,	2,	0,	3,	1,	2,	0,	2,	0 },	//	5	5
			{ 0,	2,	1,	3,	1,	2,	0,	2,	0 },	//	6	6
			{ 0,	2,	0,	3,	0,	2,	1,	2,	1 },	//	7	7
			{ 1,	2,	0,	3,	0,	2,	1,	2,	0 },	//	8	8
			{ 0,	2,	1,	3,	0,	2,	1,	2,	0 },	//	9	9
			{ 1,	2,	0,	2,	0,	3,	0,	2,	1 },	//	10	A
			{ 0,	2,	1,	2,	0,	3,	0,	2,	1 },	//	11	B
			{ 1,	2,	1,	2,	0,	3,	0,	2,	0 },	//	12	C
			{ 0,	2,	0,	2,	1,	3,	0,	2,	1 },	//	13	D
			{ 1,	2,	0,	2,	1,	3,	0,	2,	0 },	//	14	E
			{ 0,	2,	1,	2,	1,	3,	0,	2,	0 },	//	15	F
			{ 0,	2,	0,	2,	0,	3,	1,	2,	1 },	//	16	G
			{ 1,	2,	0,	2,	0,	3,	1,	2,	0 },	//	17	H
			{ 0,	2,	1,	2,	0,	3,	1,	2,	0 },	//	18	I
			{ 0,	2,	0,	2,	1,	3,	1,	2,	0 },	//	19	J
			{ 1,	2,	0,	2,	0,	2,	0,	3,	1 },	//	20	K
			{ 0,	2,	1,	2,	0,	2,	0,	3,	1 },	//	21	L
			{ 1,	2,	1,	2,	0,	2,	0,	3,	0 },	//	22	M
			{ 0,	2,	0,	2,	1,	2,	0,	3,	1 },	//	23	N
			{ 1,	2,	0,	2,	1,	2,	0,	3,	0 },	//	24	O
			{ 0,	2,	1,	2,	1,	2,	0,	3,	0 },	//	25	P
			{ 0,	2,	0,	2,	0,	2,	1,	3,	1 },	//	26	Q
			{ 1,	2,	0,	2,	0,	2,	1,	3,	0 },	//	27	R
			{ 0,	2,	1,	2,	0,	2,	1,	3,	0 },	//	28	S
			{ 0,	2,	0,	2,	1,	2,	1,	3,	0 },	//	29	T
			{ 1,	3,	0,	2,	0,	2,	0,	2,	1 },	//	30	U
			{ 0,	3,	1,	2,	0,	2,	0,	2,	1 },	//	31	V
			{ 1,	3,	1,	2,	0,	2,	0,	2,	0 },	//	32	W
			{ 0,	3,	0,	2,	1,	2,	0,	2,	1 },	//	33	X
			{ 1,	3,	0,	2,	1,	2,	0,	2,	0 },	//	34	Y
			{ 0,	3,	1,	2,	1,	2,	0,	2,	0 },	//	35	Z
			{ 0,	3,	0,	2,	0,	2,	1,	2,	1 },	//	36	<hyphen>	-
			{ 1,	3,	0,	2,	0,	2,	1,	2,	0 },	//	37	<period>	.
			{ 0,	3,	1,	2,	0,	2,	1,	2,	0 },	//	38	<space>
			{ 0,	3,	0,	3,	0,	3,	0,	2,	0 },	//	39	<dollar>	$
			{ 0,	3,	0,	3,	0,	2,	0,	3,	0 },	//	40	<slash>	/
			{ 0,	3,	0,	2,	0,	3,	0,	3,	0 },	//	41	<plus>	+
			{ 0,	2,	0,	3,	0,	3,	0,	3,	0 },	//	42	<percent>	%
			{ 0,	3,	0,	2,	1,	2,	1,	2,	0 },	//	43	<start/stop>	*
	};
	//@formatter:on

	/**
	 * %U = 0; $A-$Z = 1-26; %A-%E = 27-31; space = 32; /A-/L = 33-44; - . = 45-46; /O = 47; 0-9 = 48-57; /Z = 58; %F-%J = 59-63; %V = 64; A-Z = 65-90; %K-%O = 91-95; %W = 96; +A-+Z = 97-122; %P-%T = 123-127; %X-%Z = 128-130
	 */
	//@formatter:off
	private static final char[][] FULL_ASCII_CHAR_SET = {
		/*00*/	{ '%', 'U' },	// 00=^@
		/*01*/	{ '$', 'A' },	// 01=^A
		/*02*/	{ '$', 'B' },	// 02=^B
		/*03*/	{ '$', 'C' },	// 03=^C
		/*04*/	{ '$', 'D' },	// 04=^D
		/*05*/	{ '$', 'E' },	// 05=^E
		/*06*/	{ '$', 'F' },	// 06=^F
		/*07*/	{ '$', 'G' },	// 07=^G BELL
		/*08*/	{ '$', 'H' },	// 08=^H backspace
		/*09*/	{ '$', 'I' },	// 09=^I tab
		/*0A*/	{ '$', 'J' },	// 0a=^J line feed, new line
		/*0B*/	{ '$', 'K' },	// 0b=^K vertical tab
		/*0C*/	{ '$', 'L' },	// 0c=^L form feed, new page
		/*0D*/	{ '$', 'M' },	// 0d=^M CR
		/*0E*/	{ '$', 'N' },	// 0e=^N
		/*0F*/	{ '$', 'O' },	// 0f=^O
		/*10*/	{ '$', 'P' },	// 10=^P
		/*11*/	{ '$', 'Q' },	// 11=^Q
		/*12*/	{ '$', 'R' },	// 12=^R
		/*13*/	{ '$', 'S' },	// 13=^S
		/*14*/	{ '$', 'T' },	// 14=^T
		/*15*/	{ '$', 'U' },	// 15=^U
		/*16*/	{ '$', 'V' },	// 16=^V
		/*17*/	{ '$', 'W' },	// 17=^W
		/*18*/	{ '$', 'X' },	// 18=^X
		/*19*/	{ '$', 'Y' },	// 19=^Y
		/*1A*/	{ '$', 'Z' },	// 1a=^Z
		/*1B*/	{ '%', 'A' },	// 1b=^[ escape
		/*1C*/	{ '%', 'B' },	// 1c=^\
		/*1D*/	{ '%', 'C' },	// 1d=^]
		/*1E*/	{ '%', 'D' },	// 1e=^^
		/*1F*/	{ '%', 'E' },	// 1f=^_
	/*	20 */	{ ' ' },		// space
	/*	21 */	{ '/', 'A' },
	/*	22 */	{ '/', 'B' },
	/*	23 */	{ '/', 'C' },
	/*	24 */	{ '/', 'D' },
	/*	25 */	{ '/', 'E' },
	/*	26 */	{ '/', 'F' },
	/*	27 */	{ '/', 'G' },
	/*	28 */	{ '/', 'H' },
	/*	29 */	{ '/', 'I' },
	/*	2A */	{ '/', 'J' },
	/*	2B */	{ '/', 'K' },
	/*	2C */	{ '/', 'L' },
	/*	2D */	{ '-' },
	/*	2E */	{ '.' },
	/*	2F */	{ '/', 'O' },
	/*	30 */	{ '0' },
	/*	31 */	{ '1' },
	/*	32 */	{ '2' },
	/*	33 */	{ '3' },
	/*	34 */	{ '4' },
	/*	35 */	{ '5' },
	/*	36 */	{ '6' },
	/*	37 */	{ '7' },
	/*	38 */	{ '8' },
	/*	39 */	{ '9' },
	/*	3A */	{ '/', 'Z' },
	/*	3B */	{ '%', 'F' },
	/*	3C */	{ '%', 'G' },
	/*	3D */	{ '%', 'H' },
	/*	3E */	{ '%', 'I' },
	/*	3F */	{ '%', 'J' },
	/*	40 */	{ '%', 'V' },
	/*	41 */	{ 'A' },
	/*	42 */	{ 'B' },
	/*	43 */	{ 'C' },
	/*	44 */	{ 'D' },
	/*	45 */	{ 'E' },
	/*	46 */	{ 'F' },
	/*	47 */	{ 'G' },
	/*	48 */	{ 'H' },
	/*	49 */	{ 'I' },
	/*	4A */	{ 'J' },
	/*	4B */	{ 'K' },
	/*	4C */	{ 'L' },
	/*	4D */	{ 'M' },
	/*	4E */	{ 'N' },
	/*	4F */	{ 'O' },
	/*	50 */	{ 'P' },
	/*	51 */	{ 'Q' },
	/*	52 */	{ 'R' },
	/*	53 */	{ 'S' },
	/*	54 */	{ 'T' },
	/*	55 */	{ 'U' },
	/*	56 */	{ 'V' },
	/*	57 */	{ 'W' },
	/*	58 */	{ 'X' },
	/*	59 */	{ 'Y' },
	/*	5A */	{ 'Z' },
	/*	5B */	{ '%', 'K' },
	/*	5C */	{ '%', 'L' },
	/*	5D */	{ '%', 'M' },
	/*	5E */	{ '%', 'N' },
	/*	5F */	{ '%', 'O' },
	/*	60 */	{ '%', 'W' },
	/*	61 */	{ '+', 'A' },
	/*	62 */	{ '+', 'B' },
	/*	63 */	{ '+', 'C' },
	/*	64 */	{ '+', 'D' },
	/*	65 */	{ '+', 'E' },
	/*	66 */	{ '+', 'F' },
	/*	67 */	{ '+', 'G' },
	/*	68 */	{ '+', 'H' },
	/*	69 */	{ '+', 'I' },
	/*	6A */	{ '+', 'J' },
	/*	6B */	{ '+', 'K' },
	/*	6C */	{ '+', 'L' },
	/*	6D */	{ '+', 'M' },
	/*	6E */	{ '+', 'N' },
	/*	6F */	{ '+', 'O' },
	/*	70 */	{ '+', 'P' },
	/*	71 */	{ '+', 'Q' },
	/*	72 */	{ '+', 'R' },
	/*	73 */	{ '+', 'S' },
	/*	74 */	{ '+', 'T' },
	/*	75 */	{ '+', 'U' },
	/*	76 */	{ '+', 'V' },
	/*	77 */	{ '+', 'W' },
	/*	78 */	{ '+', 'X' },
	/*	79 */	{ '+', 'Y' },
	/*	7A */	{ '+', 'Z' },
	/*	7B */	{ '%', 'P' },
	/*	7C */	{ '%', 'Q' },
	/*	7D */	{ '%', 'R' },
	/*	7E */	{ '%', 'S' },
	/*	7F */	{ '%', 'T' },
	/*	80 */	{ '%', 'X' },
	/*	81 */	{ '%', 'Y' },
	/*	82 */	{ '%', 'Z' },
};
//@formatter:on

	/**
	 * This Barcode's check-digit-mode property.
	 */
	private BarcodeConstants.CheckDigitMode propCheckDigitMode;

	/**
	 * This Barcode's Code 39 encode-mode property.
	 */
	private BarcodeConstants.Code39EncodeMode propEncodeMode;

	/**
	 * This Barcode's message append-mode property.
	 */
	private BarcodeConstants.MessageAppendMode propMessageAppendMode;

	/**
	 * This Barcode's human readable start/stop text visible property.
	 */
	private boolean propHrStartStopVisible;

	/**
	 * This Barcode's human readable check digit text visible property.
	 */
	private boolean propHrCheckDigitVisible;

	/**
	 * EncodeInfo list.
	 */
	private List<EncodeInfo> encodeInfoList;

	/**
	 * NexEncodeResult for SVF.
	 */
	private NexEncodeResult svfEncodeResult;

	@Override
	protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props) throws BarcodeRuntimeException {
		// Clear results from any earlier call first, so a call that throws leaves both getters
		// returning null instead of stale output.
		encodeInfoList = null;
		svfEncodeResult = null;

		// Read properties.
		readProperties(props);

		// Generate data characters.
		Object[] dataAndHumanReadable = generateDataCharacters(dataInfo);
		// The helper returns a two-slot array: slot 0 holds the data characters, slot 1 the human
		// readable line.
		char[] dataChars = (char[]) dataAndHumanReadable[0];
		HumanReadableLine humanReadable = (HumanReadableLine) dataAndHumanReadable[1];

		// Generate symbol characters.
		int[] symbolChars = generateSymbolCharacters(dataChars);

		// Generate symbol pattern.
		byte[] pattern = generateSymbolPattern(symbolChars);

		// Primary EncodeInfo.
		EncodeInfo encodeInfo = new EncodeInfo(SymbolPart.PRIMARY, new byte[][] { pattern }, humanReadable);
		encodeInfoList = new ArrayList<EncodeInfo>();
		encodeInfoList.add(encodeInfo);

		// Create encode result for SVF.
		if (props.encodeResultEnabled) {
			// Built from the final data characters, which already include start/stop, any check
			// character and any append space.
			svfEncodeResult = NexEncodeResult.createInstanceForCode39(dataChars);
		}

		// Results are published only through the getters, never through the return value.
		return null;
	}

	@Override
	public List<EncodeInfo> getEncodeInfoList() {
		return encodeInfoList;
	}

	@Override
	public NexEncodeResult getEncodeResult() {
		return svfEncodeResult;
	}

	@Override
	public NexAppendResult getAppendResult() {
		return null; // No append mode
	}

	/**
	 * Read properties.
	 *
	 * @param props  properties
	 */
	private void readProperties(BarcodeProperties props) {
		propCheckDigitMode = props.checkDigitMode;
		propEncodeMode = props.code39EncodeMode;
		propMessageAppendMode = props.messageAppendMode;
		propHrStartStopVisible = props.hrStartStopVisible;
		propHrCheckDigitVisible = props.hrCheckDigitVisible;
	}

	/**
	 * Generate data characters.
	 *
	 * @param dataInfo  data info
	 * @return an object-array[2]. object-array[0] is char[] data characters; object-array[1] is HumanReadableLine human readable characters.
	 */
	private Object[] generateDataCharacters(DataInfo dataInfo) {
		// Get DataBlock rows
		DataBlock[][] dataBlockRows = dataInfo.toDataBlocks();

		int rows = dataBlockRows.length;
		if (rows > 1) {
			// Rows are more than 1
			throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_PART_COUNT_TOO_LARGE));
		}
		// Rows are 1
		DataBlock[] dataBlocks = dataBlockRows[0];

		// Result data characters
		CharArrayBuffer dataChars = new CharArrayBuffer();

		// Result human readable line
		HumanReadableLine humanReadable = new HumanReadableLine();

		// Analyze data blocks
		for (int i = 0; i < dataBlocks.length; i++) {
			DataBlock dataBlock = dataBlocks[i];
			DataBlock.DataType dataType = dataBlock.getType();

			if (dataType == DataBlock.DataType.STRING) {
				// String data block
				String s = (String) dataBlock.getObject();
				int slen = s.length();

				// Analyze character by character in this string
				for (int j = 0; j < slen; j++) {
					char ch = s.charAt(j);

					// In standard mode each input character becomes exactly one data character and
					// one readable character. Full ASCII can expand one input character to two
					// data characters (0x61 'a' becomes '+', 'A'), so the data and readable
					// indexes drift apart.
					if (propEncodeMode == Code39EncodeMode.STANDARD) {
						// Standard mode
						if (!isDataCharacter(ch)) {
							// '*' is in DATA_CHARS, so standard mode lets the caller supply its
							// own start/stop characters.
							throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
						}
						dataChars.append(ch);
						humanReadable.append(ch);
					} else if (propEncodeMode == Code39EncodeMode.FULL_ASCII) {
						// Full ASCII mode
						if (!isFullASCIICharacter(ch)) {
							// Accepts codes 0 through 130, one per row of FULL_ASCII_CHAR_SET.
							throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
						}
						// Each row is at most two characters long; its entries are all in
						// SYMBOL_CHARS.
						char[] chars = convertFullASCIICharacterToDataCharacters(ch);
						for (int k = 0; k < chars.length; k++) {
							dataChars.append(chars[k]);
						}
						humanReadable.append(ch);
					} else {
						// Impossible
						throw new AssertionError(propEncodeMode);
					}
				}
			} else if (dataType == DataBlock.DataType.SPECIAL_CHARACTER) {
				// Special character
				SpecialCharacter sc = (SpecialCharacter) dataBlock.getObject();
				// HR_LF changes only the readable line and adds nothing to the encoded data.
				if (sc != SpecialCharacter.HR_LF) {
					// Not supported
					throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_ILLEGAL_SPECIAL_CHAR, sc));
				}
				// Human readable LF
				humanReadable.appendLF();
			} else {
				// Other data type, not supported
				throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_ILLEGAL_DATA_TYPE, dataType));
			}
		}

		// Determine start character
		boolean withStartChar = false;
		// In Full ASCII mode '*' (0x2A) is converted to "/J", so an explicit start character can
		// only occur in standard mode.
		if (dataChars.length() > 0) {
			char ch = dataChars.valueAt(0);
			withStartChar = isStartStopCharacter(ch);
		}

		// Determine stop character
		boolean withStopChar = false;
		// Requires at least two characters, so a lone "*" counts as a start without a stop and
		// fails the pair check below.
		if (dataChars.length() > 1) {
			char ch = dataChars.valueAt(dataChars.length() - 1);
			withStopChar = isStartStopCharacter(ch);
		}
		if (withStartChar != withStopChar) {
			// Start/Stop character mismatches
			throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_INVALID_START_STOP_PAIR));
		}

		// With no explicit pair, '*' is added at both ends of both the data and the readable line.
		// Later steps rely on the stop character being last in each.
		if (!withStartChar && !withStopChar) {
			// Default start and stop
			dataChars.insert(0, START_STOP_CHAR);
			dataChars.append(START_STOP_CHAR);
			humanReadable.insert(0, START_STOP_CHAR, true);
			humanReadable.insert(humanReadable.length(), START_STOP_CHAR, false);
		}

		// At least start, one character and stop are needed; empty input becomes "**" (length 2)
		// and is rejected here.
		if (dataChars.length() < 3) {
			// Data character length is not valid
			throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_DATA_LENGTH_EMPTY));
		}

		boolean withCheckDigit = false;
		if (propCheckDigitMode != CheckDigitMode.NONE) {
			// Process check digit
			if (propCheckDigitMode == CheckDigitMode.APPEND) {
				// Append mode, calculate Modulo 43
				char cc = getCheckCharacter(dataChars.subValues(1, dataChars.length() - 1));
				// The check character goes just before stop and covers only the characters between
				// start and stop. Example: "*AB*" gives A=10 + B=11 = 21, 21 % 43 = 21 = 'L', so
				// the result is "*ABL*".
				dataChars.insert(dataChars.length() - 1, cc);
				humanReadable.insert(humanReadable.length() - 1, cc, false);
				withCheckDigit = true;
			} else if (propCheckDigitMode == CheckDigitMode.VERIFY) {
				// Verify mode
				char cc = dataChars.valueAt(dataChars.length() - 2);
				// The character just before stop is taken as the check character and compared with
				// the one computed over the characters between start and it.
				char ccVerify = getCheckCharacter(dataChars.subValues(1, dataChars.length() - 2));
				if (cc != ccVerify) {
					// Check digit mismatches
					throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_INVALID_CHECK_CHAR, Msg.paramString(cc)));
				}
				withCheckDigit = true;
			} else {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CODE39_ILLEGAL_CHECK_DIGIT_MODE, propCheckDigitMode));
			}
		}

		// This runs after the check character step, so the inserted space is not covered by the
		// check character and is not added to the readable line.
		if (propMessageAppendMode != MessageAppendMode.NONE) {
			// Process message append mode
			if (propMessageAppendMode == MessageAppendMode.APPEND) {
				// Append space character
				dataChars.insert(1, ' ');
			} else {
				throw new AssertionError(propMessageAppendMode);
			}
		}

		// Index length-2 is the check character only while the stop character is still last. This
		// step must therefore run before start/stop removal.
		if (!propHrCheckDigitVisible && withCheckDigit) {
			// Hide check digit in human readable
			humanReadable.deleteAt(humanReadable.length() - 2);
		}

		// The start character is removed first, then the last element, which is still the stop
		// character.
		if (!propHrStartStopVisible) {
			// Hide start and stop characters in human readable
			humanReadable.deleteAt(0);
			humanReadable.deleteAt(humanReadable.length() - 1);
		}
		return new Object[] { dataChars.toValues(), humanReadable };
	}

	/**
	 * Data character is Code 39 start/stop character ('*').
	 *
	 * @param ch  data character
	 * @return True: start/stop character.
	 */
	private static boolean isStartStopCharacter(char ch) {
		return ch == START_STOP_CHAR;
	}

	/**
	 * Data character is valid Code 39 standard mode character.
	 *
	 * @param ch  data character
	 * @return True: data character is valid Code 39 standard mode character.
	 */
	private static boolean isDataCharacter(char ch) {
		return (DATA_CHARS.indexOf(ch) >= 0);
	}

	/**
	 * Data character is valid Code 39 Full ASCII character.
	 *
	 * @param ch  data character
	 * @return True: Data character is valid Code 39 Full ASCII character.
	 */
	private static boolean isFullASCIICharacter(char ch) {
		// The range is bounded by the table length, so adding rows widens the accepted input.
		return (ch >= 0) && (ch < FULL_ASCII_CHAR_SET.length);
	}

	/**
	 * Convert a Full ASCII character to the corresponding Code 39 data characters.
	 *
	 * @param ch  Data character
	 * @return data characters
	 */
	private static char[] convertFullASCIICharacterToDataCharacters(char ch) {
		// Returns the table row itself, so callers must only read it.
		return FULL_ASCII_CHAR_SET[ch];
	}

	/**
	 * Get Check Character for Code 39 (Modulo 43 check digit).
	 *
	 * @param dataChars  data characters (exclude start and stop)
	 * @return check character
	 */
	private char getCheckCharacter(char[] dataChars) {
		int[] symbolChars = generateSymbolCharacters(dataChars);
		int cc = getCheckCharacterSymbolCharacter(symbolChars);
		// DATA_CHARS and SYMBOL_CHARS list the same characters in the same order, so a symbol
		// value maps straight back to its character.
		return DATA_CHARS.charAt(cc);
	}

	/**
	 * Get Check Character for Code 39 (Modulo 43 check digit).
	 *
	 * @param symbolChars  symbol characters
	 * @return check symbol characters
	 */
	private static int getCheckCharacterSymbolCharacter(final int[] symbolChars) {
		int sum = 0;
		for (int i = 0; i < symbolChars.length; i++) {
			int symbolChar = symbolChars[i];
			sum += symbolChar;
		}
		// The sum of symbol values modulo 43 lies in 0 to 42, so the check character is never '*'
		// (43).
		return sum % 43;
	}

	/**
	 * Generate symbol characters.<br>
	 *
	 * @param dataChars  data characters
	 * @return symbol characters
	 */
	private int[] generateSymbolCharacters(char[] dataChars) {
		int[] symbolChars = new int[dataChars.length];
		for (int i = 0; i < dataChars.length; i++) {
			char ch = dataChars[i];
			// The position in SYMBOL_CHARS is the symbol value. Every character reaching here was
			// validated or taken from the Full ASCII table, so indexOf never returns -1 on these
			// paths.
			int symbolChar = SYMBOL_CHARS.indexOf(ch);
			symbolChars[i] = symbolChar;
		}
		return symbolChars;
	}

	/**
	 * Generate symbol pattern.
	 *
	 * @param symbolChars  symbol characters
	 * @return pattern
	 */
	private static byte[] generateSymbolPattern(int[] symbolChars) {
		ByteArrayBuffer bb = new ByteArrayBuffer();
		for (int i = 0; i < symbolChars.length; i++) {
			int symbolChar = symbolChars[i];
			// SYMBOL_PATTERNS rows follow SYMBOL_CHARS order, so a symbol value indexes its
			// pattern directly.
			byte[] pattern = SYMBOL_PATTERNS[symbolChar];
			bb.append(pattern);
			// GAP is placed only between characters, not after the last one.
			if (i + 1 < symbolChars.length) {
				bb.append(GAP);
			}
		}
		return bb.toValues();
	}
}
