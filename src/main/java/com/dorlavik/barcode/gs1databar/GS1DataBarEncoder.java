/*
 * Turns a GS1 DataBar request into bar/space module matrices for the Omnidirectional, Truncated,
 * Stacked, Stacked Omnidirectional, Limited and Expanded forms, with an optional composite
 * two-dimensional part. executeEncode reads the properties first. It then builds a validated
 * primary data string and an optional secondary data string, each with its human-readable line,
 * and stores them in fields that the protected getters expose. generateSymbolPattern checks the
 * Expanded segment settings and passes this encoder to a symbology-specific encoder; the protected
 * add methods turn element widths into module rows and collect them in patternList. executeEncode
 * then splits patternList into primary, separator and secondary EncodeInfo entries and, when
 * enabled, builds the NexEncodeResult.
 */
package com.dorlavik.barcode.gs1databar;

import static com.dorlavik.barcode.BarcodeConstants.Symbology.GS1_DATABAR_EXPANDED;
import static com.dorlavik.barcode.BarcodeConstants.Symbology.GS1_DATABAR_EXPANDED_STACKED;
import static com.dorlavik.barcode.BarcodeConstants.Symbology.GS1_DATABAR_LIMITED;
import static com.dorlavik.barcode.BarcodeConstants.Symbology.GS1_DATABAR_OMNIDIRECTIONAL;
import static com.dorlavik.barcode.BarcodeConstants.Symbology.GS1_DATABAR_STACKED;
import static com.dorlavik.barcode.BarcodeConstants.Symbology.GS1_DATABAR_STACKED_OMNIDIRECTIONAL;
import static com.dorlavik.barcode.BarcodeConstants.Symbology.GS1_DATABAR_TRUNCATED;
import static com.dorlavik.barcode.message.Msg.msg;
import static com.dorlavik.barcode.message.Msg.paramString;

import com.dorlavik.barcode.AI;
import com.dorlavik.barcode.AbstractBarcodeEncoder;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeConstants.CheckDigitMode;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.DataBlock;
import com.dorlavik.barcode.DataBlock.DataType;
import com.dorlavik.barcode.DataInfo;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.SpecialCharacter;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>GS1データバーシンボルに対し、エンコード処理を行うエンコーダです。</p>
 * <p>外部で扱うモジュールパターンと、内部で扱うエレメントパターンの2種類のパターン表現が用いられています。</p>
 */
public class GS1DataBarEncoder extends AbstractBarcodeEncoder {
    // セグメント数(CC-*を除く)
    private static final int SEGMENT_COUNT_MIN = 2;
    /**
     * Upper bound for the Expanded segment count, and also the value readProperties uses for plain
     * (non-stacked) Expanded.
     */
    private static final int SEGMENT_COUNT_MAX = 22;
    
    // セグメント数(CC-*のみ)
    private static final int SEGMENT_COUNT_CC_MIN = 4;
    private static final int SEGMENT_COUNT_CC_MAX = 22;

    /**
     * Characters accepted in Expanded primary data. '#' and '^' are not in this set, so in the
     * data string they can only come from FNC1 and SYMBOL_SEP blocks and cannot be confused with
     * user text.
     */
    private static final String EXPANDED_CODES
        = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ !\"%&'()*+,-./:;<=>?_";
        
    /**
     * Characters accepted in the secondary (composite) data. It is checked the same way as
     * EXPANDED_CODES, so '#' and '^' here also come only from FNC1 and SYMBOL_SEP blocks.
     */
    private static final String PDF417_CODES
        = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ !\"%&'()*+,-./:;<=>?_";

    /**
     * <p>シンボルタイプの列挙型です。</p>
     */
    protected enum SymbolType {
        /** GS1 DataBar Omnidirectional */
        OMNIDIRECTIONAL,
        /** GS1 DataBar Truncated */
        TRUNCATED,
        /** GS1 DataBar Stacked */
        STACKED,
        /** GS1 DataBar Stacked Omnidirectional */
        STACKED_OMNIDIRECTIONAL,
        /** GS1 DataBar Limited */
        LIMITED,
        /** GS1 DataBar Expanded */
        EXPANDED,
    }

    // 以下パラメータ
    private SymbolType symbolType;
    private BarcodeConstants.CheckDigitMode propCheckDigitMode;
    /**
     * Holds the configured value for Expanded Stacked, SEGMENT_COUNT_MAX for plain Expanded, and 0
     * for every other symbology, where generateSymbolPattern does not check it.
     */
    private int propExpandedStackedSegmentCount;
    private BarcodeConstants.GS1DataBarSecondaryType propSecondaryType;
    private boolean propHrCheckDigitVisible;
    
    // 以下処理に必要な内部変数
    private String _primaryData;
    private String _secondaryData;

    /**
     * Filled only by the add methods in this class. It holds one byte[] per one-dimensional or
     * separator row, plus at most one byte[][] block for the secondary part, which executeEncode
     * expects at index 0.
     */
    private List<Object> patternList;

    // 以下戻り値として設定するフィールド
    private List<EncodeInfo> encodeInfoList;
    private NexEncodeResult svfEncodeResult;

    @Override
    protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props)
        throws BarcodeRuntimeException {
        
        // Cleared first, so after an encode that throws, both getters return null and never the
        // result of an earlier call.
        encodeInfoList = null;
        svfEncodeResult = null;
        
        // エンコード処理を実行します。
        readProperties(props);
        
        // Each row is {data string, HumanReadableLine}. Row 0 is the primary part; row 1 exists
        // only when a secondary part was given.
        Object[][] dataAndHumanReadables = generateDataStrings(dataInfo);
        
        // データ文字列を生成します。
        String primaryData = (String)dataAndHumanReadables[0][0];
        HumanReadableLine primaryHumanReadable = (HumanReadableLine)dataAndHumanReadables[0][1];
        String secondaryData = null;
        HumanReadableLine secondaryHumanReadable = null;
        if (dataAndHumanReadables.length > 1) {
            secondaryData = (String)dataAndHumanReadables[1][0];
            secondaryHumanReadable = (HumanReadableLine)dataAndHumanReadables[1][1];
        }
        
        // Must be stored before generateSymbolPattern, because the symbology encoders read the
        // data back through getPrimaryData, getSecondaryData and the related getters.
        _primaryData = primaryData;
        _secondaryData = secondaryData;

        // シンボルパターンを生成します。
        patternList = new ArrayList<Object>();
        // Needs a fresh patternList on each call, because the add methods only append to it or
        // insert into it.
        generateSymbolPattern();
        
        // エンコード結果を生成します。
        encodeInfoList = new ArrayList<EncodeInfo>();
        
        // 一次元部分のエンコード結果EncodeInfoを生成します。
        boolean hasSecondary = (patternList.get(0) instanceof byte[][]);
        // Layout rule: when the first entry is a byte[][] block, index 0 is the secondary matrix,
        // index 1 the separator row, and everything from index 2 on belongs to the primary symbol.
        // Without a secondary block, every entry is a primary row.
        List<Object> primaryPatternList = patternList.subList((hasSecondary ? 2 : 0), patternList.size());
        // Each entry in this range must be a byte[] row, so together they form one matrix whose
        // rows may differ in length.
        byte[][] primaryPattern = primaryPatternList.toArray(new byte[primaryPatternList.size()][]);
        EncodeInfo primaryEncodeInfo = new EncodeInfo(
            BarcodeConstants.SymbolPart.PRIMARY,
            primaryPattern,
            primaryHumanReadable
        );
        // The result list is always ordered primary, then separator, then secondary. The stage
        // count below relies on index 0 being the primary part.
        encodeInfoList.add(primaryEncodeInfo);

        if (hasSecondary) {
            // Separator一次元部分のエンコード結果EncodeInfoを生成します。
            List<Object> separatorPatternList = patternList.subList(1, 2);
            // Only the single row at index 1 is taken as the separator between the two parts.
            byte[][] separatorPattern = separatorPatternList.toArray(new byte[separatorPatternList.size()][]);
            EncodeInfo separatorEncodeInfo = new EncodeInfo(
                BarcodeConstants.SymbolPart.SEPARATOR,
                separatorPattern,
                null
            );
            encodeInfoList.add(separatorEncodeInfo);
            
            // 二次元部分のエンコード結果EncodeInfoを生成します。
            List<Object> secondaryPatternList = patternList.subList(0, 1);
            // The secondary block is already a complete matrix, so it is used as is.
            byte[][] secondaryPattern = (byte[][]) secondaryPatternList.get(0);
            EncodeInfo secondaryEncodeInfo = new EncodeInfo(
                BarcodeConstants.SymbolPart.SECONDARY,
                secondaryPattern,
                secondaryHumanReadable
            );
            encodeInfoList.add(secondaryEncodeInfo);
        }
        
        // エンコード結果(SVF用エンコード結果)部分を生成します。
        if (props.encodeResultEnabled) {
            // Single-row symbologies always have one stage. Stacked forms derive the count from
            // the number of rows in the primary matrix.
            int stageCount = 1;
            if (symbolType == SymbolType.STACKED
                || symbolType == SymbolType.STACKED_OMNIDIRECTIONAL
                || symbolType == SymbolType.EXPANDED) {
                // シンボル長を取り込み、stageCountを決定する
                int sep = (symbolType == SymbolType.STACKED) ? 1 : 3; // 段と段の間の行数
                // sep is the number of separator rows between two stages in the primary matrix, so
                // n = stages + sep*(stages-1).
                int n = encodeInfoList.get(0).getMatrixPattern().length; // 0=primary
                // Inverts the row formula: Stacked with 3 rows gives (3+1)/2 = 2 stages; Expanded
                // with 5 rows gives (5+3)/4 = 2 stages; a single row gives (1+3)/4 = 1 stage.
                stageCount = (n + sep) / (sep + 1);
            }
            // The widest row across the primary, separator and secondary matrices, padding
            // included, sets the module width reported per stage.
            int moduleCountPerStage = 0;
            
            int symbolCount = encodeInfoList.size();
            for (int i = 0; i < symbolCount; i++) {
                byte[][] matrixPattern = encodeInfoList.get(i).getMatrixPattern();
                for (int j = 0; j  < matrixPattern.length; j++) {
                    moduleCountPerStage = Math.max(matrixPattern[j].length, moduleCountPerStage);
                }
            }

            char[][] chars;
            // Passes the encoded data strings, with '#' and '^' markers and check digits as
            // resolved above, not the human-readable text.
            if (secondaryData != null) {
                chars = new char[][]{ primaryData.toCharArray(), secondaryData.toCharArray() };
            } else {
                chars = new char[][]{ primaryData.toCharArray() };
            }
            svfEncodeResult = NexEncodeResult.createInstanceForGS(chars,
                                                                  stageCount,
                                                                  moduleCountPerStage);
        }

        // The encode result is delivered only through getEncodeInfoList and getEncodeResult.
        return null;
    }

    @Override
    public List<EncodeInfo> getEncodeInfoList() {
        // Null until an encode succeeds, and null again while a later encode is running or after
        // one fails.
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

    //
    // 以下読み込み処理の部分です。
    //

    /**
     * <p>プロパティを読み込みます。</p>
     * 
     * @param props バーコードプロパティ
     */
    private void readProperties(BarcodeProperties props) {
        // Symbologies are compared by reference against the imported constants. Both Expanded and
        // Expanded Stacked map to SymbolType.EXPANDED and differ only in the segment count.
        Object symbology = props.symbology;
        if (symbology == GS1_DATABAR_OMNIDIRECTIONAL) {
            symbolType = SymbolType.OMNIDIRECTIONAL;
        } else if (symbology == GS1_DATABAR_TRUNCATED) {
            symbolType = SymbolType.TRUNCATED;
        } else if (symbology == GS1_DATABAR_LIMITED) {
            symbolType = SymbolType.LIMITED;
        } else if (symbology == GS1_DATABAR_STACKED) {
            symbolType = SymbolType.STACKED;
        } else if (symbology == GS1_DATABAR_STACKED_OMNIDIRECTIONAL) {
            symbolType = SymbolType.STACKED_OMNIDIRECTIONAL;
        } else if (symbology == GS1_DATABAR_EXPANDED) {
            symbolType = SymbolType.EXPANDED;
        } else if (symbology == GS1_DATABAR_EXPANDED_STACKED) {
            symbolType = SymbolType.EXPANDED;
        } else {
            // Any symbology other than the seven DataBar constants stops encoding immediately.
            throw new AssertionError(symbology);
        }

        propSecondaryType = props.databarSecondaryType;
        propCheckDigitMode = props.checkDigitMode;
        
        // Plain Expanded gets the maximum segment count, 22, while Expanded Stacked takes the
        // configured value. generateSymbolPattern later checks both against 2..22.
        if (symbology == GS1_DATABAR_EXPANDED_STACKED) {
            propExpandedStackedSegmentCount = props.databarExpandedStackedSegmentCount;
        } else if (symbology == GS1_DATABAR_EXPANDED) {
            propExpandedStackedSegmentCount = SEGMENT_COUNT_MAX;
        } else {
            propExpandedStackedSegmentCount = 0;
        }
        
        propHrCheckDigitVisible = props.hrCheckDigitVisible;
    }

    //
    // 以下、データ文字列生成処理です。
    //

    /**
     * <p>データ文字列を生成します。</p>
     * 
     * @param dataInfo データ情報
     * @return Object[1または2][2]の2次元配列で、1次元目は一次元、二次元シンボルの順、
     * 2次元目は0がデータ文字列、1がHumanReadableLineを表します。
     * @throws BarcodeRuntimeException
     */
    private Object[][] generateDataStrings(DataInfo dataInfo) {
        // The first block array is the primary part and the second, if present, the secondary
        // part. More than two parts are rejected.
        DataBlock[][] dataBlockArrays = dataInfo.toDataBlocks();
        if (dataBlockArrays.length > 2) {
            throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_PART_COUNT_TOO_LARGE));
        }
        if (dataBlockArrays.length > 1) {
            // 一次元、二次元シンボル
            Object[] primaryDataAndHumanReadable
                = generatePrimaryDataString(dataBlockArrays[0]);
            Object[] secondaryDataAndHumanReadable
                = generateSecondaryDataString(dataBlockArrays[1]);
            return new Object[][]{ primaryDataAndHumanReadable, secondaryDataAndHumanReadable };
        } else {
            // 一次元シンボル
            Object[] primaryDataAndHumanReadable
                = generatePrimaryDataString(dataBlockArrays[0]);
            return new Object[][]{ primaryDataAndHumanReadable };
        }
    }

    /**
     * <p>一次元側のデータ文字列を生成します。</p>
     * 
     * @param dataBlocks データブロックの配列
     * @return 2要素の配列で、0がデータ文字列、1がHumanReadableLineを表します。
     * @throws BarcodeRuntimeException
     */
    private Object[] generatePrimaryDataString(DataBlock[] dataBlocks) {
        // All symbology types except Expanded share the fixed 13/14-digit GTIN path.
        if (symbolType != SymbolType.EXPANDED) {
            return generateStandardDataString(dataBlocks);
        } else {
            return generateExpandedDataString(dataBlocks);
        }
    }

    /**
     * <p>GS1DataBarStandardの一次元シンボルのデータ文字列を生成します。</p>
     * 
     * @param dataBlocks データブロックの配列
     * @return 2要素の配列で、0がデータ文字列、1がHumanReadableLineを表します。
     * @throws BarcodeRuntimeException
     */
    private Object[] generateStandardDataString(DataBlock[] dataBlocks) {
        // 結合する要素はStringかAIのみ
        List<Object> dataList = new ArrayList<Object>();
        // Set by the first STRING or AI block. After that, a block of the other kind falls through
        // to ILLEGAL_DATA_TYPE, so AI and plain strings cannot be mixed.
        DataBlock.DataType dataListType = null;
        HumanReadableLine humanReadable = new HumanReadableLine();
        
        for (int i = 0; i < dataBlocks.length; ++i) {
            DataBlock dataBlock = dataBlocks[i];
            DataBlock.DataType dataType = dataBlock.getType();

            // リストの型を決める
            if (dataListType == null 
                && (dataType == DataType.STRING 
                    || dataType == DataType.AI)) {
                dataListType = dataType;
            }

            // Plain strings are joined in order and shown as typed. They must all be digits, which
            // is checked after the loop.
            if (dataType == DataType.STRING 
                && dataListType == DataType.STRING) {
                // I/F id×
                String s = (String)dataBlock.getObject();
                dataList.add(s);
                humanReadable.append(s);
            } else if (dataType == DataType.AI 
                && dataListType == DataType.AI) {
                // I/F id×
                AI ai = (AI)dataBlock.getObject();
                dataList.add(ai);
                humanReadable.appendAI(ai);
            } else if (dataType == DataType.SPECIAL_CHARACTER) {
                // I/F id×
                SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
                // HR_LF only affects the human-readable line. Any other special character,
                // including FNC1, is rejected for these symbologies.
                if (sc == SpecialCharacter.HR_LF) {
                    humanReadable.appendLF();
                } else {
                    throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_SPECIAL_CHAR, sc));
                }
            } else {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_TYPE, dataType));
            }
        }
        
        String data;
        // AI input must be exactly one AI, and that AI must be "01". Its data becomes the digit
        // string and must contain only digits.
        if (dataListType == DataType.AI) {
            // 上記で保持しておいたAIからデータを取り出す
            AI ai = (AI)dataList.get(0);
            data = ai.getData();
            if (!ai.getAI().equals("01") || dataList.size() != 1) {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_AI_NOT_EQUAL, "01"));
            } else {
                // 数字のみで構成されているか
                int dataLen = data.length();
                for (int i = 0; i < dataLen; ++i) {
                    char ch = data.charAt(i);
                    if (!isDigit(ch)) {
                        throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_CHAR, paramString(ch)));
                    }
                }
            }
        } else {
            // The digits are joined without an AI, so the loop below checks every character, and
            // the line below adds the "(01)" prefix to the human-readable line.
            StringBuilder sb = new StringBuilder();
            for (Object object : dataList) {
                sb.append((String)object);
            }
            data = sb.toString();

            // 数字のみで構成されているか
            int dataLen = data.length();
            for (int i = 0; i < dataLen; ++i) {
                char ch = data.charAt(i);
                if (!isDigit(ch)) {
                    throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_CHAR, paramString(ch)));
                }
            }

            // The prefix is added here for plain strings, so the human-readable line starts with
            // "(01)" in both branches before the check-digit handling below.
            humanReadable = humanReadable.insert(0, "(01)", true);
        }
        
        // Every branch below either throws or leaves exactly 13 digits in data, and the check
        // digit is dropped from the encoded string. For example, NONE accepts "12345678901231" and
        // keeps "1234567890123".
        if (propCheckDigitMode == CheckDigitMode.NONE) {
            if (data.length() != 14) {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_DATA_LENGTH_NOT_EQUAL, 14));
            }
            data = data.substring(0, 13);
        } else if (propCheckDigitMode == CheckDigitMode.APPEND) {
            // APPEND needs exactly 13 digits and does not change the data. The computed digit is
            // inserted into the human-readable line at index 17, just after "(01)" and the 13
            // digits.
            if (data.length() != 13) {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_DATA_LENGTH_NOT_EQUAL, 13));
            } else {
                // チェックディジット追加
                char cd = getCheckDigitCharacter(data);
                // "(01)" + 13桁の直後に挿入する
                humanReadable.insert(4 + 13, cd, false);
            }
        } else if (propCheckDigitMode == CheckDigitMode.VERIFY) {
            // VERIFY needs 14 digits, and the last one must match the digit computed from the
            // first 13. For example, "12345678901231" passes because "1234567890123" gives '1'.
            if (data.length() != 14) {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_DATA_LENGTH_NOT_EQUAL, 14));
            } else {
                // チェックディジット検証
                char cd = data.charAt(13);
                char cdVerify = getCheckDigitCharacter(data.substring(0, 13));
                if (cd != cdVerify) {
                    throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_INVALID_CHECK_DIGIT, paramString(cd)));
                }
                // チェックディジット削除
                data = data.substring(0, 13);
            }
        } else if (propCheckDigitMode == CheckDigitMode.AUTO_APPEND
            || propCheckDigitMode == CheckDigitMode.AUTO_VERIFY) {
            // The AUTO modes choose by length: 13 digits behaves like APPEND, and 14 digits drops
            // the last digit. Only AUTO_VERIFY checks that dropped digit first.
            int dataLen = data.length();
            if (dataLen == 13) {
                // チェックディジット追加(13桁時)
                char cd = getCheckDigitCharacter(data);
                // "(01)" + 13桁の直後に挿入する
                humanReadable.insert(4 + 13, cd, false);
            } else if (dataLen == 14) {
                // チェックディジット検証(14桁時)
                if (propCheckDigitMode == CheckDigitMode.AUTO_VERIFY) {
                    char cd = data.charAt(13);
                    char cdVerify = getCheckDigitCharacter(data.substring(0, 13));
                    if (cd != cdVerify) {
                        throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_INVALID_CHECK_DIGIT, paramString(cd)));
                    }
                }
                data = data.substring(0, 13);
            } else {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_DATA_LENGTH_NOT_EQUAL, "13,14"));
            }
        } else {
            // Rejects a null mode or any mode that is not handled above.
            throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_CHECK_DIGIT_MODE, propCheckDigitMode));
        }
        
        // Removes the last character of the human-readable line. In each accepted mode this is the
        // check digit, which the input supplied or APPEND inserted.
        if (!propHrCheckDigitVisible) {
            humanReadable.deleteAt(humanReadable.length() - 1);
        }
        
        if (data.length() == 0) {
            throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_DATA_LENGTH_EMPTY));
        }
        // Limited accepts only GTINs whose first of the 13 digits is 0 or 1.
        if (symbolType == SymbolType.LIMITED) {
            char ch = data.charAt(0);
            if (!(ch == '0' || ch == '1')) {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_START_DATA_NOT_EQUAL, "0/1"));
            }
        }
        
        return new Object[]{ data, humanReadable };
    }

    /**
     * <p>Expandedの一次元シンボルのデータ文字列を生成します。</p>
     * 
     * @param dataBlocks データブロックの配列
     * @return 2要素の配列で、0がデータ文字列、1がHumanReadableLineを表します。
     * @throws BarcodeRuntimeException
     */
    private Object[] generateExpandedDataString(DataBlock[] dataBlocks) {
        // 結合する要素はStringかAIのみ
        List<Object> dataList = new ArrayList<Object>();
        DataBlock.DataType dataListType = null;
        HumanReadableLine humanReadable = new HumanReadableLine();
        
        // Uses the same rule as the standard path: the first STRING or AI block fixes the kind,
        // and blocks of the other kind are rejected.
        for (int i = 0; i < dataBlocks.length; ++i) {
            DataBlock dataBlock = dataBlocks[i];
            DataBlock.DataType dataType = dataBlock.getType();

            // リストの型を決める
            if (dataListType == null 
                && (dataType == DataType.STRING 
                    || dataType == DataType.AI)) {
                dataListType = dataType;
            }

            if (dataType == DataType.STRING 
                && dataListType == DataType.STRING) {
                String s = (String)dataBlock.getObject();
                int slen = s.length();
                for (int j = 0; j < slen; ++j) {
                    char ch = s.charAt(j);
                    // Each string character must be in EXPANDED_CODES. Strings are stored as typed
                    // and shown as typed.
                    if (EXPANDED_CODES.indexOf(ch) < 0) {
                        throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_CHAR, paramString(ch)));
                    }
                }
                
                dataList.add(s);
                humanReadable.append(s);
            } else if (dataType == DataType.AI 
                && dataListType == DataType.AI) {
                AI ai = (AI)dataBlock.getObject();
                // Both the AI code and its data are checked against the allowed characters.
                String s = ai.getAI() + ai.getData();
                int slen = s.length();
                for (int j = 0; j < slen; ++j) {
                    char ch = s.charAt(j);
                    if (EXPANDED_CODES.indexOf(ch) < 0) {
                        throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_CHAR, paramString(ch)));
                    }
                }
                
                // AIの部分はまだ処理できないので即時結合せずに後に回す
                dataList.add(ai);
                humanReadable.appendAI(ai);
            } else if (dataType == DataType.SPECIAL_CHARACTER) {
                // I/F id×
                SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
                // FNC1 and SYMBOL_SEP add '#' and '^' to the data only. The three HR_ markers
                // change only the human-readable line, and any other special character is
                // rejected.
                if (sc == SpecialCharacter.FNC1) {
                    dataList.add(String.valueOf('#'));
                } else if (sc == SpecialCharacter.SYMBOL_SEP) {
                    dataList.add(String.valueOf('^'));
                } else if (sc == SpecialCharacter.HR_LF) {
                    humanReadable.appendLF();
                } else if (sc == SpecialCharacter.HR_LPAREN) {
                    humanReadable.appendLPAREN();
                } else if (sc == SpecialCharacter.HR_RPAREN) {
                    humanReadable.appendRPAREN();
                } else {
                    throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_SPECIAL_CHAR, sc));
                }
            } else {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_TYPE, dataType));
            }
        }
        
        // data0 is the leading item as a string, and isAI01GTIN marks whether it starts with AI
        // "01" plus 13 GTIN digits that need check-digit handling.
        String data0;
        boolean isAI01GTIN;

        if (dataListType == DataType.AI) {
            // 先頭がAIなら処理する、そうでないならデータ文字列
            Object object = dataList.get(0);
            // A special character placed before the first AI puts a '#' or '^' string at index 0,
            // so no GTIN handling applies.
            if (object instanceof AI) {
                AI ai = (AI)object;
                data0 = ai.getAI() + ai.getData();
                // Counts as a GTIN when AI "01" has 13 data digits, or 14 digits under VERIFY.
                // Fourteen digits in any other mode skip the check-digit step.
                isAI01GTIN = ((ai.getAI().equals("01")) && ((ai.getData().length() == 13)
                        || (ai.getData().length() == 14 && propCheckDigitMode == CheckDigitMode.VERIFY)));
            } else {
                // 先頭がFNC1等の特殊文字の場合
                String s = (String)object;
                data0 = s;
                isAI01GTIN = false;
            }
        } else {
            // 上記で保持しておいた文字列部分を結合する
            StringBuilder sb = new StringBuilder();
            for (Object object : dataList) {
                sb.append((String)object);
            }
            data0 = sb.toString();
            // For plain strings, the whole text is joined into one entry. It is treated as a GTIN
            // when it starts with "01" followed by at least 13 digits.
            dataList.clear();
            dataList.add(data0);

            // 先頭がGS1-128のGTINならば処理する
            isAI01GTIN = (data0.startsWith("01") && isDigit(data0, 2, 13));
        }
        
        if (isAI01GTIN) {
            // チェックディジットチェック
            // 処理した結果はdataList[0]とhumanReadableのみ更新される
            if (propCheckDigitMode == CheckDigitMode.NONE) {
                // 13桁の部分以降の最初の桁が数字かどうか
                char next;
                // NONE requires a 14th GTIN digit at index 15, right after "01" and 13 digits. A
                // missing or non-digit character there fails; '\0' stands for a string that is too
                // short.
                if (data0.length() >= 16) {
                    next = data0.charAt(15);
                } else {
                    next = '\0';
                }
                if (!isDigit(next)) {
                    throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_GTIN_LENGTH_NOT_EQUAL, 14));
                }
            } else if (propCheckDigitMode == CheckDigitMode.APPEND) {
                // Computes the digit from the 13 digits at indexes 2..14 and places it at index
                // 15, so "011234567890123" becomes "0112345678901231".
                char cd = getCheckDigitCharacter(data0.substring(2, 15));
                // チェックディジット追加
                data0 = data0.substring(0, 15) + cd + data0.substring(15);
                // 13桁目を見つけて追加済みチェックディジットを追加する
                int len = humanReadable.length();
                // Finds the human-readable position while ignoring '(' and ')'. The 15th remaining
                // character is the last of "01" plus 13 digits, so for "(01)1234567890123" the '1'
                // goes right after the final '3'.
                int j = 0;
                for (int i = 0; i < len; ++i) {
                    char ch = humanReadable.charAt(i);
                    if (ch != '(' && ch != ')') {
                        ++j;
                        if (j == 15) {
                            humanReadable.insert(i + 1, cd, false);
                            break;
                        }
                    }
                }
            } else if (propCheckDigitMode == CheckDigitMode.VERIFY) {
                // VERIFY needs a digit at index 15 that matches the digit computed from indexes
                // 2..14. The data itself is not changed.
                char next;
                if (data0.length() >= 16) {
                    next = data0.charAt(15);
                } else {
                    next = '\0';
                }
                if (!isDigit(next)) {
                    throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_GTIN_LENGTH_NOT_EQUAL, 14));
                }
                char cd = next;
                char cdVerify = getCheckDigitCharacter(data0.substring(2, 15));
                if (cd != cdVerify) {
                    // 検証エラー
                    throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_INVALID_GTIN_CHECK_DIGIT, cd));
                }
            } else {
                // For GTIN data only NONE, APPEND and VERIFY are allowed here, so the AUTO modes
                // are rejected once a GTIN is recognised.
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_CHECK_DIGIT_MODE, propCheckDigitMode));
            }
            
            // Applies only to GTIN data. It removes the 16th character that is not a parenthesis,
            // which is the check digit after "01" and 13 digits.
            if (!propHrCheckDigitVisible) {
                // hrCheckDigitVisible=false ならば16桁目を削除する
                int len = humanReadable.length();
                int j = 0;
                for (int i = 0; i < len; ++i) {
                    char ch = humanReadable.charAt(i);
                    if (ch != '(' && ch != ')') {
                        ++j;
                        if (j == 16) {
                            humanReadable.deleteAt(i);
                            break;
                        }
                    }
                }
            }
            // The first entry becomes a plain string holding the GTIN with its check digit, so the
            // joining loop below copies it unchanged.
            dataList.set(0, data0);
        }
        
        // AIの部分を結合する
        StringBuilder data = new StringBuilder();
        // AI entries are written as code plus data, with '#' after a variable-length AI unless it
        // is the last entry. Strings, including '#' and '^' markers, are copied unchanged.
        int dataCount = dataList.size();
        for (int i = 0; i < dataCount; ++i) {
            Object object = dataList.get(i);
            if (object instanceof AI) {
                AI ai = (AI)object;
                data.append(ai.getAI());
                data.append(ai.getData());
                if (ai.isVariableLength() && i + 1 < dataCount) {
                    data.append('#');
                }
            } else {
                data.append((String)object);
            }
        }
        
        // Fails when only human-readable markers were given, or when the input was empty.
        if (data.length() == 0) {
            throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_DATA_LENGTH_EMPTY));
        }
        
        // Unlike the standard path, the Expanded data keeps the AI codes and any check digit.
        return new Object[]{ data.toString(), humanReadable };
    }

    /**
     * <p>二次元側のデータ文字列を生成します。(CC-A,CC-B対応)</p>
     * 
     * @param dataBlocks データブロックの配列
     * @return 2要素の配列で、0がデータ文字列、1がHumanReadableLineを表します。
     * @throws BarcodeRuntimeException
     */
    private Object[] generateSecondaryDataString(DataBlock[] dataBlocks) {
        // 結合する要素はStringかAIのみ
        List<Object> dataList = new ArrayList<Object>();
        DataBlock.DataType dataListType = null;
        HumanReadableLine humanReadable = new HumanReadableLine();
        
        for (int i = 0; i < dataBlocks.length; ++i) {
            DataBlock dataBlock = dataBlocks[i];
            DataBlock.DataType dataType = dataBlock.getType();

            // リストの型を決める
            if (dataListType == null 
                && (dataType == DataType.STRING 
                    || dataType == DataType.AI)) {
                // Follows the same first-block rule as the primary paths: a STRING or AI block
                // sets the kind for the whole part.
                dataListType = dataType;
            }

            if (dataType == DataType.STRING 
                && dataListType == DataType.STRING) {
                String s = (String)dataBlock.getObject();
                int slen = s.length();
                for (int j = 0; j < slen; ++j) {
                    char ch = s.charAt(j);
                    // Secondary characters are checked against PDF417_CODES, with the same
                    // treatment of '#' and '^' as the primary Expanded data.
                    if (PDF417_CODES.indexOf(ch) < 0) {
                        throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_CHAR, paramString(ch)));
                    }
                }
                dataList.add(s);
                humanReadable.append(s);
            } else if (dataType == DataType.AI 
                && dataListType == DataType.AI) {
                AI ai = (AI)dataBlock.getObject();
                String s = (ai.getAI() + ai.getData());
                int slen = s.length();
                for (int j = 0; j < slen; ++j) {
                    char ch = s.charAt(j);
                    if (PDF417_CODES.indexOf(ch) < 0) {
                        throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_CHAR, paramString(ch)));
                    }
                }
                dataList.add(ai);
                humanReadable.appendAI(ai);
            } else if (dataType == DataType.SPECIAL_CHARACTER) {
                // I/F id×
                SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
                if (sc == SpecialCharacter.FNC1) {
                    // Uses the same special-character mapping as generateExpandedDataString.
                    dataList.add(String.valueOf('#'));
                } else if (sc == SpecialCharacter.SYMBOL_SEP) {
                    dataList.add(String.valueOf('^'));
                } else if (sc == SpecialCharacter.HR_LF) {
                    humanReadable.appendLF();
                } else if (sc == SpecialCharacter.HR_LPAREN) {
                    humanReadable.appendLPAREN();
                } else if (sc == SpecialCharacter.HR_RPAREN) {
                    humanReadable.appendRPAREN();
                } else {
                    throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_SPECIAL_CHAR, sc));
                }
            } else {
                throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_ILLEGAL_DATA_TYPE, dataType));
            }
        }
        
        // AIの部分を結合する
        StringBuilder data = new StringBuilder();
        int dataCount = dataList.size();
        for (int i = 0; i < dataCount; ++i) {
            Object object = dataList.get(i);
            if (object instanceof AI) {
                AI ai = (AI)object;
                data.append(ai.getAI() + ai.getData());
                // Uses the same joining rule as the Expanded primary: '#' follows a
                // variable-length AI only when more entries come after it.
                if (ai.isVariableLength() && i + 1 < dataCount) {
                    data.append('#');
                }
            } else {
                data.append((String)object);
            }
        }
        
        // An empty secondary part is rejected, with a message separate from the primary one.
        if (data.length() == 0) {
            throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_SECONDARY_DATA_LENGTH_EMPTY));
        }
        // Secondary data is accepted only when a composite type is configured. Otherwise the extra
        // part is reported as too many parts.
        if (propSecondaryType == BarcodeConstants.GS1DataBarSecondaryType.NONE && data.length() > 0) {
            throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_PART_COUNT_TOO_LARGE));
        }
        
        return new Object[]{ data.toString(), humanReadable };
    }

    /**
     * <p>s[off...off+len-1]が数字かどうかを返します。</p>
     * 
     * @param s 文字列
     * @param off オフセット
     * @param len チェックする長さ
     * @return 数字ならtrueを、そうでないならfalseを返します。
     */
    private static boolean isDigit(String s, int off, int len) {
        // A zero length counts as not digits, so a prefix check on an empty range never succeeds.
        if (len == 0) {
            return false;
        }
        // A range that runs past the end returns false instead of throwing. For example,
        // isDigit("011234", 2, 13) is false.
        if (off + len > s.length()) {
            return false;
        }
        for (int i = 0; i < len; ++i) {
            if (!isDigit(s.charAt(off + i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>この文字が数字かどうかを返します。</p>
     * 
     * @param ch 文字
     * @return 数字ならtrueを、そうでないならfalseを返します。
     */
    private static boolean isDigit(char ch) {
        // Accepts only the ASCII digits 0-9, not other Unicode digits.
        return (ch >= '0' && ch <= '9');
    }

    //
    // 以下、チェックディジット計算とシンボルパターン生成処理です。
    //

    /**
     * <p>文字列からチェックディジットを作成します。</p>
     * 
     * @param data データ
     * @return チェックディジット
     */
    private static char getCheckDigitCharacter(String data) {
        // Weights the digits 3,1,3,... starting from the rightmost one and returns the amount that
        // brings the sum up to a multiple of 10. Callers pass only digits, because non-digits are
        // not checked here.
        int cd = 0;
        int len = data.length();
        for (int i = 0; i < len; ++i) {
            // For "1234567890123", the weighted sum is 109, so the remainder is 9 and the check
            // digit is '1'.
            int n = data.charAt(len - 1 - i) - '0';
            if (i % 2 == 0) {
                cd += n * 3;
            } else {
                cd += n;
            }
        }
        int remain = cd % 10;
        // A remainder of 0 gives '0' instead of 10, which keeps the result to one character.
        cd = (remain == 0) ? 0 : 10 - remain;
        return (char)('0' + cd);
    }

    /**
     * <p>シンボルパターンを生成します。</p>
     */
    private void generateSymbolPattern() {
        // propExpandedStackedSegmentCountとpropSecondaryTypeチェック
        if (symbolType == SymbolType.EXPANDED) {
            // 2～22の範囲であるか
            if (propExpandedStackedSegmentCount < SEGMENT_COUNT_MIN
                || propExpandedStackedSegmentCount > SEGMENT_COUNT_MAX) {
                // Applies only to Expanded: the segment count must be within 2..22, whether it
                // came from the properties or from the default of 22.
                throw new BarcodeRuntimeException(
                    msg(Msg.GS1DATABAR_INVALID_SEGMENT_COUNT, propExpandedStackedSegmentCount));
            }
            
            // secondaryTypeがCC-A,CC-Bのとき、4以上であるか
            if ((propSecondaryType == BarcodeConstants.GS1DataBarSecondaryType.CC_A
                    || propSecondaryType == BarcodeConstants.GS1DataBarSecondaryType.CC_B)
                    && propExpandedStackedSegmentCount < SEGMENT_COUNT_CC_MIN) {
                // With a CC-A or CC-B composite part, Expanded needs at least 4 segments per row.
                throw new BarcodeRuntimeException(
                    msg(Msg.GS1DATABAR_SEGMENT_COUNT_LESS_THAN, SEGMENT_COUNT_CC_MIN));
            }
        }

        // Passes this encoder to the symbology-specific encoder. The four GTIN-14 forms share one
        // encoder, while Limited and Expanded each have their own.
        switch (symbolType) {
        case OMNIDIRECTIONAL:
        case TRUNCATED:
        case STACKED:
        case STACKED_OMNIDIRECTIONAL:
            OmnidirectionalEncoder.encode(this);
            break;
        case LIMITED:
            LimitedEncoder.encode(this);
            break;
        case EXPANDED:
            ExpandedEncoder.encode(this);
            break;
        default:
            break;
        }
    }

    /**
     * <p>Expandedのセグメント数を返します。</p>
     * 
     * @return セグメント数
     */
    protected int getExpandedSegmentCount() {
        // Meaningful only for Expanded, where it is within 2..22 once generateSymbolPattern has
        // validated it. It is 0 for other symbologies.
        return propExpandedStackedSegmentCount;
    }

    /**
     * <p>一次元用のデータを返します。</p>
     * 
     * @return データ
     */
    protected String getPrimaryData() {
        return _primaryData;
    }

    /**
     * <p>二次元用のデータを返します。</p>
     * 
     * @return データ
     */
    protected String getSecondaryData() {
        return _secondaryData;
    }

    /**
     * <p>二次元用のデータがあるかどうかを返します。</p>
     * 
     * @return 二次元用のデータがあるとtrueを、そうでないとfalseを返します。
     */
    protected boolean hasSecondaryData() {
        // False for both null and empty secondary data.
        return (_secondaryData != null && _secondaryData.length() > 0);
    }
    
    /**
     * <p>一次元用の13桁の数値を返します。</p>
     * 
     * @return データ
     * @throws BarcodeRuntimeException 13桁を超える長さであるとき
     */
    protected long getPrimary13DigitValue() {
        // For the standard symbologies the primary data is always 13 digits by this point, so for
        // example "1234567890123" parses to 1234567890123L.
        if (_primaryData.length() > 13) {
            throw new BarcodeRuntimeException(msg(Msg.GS1DATABAR_DATA_LENGTH_NOT_EQUAL, 13));
        }
        return Long.parseLong(_primaryData);
    }

    /**
     * <p>シンボルタイプを返します。</p>
     * 
     * @return シンボルタイプ
     */
    protected SymbolType getSymbologyType() {
        return symbolType;
    }

    /**
     * <p>CCタイプを返します。</p>
     * 
     * @return CCタイプ
     */
    protected BarcodeConstants.GS1DataBarSecondaryType getCCType() {
        return propSecondaryType;
    }

    /**
     * <p>一次元のシンボルパターンを追加します。</p>
     * 
     * @param elementPattern エレメントパターン
     * @param offset 開始位置
     * @param count 長さ
     * @param beginSpace 先頭要素がスペースの要素かどうか
     * @param leftSpaceSize 左側空白幅
     * @param rightSpaceSize 右側空白幅
     * @param reverse 反転するかどうか
     */
    protected void addPrimarySymbolPattern(byte[] elementPattern, int offset,
        int count, boolean beginSpace, int leftSpaceSize, int rightSpaceSize, boolean reverse) {
        
        // 左右に幅1のエレメントを2つずつ追加します。
        byte[] newPattern = new byte[2 + count + 2];
        // Copies the chosen slice to index 2 and surrounds it with two width-1 elements on each
        // side. For example, [3,2] becomes [1,1,3,2,1,1], which is 9 modules.
        System.arraycopy(elementPattern, offset, newPattern, 2, count);
        newPattern[newPattern.length - 1] = 1;
        newPattern[newPattern.length - 2] = 1;
        newPattern[1] = 1;
        newPattern[0] = 1;
        elementPattern = newPattern;
        offset = 0;
        count = newPattern.length;

        // beginSpace now applies to the first added guard element, so the slice's own first
        // element gets the opposite colour.
        byte[] modulePattern = getModulePattern(elementPattern, offset, count, beginSpace);
        
        // New arrays start as zeros, so the added left and right margins are space modules.
        if (leftSpaceSize > 0 || rightSpaceSize > 0) {
            newPattern = new byte[leftSpaceSize + modulePattern.length + rightSpaceSize];
            System.arraycopy(modulePattern, 0, newPattern, leftSpaceSize, modulePattern.length);
            modulePattern = newPattern;
        }

        // 反転するかのチェック
        if (reverse) {
            // 反転シンボルを作成する
            int center = modulePattern.length / 2;
            // Mirrors the whole row, margins included, so a left margin of 2 ends up as two
            // trailing spaces.
            for (int i = 0; i < center; ++i) {
                byte tmp = modulePattern[i];
                modulePattern[i] = modulePattern[modulePattern.length - 1 - i];
                modulePattern[modulePattern.length - 1 - i] = tmp;
            }
        }

        // Each call appends exactly one byte[] row to the primary part.
        patternList.add(modulePattern);
    }

    /**
     * <p>一次元側仕切りのシンボルパターンを追加します。</p>
     * 
     * @param elementPattern エレメントパターン
     * @param moduleCount セパレーターとして切り取られる範囲のモジュール数
     * @param leftSpaceSize 左側空白幅
     * @param rightSpaceSize 右側空白幅
     * @param reverse 反転するかどうか
     */
    protected void addPrimarySeparatorPattern(byte[] elementPattern,
        int moduleCount, int leftSpaceSize, int rightSpaceSize, boolean reverse) {
        
        // The primary and secondary separators share one implementation. The separate names only
        // mark the caller's intent, and both append to the end of patternList.
        addSeparatorPattern(elementPattern, moduleCount, leftSpaceSize, rightSpaceSize, reverse);
    }

    /**
     * <p>二次元側仕切りのシンボルパターンを追加します。</p>
     * 
     * @param elementPattern エレメントパターン
     * @param moduleCount セパレーターとして切り取られる範囲のモジュール数
     * @param leftSpaceSize 左側空白幅
     * @param rightSpaceSize 右側空白幅
     * @param reverse 反転するかどうか
     */
    protected void addSecondarySeparatorPattern(byte[] elementPattern,
        int moduleCount, int leftSpaceSize, int rightSpaceSize, boolean reverse) {
        
        addSeparatorPattern(elementPattern, moduleCount, leftSpaceSize, rightSpaceSize, reverse);
    }

    /**
     * <p>仕切りのシンボルパターンを追加します。</p>
     * 
     * @param elementPattern エレメントパターン
     * @param moduleCount セパレーターとして切り取られる範囲のモジュール数
     * @param leftSpaceSize 左側空白幅
     * @param rightSpaceSize 右側空白幅
     * @param reverse 反転するかどうか
     */
    private void addSeparatorPattern(byte[] elementPattern, int moduleCount,
        int leftSpaceSize, int rightSpaceSize, boolean reverse) {

        // Takes leading elements until their total width reaches moduleCount. Widths [3,4,2] with
        // moduleCount 5 take two elements, giving 7 modules, so the row can be wider than asked.
        // If the total never reaches moduleCount, every element is used.
        int elementCount = 0;
        int count = 0;
        while (elementCount < elementPattern.length) {
            count += elementPattern[elementCount++];
            if (count >= moduleCount) {
                break;
            }
        }
        // Separator rows always start with a space element.
        byte[] modulePattern = getModulePattern(elementPattern, 0, elementCount, true);
        
        // Pads with zero (space) modules in the same way as addPrimarySymbolPattern.
        if (leftSpaceSize > 0 || rightSpaceSize > 0) {
            byte[] newPattern = new byte[leftSpaceSize + modulePattern.length + rightSpaceSize];
            System.arraycopy(modulePattern, 0, newPattern, leftSpaceSize, modulePattern.length);
            modulePattern = newPattern;
        }

        // 反転するかのチェック
        if (reverse) {
            // 反転シンボルを作成する
            int center = modulePattern.length / 2;
            // Mirrors the row in place, swapping modules from both ends toward the centre.
            for (int i = 0; i < center; ++i) {
                byte tmp = modulePattern[i];
                modulePattern[i] = modulePattern[modulePattern.length - 1 - i];
                modulePattern[modulePattern.length - 1 - i] = tmp;
            }
        }

        // The row goes to the end of patternList. For a composite, executeEncode expects this
        // separator at index 1.
        patternList.add(modulePattern);
    }

    /**
     * <p>二次元シンボルのシンボルパターンを追加します。</p>
     * 
     * @param elementPattern エレメントパターン
     * @param rowCount 行数
     * @param beginSpace 先頭要素がスペースの要素かどうか
     * @param leftSpaceSize 左側空白幅
     * @param rightSpaceSize 右側空白幅
     */
    protected void addSecondarySymbolPattern(byte[][] elementPattern, int rowCount, boolean beginSpace,
        int leftSpaceSize, int rightSpaceSize) {

        // -1 appends the block. Using the overload with a row index of 0 instead places the block
        // first, which is where executeEncode looks for it.
        addSecondarySymbolPattern(-1, elementPattern, rowCount, beginSpace, leftSpaceSize, rightSpaceSize);
    }

    /**
     * <p>二次元シンボルのシンボルパターンを追加します。</p>
     * 
     * @param insertRow -1なら最後に追加、非負なら指定位置に指定位置以降を1つずらして挿入します。
     * @param elementPattern エレメントパターン
     * @param rowCount 行数
     * @param beginSpace 先頭要素がスペースの要素かどうか
     * @param leftSpaceSize 左側空白幅
     * @param rightSpaceSize 右側空白幅
     */
    protected void addSecondarySymbolPattern(int insertRow, byte[][] elementPattern, int rowCount, boolean beginSpace,
        int leftSpaceSize, int rightSpaceSize) {
        
        // Converts only the first rowCount rows of the element matrix, each one separately.
        byte[][] modulePatterns = new byte[rowCount][];
        for (int row = 0; row < rowCount; ++row) {
            byte[] rowPattern = elementPattern[row];
            int elementCount = 0;
            // 0のエレメントまでを有効な要素数とする
            while (elementCount < rowPattern.length && rowPattern[elementCount++] != 0);
            // Every row begins with the same colour, as given by beginSpace.
            byte[] modulePattern = getModulePattern(rowPattern, 0, elementCount, beginSpace);
            
            // Each row gets the same left and right space margins.
            if (leftSpaceSize > 0 || rightSpaceSize > 0) {
                byte[] newPattern = new byte[leftSpaceSize + modulePattern.length + rightSpaceSize];
                System.arraycopy(modulePattern, 0, newPattern, leftSpaceSize, modulePattern.length);
                modulePattern = newPattern;
            }
            
            modulePatterns[row] = modulePattern;
        }

        // The whole secondary matrix is stored as one byte[][] entry. This is how executeEncode
        // tells a composite symbol from a plain one.
        if (insertRow == -1) {
            patternList.add(modulePatterns);
        } else {
            patternList.add(insertRow, modulePatterns);
        }
    }

    /**
     * <p>エレメントパターンからモジュールパターンを取得します。</p>
     * 
     * @param elementPattern エレメントパターン
     * @param offset 開始位置
     * @param count 長さ
     * @param beginSpace 先頭要素がスペースの要素かどうか
     * @return 変換されたモジュールパターン
     */
    private static byte[] getModulePattern(byte[] elementPattern, int offset,
        int count, boolean beginSpace) {

        // The output length is the sum of the element widths, so a width of 0 adds nothing but
        // still switches the colour.
        int moduleCount = 0;
        int end = offset + count;
        for (int pos = offset; pos < end; ++pos) {
            moduleCount += elementPattern[pos];
        }
        byte[] modulePattern = new byte[moduleCount];
        // Colours alternate per element: 0 is space and 1 is bar. For example, [2,1,3] with
        // beginSpace true gives 0,0,1,0,0,0.
        boolean isSpace = beginSpace;
        int pos = 0;
        for (int i = 0; i < count; ++i) {
            int element = elementPattern[i];
            Arrays.fill(modulePattern, pos, pos + element, (byte)(isSpace ? 0 : 1));
            pos += element;
            isSpace = !isSpace;
        }
        
        return modulePattern;
    }
}
