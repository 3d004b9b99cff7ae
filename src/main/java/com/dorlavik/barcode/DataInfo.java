/*
 * Holds barcode payload data as an ordered list of parts, each a list of typed DataBlocks, and
 * converts it to and from several forms: the '>' text notation, a legacy '\' notation, raw bytes
 * and DataBlock arrays. Every constructor opens one part first, and every insertion goes through
 * append(DataBlock), which always writes into the last part and merges a string after a string or
 * bytes after bytes. nextPart opens the part that later appends fill. format writes the '>'
 * notation back out, while toString gives a readable rendering that is not meant for parsing.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.message.Msg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * バーコードに埋め込むデータを文字列表現で管理するためのクラス。
 * 文字列表現では「&gt;」をメタ文字として使用する。
 * <p>
 * ・「&gt;」は、「&gt;&gt;」で表現する。<br>
 * ・特殊文字は、「&gt;」に続けてその文字で表現する。<br>
 * ・AIと後続データの組み合わせは、可変長なら「<code>&gt;{AI:データ}</code>」、
 * 　固定長なら「<code>&gt;{AI=データ}</code>」で表現する。<br>
 * ・パーツの区切りは、「<code>&gt;|</code>」で表現する。<br>
 * ・バイナリデータは、「<code>&gt;[00010203...]</code>」で表現する。<br>
 * ・文字コードは、「<code>&gt;U0054</code>」のようにUに続いて16進4桁で表現する。常に4桁<b>必要</b>。<br>
 */
public class DataInfo {
    //FIXME DataBlock→Object?
    private List<List<DataBlock>> dataListList = new ArrayList<List<DataBlock>>();

    /**
     * Opening a part here means the part list is never empty, so append can always take the last
     * part; the static factories start from this and fill the part themselves.
     */
    private DataInfo() {
        //空のDataInfoを生成させない
        nextPart();
    }

    /**
     * 文字列データからDataInfoを生成する。
     * @param    formatStr    文字列データ
     */
    public DataInfo(String formatStr) {
        // Stores the whole string as one literal block without reading '>' sequences; use parse
        // for the notation. An empty string still yields one empty string block.
        nextPart();
        append(formatStr);
    }

    /**
     * バイナリデータからDataInfoを生成する。
     */
    public DataInfo(byte[] byteData) {
        // Stores the bytes as one binary block in the first part.
        nextPart();
        append(byteData);
    }

    /**
     * Later appends land in this new part because append always targets the last one.
     */
    private void nextPart() {
        this.dataListList.add(new ArrayList<DataBlock>());
    }

    /**
     * Each typed overload wraps its value in a DataBlock and passes it to append(DataBlock), so
     * the merging rule covers all of them.
     */
    private void append(String stringData) {
        append(new DataBlock(stringData));
    }

    private void append(byte[] byteData) {
        append(new DataBlock(byteData));
    }

    private void append(SpecialCharacter specialCharacter) {
        append(new DataBlock(specialCharacter));
    }

    private void append(AI ai) {
        append(new DataBlock(ai));
    }

    private void append(SymbolCharacter symbolCharacter) {
        append(new DataBlock(symbolCharacter));
    }

    /**
     * A string after a string, or bytes after bytes, replaces the previous block with a merged
     * one; any other pair, or an empty part, adds a new block. Appending "AB" then "C" leaves one
     * "ABC" block, while a special character between them would keep three blocks.
     */
    private void append(DataBlock dataBlock) {
        //文字列同士、バイナリ同士が続く場合は、追加する時点で集約する。
        List<DataBlock> dataList = this.dataListList.get(this.dataListList.size()-1);
        // An empty part gives a null last block and a null type, which matches neither merge case,
        // so the block is added.
        DataBlock lastBlock = (dataList.size() > 0)? dataList.get(dataList.size()-1): null;
        DataBlock.DataType lastDataType = (lastBlock != null)? lastBlock.getType(): null;
        DataBlock.DataType dataType = dataBlock.getType();
        if (lastDataType == DataBlock.DataType.STRING && dataType == DataBlock.DataType.STRING) {
            String lastStrData = (String)lastBlock.getObject();
            String strData = (String)dataBlock.getObject();
            dataList.set(dataList.size()-1, new DataBlock(lastStrData + strData));
        } else if (lastDataType == DataBlock.DataType.BINARY && dataType == DataBlock.DataType.BINARY) {
            byte[] lastBinData = (byte[])lastBlock.getObject();
            byte[] binData = (byte[])dataBlock.getObject();
            // Example: last block [01], new block [02 03]; the copy grows to length 3, the new
            // bytes are copied in from index 3 - 2 = 1, giving [01 02 03]. The stored block is
            // replaced by a new DataBlock rather than changed in place.
            lastBinData = Arrays.copyOf(lastBinData, lastBinData.length + binData.length);
            System.arraycopy(binData, 0, lastBinData, lastBinData.length - binData.length, binData.length);
            dataList.set(dataList.size()-1, new DataBlock(lastBinData));
        } else {
            dataList.add(dataBlock);
        }
    }

    /**
     * DataBlockの配列からDataInfoを生成する。
     * @param dataBlocks DataBlock[][]
     * @return DataInfo
     */
    public static DataInfo fromDataBlocks(DataBlock[][] dataBlocks) {
        // Starts with one empty part, so an empty outer array yields one empty part rather than
        // none.
        DataInfo dataInfo = new DataInfo();
        for (int idx = 0; idx < dataBlocks.length; idx++) {
            DataBlock[] dataList = dataBlocks[idx];
            for (DataBlock data : dataList) {
                // Blocks pass through append, so adjacent string or binary blocks in one inner
                // array merge and toDataBlocks may return fewer blocks than were given.
                dataInfo.append(data);
            }
            // A new part is opened only between inner arrays, so the part count equals the outer
            // length, with a minimum of one.
            if (idx + 1 < dataBlocks.length) dataInfo.nextPart();
        }
        return dataInfo;
    }

    /**
     * DataInfoからDataBlock配列を生成する。
     * @return DataBlockの配列
     */
    public DataBlock[][] toDataBlocks() {
        int partCount = this.dataListList.size();
        DataBlock[][] dataBlockList = new DataBlock[partCount][];
        for (int i = 0; i < partCount; i++) {
            List<DataBlock> dataList = dataListList.get(i);
            // The arrays are new on each call, but their elements are the same DataBlock instances
            // held here.
            dataBlockList[i] = dataList.toArray(new DataBlock[dataList.size()]);
        }
        return dataBlockList;
    }

    /**
     * format文字列を解析してDataInfoを生成する。
     * @param    formatStr    format文字列
     * @return    DataInfoオブジェクト
     * @throws   BarcodeDataException    format文字列のフォーマットが異常な場合
     */
    public static DataInfo parse(String formatStr) throws BarcodeDataException {
        // Scans the text once from left to right; plain characters and decoded escapes collect in
        // sb and are flushed as one string block whenever a non-literal token appears, and once
        // more at the end.
        DataInfo dataInfo = new DataInfo();
        final char META_CHAR = '>';
        int pos = 0;
        int len = formatStr.length();
        StringBuilder sb = new StringBuilder();
        while (pos < len) {
            char ch = formatStr.charAt(pos++);
            if (ch == META_CHAR) {
                // A '>' as the last character has nothing after it; the message shows that lone
                // '>'.
                if (pos == len) throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos-1, len)));
                ch = formatStr.charAt(pos++);
                if (ch == META_CHAR) {
                    // '>>' stands for one literal '>', kept with the pending text.
                    sb.append(ch);    //'>'
                } else {
                    // Pending text is flushed before the token is added, so block order follows
                    // input order.
                    if (sb.length() > 0) {
                        dataInfo.append(sb.toString());
                        sb.setLength(0);
                    }

                    //S(特殊文字)
                    SpecialCharacter specialCharacter = SpecialCharacter.charOf(ch);
                    // The special-character lookup runs before the bracket, brace, bar and U
                    // checks, so any character it maps takes that meaning first.
                    if (specialCharacter != null) {
                        dataInfo.append(specialCharacter);
                        continue;

                    //B(バイナリ)
                    } else if (ch == '[') {
                        // data stays null unless a ']' is found; the loop consumes through the
                        // ']', leaving pos just past it.
                        String data = null;
                        int off = pos;
                        while (pos < len) {
                            ch = formatStr.charAt(pos++);
                            if (ch == ']') {
                                data = formatStr.substring(off, pos-1);
                                break;
                            }
                        }
                        // A missing ']' or an odd digit count is reported with the two-character
                        // opener at off-2..off, that is ">[".
                        if (data == null) throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(off-2, off)));
                        int dataLen = data.length();
                        if (dataLen % 2 == 1) {
                            throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(off-2, off)));
                        }
                        // Two hex digits make one byte, in upper or lower case; any other
                        // character leaves v1 or v2 at -1 and is rejected below.
                        byte[] dataByteList = new byte[dataLen/2];
                        for (int i = 0; i < dataLen; i+=2) {
                            int v1 = -1;
                            char ch1 = data.charAt(i);
                            if (ch1 >= '0' && ch1 <= '9') {
                                v1 = ch1-'0';
                            } else if (ch1 >= 'A' && ch1 <= 'F') {
                                v1 = 10+(ch1-'A');
                            } else if (ch1 >= 'a' && ch1 <= 'f') {
                                v1 = 10+(ch1-'a');
                            }
                            int v2 = -1;
                            char ch2 = data.charAt(i+1);
                            if (ch2 >= '0' && ch2 <= '9') {
                                v2 = ch2-'0';
                            } else if (ch2 >= 'A' && ch2 <= 'F') {
                                v2 = 10+(ch2-'A');
                            } else if (ch2 >= 'a' && ch2 <= 'f') {
                                v2 = 10+(ch2-'a');
                            }
                            if (v1 < 0 || v2 < 0) {
                                throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(off-2, off)));
                            }
                            // Example: "1F" gives 1*16 + 15 = 31; "FF" gives 255, which the byte
                            // cast stores as -1. ">[]" gives a zero-length binary block.
                            dataByteList[i/2] = (byte)(v1 * 16 + v2);
                        }
                        dataInfo.append(dataByteList);
                        continue;

                    //A(AI)
                    } else if (ch == '{') {
                        String aiStr = null;
                        int off = pos;
                        while (pos < len) {
                            ch = formatStr.charAt(pos++);
                            if (ch == '}') {
                                aiStr = formatStr.substring(off, pos-1);
                                break;
                            }
                        }
                        if (aiStr == null) throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(off - 2, off)));
                        // The separator is whichever of '=' or ':' comes first, and the entry is
                        // variable-length only when that is ':'. Example "01=12:3": idx1=2,
                        // idx2=5, idx=2, prefix "01", data "12:3", fixed length since idx != idx2.
                        // The first '}' ends the entry, so the data cannot contain '}'.
                        int idx1 = aiStr.indexOf('=');
                        int idx2 = aiStr.indexOf(':');
                        int idx;
                        if (idx1 >= 0 && idx2 >= 0) {
                            idx = Math.min(idx1, idx2);
                        } else if (idx1 >= 0) {
                            idx = idx1;
                        } else if (idx2 >= 0) {
                            idx = idx2;
                        } else {
                            throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(off - 2, off)));
                        }
                        String ai = aiStr.substring(0, idx);
                        String data = aiStr.substring(idx + 1);
                        boolean isVariableLength = (idx == idx2);
                        dataInfo.append(new AI(ai, data, isVariableLength));
                        continue;

                    //C(パーツコード)
                    } else if (ch == '|') {
                        // pos is 2 only when ">|" opens the input, so the first part gets an empty
                        // string block instead of staying empty; the check below does the same for
                        // the new last part when ">|" ends the input.
                        if (pos == 2) dataInfo.append("");
                        dataInfo.nextPart();
                        if (pos == len) dataInfo.append("");
                        continue;

                    //U(文字コード)
                    } else if (ch == 'U') {
                        String unicodeStr = null;
                        int off = pos;
                        // Takes up to four characters and advances pos over them even when fewer
                        // remain, so the error message spans what was read.
                        unicodeStr = formatStr.substring(pos, Math.min(pos+4, len));
                        pos += unicodeStr.length();
                        if (unicodeStr.length() < 4) throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(off - 2, pos)));
                        int code = 0;
                        try {
                            code = Integer.parseInt(unicodeStr, 16);
                        } catch (NumberFormatException ex) {
                            throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(off - 2, pos)));
                        }
                        // The decoded character joins the pending literal text rather than forming
                        // its own block; ">U0041" adds 'A', and format later writes it back as
                        // plain text, not as a U sequence.
                        sb.append((char)code);
                        continue;

                    //未定義の記号
                    } else {
                        // Any other character after '>' is rejected; the message shows '>' and
                        // that character.
                        throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos-2, pos)));
                    }
                }
            } else {
                sb.append(ch);
            }
        }
        // pos is 0 only for empty input, which yields one part holding one empty string block;
        // otherwise only leftover text is flushed.
        if (pos == 0 || sb.length() > 0) {
            dataInfo.append(sb.toString());
            sb.setLength(0);
        }
        return dataInfo;
    }

    /**
     * 「\」をメタ文字とする旧形式のformat文字列を解析してDataInfoを生成する。
     * @param formatStr
     * @throws BarcodeDataException
     * @deprecated
     * 通常は、parse()を使用する。
     */
    @Deprecated
    public static DataInfo parseOld(String formatStr) throws BarcodeDataException {
        // Each escape is a backslash, a type letter and a braced argument, such as "\A{01:12}";
        // after a handled escape pos jumps past the closing brace, while literal characters
        // advance by one at the bottom of the loop.
        DataInfo dataInfo = new DataInfo();
        final char META_CHAR = '\\';
        int len = formatStr.length();
        int pos = 0;
        StringBuilder sb = new StringBuilder();
        loop:
        while (pos < len) {
            char ch = formatStr.charAt(pos);
            if (ch == META_CHAR) {
                // A backslash as the last character has no type letter after it.
                if (pos+1 == len) throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos)));
                char ch2 = formatStr.charAt(pos+1);
                if (ch2 == META_CHAR) {
                    sb.append(ch2);    //'\\'
                    pos += 2;
                    continue loop;
                } else {
                    if (sb.length() > 0) {
                        dataInfo.append(sb.toString());
                        sb.setLength(0);
                    }

                    // pos3 is the index after the type letter when one exists; pos4 is the first
                    // '}' after it, searched only when pos3 holds '{'. Without both, the escape is
                    // rejected at the else branch below.
                    int pos3 = (pos+2 < len)? pos+2: -1, pos4 = -1;
                    if (pos3 >= 0 && formatStr.charAt(pos3) == '{')
                           pos4 = formatStr.indexOf('}', pos3+1);

                    char type = ch2;
                    if (pos3 >= 0 && pos4 >= 0) {
                        String data = formatStr.substring(pos3+1, pos4);

                        //S(特殊文字)
                        if (type == 'S') {
                            // Here special characters are looked up by the name inside the braces,
                            // unlike parse, which uses the single character after '>'.
                            SpecialCharacter specialCharacter = SpecialCharacter.nameOf(data);
                            if (specialCharacter == null) throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos4 + 1)));
                            dataInfo.append(specialCharacter);

                        //B(バイナリ)
                        } else if (type == 'B') {
                            int dataLen = data.length();
                            if (dataLen % 2 == 1) {
                                throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos3 + 1)));
                            }
                            byte[] dataByteList = new byte[dataLen/2];
                            for (int i = 0; i < dataLen; i+=2) {
                                // Character.digit with radix 16 returns -1 for characters that are
                                // not digits in that radix, which the check below rejects.
                                int v1 = Character.digit(data.charAt(i), 16);
                                int v2 = Character.digit(data.charAt(i+1), 16);
                                if (v1 < 0 || v2 < 0) {
                                    throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos3 + 1)));
                                }
                                dataByteList[i/2] = (byte)(v1 * 16 + v2);
                            }
                            dataInfo.append(dataByteList);

                        //A(AI)
                        } else if (type == 'A') {
                            int idx1 = data.indexOf('=');
                            int idx2 = data.indexOf(':');
                            int idx;
                            if (idx1 >= 0 && idx2 >= 0) {
                                idx = Math.min(idx1, idx2);
                            } else if (idx1 >= 0) {
                                idx = idx1;
                            } else if (idx2 >= 0) {
                                idx = idx2;
                            } else {
                                throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos3 + 1)));
                            }
                            String ai = data.substring(0, idx);
                            String aiData = data.substring(idx + 1);
                            boolean isVariableLength = (idx == idx2);
                            dataInfo.append(new AI(ai, aiData, isVariableLength));

                        //C(パーツコード)
                        } else if (type == 'C') {
                            // "\C{}" starts a new part; the braces are required although their
                            // content is ignored.
                            dataInfo.nextPart();

                        //V(セグメントID)
                        } else if (type == 'V') {
                            try {
                                 // This is the only path that creates symbol-character blocks;
                                 // parse has no notation for them and format omits them, so they
                                 // do not survive format followed by parse.
                                 dataInfo.append(SymbolCharacter.valueOf(Integer.parseInt(data)));
                            } catch (NumberFormatException ex) {
                                throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos4+1)));
                            }

                        //U(文字コード)
                        } else if (type == 'U') {
                            // Exactly four characters are required; the decoded character joins
                            // the pending literal text, as in parse.
                            if (data.length() != 4) throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos4+1)));
                            int code = 0;
                            try {
                                 code = Integer.parseInt(data, 16);
                            } catch (NumberFormatException ex) {
                                throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos4+1)));
                            }
                            sb.append((char)code);

                        //未定義の記号
                        } else {
                            throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos4+1)));
                        }
                        // Resumes after the closing brace; continue skips the pos++ that only
                        // literal characters use.
                        pos = pos4 + 1;
                        continue loop;
                    } else {
                        throw new BarcodeDataException(Msg.msg(Msg.COMMON_INVALID_DATA_FORMAT, formatStr.substring(pos, pos+1)));
                    }
                }
            } else {
                sb.append(ch);
            }
            pos++;
        }
        // Unlike parse, empty input adds nothing here, leaving one empty part.
        if (sb.length() > 0) {
            dataInfo.append(sb.toString());
            sb.setLength(0);
        }
        return dataInfo;
    }

    /**
     * format文字列に変換する。
     * @return format文字列
     */
    public String format() {
        // Writes the '>' notation that parse reads, part by part.
        StringBuilder sb = new StringBuilder();
        final char META_CHAR = '>';
        int partCount = this.dataListList.size();
        for (int i = 0; i < partCount; i++) {
            List<DataBlock> dataList = this.dataListList.get(i);
            int dataCount = dataList.size();
            for (int j = 0; j < dataCount; j++) {
                DataBlock dataBlock = dataList.get(j);
                DataBlock.DataType dataType = dataBlock.getType();
                //文字列
                if (dataType == DataBlock.DataType.STRING) {
                    String s = (String)dataBlock.getObject();
                    // Each '>' is doubled so parse reads it back as a literal; all other
                    // characters are written as they are.
                    sb.append(s.replace(String.valueOf(META_CHAR), "" + META_CHAR + META_CHAR));

                //バイナリ
                } else if (dataType == DataBlock.DataType.BINARY) {
                    byte[] bytes = (byte[])dataBlock.getObject();
                    sb.append(META_CHAR); sb.append('[');
                    for (int k = 0; k < bytes.length; k++) {
                        // Masking gives 0..255 and one-digit results are padded: byte 10 becomes
                        // "a", then "0A"; byte -1 becomes 255, then "FF". Output is upper case,
                        // and parse accepts either case.
                        int b = bytes[k] & 0xFF;
                        String H = Integer.toHexString(b).toUpperCase();
                        if (H.length() == 1) sb.append('0');
                        sb.append(H);
                    }
                    sb.append(']');

                //特殊文字
                } else if (dataType == DataBlock.DataType.SPECIAL_CHARACTER) {
                    SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
                    sb.append(META_CHAR);
                    // Written as '>' plus the block's character, the form parse looks up with
                    // charOf.
                    sb.append(sc.getChar());

                //AI
                } else if (dataType == DataBlock.DataType.AI) {
                    AI ai = (AI)dataBlock.getObject();
                    sb.append(META_CHAR);
                    sb.append('{');
                    sb.append(ai.getAI());
                    // ':' marks variable length and '=' fixed length, the same choice parse makes.
                    sb.append(ai.isVariableLength()? ':': '=');
                    sb.append(ai.getData());
                    sb.append('}');

                //セグメントID
                } else if (dataType == DataBlock.DataType.SYMBOL_CHARACTER) {
                    //format文字列には出力しない

                } else {
                    // Reached only for a block type not handled above.
                    throw new AssertionError(dataType);
                }
            }
            // ">|" goes only between parts, never after the last one.
            if (i + 1 < partCount) {
                sb.append(META_CHAR);
                sb.append('|');
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Unlike format, strings are written without escaping, bytes appear as spaced hex in angle
        // brackets such as "<01 0A>", other blocks use their own toString, and parts are joined by
        // ",".
        StringBuilder sb = new StringBuilder();
        int partCount = this.dataListList.size();
        for (int i = 0; i < partCount; i++) {
            List<DataBlock> dataList = this.dataListList.get(i);
            int dataCount = dataList.size();
            for (int j = 0; j < dataCount; j++) {
                DataBlock dataBlock = dataList.get(j);
                DataBlock.DataType dataType = dataBlock.getType();
                //文字列
                if (dataType == DataBlock.DataType.STRING) {
                    String s = (String)dataBlock.getObject();
                    sb.append(s);

                //バイナリ
                } else if (dataType == DataBlock.DataType.BINARY) {
                    byte[] bytes = (byte[])dataBlock.getObject();
                    sb.append('<');
                    for (int k = 0; k < bytes.length; k++) {
                        int b = bytes[k] & 0xFF;
                        String H = Integer.toHexString(b).toUpperCase();
                        if (H.length() == 1) sb.append('0');
                        sb.append(H);
                        if (k + 1 < bytes.length) sb.append(' ');
                    }
                    sb.append('>');

                //特殊文字
                } else if (dataType == DataBlock.DataType.SPECIAL_CHARACTER) {
                    SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
                    sb.append(sc.toString());

                //AI
                } else if (dataType == DataBlock.DataType.AI) {
                    AI ai = (AI)dataBlock.getObject();
                    sb.append(ai.toString());

                //セグメントID
                } else if (dataType == DataBlock.DataType.SYMBOL_CHARACTER) {
                    // Symbol characters are shown here even though format drops them.
                    SymbolCharacter sc = (SymbolCharacter)dataBlock.getObject();
                    sb.append(sc.toString());

                } else {
                    throw new AssertionError(dataType);
                }
            }
            if (i + 1 < partCount) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
