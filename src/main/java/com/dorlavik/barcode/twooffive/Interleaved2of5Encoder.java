/*
 * Turns a run of decimal digits into one row of alternating bar and space widths. executeEncode
 * first clears the stored results and copies the check-digit settings from the properties.
 * generateDataCharacters then checks the input, collects the digits and their human-readable text,
 * appends or verifies a check digit, and pads to an even count. generateSymbolPattern writes the
 * start elements, interleaves the digits in pairs and ends with the stop elements. The results
 * stay in fields and are read back through getEncodeInfoList and getEncodeResult, so each encode
 * overwrites the last one.
 */
package com.dorlavik.barcode.twooffive;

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

public class Interleaved2of5Encoder extends AbstractBarcodeEncoder implements LinearSymbolElement {


    /**
     * Narrow and wide markers used only inside the pattern tables; generateSymbolPattern maps them
     * to bar or space elements.
     */
    private static final byte ELM_N = 0;

    private static final byte ELM_W = 1;

    /**
     * Indexed by digit value 0 to 9, with five entries per row. A row gives the five bar widths
     * when its digit is first in a pair and the five space widths when it is second.
     */
    private static final byte[][] SYMBOL_PATTERNS = {
        {ELM_N, ELM_N, ELM_W, ELM_W, ELM_N,},
        {ELM_W, ELM_N, ELM_N, ELM_N, ELM_W,},
        {ELM_N, ELM_W, ELM_N, ELM_N, ELM_W,},
        {ELM_W, ELM_W, ELM_N, ELM_N, ELM_N,},
        {ELM_N, ELM_N, ELM_W, ELM_N, ELM_W,},
        {ELM_W, ELM_N, ELM_W, ELM_N, ELM_N,},
        {ELM_N, ELM_W, ELM_W, ELM_N, ELM_N,},
        {ELM_N, ELM_N, ELM_N, ELM_W, ELM_W,},
        {ELM_W, ELM_N, ELM_N, ELM_W, ELM_N,},
        {ELM_N, ELM_W, ELM_N, ELM_W, ELM_N,},
    };

    // Bars are ELM_N/ELM_W, spaces are SPC_N/SPC_W.
    private static final byte[] START_PATTERN =
        new byte[]{ELM_N, SPC_N, ELM_N, SPC_N};

    /**
     * Written after the last digit pair: a wide bar, a narrow space and a narrow bar.
     */
    private static final byte[] STOP_PATTERN =
        new byte[]{ELM_W, SPC_N, ELM_N};


    /**
     * Set by readProperties at the start of every encode; picks NONE, APPEND or VERIFY handling in
     * generateDataCharacters.
     */
    private BarcodeConstants.CheckDigitMode propCheckDigitMode;

    /**
     * When false and a check digit is in use, the last human-readable character is removed again.
     */
    private boolean propHrCheckDigitVisible;


    /**
     * Holds a single PRIMARY entry after a successful encode; stays null if the encode throws.
     */
    private List<EncodeInfo> encodeInfoList;

    /**
     * Set only when props.encodeResultEnabled is true, otherwise left null.
     */
    private NexEncodeResult svfEncodeResult;


    public Interleaved2of5Encoder() {
    }

    @Override
    protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props)
            throws BarcodeRuntimeException {
        // Cleared first, so a failed encode does not leave results from an earlier call readable.
        encodeInfoList = null;
        svfEncodeResult = null;

        readProperties(props);

        // Index 0 holds the padded digit chars and index 1 holds the matching human-readable line.
        Object[] dataAndHumanReadable = generateDataCharacters(dataInfo);
        char[] dataChars = (char[]) dataAndHumanReadable[0];
        HumanReadableLine humanReadable = (HumanReadableLine) dataAndHumanReadable[1];

        int[] symbolChars = generateSymbolCharacters(dataChars);

        byte[] pattern = generateSymbolPattern(symbolChars);

        EncodeInfo encodeInfo =
            new EncodeInfo(BarcodeConstants.SymbolPart.PRIMARY, new byte[][]{pattern}, humanReadable);
        encodeInfoList = new ArrayList<EncodeInfo>();
        encodeInfoList.add(encodeInfo);

        if (props.encodeResultEnabled) {
            svfEncodeResult = NexEncodeResult.createInstanceForItf(dataChars);
        }

        // The pattern is read through getEncodeInfoList, not through this return value.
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
        // This encoder never produces an append result.
        return null;
    }


    private void readProperties(BarcodeProperties props) {
        propCheckDigitMode = props.checkDigitMode;
        propHrCheckDigitVisible = props.hrCheckDigitVisible;
    }

    private Object[] generateDataCharacters(DataInfo dataInfo) {
        DataBlock[][] dataBlockGroups = dataInfo.toDataBlocks();
        // Only a single group of data blocks is accepted.
        if (dataBlockGroups.length > 1) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.ITF_PART_COUNT_TOO_LARGE));
        }
        DataBlock[] dataBlocks = dataBlockGroups[0];

        CharArrayBuffer dataChars = new CharArrayBuffer();
        HumanReadableLine humanReadable = new HumanReadableLine();
        for (int i = 0; i < dataBlocks.length; i++) {
            DataBlock dataBlock = dataBlocks[i];
            DataBlock.DataType dataType = dataBlock.getType();
            // Only digit strings and the HR_LF special character are allowed; HR_LF changes only
            // the human-readable line, not the encoded digits.
            if (dataType == DataBlock.DataType.STRING) {
                String text = (String) dataBlock.getObject();
                int textLength = text.length();
                for (int j = 0; j < textLength; j++) {
                    char ch = text.charAt(j);
                    if (!isDigit(ch)) {
                        throw new BarcodeRuntimeException(Msg.msg(Msg.ITF_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
                    }
                    dataChars.append(ch);
                    humanReadable.append(ch);
                }
            } else if (dataType == DataBlock.DataType.SPECIAL_CHARACTER) {
                SpecialCharacter sc = (SpecialCharacter) dataBlock.getObject();
                if (sc == SpecialCharacter.HR_LF) {
                    humanReadable.appendLF();
                } else {
                    throw new BarcodeRuntimeException(Msg.msg(Msg.ITF_ILLEGAL_SPECIAL_CHAR, sc));
                }
            } else {
                throw new BarcodeRuntimeException(Msg.msg(Msg.ITF_ILLEGAL_DATA_TYPE, dataType));
            }
        }

        // Input made only of line feeds is rejected here.
        if (dataChars.length() == 0) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.ITF_DATA_LENGTH_EMPTY));
        }

        boolean withCheckDigit = false;
        if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.NONE) {
        } else if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.APPEND) {
            // For "1234" this appends '8' to both the data and the human-readable text (worked
            // through in getCheckCharacterSymbolCharacter).
            char pc = getCheckCharacter(dataChars.toValues());
            dataChars.append(pc);
            humanReadable.insert(humanReadable.length(), pc, false);
            withCheckDigit = true;
        } else if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.VERIFY) {
            // The last input digit is taken as the check digit and compared with the one computed
            // from the digits before it, so "12348" passes and "12345" fails.
            char pc0 = dataChars.valueAt(dataChars.length()-1);
            char pc1 = getCheckCharacter(dataChars.subValues(0, dataChars.length()-1));
            if (pc0 != pc1) {
                throw new BarcodeRuntimeException(Msg.msg(Msg.ITF_INVALID_CHECK_DIGIT, Msg.paramString(pc0)));
            }
            withCheckDigit = true;
        } else {
            throw new BarcodeRuntimeException(Msg.msg(Msg.ITF_ILLEGAL_CHECK_DIGIT_MODE, propCheckDigitMode));
        }

        // Only the human-readable copy loses the check digit; dataChars keeps it for encoding.
        if (!propHrCheckDigitVisible && withCheckDigit) {
            humanReadable.deleteAt(humanReadable.length() - 1);
        }

        // Interleaving consumes digits in pairs, so an odd count gets a leading zero. This happens
        // after the check digit is handled, so "12348" becomes "012348" without changing the check
        // value.
        if (dataChars.length() % 2 == 1) {
            dataChars.insert(0, '0');
            humanReadable.insert(0, '0', true);
        }

        return new Object[]{dataChars.toValues(), humanReadable};
    }

    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Maps the chars to digit values, computes the check value and turns it back into a char from
     * '0' to '9'.
     */
    private static char getCheckCharacter(char[] dataChars) {
        int[] symbolChars = generateSymbolCharacters(dataChars);
        int cc = getCheckCharacterSymbolCharacter(symbolChars);
        return (char) ('0' + cc);
    }

    /**
     * Weights the digits from the right as 3, 1, 3, and so on. For [1,2,3,4] this gives 4*3 + 3 +
     * 2*3 + 1 = 22, remainder 2, result 8.
     */
    private static int getCheckCharacterSymbolCharacter(int[] symbolChars) {
        int sum = 0;
        for (int i = symbolChars.length - 1; i >= 0; i--) {
            int digit = symbolChars[i];
            if ((symbolChars.length - 1 - i) % 2 == 0) {
                sum += digit * 3;
            } else {
                sum += digit;
            }
        }
        int remain = sum % 10;
        // Returns the amount that lifts the sum to the next multiple of 10, so a remainder of 0
        // gives 0 rather than 10.
        return remain == 0 ? 0 : 10 - remain;
    }

    private static int[] generateSymbolCharacters(char[] dataChars) {
        // Gives values 0 to 9 only because the callers pass digit chars that were checked earlier.
        int[] symbolChars = new int[dataChars.length];
        for (int i = 0; i < dataChars.length; i++) {
            char ch = dataChars[i];
            int digit = ch - '0';
            symbolChars[i] = digit;
        }
        return symbolChars;
    }

    private static byte[] generateSymbolPattern(int[] symbolChars) {
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        buffer.append(START_PATTERN);
        // Steps by two and reads i + 1, which relies on the even length set by the padding.
        for (int i = 0; i < symbolChars.length; i += 2) {
            int digit1 = symbolChars[i];
            int digit2 = symbolChars[i + 1];
            byte[] barPattern = SYMBOL_PATTERNS[digit1];
            byte[] spacePattern = SYMBOL_PATTERNS[digit2];
            // Alternates a bar from the first digit's row with a space from the second digit's
            // row, so each pair adds ten elements.
            for (int j = 0; j < barPattern.length; j++) {
                int barElement = barPattern[j];
                if (barElement == ELM_N) {
                    buffer.append(ELM_N);
                } else {
                    buffer.append(ELM_W);
                }
                int spaceElement = spacePattern[j];
                if (spaceElement == ELM_N) {
                    buffer.append(SPC_N);
                } else {
                    buffer.append(SPC_W);
                }
            }
        }
        buffer.append(STOP_PATTERN);
        return buffer.toValues();
    }

}
