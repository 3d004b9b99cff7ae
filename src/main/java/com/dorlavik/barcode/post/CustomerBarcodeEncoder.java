/*
 * Encodes text as a customer barcode in one pass. Input blocks are checked and split into data
 * characters and a human-readable line. Each character is mapped to one or two symbol values,
 * padded to 20 with CC4, and given a check value. The result is laid out as a single row of bar
 * codes. executeEncode stores the encode info and the optional encode result in fields, which the
 * getters return afterwards.
 */
package com.dorlavik.barcode.post;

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
import com.dorlavik.barcode.util.IntArrayBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * カスタマーバーコードを符号化するバーコードエンコーダーです。
 * @see CustomerBarcode
 */
public class CustomerBarcodeEncoder extends AbstractBarcodeEncoder
                implements LinearSymbolElement {

    /**
     * Accepted input characters; the check is case sensitive, so lowercase letters are rejected.
     */
    private static final String DATA_CHARS =
        "0123456789-ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * These values are indices into SYMBOL_PATTERNS and are emitted as symbol characters.
     */
    private static final int SYMBOL_CHAR_HYPHEN = 10;
    private static final int SYMBOL_CHAR_CC1 = 11;
    private static final int SYMBOL_CHAR_CC2 = 12;
    private static final int SYMBOL_CHAR_CC3 = 13;
    private static final int SYMBOL_CHAR_CC4 = 14;

    /**
     * Indexed by symbol value 0 to 18, which also covers every check value; each entry has 4 at
     * positions 1 and 3, the same value used as the separator between characters.
     */
    private static final byte[][] SYMBOL_PATTERNS = {
        {0,4,3,4,3}, // '0'
        {0,4,0,4,3}, // '1'
        {0,4,2,4,1}, // '2'
        {2,4,0,4,1}, // '3'
        {0,4,1,4,2}, // '4'
        {0,4,3,4,0}, // '5'
        {2,4,1,4,0}, // '6'
        {1,4,0,4,2}, // '7'
        {1,4,2,4,0}, // '8'
        {3,4,0,4,0}, // '9'
        {3,4,0,4,3}, // '-'
        {2,4,1,4,3}, // 'CC1'
        {2,4,3,4,1}, // 'CC2'
        {1,4,2,4,3}, // 'CC3'
        {3,4,2,4,1}, // 'CC4'
        {1,4,3,4,2}, // 'CC5'
        {3,4,1,4,2}, // 'CC6'
        {3,4,3,4,0}, // 'CC7'
        {0,4,0,4,0}, // 'CC8'
    };

    private static final byte[] START_PATTERN = { 0, 4, 2 };
    private static final byte[] STOP_PATTERN = { 2, 4, 0 };

    /**
     * Reset at the start of each encode, so they stay null if that encode throws.
     */
    private List<EncodeInfo> encodeInfoList;
    private NexEncodeResult svfEncodeResult;

    @Override
    protected Object executeEncode(DataInfo dataInfo,
                BarcodeProperties props) throws BarcodeRuntimeException {
        encodeInfoList = null;
        svfEncodeResult = null;

        readProperties(props);

        // データブロック毎にデータ文字とヒューマンリーダブル文字を取得する
        Object[] dataAndHumanReadable = generateDataCharacters(dataInfo);

        char[] dataChars = (char[])dataAndHumanReadable[0];
        HumanReadableLine humanReadable = (HumanReadableLine)dataAndHumanReadable[1];

        // データ文字からシンボル文字を生成する
        int[] symbolChars = generateSymbolCharacters(dataChars);

        // シンボル文字からシンボルパターンを生成する
        byte[] pattern = generateSymbolPattern(symbolChars);

        // 符号化情報を生成する
        EncodeInfo encodeInfo = new EncodeInfo(BarcodeConstants.SymbolPart.PRIMARY,
                    new byte[][] { pattern }, humanReadable);
        encodeInfoList = new ArrayList<EncodeInfo>();
        encodeInfoList.add(encodeInfo);

        // The encode result is built only when the properties enable it; otherwise getEncodeResult
        // returns null.
        if (props.encodeResultEnabled) {
            svfEncodeResult = NexEncodeResult.createInstanceForCustomer(dataChars);
        }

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
        // Append results are never produced; the getter always returns null.
        return null;
    }

    private void readProperties(BarcodeProperties props) {
        // 現状では設定項目なし
    }

    /**
     * Returns a two-element array: the char[] of data characters, then the HumanReadableLine that
     * executeEncode casts back.
     */
    private Object[] generateDataCharacters(DataInfo dataInfo) {
        DataBlock[][] dataBlockss = dataInfo.toDataBlocks();
        // Only a single part is accepted.
        if (dataBlockss.length > 1) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CUSTOMER_PART_COUNT_TOO_LARGE));
        }
        DataBlock[] dataBlocks = dataBlockss[0];

        CharArrayBuffer dataChars = new CharArrayBuffer();
        HumanReadableLine humanReadable = new HumanReadableLine();

        int i;
        for (i = 0; i < dataBlocks.length; ++i) {
            DataBlock dataBlock = dataBlocks[i];
            DataBlock.DataType dataType = dataBlock.getType();

            if (dataType == DataBlock.DataType.STRING) {
                String s = (String)dataBlock.getObject();

                // 一文字ずつdataCharsとhumanReadableに加えていく
                int slen = s.length();
                for (int j = 0; j < slen; ++j) {
                    char ch = s.charAt(j); // 一文字取り出す

                    // データ文字の範囲外なら例外。
                    // 大文字小文字を区別することに注意
                    if (isDataCharacter(ch) == false) {
                        throw new BarcodeRuntimeException(
                                Msg.msg(Msg.CUSTOMER_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
                    }

                    dataChars.append(ch);
                    humanReadable.append(ch);
                }
            } else if (dataType == DataBlock.DataType.SPECIAL_CHARACTER) {
                SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();

                // HR_LF only breaks the human-readable line and adds no data character; any other
                // special character is rejected.
                if (sc == SpecialCharacter.HR_LF) {
                    humanReadable.appendLF();
                } else {
                    throw new BarcodeRuntimeException(Msg.msg(Msg.CUSTOMER_ILLEGAL_SPECIAL_CHAR, sc));
                }
            } else {
                throw new BarcodeRuntimeException(Msg.msg(Msg.CUSTOMER_ILLEGAL_DATA_TYPE, dataType));
            }
        }

        // Data made only of line feeds ends up empty here and is rejected.
        if (dataChars.length() == 0) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CUSTOMER_DATA_LENGTH_EMPTY));
        }

        // 先頭7文字（郵便番号部分）が数字であることをチェックする
        int postalLen = Math.min(dataChars.length(), 7);
        for (i = 0; i < postalLen; ++i) {
            char ch = dataChars.valueAt(i);
            if (isDigit(ch) == false) {
                throw new BarcodeRuntimeException(
                            Msg.msg(Msg.CUSTOMER_ILLEGAL_POSTAL_CHAR, Msg.paramString(ch)));
            }
        }

        return new Object[] { dataChars.toValues(), humanReadable };
    }

    /**
     * カスタマーバーコードでサポートされる文字かどうかをチェックします。
     */
    private static boolean isDataCharacter(char ch) {
        return DATA_CHARS.indexOf(ch) >= 0;
    }

    /**
     * 数字文字かどうかをチェックします。
     */
    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Digits and the hyphen map to one symbol value each; a letter maps to two, a CC1/CC2/CC3
     * prefix plus its offset within its group, e.g. 'A' gives 11,0 and 'Z' gives 13,5.
     */
    private static int[] generateSymbolCharacters(char[] dataChars) {
        // データ文字はDATA_CHARS内の文字であることを前提としている
        IntArrayBuffer ib = new IntArrayBuffer(); // シンボル文字列用のバッファ
        
        for (int i = 0; i < dataChars.length; ++i) {
            char ch = dataChars[i];

            if (ch >= '0' && ch <= '9') {
                ib.append(ch - '0'); // '0'=>0
            } else if (ch == '-') {
                ib.append(SYMBOL_CHAR_HYPHEN);
            } else if (ch >= 'A' && ch <= 'J') {
                ib.append(SYMBOL_CHAR_CC1);
                ib.append(ch - 'A');
            } else if (ch >= 'K' && ch <= 'T') {
                ib.append(SYMBOL_CHAR_CC2);
                ib.append(ch - 'K');
            } else if (ch >= 'U' && ch <= 'Z') {
                ib.append(SYMBOL_CHAR_CC3);
                ib.append(ch - 'U');
            }
        }

        // The limit applies after letters expand, so 7 digits plus 7 letters (21 values) is
        // rejected.
        if (ib.length() > 20) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CUSTOMER_DATA_SIZE_TOO_LARGE));
        }

        // シンボル文字が20文字に満たない場合は、
        // CC4で埋めて20文字に合わせる
        for (int i = ib.length(); i < 20; ++i) {
            ib.append(SYMBOL_CHAR_CC4);
        }

        // シンボル文字列にチェックデジットをつける
        int cd = getCheckDigitSymbolCharacter(ib.toValues());
        ib.append(cd);
        return ib.toValues();
    }

    /**
     * シンボル文字列のチェックデジットを算出します。
     * <br>算出アルゴリズム：
     * シンボル文字の値の和を19で除した余りが0なら0、
     * それ以外なら19から余りを引いた値
     */
    private static int getCheckDigitSymbolCharacter(int[] symbolChars) {
        int sum = 0;
        for (int i = 0; i < symbolChars.length; ++i) {
            int symbolChar = symbolChars[i];
            sum += symbolChar;
        }

        int cd;
        int remain = sum % 19;
        if (remain == 0) {
            cd = 0;
        } else {
            cd = 19 - remain;
        }

        return cd;
    }

    /**
     * Layout: start pattern, separator 4, 21 five-byte characters with 4 between them, separator,
     * stop pattern; 3+1+105+20+1+3 = 133 bytes.
     */
    private static byte[] generateSymbolPattern(int[] symbolChars) {
        ByteArrayBuffer bb = new ByteArrayBuffer();

        // スタートコードを入れる
        bb.append(START_PATTERN);
        bb.append((byte) 4);

        for (int i = 0; i < symbolChars.length; ++i) {
            int symbolChar = symbolChars[i];
            byte[] pattern = SYMBOL_PATTERNS[symbolChar];

            bb.append(pattern);
            // No separator after the last character, because the explicit one before the stop
            // pattern follows it.
            if (i+1 < symbolChars.length) {
                bb.append((byte) 4); // シンボル文字間の区切り
            }
        }

        bb.append((byte) 4); // ストップコード前の区切り
        bb.append(STOP_PATTERN);
        return bb.toValues();
    }

}
