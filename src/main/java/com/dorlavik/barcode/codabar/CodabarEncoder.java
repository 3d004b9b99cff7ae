/*
 * Encodes Codabar text into one bar/space pattern plus a human-readable line. executeEncode copies
 * settings from BarcodeProperties into fields, then passes the data through generateDataCharacters
 * (validation, start/stop wrapping, check digit, trimming of the display line),
 * generateSymbolCharacters (characters to table indexes) and generateSymbolPattern (indexes to
 * concatenated pattern bytes). The result is kept in encodeInfoList and, when enabled, an SVF
 * result. Callers read these through the getters after encoding, since executeEncode itself
 * returns null. Each encode overwrites the fields, so an instance holds only the latest result.
 */
package com.dorlavik.barcode.codabar;

import com.dorlavik.barcode.AbstractBarcodeEncoder;
import com.dorlavik.barcode.BarcodeConstants;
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

public class CodabarEncoder extends AbstractBarcodeEncoder implements LinearSymbolElement
{
	// Constants

	private static final String START_STOP_CHARS = "ABCDabcd";

	/**
	 * Every character accepted in input; it equals SYMBOL_CHARS, so validated input always has a
	 * non-negative index there.
	 */
	private static final String DATA_CHARS = "0123456789-$:/.+ABCDabcd";
	/**
	 * A character's position here is its symbol character value: it selects the row of
	 * SYMBOL_PATTERNS and is the weight summed for the check digit. Only the first 16 entries can
	 * be check digits, since the modulus 16 result is 0 to 15.
	 */
	private static final String SYMBOL_CHARS = "0123456789-$:/.+ABCDabcd";
	
	/**
	 * Rows follow the order of SYMBOL_CHARS, and each selected row is appended unchanged to the
	 * output pattern.
	 */
	private static final byte[][] SYMBOL_PATTERNS = new byte[][]
	{
		{0, 2, 0, 2, 0, 3, 1}, // 0
		{0, 2, 0, 2, 1, 3, 0}, // 1
		{0, 2, 0, 3, 0, 2, 1}, // 2
		{1, 3, 0, 2, 0, 2, 0}, // 3
		{0, 2, 1, 2, 0, 3, 0}, // 4
		{1, 2, 0, 2, 0, 3, 0}, // 5
		{0, 3, 0, 2, 0, 2, 1}, // 6
		{0, 3, 0, 2, 1, 2, 0}, // 7
		{0, 3, 1, 2, 0, 2, 0}, // 8
		{1, 2, 0, 3, 0, 2, 0}, // 9
		{0, 2, 0, 3, 1, 2, 0}, // -
		{0, 2, 1, 3, 0, 2, 0}, // $
		{1, 2, 0, 2, 1, 2, 1}, // :
		{1, 2, 1, 2, 0, 2, 1}, // /
		{1, 2, 1, 2, 1, 2, 0}, // .
		{0, 2, 1, 2, 1, 2, 1}, // +
		{0, 2, 1, 3, 0, 3, 0}, // A
		{0, 3, 0, 3, 0, 2, 1}, // B
		{0, 2, 0, 3, 0, 3, 1}, // C
		{0, 2, 0, 3, 1, 3, 0}, // D
		{0, 2, 1, 3, 0, 3, 0}, // a
		{0, 3, 0, 3, 0, 2, 1}, // b
		{0, 2, 0, 3, 0, 3, 1}, // c
		{0, 2, 0, 3, 1, 3, 0}, // d
	};
	
	
	// Properties
	
	private BarcodeConstants.CheckDigitMode propCheckDigitMode;
	
	/**
	 * Default start and stop characters, used only when the data carries neither; see
	 * generateDataCharacters.
	 */
	private String propStartStopChar;
	
	/**
	 * Both flags affect only the human-readable line; the encoded characters and the symbol
	 * pattern keep start/stop characters and any check digit regardless.
	 */
	private boolean propHrStartStopVisible;
	private boolean propHrCheckDigitVisible;


	// Encode Info

	private List<EncodeInfo> encodeInfoList;
	
	// SVF Info
	private NexEncodeResult svfEncodeResult;

	
	// Overrides

	// protected

	@Override
	protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props)
		throws BarcodeRuntimeException
	{
		// Clearing the results first means that if a later step throws, the getters return null
		// rather than the previous encode's output.
		this.encodeInfoList = null;
		this.svfEncodeResult = null;

		// Read properties
		readProperties(props);
		
		// generate data characters
		Object[] dataAndHumanReadable = generateDataCharacters(dataInfo);
		// Index 0 holds the encoded characters and index 1 the display line, matching the array
		// built at the end of generateDataCharacters.
		char[] dataChars = (char[])dataAndHumanReadable[0];
		HumanReadableLine humanReadable = (HumanReadableLine)dataAndHumanReadable[1];
		
		// generate symbol characters
		int[] symbolChars = generateSymbolCharacters(dataChars);
		
		// generate symbol pattern
		byte[] pattern = generateSymbolPattern(symbolChars);

		// generate Encodeinfo list
		EncodeInfo encodeInfo = new EncodeInfo(BarcodeConstants.SymbolPart.PRIMARY,
				new byte[][] {pattern},
				humanReadable);
		// Codabar yields exactly one PRIMARY part, which is why CodabarImpl routes every
		// human-readable setting to PRIMARY.
		this.encodeInfoList = new ArrayList<>();
		encodeInfoList.add(encodeInfo);
		
		// SVF Procedure
		if (props.encodeResultEnabled)
		{
			// Built from dataChars, which already include the start/stop characters and any
			// appended check digit.
			this.svfEncodeResult = NexEncodeResult.createInstanceForCodabar(dataChars);
		}
		
		return null;
	}

	// public
	
	@Override
	public List<EncodeInfo> getEncodeInfoList()
	{
		return encodeInfoList;
	}
	
	@Override
	public NexEncodeResult getEncodeResult()
	{
		return svfEncodeResult;
	}

	@Override
	public NexAppendResult getAppendResult()
	{
		return null;
	}

	// Private Methods

	private void readProperties(BarcodeProperties props)
	{
		this.propCheckDigitMode = props.checkDigitMode;
		
		this.propStartStopChar = props.codabarStartStopChar;
		
		this.propHrStartStopVisible = props.hrStartStopVisible;
		this.propHrCheckDigitVisible = props.hrCheckDigitVisible;
	}

	private Object[] generateDataCharacters(DataInfo dataInfo)
	{
		// Only a single row is accepted, because Codabar has one symbol part.
		DataBlock[][] dataBlockRows = dataInfo.toDataBlocks();
		
		if (dataBlockRows.length > 1)
		{
			throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_PART_COUNT_TOO_LARGE));
		}
		
		DataBlock[] dataBlocks = dataBlockRows[0];
		
		CharArrayBuffer dataChars = new CharArrayBuffer();
		HumanReadableLine humanReadable = new HumanReadableLine();
		
		for (int i = 0; i < dataBlocks.length; i++)
		{
			// Check DataType
			DataBlock dataBlock = dataBlocks[i];
			DataBlock.DataType dataType = dataBlock.getType();
			if (dataType == DataBlock.DataType.STRING)
			{
				String s = (String)dataBlock.getObject();
				
				int slen = s.length();
				for (int j = 0; j < slen; j++)
				{
					char ch = s.charAt(j);
					// Each character is checked before it is buffered, so the first invalid one
					// aborts the whole encode.
					if (!isDataCharacter(ch))
					{
						throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
					}
					
					dataChars.append(ch);
					humanReadable.append(ch);
				}
			}
			else if (dataType == DataBlock.DataType.SPECIAL_CHARACTER)
			{
				SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
				
				// A line feed changes only the human-readable line, never the encoded data.
				if (sc == SpecialCharacter.HR_LF)
				{
					humanReadable.appendLF();
				}
				else
				{
					throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_ILLEGAL_SPECIAL_CHAR, sc));
				}
			}
			else
			{
				throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_ILLEGAL_DATA_TYPE, dataType));
			}
		}
		
		// Check Start/Stop Character
		
		boolean withStartChar = false;
		if (dataChars.length() > 0)
		{
			char ch = dataChars.valueAt(0);
			withStartChar = isStartStopCharacter(ch);
		}
		
		boolean withStopChar = false;
		// Stop is checked only from length 2, so a lone "A" counts as start without stop and fails
		// the pair check below. Example: "A123B" has both, "123" has neither, "A123" throws.
		if (dataChars.length() > 1)
		{
			char ch = dataChars.valueAt(dataChars.length() - 1);
			withStopChar = isStartStopCharacter(ch);
		}

		if (withStartChar != withStopChar) // One sided only
		{
			throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_INVALID_START_STOP_PAIR));
		}
		
		// Add Start/Stop Character if not existing
		if (!(withStartChar || withStopChar))
		{
			// Example: propStartStopChar "" gives A...A, "C" gives C...C, "CD" gives C...D;
			// characters after the second are ignored.
			char startChar = propStartStopChar.length() > 0 ? propStartStopChar.charAt(0) : START_STOP_CHARS.charAt(0); // 'A'
			char stopChar = propStartStopChar.length() > 1 ? propStartStopChar.charAt(1) : startChar;
			if (!(isStartStopCharacter(startChar) && isStartStopCharacter(stopChar)))
			{
				throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_INVALID_START_STOP_CHAR, propStartStopChar));
			}
			dataChars.insert(0, startChar);
			dataChars.append(stopChar);
			
			humanReadable.insert(0, startChar, true);
			humanReadable.insert(humanReadable.length(), stopChar, false);
		}
		
		// Data Chars Length
		if (dataChars.length() < 3)
		{
			// After wrapping, empty input becomes "AA" (length 2), so this rejects data with
			// nothing between start and stop and guarantees that index len - 2, used by VERIFY, is
			// a middle character.
			throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_DATA_LENGTH_EMPTY));
		}
		
		// Check DigitMode
		
		boolean withCheckDigit = false;
		if (propCheckDigitMode != BarcodeConstants.CheckDigitMode.NONE)
		{
			if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.APPEND)
			{
				// The check digit is computed over every character including start and stop, then
				// placed just before the stop character. Example: "A1B" sums 16 + 1 + 17 = 34, 34
				// % 16 = 2, 16 - 2 = 14, giving '.' and "A1.B".
				char cd = getCheckDigit(dataChars.toValues());
				dataChars.insert(dataChars.length() - 1, cd);
				humanReadable.insert(humanReadable.length() - 1, cd, false);
				withCheckDigit = true;
			}
			else if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.VERIFY)
			{
				// The second-to-last character is taken as the check digit; it is recomputed over
				// the data with that character removed and then compared.
				int len = dataChars.length();
				char cd = dataChars.valueAt(len - 2);
				char cdVerify = getCheckDigit(
						new CharArrayBuffer(dataChars.toValues())
						.deleteValueAt(len - 2)
						.toValues()
					);
				if (cd != cdVerify)
				{
					throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_INVALID_CHECK_DIGIT, Msg.paramString(cd)));
				}
				withCheckDigit = true;
			}
			else
			{
				throw new BarcodeRuntimeException(Msg.msg(Msg.CODABAR_ILLEGAL_CHECK_DIGIT_MODE, propCheckDigitMode));
			}
		}
		
		//Human readable pattern removal of CheckDigit
		if(!propHrCheckDigitVisible && withCheckDigit){
			// This runs before start/stop removal, so the stop character is still last and the
			// check digit sits at length - 2.
			humanReadable.deleteAt(humanReadable.length() - 2);
		}
		// Human readable pattern removal of StartStopChar
		if(!propHrStartStopVisible){
			// Deleting index 0 first shortens the line, so the last index is read afresh for the
			// stop character.
			humanReadable.deleteAt(0);
			humanReadable.deleteAt(humanReadable.length() - 1);
		}
		
		return new Object[] {dataChars.toValues(),  humanReadable};
	}
	
	private static boolean isStartStopCharacter(char ch)
	{
		return START_STOP_CHARS.indexOf(ch) >= 0;
	}

	private static boolean isDataCharacter(char ch)
	{
		return DATA_CHARS.indexOf(ch) >= 0;
	}
	
	protected char getCheckDigit(char[] dataChars)
	{
		// Uppercasing maps lowercase start/stop characters to the uppercase indexes 16 to 19, so
		// 'a' and 'A' weigh the same in the sum.
		int[] symbolChars = generateSymbolCharacters(String.valueOf(dataChars).toUpperCase().toCharArray());
		int cd = getCheckDigitSymbolCharacter(symbolChars);
		return SYMBOL_CHARS.charAt(cd);
	}
	
	// Modulus 16 check digit
	private static int getCheckDigitSymbolCharacter(int[] symbolChars)
	{
		int sum = 0;
		for (int i = 0; i < symbolChars.length; i++)
		{
			sum += symbolChars[i];
		}
		
		// The result equals (16 - sum % 16) % 16: a sum of 32 gives 0, and a sum of 34 gives 14.
		int remain = sum % 16;
		int cd;
		if (remain == 0)
		{
			cd = 0;
		}
		else
		{
			cd = 16 - remain;
		}
		
		return cd;
	}

	private static int[] generateSymbolCharacters(char[] dataChars)
	{
		int[] symbolChars = new int[dataChars.length];
		for (int i = 0; i < dataChars.length; i++)
		{
			char ch = dataChars[i];
			// Input is validated beforehand, so indexOf does not return -1 here; lowercase
			// start/stop characters map to 20 to 23.
			int symbolChar = SYMBOL_CHARS.indexOf(ch);
			symbolChars[i] = symbolChar;
		}
		
		return symbolChars;
	}
	
	private static byte[] generateSymbolPattern(int[] symbolChars)
	{
		ByteArrayBuffer bb = new ByteArrayBuffer();
		
		for (int i = 0; i < symbolChars.length; i++)
		{
			int symbolChar = symbolChars[i];
			byte[] pattern = SYMBOL_PATTERNS[symbolChar];
			
			bb.append(pattern);
			
			// inter-character gap
			if (i + 1 < symbolChars.length)
			{
				// The gap is added only between characters, so n characters produce n - 1 gaps.
				bb.append(GAP);
			}
		}
		
		return bb.toValues();
	}
}
