/*
 * Turns barcode input data into a Code 128 symbol in three stages. First the input blocks become
 * one internal char sequence. Then that sequence becomes a list of symbol values, ending with a
 * modulo-103 check value. Last, each value becomes a row of SYMBOL_PATTERNS, followed by a stop
 * pattern. Plain characters keep their codes 0x00–0xFF, FNC/start/code/shift markers use
 * 0xFFF0–0xFFFA, and raw symbol values other than FNC1 travel as 0xFF00 plus the value, so one
 * char array carries all three kinds. AUTO mode chooses the start code, set switches, shifts and
 * FNC4 itself, while MANUAL mode requires a leading start and follows the switches it is given.
 * Each executeEncode call rebuilds the result fields that the getters return.
 */
package com.dorlavik.barcode.code128;

import com.dorlavik.barcode.AbstractBarcodeEncoder;
import com.dorlavik.barcode.BarcodeConstants.Code128EncodeMode;
import com.dorlavik.barcode.BarcodeConstants.Code128FNC1Mode;
import com.dorlavik.barcode.BarcodeConstants.MessageAppendMode;
import com.dorlavik.barcode.BarcodeConstants.SymbolPart;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.DataBlock;
import com.dorlavik.barcode.DataBlock.DataType;
import com.dorlavik.barcode.DataInfo;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.LinearSymbolElement;
import com.dorlavik.barcode.SpecialCharacter;
import com.dorlavik.barcode.SymbolCharacter;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;
import com.dorlavik.barcode.util.ByteArrayBuffer;
import com.dorlavik.barcode.util.CharArrayBuffer;
import com.dorlavik.barcode.util.IntArrayBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Code128 エンコーダ
 *
 */
public class Code128Encoder extends AbstractBarcodeEncoder implements
    LinearSymbolElement {


  /**
   * エンコードモード
   */
  private Code128EncodeMode propEncodeMode;

  /**
   * FNC1モード
   */
  private Code128FNC1Mode propFNC1Mode;

  /**
   * アプリケーション識別子
   */
  private String propApplicationIndicator;

  /**
   * メッセージ付加モード
   */
  private MessageAppendMode propMessageAppendMode;

  //
  // 出力
  //

  /**
   * エンコード情報リスト
   */
  private List<EncodeInfo> encodeInfoList;

  /**
   * SVF エンコード結果
   */
  private NexEncodeResult svfEncodeResult;

  /**
   * The steps run in a fixed order. readProperties must come first because both generation steps
   * branch on propEncodeMode, and the data chars must exist before symbol values can be built. The
   * method returns null in every case; callers read the results through getEncodeInfoList and
   * getEncodeResult.
   */
  @Override
  protected Object executeEncode(final DataInfo dataInfo, final BarcodeProperties props) throws BarcodeRuntimeException {
    // 入出力を初期化
    this.encodeInfoList = null;
    // Both outputs are cleared before any work. If an exception is thrown later in this method,
    // the getters return null rather than the previous call's results.
    this.svfEncodeResult = null;

    // プロパティを取得
    this.readProperties(props);

    // データ文字を生成
    Object[] rw = this.generateDataCharacters(dataInfo);
    // Element 0 is the internal char sequence, with markers and escaped raw values included.
    // Element 1 is the readable line, built only from plain string characters and HR_* markers.
    final char[] dataChars = (char[]) rw[0];
    HumanReadableLine humanReadableLine = (HumanReadableLine) rw[1];

    // シンボル文字を生成
    rw = this.generateSymbolCharacters(dataChars);
    // Element 0 holds the symbol values, starting with the start value and ending with the check
    // value. Element 1 is text rebuilt from those values, leaving out characters that are not
    // visible.
    final int[] symbolChars = (int[]) rw[0];
    // This rebuilt text is used only when the data contains a raw symbol value block, as the loop
    // below decides.
    final String humanReadableBySymbolChar = (String) rw[1];

    // シンボル文字の指定がある場合、シンボル文字から生成した人字解読文字列を使う
    {
      // Only the first block group is scanned, which matches the generators: they reject more than
      // one group. Text taken from the data blocks cannot show raw symbol values, so a single such
      // block is enough to switch to the rebuilt line, hence the break.
      DataBlock[] dataBlocks = dataInfo.toDataBlocks()[0];
      for (int i = 0; i < dataBlocks.length; i++) {
        DataBlock dataBlock = dataBlocks[i];
        if (dataBlock.getType() == DataType.SYMBOL_CHARACTER) {
          // The rebuilt string replaces the whole line, so any HR_LF or parenthesis markers from
          // the data are dropped in this case.
          humanReadableLine = new HumanReadableLine(humanReadableBySymbolChar);
          break;
        }
      }
    }

    // The bar pattern follows the symbol values in order, check value included, and then the stop
    // pattern.
    final byte[] symbolPattern = Code128Encoder.generateSymbolPattern(symbolChars);
    final EncodeInfo encodeInfo = new EncodeInfo(SymbolPart.PRIMARY, // 属性(一次元バーコード)
        new byte[][] { symbolPattern },
        humanReadableLine
        );
    // A linear symbol has one part, so after a successful call this list holds exactly this one
    // entry.
    this.encodeInfoList = new ArrayList<EncodeInfo>();
    this.encodeInfoList.add(encodeInfo);

    // SVFエンコード結果を生成
    if (props.encodeResultEnabled) {
      // Built from the same symbol values, start and check included, only when the properties ask
      // for it. Otherwise getEncodeResult keeps returning null.
      this.svfEncodeResult = NexEncodeResult.createInstanceForCode128Family(
          symbolChars);
    }

    return null;
  }

  @Override
  public List<EncodeInfo> getEncodeInfoList() {
    // Null until executeEncode completes, and null again if a later call fails part way.
    return this.encodeInfoList;
  }

  @Override
  public NexEncodeResult getEncodeResult() {
    return this.svfEncodeResult;
  }

  @Override
  public NexAppendResult getAppendResult() {
    // This encoder produces no append result; the value is null in every case.
    return null;
  }

  /**
   * プロパティを取得
   *
   * @param props プロパティ
   */
  private void readProperties(final BarcodeProperties props) {
    // The values are copied into fields because the two generation dispatchers read the encode
    // mode from the instance, not from the properties.
    this.propEncodeMode = props.code128EncodeMode;
    this.propFNC1Mode = props.code128FNC1Mode;
    this.propApplicationIndicator = props.code128ApplicationIndicator;
    this.propMessageAppendMode = props.messageAppendMode;
  }

  /**
   * データ文字の生成
   *
   * @param dataInfo データ入力
   * @return データ文字列
   */
  private Object[] generateDataCharacters(final DataInfo dataInfo) {
    Object[] rw;
    // AUTO accepts ASCII and 0x80–0xFF characters and allows only FNC1 as a marker. MANUAL accepts
    // only ASCII, but any mapped marker and raw values up to 105. Any other mode value fails with
    // AssertionError.
    if (this.propEncodeMode == Code128EncodeMode.AUTO) {
      rw = Code128Encoder.generateDataCharactersAutoEncode(dataInfo, this.propFNC1Mode, this.propApplicationIndicator, this.propMessageAppendMode);
    } else if (this.propEncodeMode == Code128EncodeMode.MANUAL) {
      rw = Code128Encoder.generateDataCharactersManualEncode(dataInfo);
    } else {
      throw new AssertionError(this.propEncodeMode);
    }
    return rw;
  }

  /**
   * データ文字の生成（自動エンコードモード）
   *
   * @param dataInfo データ入力
   * @param propFNC1Mode FNC1モード
   * @param propApplicationIndicator アプリケーション識別子
   * @param messageAppendMode メッセージ付加モード
   * @return データ文字列
   */
  private static Object[] generateDataCharactersAutoEncode(final DataInfo dataInfo,
      final Code128FNC1Mode propFNC1Mode, final String propApplicationIndicator,
      final MessageAppendMode messageAppendMode) {
    // データブロック群は1つのみ対応し、インデックス[0]のみパースする。
    final DataBlock[][] dataBlockss = dataInfo.toDataBlocks();
    // Only one block group is supported; a second group is rejected here.
    if (dataBlockss.length > 1) {
      throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_PART_COUNT_TOO_LARGE));
    }
    final DataBlock[] dataBlocks = dataBlockss[0];

    // The two buffers are filled separately: data chars feed the symbol step, and the readable
    // line feeds the printed text.
    final CharArrayBuffer dataChars = new CharArrayBuffer();
    final HumanReadableLine humanReadableLine = new HumanReadableLine();

    // Blocks are handled in input order, so strings, markers and raw values keep their relative
    // positions in the output.
    for (int i = 0; i < dataBlocks.length; i++) {
      final DataBlock dataBlock = dataBlocks[i];

      final DataType dataType = dataBlock.getType();
      if (dataType == DataType.STRING) {
        final String s = (String) dataBlock.getObject();
        final int slen = s.length();
        for (int j = 0; j < slen; j++) {
          final char ch = s.charAt(j);

          // 文字データの場合、単に文字その物を出力文字データに詰め込むだけ
          // 但し、ASCII・拡張ASCII範囲外文字はエラー
          if (!isASCIICharacter(ch)
              && !isExtendedASCIICharacter(ch)) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
          }
          // Characters 0x80–0xFF are stored unchanged here; the AUTO symbol step later sends them
          // with FNC4.
          dataChars.append(ch);
          humanReadableLine.append(ch);
        }

      } else if (dataType == DataType.SPECIAL_CHARACTER) {
        // HR_* markers change only the printed line and add nothing to the data chars, so each of
        // the three branches below moves straight on to the next block.
        final SpecialCharacter sc = (SpecialCharacter) dataBlock.getObject();

        // 人字解読文字用の特殊文字を先に処理する
        if (sc == SpecialCharacter.HR_LF) {
          // 人字解読文字列の改行
          humanReadableLine.appendLF();
          continue;
        }
        if (sc == SpecialCharacter.HR_LPAREN) {
          // 人字解読文字の ( 直接設定。
          humanReadableLine.appendLPAREN();
          continue;
        }
        if (sc == SpecialCharacter.HR_RPAREN) {
          // 人字解読文字の ) 直接設定。
          humanReadableLine.appendRPAREN();
          continue;
        }

        // 自動エンコードモードで使える特殊文字は FNC1 のみ
        int ch = convertSpecialCharacterToCharacter(sc);
        // Every other marker (FNC2–4, start, code, shift) is refused because AUTO mode chooses
        // those itself. A marker that is not in the table yields -1 and is refused as well.
        if (ch != Code128Encoder.CHAR_FNC1) {
          throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_SPECIAL_CHAR, sc));
        }
        dataChars.append((char) ch);

      } else if (dataType == DataType.SYMBOL_CHARACTER) {
        final SymbolCharacter sc = (SymbolCharacter) dataBlock.getObject();

        // A raw value of 102 comes back as the shared FNC1 marker; any other value v comes back as
        // 0xFF00+v. Only values 0–95 pass, the ones that stand for characters in sets A and B. The
        // values for FNC2, FNC3, shift, set switches and start codes are refused.
        int ch = convertSymbolCharacterToCharacter(sc);
        // 文字として internal な表現で保持する。
        // 生成時に元のシンボルキャラクターに戻すため。
        if (ch != Code128Encoder.CHAR_FNC1
            && !isAutoEncodeSymbolCharacter((char) ch)) {
          throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_SYMBOL_CHAR, sc.getValue()));
        }
        dataChars.append((char) ch);

      } else {
        throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_TYPE, dataType));
      }
    }

    // 文字データをチェック
    if (dataChars.length() == 0) {
      // 文字データが取得できない場合、エラー
      throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_DATA_LENGTH_EMPTY));
    }

    // FNC1 の付加（自動挿入モードから手動挿入モードへ変換。）
    if (propFNC1Mode == Code128FNC1Mode.NONE) {
      // 未指定の時、何もしない
    } else if (propFNC1Mode == Code128FNC1Mode.AUTO_INSERT_1ST) {
      // 1番目に挿入するモード
      boolean isFNC1 = false;

      // dataChars is non-empty at this point, so index 0 exists. An FNC1 already in front, given
      // either as a marker or as raw value 102, is not added a second time.
      char ch = dataChars.valueAt(0);
      if (ch == Code128Encoder.CHAR_FNC1) {
        isFNC1 = true;
      }
      if (!isFNC1) {
        dataChars.insert(0, Code128Encoder.CHAR_FNC1);
      }

    } else if (propFNC1Mode == Code128FNC1Mode.AUTO_INSERT_2ND) {
      // 2番目に挿入するモード
      boolean isFNC12nd = false;

      // Only the first FNC1 is examined. The text before it counts as an identifier when it is one
      // letter A–Z/a–z or two digits. For example '1','7',FNC1,'2' is kept as it is, while an FNC1
      // at index 0 gives an empty prefix and does not count.
      final int len = dataChars.length();
      for (int i = 0; i < len; i++) {
        final char ch = dataChars.valueAt(i);

        if (ch != Code128Encoder.CHAR_FNC1) {
          continue;
        }

        // 出力文字列バッファ内にFNC1登場ポイントがあればその位置を取得。そこまでの文字列を識別子とみなす
        final String code128ApplicationIdentifier = new String(dataChars.subValues(0, i));
        final int code128ApplicationIdentifierLen = code128ApplicationIdentifier.length();
        // Letters are tested by their codes: 65–90 are 'A'–'Z' and 97–122 are 'a'–'z'.
        if (code128ApplicationIdentifierLen == 1) {
          final char ch0 = code128ApplicationIdentifier.charAt(0);
          if ((ch0 >= 65) && (ch0 <= 90) || (ch0 >= 97) && (ch0 <= 122)) {
            isFNC12nd = true;
          }
        } else if (code128ApplicationIdentifierLen == 2) {
          final char ch1 = code128ApplicationIdentifier.charAt(0);
          final char ch2 = code128ApplicationIdentifier.charAt(1);
          if (isDigit(ch1) && isDigit(ch2)) {
            isFNC12nd = true;
          }
        }
        // 設定は１箇所のみを前提（最初に設定された箇所のみを識別子の付加場所とする）
        break;
      }

      // When no identifier is found, including when the data has no FNC1 at all, the property
      // value is put in front together with an FNC1. With indicator "01" and data "2345" the
      // result is '0','1',FNC1,'2','3','4','5'. A null, empty or longer indicator, or one with the
      // wrong kind of characters, is refused.
      if (!isFNC12nd) {
        // プロパティから文字を適用する（アプリケーション識別子の取得）
        final int code128ApplicationIdentifierLen = (propApplicationIndicator != null) ? propApplicationIndicator.length() : 0;

        if (code128ApplicationIdentifierLen == 1) {
          final char ch = propApplicationIndicator.charAt(0);
          if ((ch >= 65) && (ch <= 90) || (ch >= 97) && (ch <= 122)) {
            dataChars.insert(0, new char[] { ch, CHAR_FNC1 });
          } else {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_INVALID_APP_INDICATOR, propApplicationIndicator));
          }
        } else if (code128ApplicationIdentifierLen == 2) {
          final char ch1 = propApplicationIndicator.charAt(0);
          final char ch2 = propApplicationIndicator.charAt(1);
          if (isDigit(ch1) && isDigit(ch2)) {
            dataChars.insert(0, new char[] { ch1, ch2, CHAR_FNC1 });
          } else {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_INVALID_APP_INDICATOR, propApplicationIndicator));
          }
        } else {
          throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_INVALID_APP_INDICATOR, propApplicationIndicator));
        }
      }

    } else {
      // An unknown FNC1 mode fails with AssertionError.
      throw new AssertionError(propFNC1Mode);
    }

    // メッセージ付加モードを付加
    if (messageAppendMode == MessageAppendMode.NONE) {
      // 未指定の時、何もしない
    } else if (messageAppendMode == MessageAppendMode.APPEND) {
      // FNC2 goes last, after any FNC1 inserted above. The AUTO symbol step sends it as value 97
      // in set A or B, because a non-digit in set C first switches out of C.
      dataChars.append(Code128Encoder.CHAR_FNC2);
    } else {
      throw new AssertionError(messageAppendMode);
    }

    // The readable line does not contain an inserted identifier, FNC1 or FNC2, or raw values;
    // executeEncode swaps in the rebuilt line when raw values are present.
    return new Object[] { dataChars.toValues(), humanReadableLine };
  }

  /**
   * データ文字の生成（手動エンコードモード）
   *
   * @param dataInfo データ入力
   * @return データ文字列
   */
  private static Object[] generateDataCharactersManualEncode(final DataInfo dataInfo) {
    // データブロック群は1つのみ対応し、インデックス[0]のみパースする。
    final DataBlock[][] dataBlockss = dataInfo.toDataBlocks();
    if (dataBlockss.length > 1) {
      throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_PART_COUNT_TOO_LARGE));
    }
    final DataBlock[] dataBlocks = dataBlockss[0];

    final CharArrayBuffer dataChars = new CharArrayBuffer();
    final HumanReadableLine humanReadableLine = new HumanReadableLine();

    // The block walk is the same as in AUTO mode, with three differences: strings must be 7-bit
    // ASCII, any mapped marker is allowed, and raw values 0–105 are accepted.
    for (int i = 0; i < dataBlocks.length; i++) {
      final DataBlock dataBlock = dataBlocks[i];

      final DataType dataType = dataBlock.getType();
      if (dataType == DataType.STRING) {
        final String s = (String) dataBlock.getObject();
        final int slen = s.length();
        for (int j = 0; j < slen; j++) {
          final char ch = s.charAt(j);

          // 文字データの場合、単に文字その物を出力文字データに詰め込むだけ
          // 但し、ASCII範囲外文字はエラー
          if (!isASCIICharacter(ch)) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
          }
          dataChars.append(ch);
          humanReadableLine.append(ch);
        }

      } else if (dataType == DataType.SPECIAL_CHARACTER) {
        final SpecialCharacter sc = (SpecialCharacter) dataBlock.getObject();

        // 人字解読文字用の特殊文字を先に処理する
        if (sc == SpecialCharacter.HR_LF) {
          // 人字解読文字列の改行
          humanReadableLine.appendLF();
          continue;
        }
        if (sc == SpecialCharacter.HR_LPAREN) {
          // 人字解読文字の ( 直接設定。
          humanReadableLine.appendLPAREN();
          continue;
        }
        if (sc == SpecialCharacter.HR_RPAREN) {
          // 人字解読文字の ) 直接設定。
          humanReadableLine.appendRPAREN();
          continue;
        }

        // 特殊文字は特殊文字用の個別処理
        int ch = convertSpecialCharacterToCharacter(sc);
        // -1 means the marker is not in SPECIAL_CHARACTER_MAP.
        if (ch == -1) {
          throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_SPECIAL_CHAR, sc));
        }
        dataChars.append((char) ch);

      } else if (dataType == DataType.SYMBOL_CHARACTER) {
        final SymbolCharacter sc = (SymbolCharacter) dataBlock.getObject();

        // Raw start, switch and shift values pass this check. The manual symbol step recognises
        // raw start values at index 0, raw switches within sets A, B and C, and raw switch or
        // shift values during a pending shift.
        int ch = convertSymbolCharacterToCharacter(sc);
        // 文字として internal な表現で保持する。
        // 生成時に元のシンボルキャラクターに戻すため。
        if (ch != Code128Encoder.CHAR_FNC1
            && !isSymbolCharacter((char) ch)) {
          throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_SYMBOL_CHAR, sc.getValue()));
        }
        dataChars.append((char) ch);

      } else {
        throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_TYPE, dataType));
      }
    }

    // 文字データをチェック
    if (dataChars.length() == 0) {
      // 文字データが取得できない場合、エラー
      throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_DATA_LENGTH_EMPTY));
    }

    // MANUAL mode applies no FNC1 insertion and no message append; the sequence is used exactly as
    // collected.
    return new Object[] { dataChars.toValues(), humanReadableLine };
  }

  /**
   * 特殊文字表
   */
  private static final Object[][] SPECIAL_CHARACTER_MAP = {
    { SpecialCharacter.FNC1, Code128Encoder.CHAR_FNC1 },
    { SpecialCharacter.FNC2, Code128Encoder.CHAR_FNC2 },
    { SpecialCharacter.FNC3, Code128Encoder.CHAR_FNC3 },
    { SpecialCharacter.FNC4, Code128Encoder.CHAR_FNC4 },
    { SpecialCharacter.START_A, Code128Encoder.CHAR_START_A },
    { SpecialCharacter.START_B, Code128Encoder.CHAR_START_B },
    { SpecialCharacter.START_C, Code128Encoder.CHAR_START_C },
    { SpecialCharacter.CODE_A, Code128Encoder.CHAR_CODE_A },
    { SpecialCharacter.CODE_B, Code128Encoder.CHAR_CODE_B },
    { SpecialCharacter.CODE_C, Code128Encoder.CHAR_CODE_C },
    { SpecialCharacter.SHIFT, Code128Encoder.CHAR_SHIFT } };

  /**
   * シンボリックキャラクター変換範囲
   */
  private static final char CHAR_SYMBOL_START = 0xFF00;
  /**
   * This is 0xFF00 plus 105, the highest symbol value (Start C). isSymbolCharacter uses this
   * bound, while the AUTO checks stop at 0xFF5F, which is value 95.
   */
  private static final char CHAR_SYMBOL_END = 0xFF69;

  /**
   * 特殊文字変換
   *
   * @param sc 特殊文字
   * @return int 内部文字表現
   */
  private static int convertSpecialCharacterToCharacter(
      final SpecialCharacter sc) {

    // Searches the table linearly, comparing by identity. It returns -1 for a marker that is not
    // listed, such as the HR_* markers.
    int rv = -1;
    for (int i = 0; i < Code128Encoder.SPECIAL_CHARACTER_MAP.length; i++) {
      if (Code128Encoder.SPECIAL_CHARACTER_MAP[i][0] == sc) {
        // The table stores each char boxed as a Character, so the value is unboxed here and
        // widened to int.
        rv = (Character) Code128Encoder.SPECIAL_CHARACTER_MAP[i][1];
        break;
      }
    }
    return rv;
  }

  /**
   * シンボル文字変換
   *
   * @param sc シンボル文字
   * @return シンボル文字値
   */
  private static int convertSymbolCharacterToCharacter(
      final SymbolCharacter sc) {

    // Value 102 is FNC1 in all three sets, so it becomes the shared marker. This lets the FNC1
    // checks, the FNC1 insertion and the digit counting treat raw and marker FNC1 alike.
    final int symbolChar = sc.getValue();
    if (symbolChar == SYMBOL_CHAR_VAL_FNC1) {
      // FNC1 は内部表現の FNC1 文字にマップ
      return Code128Encoder.CHAR_FNC1;
    }

    // その他、シンボル値を +0xFF00 し、内部表現用の文字に変換
    return Code128Encoder.CHAR_SYMBOL_START + symbolChar;
  }

  /**
   * シンボル文字の生成
   *
   * @param dataChars データ文字列
   * @return シンボル文字列
   */
  private Object[] generateSymbolCharacters(final char[] dataChars) {
    Object[] rw;
    // Must run under the same mode as generateDataCharacters, because each mode's two steps agree
    // on which characters can appear in the sequence.
    if (this.propEncodeMode == Code128EncodeMode.AUTO) {
      rw = Code128Encoder.generateSymbolCharactersAutoEncode(dataChars);
    } else if (this.propEncodeMode == Code128EncodeMode.MANUAL) {
      rw = Code128Encoder.generateSymbolCharactersManualEncode(dataChars);
    } else {
      throw new AssertionError(this.propEncodeMode);
    }
    return rw;
  }

  /**
   * シンボル文字の生成（手動エンコードモード）
   *
   * @param dataChars データ文字列
   * @return シンボル文字とヒューマンリーダブルコード文字列の配列
   */
  private static Object[] generateSymbolCharactersManualEncode(
      final char[] dataChars) {

    // Values are appended as they are produced; the check value is added once the whole sequence
    // has been read.
    final IntArrayBuffer symbolChars = new IntArrayBuffer();
    final StringBuilder hrChars = new StringBuilder();
    // curCodeSet starts as B so that the start marker at index 0 is looked up in the B column of
    // the START tables, the only column that holds values.
    int curCodeSet = CODE_SET_B;
    // sftCodeSet is -1 except while one character after SHIFT is pending; during that time it
    // holds the set in which that character is read.
    int sftCodeSet = -1;

    // 先頭はスタートコードであること
    for (int pos = 0; pos < dataChars.length;) {
      char ch = dataChars[pos];
      int codeSet = curCodeSet;
      boolean isSymbolChar = isSymbolCharacter(ch);
      int symbolChar = -1;

      // Index 0 must be a start. A raw 103–105 is turned into the start marker (any other raw
      // value throws), and isSymbolChar is cleared so that the marker goes through the ordinary
      // lookup below.
      if (pos == 0) {
        if (isSymbolChar) {
          final char startCh = Code128Encoder.convertStartCodeSymbolCharacterToCharacter(ch);
          if (startCh != 0) {
            ch = startCh;
          }
          isSymbolChar = false;
        }
        if ((ch != CHAR_START_A) && (ch != CHAR_START_B)
            && (ch != CHAR_START_C)) {
          throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_INVALID_START_CHAR, ch));
        }
      }

      // During a pending shift, raw switch and shift values are first turned into markers so that
      // the check below refuses them like marker input. The shifted character is then read in the
      // other set, and the shift is cleared.
      if (sftCodeSet != -1) {
        if (isSymbolChar) {
          final char shiftCh = Code128Encoder.convertCodeSetAndShiftCodeSymbolCharacterToEscapeCharacter(ch);
          if (shiftCh != 0) {
            ch = shiftCh;
          }
        }
        if ((ch == CHAR_CODE_A) || (ch == CHAR_CODE_B)
            || (ch == CHAR_CODE_C) || (ch == CHAR_SHIFT)) {
          throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
        }

        codeSet = sftCodeSet;
        sftCodeSet = -1;
      }

      switch (codeSet) {
      case CODE_SET_A:
      case CODE_SET_B:

        // A raw value that is a switch allowed from this set (99 or 100 from A; 99 or 101 from B)
        // changes codeSet. ch then becomes the matching start marker, so the update at the end of
        // the loop moves curCodeSet. Any other raw value is sent unchanged and adds its character
        // from this set to the readable text only when that character is visible.
        if (isSymbolChar) {
          symbolChar = convertEscapeSymbolCharacterToSymbolCharacter(ch);
          final int nextCodeSet = getCodeSetFromSymbolCharacter(codeSet, symbolChar);
          if (nextCodeSet == -1) {
            int hrChar = convertSymbolCharacterToCodeSetCharacter(codeSet,
                symbolChar);
            if (hrChar != -1) {
              if (visibleChar(hrChar)) {
                hrChars.append((char) hrChar);
              }
            }
          } else {
            codeSet = nextCodeSet;
            ch = convertCodeSetSymbolCharacterToCharacter(symbolChar);
          }
        } else {
          // Plain characters and markers are looked up in the current set: 'A' in set B gives 33
          // and START_B gives 104. A character the set lacks gives -1 and is refused below.
          symbolChar = getSymbolCharacter(ch, codeSet);
          if (visibleChar(ch)) {
            hrChars.append(ch);
          }
        }

        if (symbolChar == -1) {
          throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
        }
        symbolChars.append(symbolChar);
        pos++;
        break;

      case CODE_SET_C:

        // Set C takes digits in pairs, so '4','2' becomes value 42. A digit at the end of the
        // data, or one followed by a non-digit, is refused; digit runs in set C must therefore
        // have even length.
        if (isDigit(ch) && !isSymbolChar) {
          if (pos + 1 >= dataChars.length) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
          }

          final char ch2 = dataChars[pos + 1];
          symbolChar = get2DigitsSymbolCharacter(ch, ch2);
          if (symbolChar == -1) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_CHAR, Msg.paramString(ch2)));
          }
          symbolChars.append(symbolChar);
          hrChars.append(ch);
          hrChars.append(ch2);
          pos += 2;

        } else if (isSymbolChar) {
          // Raw values 0–99 would stand for digit pairs, so they are refused here. Of the
          // remaining values only a switch to A (101) or to B (100) gets through. Any other value
          // reaches convertSymbolCharacterToCodeSetCharacter with set C, which throws.
          symbolChar = convertEscapeSymbolCharacterToSymbolCharacter(ch);
          if ((symbolChar >= 0) && (symbolChar <= 99)) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_INVALID_CODESET_C_SYMBOL_CHAR, symbolChar));
          }
          final int nextCodeSet = getCodeSetFromSymbolCharacter(codeSet, symbolChar);
          if (nextCodeSet == -1) {
            int hrChar = convertSymbolCharacterToCodeSetCharacter(codeSet,
                symbolChar);
            if (hrChar != -1) {
              if (visibleChar(hrChar)) {
                hrChars.append((char) hrChar);
              }
            }
          } else {
            codeSet = nextCodeSet;
            ch = convertCodeSetSymbolCharacterToCharacter(symbolChar);
            symbolChars.append(symbolChar);
          }
          pos++;

        } else {
          // In set C only FNC1 (102), CODE_A (101) and CODE_B (100) have values. Every other
          // marker and every plain non-digit gives -1 and is refused.
          symbolChar = getSymbolCharacter(ch, codeSet);
          if (symbolChar == -1) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_ILLEGAL_DATA_CHAR, Msg.paramString(ch)));
          }
          symbolChars.append(symbolChar);
          if (visibleChar(ch)) {
            hrChars.append(ch);
          }
          pos++;
        }
        break;
      }

      // 最後にコードセットを更新
      switch (ch) {
      case CHAR_START_A:
      case CHAR_CODE_A:
        curCodeSet = CODE_SET_A;
        break;
      case CHAR_START_B:
      case CHAR_CODE_B:
        curCodeSet = CODE_SET_B;
        break;
      case CHAR_START_C:
      case CHAR_CODE_C:
        curCodeSet = CODE_SET_C;
        break;
      case CHAR_SHIFT:
        if (curCodeSet == CODE_SET_A) {
          sftCodeSet = CODE_SET_B;
        } else if (curCodeSet == CODE_SET_B) {
          sftCodeSet = CODE_SET_A;
        }
        break;
      default:
        break;
      }
    }

    // チェックデジットの付加
    final int checkCharacter = getCheckCharacterSymbolCharacter(symbolChars.toValues());
    symbolChars.append(checkCharacter);

    return new Object[] { symbolChars.toValues(), hrChars.toString() };
  }

  /**
   * 数字のカウント（自動エンコードモード）
   *
   * @param chars 調査対象配列
   * @param pos 開始インデックス
   * @return 数値繋がりのカウント数
   */
  private static int calcDigitCount(final char[] chars, int pos) {
    // Counts the digit run that begins at pos, counting each FNC1 as two digits so that it takes
    // the place of one pair in set C. An FNC1 met after an odd count ends the run. For
    // '1','2',FNC1,'3','4','x' the result is 6; for '1',FNC1 it is 1.
    int digitCount = 0;
    for (int i = pos; i < chars.length; i++) {
      final char ch = chars[i];

      // FNC1 は数字に換算
      if (ch == CHAR_FNC1) {
        if (digitCount % 2 != 0) {
          break;
        }

        digitCount += 2;
        continue;
      }

      if (!isDigit(ch)) {
        break;
      }
      digitCount++;
    }
    return digitCount;
  }

  /**
   * 開始文字の生成（自動エンコードモード）
   *
   * @param startCodeSet コードセット
   * @param ib シンボル格納バッファ
   * @param digitCount 数字のカウント数
   * @param chars 数字
   * @param pos インデックス位置
   * @return コードセット
   */
  private static int generateStartCodeSet(int startCodeSet,
      final IntArrayBuffer ib, final int digitCount, final char[] chars,
      final int pos) {
    // startCodeSet is B when this is called, so the START tables yield 103, 104 or 105. The data
    // "12" on its own gives Start C, and "123" gives Start B because three digits are fewer than
    // four.
    if (digitCount == 2 && chars.length == 2) {
      // スキャンデータが数字２文字だけの時は無条件で Character Set C スタートとする。
      ib.append(Code128Encoder.SYMBOL_CHAR_START_C[startCodeSet]);
      startCodeSet = Code128Encoder.CODE_SET_C;
    } else if (digitCount >= 4) {
      // 4文字以上の連続数字の時、Character Set C スタートとする。
      ib.append(Code128Encoder.SYMBOL_CHAR_START_C[startCodeSet]);
      startCodeSet = Code128Encoder.CODE_SET_C;
    } else if (isControlCharacterBeforeLowerCharacter(chars, pos)) {
      // Start A is chosen when a control character (0x00–0x1F, found only in set A) appears before
      // the first 0x60–0x7F character (found only in set B).
      ib.append(Code128Encoder.SYMBOL_CHAR_START_A[startCodeSet]);
      startCodeSet = Code128Encoder.CODE_SET_A;
    } else {
      // それ以外は基本スタートコードを CODE B にする。
      ib.append(Code128Encoder.SYMBOL_CHAR_START_B[startCodeSet]);
      // Start B is the default, including for data that begins with a 0x80–0xFF character or a
      // non-counted FNC1.
      startCodeSet = Code128Encoder.CODE_SET_B;
    }
    return startCodeSet;
  }

  /**
   * シンボル文字の生成（自動エンコードモード）
   *
   * @param dataChars データ文字列
   * @return シンボル文字とヒューマンリーダブルコード文字列の配列
   */
  private static Object[] generateSymbolCharactersAutoEncode(
      final char[] dataChars) {

    final IntArrayBuffer symbolChars = new IntArrayBuffer();
    final StringBuilder hrChars = new StringBuilder();
    // curCodeSet starts as B so that a raw value at index 0 is read as a set-B character and
    // generateStartCodeSet indexes the B column of the START tables.
    int curCodeSet = CODE_SET_B;
    int pos = 0;

    // SymbolCharacter が先頭にあった場合、ここで変換しちゃう
    char ch = dataChars[pos];
    // A raw value v at index 0 (0–95 in AUTO mode) is rewritten in place as the set-B character
    // v+32; for example value 33 becomes 'A'. The start choice can then inspect it like plain
    // text. This writes into the array returned by generateDataCharacters.
    if (isSymbolCharacter(ch)) {
      int symbolChar = convertEscapeSymbolCharacterToSymbolCharacter(ch);
      dataChars[pos] = (char) convertSymbolCharacterToCodeSetCharacter(
          curCodeSet, symbolChar);
    }

    // 先頭の数字を調べ、generateStartCodeSet() でパターン分けする。
    int digitCount = calcDigitCount(dataChars, pos);
    curCodeSet = Code128Encoder.generateStartCodeSet(curCodeSet, symbolChars,
        digitCount, dataChars, pos);

    // 先頭スタートコードが C Start だったときの後処理
    if (curCodeSet == CODE_SET_C) {
      // An odd run is sent as pairs except for its last digit, which is then sent in set A or B.
      // For "12345" the output is Start C, 12, 34, Code B, and '5' is handled in the main loop.
      if (digitCount % 2 == 1) {
        // 奇数桁の場合、最後の1桁を除いた分を Code Set C で登録する
        for (int i = 0; i < digitCount - 1; i += 2) {
          // An FNC1 inside the run takes one array position but counts as two digits, which
          // matches the step of 2 in the loop counter.
          if (dataChars[pos] == Code128Encoder.CHAR_FNC1) {
            // FNC1 の場合、シンボルに FNC1 をセット
            symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC1[curCodeSet]);
            pos++;
          } else {
            int symbolChar = get2DigitsSymbolCharacter(dataChars[pos],
                dataChars[pos + 1]);
            symbolChars.append(symbolChar);
            hrChars.append(dataChars[pos]);
            hrChars.append(dataChars[pos + 1]);
            pos += 2;
          }
        }

        // 残りの1桁以降はコードBもしくはコードAに切り替えて処理する。
        if (isControlCharacterBeforeLowerCharacter(dataChars, pos)) {
          symbolChars.append(Code128Encoder.SYMBOL_CHAR_CODE_A[curCodeSet]);
          curCodeSet = Code128Encoder.CODE_SET_A;
        } else {
          symbolChars.append(Code128Encoder.SYMBOL_CHAR_CODE_B[curCodeSet]);
          curCodeSet = Code128Encoder.CODE_SET_B;
        }

      } else {
        // 偶数桁なら、今回検出できたぶんをすべてシンボルに登録する
        for (int i = 0; i < digitCount; i += 2) {
          if (dataChars[pos] == Code128Encoder.CHAR_FNC1) {
            // FNC1 の場合、シンボルに FNC1 をセット
            symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC1[curCodeSet]);
            pos++;
          } else {
            int symbolChar = get2DigitsSymbolCharacter(dataChars[pos],
                dataChars[pos + 1]);
            symbolChars.append(symbolChar);
            hrChars.append(dataChars[pos]);
            hrChars.append(dataChars[pos + 1]);
            pos += 2;

          }
        }
      }
    }

    // 以降ループ
    while (pos < dataChars.length) {
      switch (curCodeSet) {
      case CODE_SET_A:
      case CODE_SET_B:
        // Unlike calcDigitCount, this scan counts an FNC1 only after an even, non-zero number of
        // digits, so a leading FNC1 ends the scan. isFNC1Included is set for any FNC1 the scan
        // reaches, whether or not it is counted.
        digitCount = 0;

        // 4桁以上の連続数字（FNC1 を含む）があれば Code Set C に切り替える
        boolean isFNC1Included = false;
        for (int i = pos; i < dataChars.length; i++) {
          ch = dataChars[i];
          if (ch == CHAR_FNC1) {
            isFNC1Included = true;
            // FNC1 は数字に換算
            if ((digitCount % 2 == 0) && (digitCount > 0)) {
              digitCount += 2;
              continue;
            }
          } else if (isDigit(ch)) {
            digitCount++;
            continue;
          }
          break;
        }

        // Four or more digits switch to set C. An even run is sent entirely as pairs. An odd run
        // that contains or is followed by an FNC1 is paired from the front, and its last digit
        // goes back to A or B. Any other odd run sends its first digit in the current set and
        // pairs the rest. For "12345x" in set B the output is 17 ('1'), Code C, 23, 45, and then
        // the next pass switches to B for 'x'.
        if (digitCount >= 4) {
          if (digitCount % 2 == 0) {
            // 偶数桁の場合は CODE SET C に変更して記述
            symbolChars.append(SYMBOL_CHAR_CODE_C[curCodeSet]);
            curCodeSet = CODE_SET_C;
            for (int i = 0; i < digitCount; i += 2) {
              if (dataChars[pos] == Code128Encoder.CHAR_FNC1) {
                // FNC1 の場合、シンボルに FNC1 をセット
                symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC1[curCodeSet]);
                pos++;
              } else {
                int symbolChar = get2DigitsSymbolCharacter(dataChars[pos],
                    dataChars[pos + 1]);
                symbolChars.append(symbolChar);
                hrChars.append(dataChars[pos]);
                hrChars.append(dataChars[pos + 1]);
                // posはここでインクリメント
                pos += 2;
              }
            }
            // This break leaves the switch statement, and the while loop continues with set C
            // active.
            break;

          } else if (isFNC1Included) {
            // 数字を Set CでEncode
            symbolChars.append(SYMBOL_CHAR_CODE_C[curCodeSet]);
            curCodeSet = CODE_SET_C;
            for (int i = 0; i < digitCount - 1; i += 2) {
              if (dataChars[pos] == Code128Encoder.CHAR_FNC1) {
                // FNC1 の場合、シンボルに FNC1 をセット
                symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC1[curCodeSet]);
                pos++;
              } else {
                int symbolChar = get2DigitsSymbolCharacter(dataChars[pos],
                    dataChars[pos + 1]);
                symbolChars.append(symbolChar);
                hrChars.append(dataChars[pos]);
                hrChars.append(dataChars[pos + 1]);
                // posはここでインクリメント
                pos += 2;
              }
            }

            if (isControlCharacterBeforeLowerCharacter(dataChars, pos)) {
              symbolChars.append(SYMBOL_CHAR_CODE_A[curCodeSet]);
              curCodeSet = CODE_SET_A;

            } else {
              symbolChars.append(SYMBOL_CHAR_CODE_B[curCodeSet]);
              curCodeSet = CODE_SET_B;
            }

            // The leftover digit is sent by the next pass in the newly chosen set.
            break; // 対応後に A/Bでのコーディングへ戻っていく

          } else {
            // 先頭の数字を個別エンコードし、残りを C に変更
            // ここは A/B とデータは同じでよい
            int symbolChar = getSymbolCharacter(dataChars[pos], curCodeSet);
            symbolChars.append(symbolChar);
            hrChars.append(dataChars[pos]);
            pos++;

            symbolChars.append(SYMBOL_CHAR_CODE_C[curCodeSet]);
            curCodeSet = CODE_SET_C;
            for (int i = 0; i < digitCount - 1; i += 2) {
              if (dataChars[pos] == Code128Encoder.CHAR_FNC1) {
                // FNC1 の場合、シンボルに FNC1 をセット
                symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC1[curCodeSet]);
                pos++;
              } else {
                symbolChar = get2DigitsSymbolCharacter(dataChars[pos],
                    dataChars[pos + 1]);
                symbolChars.append(symbolChar);
                hrChars.append(dataChars[pos]);
                hrChars.append(dataChars[pos + 1]);
                pos += 2;
              }
            }

            break;
          }
        }

        // 拡張アスキー判定
        int extendedASCIICount = 0;
        for (int i = pos; i < dataChars.length; i++) {
          ch = dataChars[i];
          if (!isExtendedASCIICharacter(ch)) {
            break;
          }
          extendedASCIICount++;
        }

        // Fewer than five are sent one by one, each with its own FNC4. Otherwise two FNC4s latch
        // the extended mode, and the same happens when exactly three remain and they end the data:
        // that costs 5 symbols against 6 one by one. The latch is closed with two more FNC4s only
        // when data follows.
        if (extendedASCIICount > 0) {
          // 5文字未満の場合は各文字に FNC4 を付加する
          // (残りデータがすべて拡張アスキーの3文字の場合を除く)
          if ((extendedASCIICount < 5)
              && ((extendedASCIICount != dataChars.length - pos)
                  || (extendedASCIICount != 3))) {
            for (int i = 0; i < extendedASCIICount; i++) {
              // FNC4 is 101 in set A and 100 in set B, the same values that mean Code A and Code B
              // in the other sets.
              symbolChars.append(SYMBOL_CHAR_FNC4[curCodeSet]);
              ch = dataChars[pos];
              appendExtendedASCIISymbolCharacter(symbolChars, ch, curCodeSet);
              // 人字はここでは不要
              pos++;
            }
            // Extended characters add nothing to hrChars, because that text is used only when raw
            // symbol values are present.
            break;

          } else {
            // FNC4 を2つ続けて拡張モードに切り替え、後続データがあれば再度 FNC4 を2つ続けて戻す
            symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC4[curCodeSet]);
            symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC4[curCodeSet]);
            for (int i = 0; i < extendedASCIICount; i++) {
              ch = dataChars[pos];
              appendExtendedASCIISymbolCharacter(symbolChars, ch, curCodeSet);
              // 人字はここでは不要
              pos++;
            }
            if (pos < dataChars.length) {
              symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC4[curCodeSet]);
              symbolChars.append(Code128Encoder.SYMBOL_CHAR_FNC4[curCodeSet]);
            }
            break;
          }
        }

        // In set B a control character is sent with a single SHIFT only when, further on, a
        // 0x60–0x7F character appears before the next control character; otherwise the encoder
        // latches to set A. ESC,'a',ESC shifts the first ESC, while ESC,'A','B' latches.
        if (curCodeSet == CODE_SET_B) {
          // Aベースのデータチェック
          ch = dataChars[pos];
          if (isControlCharacter(ch)) {
            if (isLowerCharacterBeforeControlCharacter(dataChars, pos + 1)) {
              // 単発なので SHIFT で対処
              symbolChars.append(SYMBOL_CHAR_SHIFT[curCodeSet]);
              int symbolChar = getSymbolCharacter(ch, CODE_SET_A);
              symbolChars.append(symbolChar);
              // 人字はここでは不要
              pos++;
              break;

            } else {
              // 以降も A で継続
              symbolChars.append(SYMBOL_CHAR_CODE_A[curCodeSet]);
              curCodeSet = CODE_SET_A;
              int symbolChar = getSymbolCharacter(ch, curCodeSet);
              symbolChars.append(symbolChar);
              pos++;
              break;
            }

          } else if (isAutoEncodeSymbolCharacter(ch)) {
            int symbolChar = convertEscapeSymbolCharacterToSymbolCharacter(ch);
            symbolChars.append(symbolChar);

            // 人字はここで必要
            char orgChar = (char) convertSymbolCharacterToCodeSetCharacter(
                curCodeSet, symbolChar);
            if (visibleChar(orgChar)) {
              hrChars.append(orgChar);
            }

          } else {
            // その他一般
            int symbolChar = getSymbolCharacter(ch, curCodeSet);
            symbolChars.append(symbolChar);
            if (visibleChar(ch)) {
              hrChars.append(ch);
            }
          }
          pos++;
          break;

        } else if (curCodeSet == CODE_SET_A) {
          ch = dataChars[pos];
          // Raw values are first turned into set-A characters (value 65 becomes control code 1,
          // value 33 becomes 'A'), and the usual set-A path then sends them as the same value
          // again.
          if (isAutoEncodeSymbolCharacter(ch)) {
            // シンボル文字はコードセット A の文字に戻す
            ch = (char) convertSymbolCharacterToCodeSetCharacter(
                curCodeSet, convertEscapeSymbolCharacterToSymbolCharacter(ch));
          }
          // A 0x60–0x7F character is sent with one SHIFT when, further on, a control character
          // comes before the next 0x60–0x7F character; otherwise set B is latched. For 'a',NUL,'b'
          // the 'a' is shifted, and for 'a','b' set B is latched.
          if (isLowerCharacter(ch)) {
            if (isControlCharacterBeforeLowerCharacter(dataChars, pos + 1)) {
              // 単発なので SHIFT で対処
              symbolChars.append(SYMBOL_CHAR_SHIFT[curCodeSet]);
              int symbolChar = getSymbolCharacter(ch, CODE_SET_B);
              symbolChars.append(symbolChar);
              if (visibleChar(ch)) {
                hrChars.append(ch);
              }
              pos++;
              break;

            } else {
              // 以降は B で継続
              symbolChars.append(SYMBOL_CHAR_CODE_B[curCodeSet]);
              curCodeSet = CODE_SET_B;
              int symbolChar = getSymbolCharacter(ch, curCodeSet);
              symbolChars.append(symbolChar);
              if (visibleChar(ch)) {
                hrChars.append(ch);
              }
              pos++;
              break;
            }
          } else {
            int symbolChar = getSymbolCharacter(ch, curCodeSet);
            symbolChars.append(symbolChar);
            if (visibleChar(ch)) {
              hrChars.append(ch);
            }
            pos++;
          }
          // さらに次データ
          break;
        }
        break;

      case CODE_SET_C:
        // This case is reached after a digit run. A raw value is rewritten in place as its set-B
        // character, and then any non-digit triggers a switch to A or B without being used up.
        ch = dataChars[pos];
        if (!isDigit(ch)) {
          if (isSymbolCharacter(ch)) {
            dataChars[pos] = (char) convertSymbolCharacterToCodeSetCharacter(
                CODE_SET_B, convertEscapeSymbolCharacterToSymbolCharacter(ch));
            ch = dataChars[pos];
          }

          if (isControlCharacterBeforeLowerCharacter(dataChars, pos)) {
            symbolChars.append(Code128Encoder.SYMBOL_CHAR_CODE_A[curCodeSet]);
            curCodeSet = Code128Encoder.CODE_SET_A;

          } else {
            symbolChars.append(Code128Encoder.SYMBOL_CHAR_CODE_B[curCodeSet]);
            curCodeSet = Code128Encoder.CODE_SET_B;
          }
          // 前に戻り確認
        }
        break;
      }
    }

    // チェックデジットの付加
    final int checkCharacter = getCheckCharacterSymbolCharacter(symbolChars.toValues());
    symbolChars.append(checkCharacter);

    return new Object[] { symbolChars.toValues(), hrChars.toString() };
  }

  // ////////////////////////////////////////////////////////////////////////////
  // シンボル／コードセット判断
  //

  /**
   * 自動エンコードモードで使えるシンボル文字か判定
   *
   * @param symbolCh 判定文字 (内部表現文字)
   * @return シンボル値 0～95 の場合、true
   */
  private static boolean isAutoEncodeSymbolCharacter(final char symbolCh) {
    boolean isSymbolChar = false;
    // 0xFF5F is 0xFF00 plus 95, the last value that stands for a character in sets A and B.
    if ((symbolCh >= CHAR_SYMBOL_START) && (symbolCh <= 0xFF5F)) {
      isSymbolChar = true;
    }
    return isSymbolChar;
  }

  /**
   * シンボル判定
   *
   * @param symbolCh 判定文字 (内部表現文字)
   * @return シンボル文字の場合、true
   */
  private static boolean isSymbolCharacter(final char symbolCh) {
    boolean isSymbolChar = false;
    if ((symbolCh >= CHAR_SYMBOL_START) && (symbolCh <= CHAR_SYMBOL_END)) {
      isSymbolChar = true;
    }
    return isSymbolChar;
  }

  /**
   * 出力シンボル変換
   *
   * @param escSymbolCh シンボル値 (内部表現文字)
   * @return シンボル値 (元データのまま)
   */
  private static int convertEscapeSymbolCharacterToSymbolCharacter(
      final char escSymbolCh) {
    // +0xFF00したものを元に戻す
    return escSymbolCh - CHAR_SYMBOL_START;
  }

  /**
   * コードセット変更シンボルから変更先コードセットを取得
   *
   * @param curCodeSet 現在のコードセット
   * @param symbolChar シンボル値
   * @return 変更先のコードセット、コードセット変更でない場合は -1
   */
  private static int getCodeSetFromSymbolCharacter(final int curCodeSet,
      final int symbolChar) {
    // Only the two switches allowed from curCodeSet are recognised, because values 100 and 101
    // mean FNC4 in sets B and A. For example 101 in set B gives A, but 101 in set A gives -1.
    int codeSet = -1;

    final int[] target = CODE_SET_CHG_ARRAY[curCodeSet];
    for (int i = 0; i < target.length; i++) {
      if (target[i] == symbolChar) {
        switch (symbolChar) {
        case SYMBOL_CHAR_VAL_CODE_A:
          codeSet = CODE_SET_A;
          break;
        case SYMBOL_CHAR_VAL_CODE_B:
          codeSet = CODE_SET_B;
          break;
        case SYMBOL_CHAR_VAL_CODE_C:
          codeSet = CODE_SET_C;
          break;
        }
        break;
      }
    }

    return codeSet;
  }

  /**
   * 開始記号変換
   *
   * @param escSymbol 開始記号
   * @return 開始識別 (内部表現文字)
   */
  private static char convertStartCodeSymbolCharacterToCharacter(
      final char escSymbol) {
    char startChar;
    // Only the three start values are accepted; any other raw value throws.
    final int symbolChar = escSymbol - CHAR_SYMBOL_START;
    switch (symbolChar) {
    case SYMBOL_CHAR_VAL_START_CODE_A:
      startChar = CHAR_START_A;
      break;
    case SYMBOL_CHAR_VAL_START_CODE_B:
      startChar = CHAR_START_B;
      break;
    case SYMBOL_CHAR_VAL_START_CODE_C:
      startChar = CHAR_START_C;
      break;
    default:
      throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_INVALID_START_CODE_SYMBOL_CHAR, symbolChar));
    }
    return startChar;
  }

  /**
   * コードセット変更シンボル変換
   *
   * @param symbolChar シンボル値
   * @return 変更先コードセットの開始識別 (内部表現文字)
   */
  private static char convertCodeSetSymbolCharacterToCharacter(
      final int symbolChar) {
    char codeSetChar;
    // Switch values map to START_* markers. The end-of-loop update in the manual encoder treats
    // START_x and CODE_x alike, so either one moves curCodeSet to the target set.
    switch (symbolChar) {
    case SYMBOL_CHAR_VAL_CODE_A:
      codeSetChar = CHAR_START_A;
      break;
    case SYMBOL_CHAR_VAL_CODE_B:
      codeSetChar = CHAR_START_B;
      break;
    case SYMBOL_CHAR_VAL_CODE_C:
      codeSetChar = CHAR_START_C;
      break;
    default:
      throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_INVALID_CODESET_SYMBOL_CHAR, symbolChar));
    }
    return codeSetChar;
  }

  /**
   * コードセット変更・シフト変換
   *
   * @param escSymbolCh シンボル
   * @return 内部表現文字、コードセット変更・シフトでない場合は 0
   */
  private static char convertCodeSetAndShiftCodeSymbolCharacterToEscapeCharacter(
      final char escSymbolCh) {
    char codeSetShiftChar;
    final int symbolChar = escSymbolCh - CHAR_SYMBOL_START;
    // Returns 0 for any value that is neither a switch nor SHIFT, and the caller then keeps the
    // raw character.
    switch (symbolChar) {
    case SYMBOL_CHAR_VAL_CODE_A:
      codeSetShiftChar = CHAR_CODE_A;
      break;
    case SYMBOL_CHAR_VAL_CODE_B:
      codeSetShiftChar = CHAR_CODE_B;
      break;
    case SYMBOL_CHAR_VAL_CODE_C:
      codeSetShiftChar = CHAR_CODE_C;
      break;
    case SYMBOL_CHAR_VAL_SHIFT:
      codeSetShiftChar = CHAR_SHIFT;
      break;
    default:
      codeSetShiftChar = 0;
      break;
    }
    return codeSetShiftChar;
  }

  /**
   * 半角数字判定
   *
   * @param ch 判定文字
   * @return 半角数字の場合、true
   */
  private static boolean isDigit(final char ch) {
    return ((ch >= '0') && (ch <= '9'));
  }

  /**
   * ASCII判定
   *
   * @param ch 判定文字
   * @return ASCIIの場合、true
   */
  private static boolean isASCIICharacter(final char ch) {
    return (ch >= 0x00) && (ch <= 0x7F);
  }

  /**
   * 拡張ASCII判定
   *
   * @param ch 判定文字
   * @return 拡張ASCIIの場合、true
   */
  private static boolean isExtendedASCIICharacter(final char ch) {
    // The upper limit keeps the character minus 128 within 0x00–0x7F, the range that sets A and B
    // cover between them.
    return (ch >= 0x80) && (ch <= 0xFF);
  }

  /**
   * 制御文字->小文字判定
   *
   * @param chars 文字配列
   * @param offset インデックス位置
   * @return 最初の小文字より前に制御文字がある場合、true
   */
  private static boolean isControlCharacterBeforeLowerCharacter(
      final char[] chars, final int offset) {
    // Scans from offset and returns true only if a 0x00–0x1F character comes before the first
    // 0x60–0x7F character and such a character exists. Data with no 0x60–0x7F character at all
    // gives false.
    boolean rv = false;
    boolean ctrlChar = false;
    for (int i = offset; i < chars.length; i++) {
      final char ch = chars[i];
      if (Code128Encoder.isControlCharacter(ch)) {
        ctrlChar = true;
      } else if (Code128Encoder.isLowerCharacter(ch)) {
        if (ctrlChar) {
          rv = true;
        }
        break;
      }
    }
    return rv;
  }

  /**
   * 小文字->制御文字判定
   *
   * @param chars 文字配列
   * @param offset インデックス位置
   * @return 最初の制御文字より前に小文字がある場合、true
   */
  private static boolean isLowerCharacterBeforeControlCharacter(
      final char[] chars, final int offset) {
    // The mirror image of the previous method: true only if a 0x60–0x7F character comes before the
    // first control character and such a control character exists.
    boolean rv = false;
    boolean lowerChar = false;
    for (int i = offset; i < chars.length; i++) {
      final char ch = chars[i];
      if (Code128Encoder.isLowerCharacter(ch)) {
        lowerChar = true;
      } else if (Code128Encoder.isControlCharacter(ch)) {
        if (lowerChar) {
          rv = true;
        }
        break;
      }
    }
    return rv;
  }

  /**
   * 制御文字判定
   *
   * @param ch 判定文字
   * @return 制御文字の場合、true
   */
  private static boolean isControlCharacter(final char ch) {
    return (ch >= 0x00) && (ch <= 0x1F);
  }

  /**
   * 小文字判定
   *
   * @param ch 判定文字
   * @return 小文字の場合、true
   */
  private static boolean isLowerCharacter(final char ch) {
    // 0x60–0x7F is the range that set B has and set A lacks, including '`' and DEL.
    return (ch >= 0x60) && (ch <= 0x7F);
  }

  /**
   * コードセット中のシンボル変換
   *
   * @param ch 文字
   * @param codeSet コードセット（0=A,1=B）
   * @return コードセット中のシンボル値
   */
  private static int getSymbolCharacter(final char ch, final int codeSet) {
    // 0-95までをコードセットAかBに割り当てる
    int symbolChar = -1;
    // Markers map through the per-set tables and give -1 where a set has no such value. For plain
    // characters, set A covers 0x00–0x5F (control codes go to 64–95, 0x20–0x5F to 0–63) and set B
    // covers 0x20–0x7F (code minus 32). For example NUL in A gives 64 and 'a' in B gives 65. Any
    // other case, including any plain character in set C, gives -1.
    switch (ch) {
    // FNC1等は共通コード
    case CHAR_FNC1:
      symbolChar = SYMBOL_CHAR_FNC1[codeSet];
      break;
    case CHAR_FNC2:
      symbolChar = SYMBOL_CHAR_FNC2[codeSet];
      break;
    case CHAR_FNC3:
      symbolChar = SYMBOL_CHAR_FNC3[codeSet];
      break;
    case CHAR_FNC4:
      symbolChar = SYMBOL_CHAR_FNC4[codeSet];
      break;
    case CHAR_START_A:
      symbolChar = SYMBOL_CHAR_START_A[codeSet];
      break;
    case CHAR_START_B:
      symbolChar = SYMBOL_CHAR_START_B[codeSet];
      break;
    case CHAR_START_C:
      symbolChar = SYMBOL_CHAR_START_C[codeSet];
      break;
    case CHAR_CODE_A:
      symbolChar = SYMBOL_CHAR_CODE_A[codeSet];
      break;
    case CHAR_CODE_B:
      symbolChar = SYMBOL_CHAR_CODE_B[codeSet];
      break;
    case CHAR_CODE_C:
      symbolChar = SYMBOL_CHAR_CODE_C[codeSet];
      break;
    case CHAR_SHIFT:
      symbolChar = SYMBOL_CHAR_SHIFT[codeSet];
      break;

    default:
      if (codeSet == CODE_SET_A) {
        if ((ch >= 0) && (ch <= 0x1F)) {
          symbolChar = ch + 64;
        } else if ((ch >= 0x20) && (ch <= 0x5F)) {
          symbolChar = ch - 32;
        }

      } else if (codeSet == CODE_SET_B) {
        if ((ch >= 0x20) && (ch <= 0x7F)) {
          symbolChar = ch - 32;
        }
      }
      break;
    }
    return symbolChar;
  }

  /**
   * 拡張アスキー文字 (FNC4 の後の 128 を引いた文字) のシンボル追加
   * 現在のコードセットにない文字は SHIFT を付けてもう一方のコードセットで追加する
   *
   * @param symbolChars シンボル文字配列
   * @param ch 拡張アスキー文字
   * @param codeSet コードセット（0=A,1=B）
   */
  private static void appendExtendedASCIISymbolCharacter(
      final IntArrayBuffer symbolChars, final char ch, final int codeSet) {
    // Example: 0xE1 in set A gives 0x61, which A lacks, so SHIFT (98) is sent followed by 65 from
    // set B. Sets A and B together cover 0x00–0x7F, so for input 0x80–0xFF the second lookup finds
    // the character.
    int symbolChar = getSymbolCharacter((char) (ch - 128), codeSet);
    if (symbolChar < 0) {
      symbolChars.append(SYMBOL_CHAR_SHIFT[codeSet]);
      symbolChar = getSymbolCharacter((char) (ch - 128),
          codeSet == CODE_SET_A ? CODE_SET_B : CODE_SET_A);
    }
    symbolChars.append(symbolChar);
  }

  /**
   * 数字コードセット配下でのシンボル変換
   *
   * @param ch1 数字1文字目
   * @param ch2 数字2文字目
   * @return 数字コードでのシンボル値
   */
  private static int get2DigitsSymbolCharacter(final char ch1, final char ch2) {
    // '0','7' gives 7; anything other than two digits gives -1.
    int symbolChar = -1;
    if (isDigit(ch1) && isDigit(ch2)) {
      final int digit1 = ch1 - '0';
      final int digit2 = ch2 - '0';
      symbolChar = digit1 * 10 + digit2;
    }
    return symbolChar;
  }

  /**
   * チェックデジットを算出
   *
   * @param symbolChars シンボル文字配列
   * @return チェックデジット
   */
  private static int getCheckCharacterSymbolCharacter(final int[] symbolChars) {
    // The first value (the start) has weight 1, and each later value is multiplied by its index.
    // Example: Start B (104), 'A' (33), 'B' (34) gives 104 + 33*1 + 34*2 = 205, and 205 mod 103 =
    // 102.
    int sum = 0;
    for (int i = 0; i < symbolChars.length; i++) {
      final int symbolChar = symbolChars[i];
      if (i == 0) {
        sum = symbolChar;
      } else {
        sum += symbolChar * i;
      }
    }
    return sum % 103;
  }

  /**
   * シンボルパターンの生成
   *
   * @param symbolChars シンボル文字配列
   * @return シンボルパターン
   */
  private static byte[] generateSymbolPattern(final int[] symbolChars) {
    // Each value 0–105 selects a six-entry row of SYMBOL_PATTERNS; a value outside that range
    // throws ArrayIndexOutOfBoundsException.
    final ByteArrayBuffer bb = new ByteArrayBuffer();
    for (int i = 0; i < symbolChars.length; i++) {
      final int symbolChar = symbolChars[i];
      final byte[] pattern = SYMBOL_PATTERNS[symbolChar];
      bb.append(pattern);
    }
    // ストップパターンを付加
    bb.append(STOP_PATTERN);
    return bb.toValues();
  }

  /** シンボルパターン */
  private static final byte[][] SYMBOL_PATTERNS = new byte[][] {
    new byte[] { 1, 4, 1, 5, 1, 5 }, // [ 0]
    new byte[] { 1, 5, 1, 4, 1, 5 }, // [ 1]
    new byte[] { 1, 5, 1, 5, 1, 4 }, // [ 2]
    new byte[] { 0, 5, 0, 5, 1, 6 }, // [ 3]
    new byte[] { 0, 5, 0, 6, 1, 5 }, // [ 4]
    new byte[] { 0, 6, 0, 5, 1, 5 }, // [ 5]
    new byte[] { 0, 5, 1, 5, 0, 6 }, // [ 6]
    new byte[] { 0, 5, 1, 6, 0, 5 }, // [ 7]
    new byte[] { 0, 6, 1, 5, 0, 5 }, // [ 8]
    new byte[] { 1, 5, 0, 5, 0, 6 }, // [ 9]
    new byte[] { 1, 5, 0, 6, 0, 5 }, // [10]
    new byte[] { 1, 6, 0, 5, 0, 5 }, // [11]
    new byte[] { 0, 4, 1, 5, 2, 5 }, // [12]
    new byte[] { 0, 5, 1, 4, 2, 5 }, // [13]
    new byte[] { 0, 5, 1, 5, 2, 4 }, // [14]
    new byte[] { 0, 4, 2, 5, 1, 5 }, // [15]
    new byte[] { 0, 5, 2, 4, 1, 5 }, // [16]
    new byte[] { 0, 5, 2, 5, 1, 4 }, // [17]
    new byte[] { 1, 5, 2, 5, 0, 4 }, // [18]
    new byte[] { 1, 5, 0, 4, 2, 5 }, // [19]
    new byte[] { 1, 5, 0, 5, 2, 4 }, // [20]
    new byte[] { 1, 4, 2, 5, 0, 5 }, // [21]
    new byte[] { 1, 5, 2, 4, 0, 5 }, // [22]
    new byte[] { 2, 4, 1, 4, 2, 4 }, // [23]
    new byte[] { 2, 4, 0, 5, 1, 5 }, // [24]
    new byte[] { 2, 5, 0, 4, 1, 5 }, // [25]
    new byte[] { 2, 5, 0, 5, 1, 4 }, // [26]
    new byte[] { 2, 4, 1, 5, 0, 5 }, // [27]
    new byte[] { 2, 5, 1, 4, 0, 5 }, // [28]
    new byte[] { 2, 5, 1, 5, 0, 4 }, // [29]
    new byte[] { 1, 4, 1, 4, 1, 6 }, // [30]
    new byte[] { 1, 4, 1, 6, 1, 4 }, // [31]
    new byte[] { 1, 6, 1, 4, 1, 4 }, // [32]
    new byte[] { 0, 4, 0, 6, 1, 6 }, // [33]
    new byte[] { 0, 6, 0, 4, 1, 6 }, // [34]
    new byte[] { 0, 6, 0, 6, 1, 4 }, // [35]
    new byte[] { 0, 4, 1, 6, 0, 6 }, // [36]
    new byte[] { 0, 6, 1, 4, 0, 6 }, // [37]
    new byte[] { 0, 6, 1, 6, 0, 4 }, // [38]
    new byte[] { 1, 4, 0, 6, 0, 6 }, // [39]
    new byte[] { 1, 6, 0, 4, 0, 6 }, // [40]
    new byte[] { 1, 6, 0, 6, 0, 4 }, // [41]
    new byte[] { 0, 4, 1, 4, 2, 6 }, // [42]
    new byte[] { 0, 4, 1, 6, 2, 4 }, // [43]
    new byte[] { 0, 6, 1, 4, 2, 4 }, // [44]
    new byte[] { 0, 4, 2, 4, 1, 6 }, // [45]
    new byte[] { 0, 4, 2, 6, 1, 4 }, // [46]
    new byte[] { 0, 6, 2, 4, 1, 4 }, // [47]
    new byte[] { 2, 4, 2, 4, 1, 4 }, // [48]
    new byte[] { 1, 4, 0, 6, 2, 4 }, // [49]
    new byte[] { 1, 6, 0, 4, 2, 4 }, // [50]
    new byte[] { 1, 4, 2, 4, 0, 6 }, // [51]
    new byte[] { 1, 4, 2, 6, 0, 4 }, // [52]
    new byte[] { 1, 4, 2, 4, 2, 4 }, // [53]
    new byte[] { 2, 4, 0, 4, 1, 6 }, // [54]
    new byte[] { 2, 4, 0, 6, 1, 4 }, // [55]
    new byte[] { 2, 6, 0, 4, 1, 4 }, // [56]
    new byte[] { 2, 4, 1, 4, 0, 6 }, // [57]
    new byte[] { 2, 4, 1, 6, 0, 4 }, // [58]
    new byte[] { 2, 6, 1, 4, 0, 4 }, // [59]
    new byte[] { 2, 4, 3, 4, 0, 4 }, // [60]
    new byte[] { 1, 5, 0, 7, 0, 4 }, // [61]
    new byte[] { 3, 6, 0, 4, 0, 4 }, // [62]
    new byte[] { 0, 4, 0, 5, 1, 7 }, // [63]
    new byte[] { 0, 4, 0, 7, 1, 5 }, // [64]
    new byte[] { 0, 5, 0, 4, 1, 7 }, // [65]
    new byte[] { 0, 5, 0, 7, 1, 4 }, // [66]
    new byte[] { 0, 7, 0, 4, 1, 5 }, // [67]
    new byte[] { 0, 7, 0, 5, 1, 4 }, // [68]
    new byte[] { 0, 4, 1, 5, 0, 7 }, // [69]
    new byte[] { 0, 4, 1, 7, 0, 5 }, // [70]
    new byte[] { 0, 5, 1, 4, 0, 7 }, // [71]
    new byte[] { 0, 5, 1, 7, 0, 4 }, // [72]
    new byte[] { 0, 7, 1, 4, 0, 5 }, // [73]
    new byte[] { 0, 7, 1, 5, 0, 4 }, // [74]
    new byte[] { 1, 7, 0, 5, 0, 4 }, // [75]
    new byte[] { 1, 5, 0, 4, 0, 7 }, // [76]
    new byte[] { 3, 4, 2, 4, 0, 4 }, // [77]
    new byte[] { 1, 7, 0, 4, 0, 5 }, // [78]
    new byte[] { 0, 6, 3, 4, 0, 4 }, // [79]
    new byte[] { 0, 4, 0, 5, 3, 5 }, // [80]
    new byte[] { 0, 5, 0, 4, 3, 5 }, // [81]
    new byte[] { 0, 5, 0, 5, 3, 4 }, // [82]
    new byte[] { 0, 4, 3, 5, 0, 5 }, // [83]
    new byte[] { 0, 5, 3, 4, 0, 5 }, // [84]
    new byte[] { 0, 5, 3, 5, 0, 4 }, // [85]
    new byte[] { 3, 4, 0, 5, 0, 5 }, // [86]
    new byte[] { 3, 5, 0, 4, 0, 5 }, // [87]
    new byte[] { 3, 5, 0, 5, 0, 4 }, // [88]
    new byte[] { 1, 4, 1, 4, 3, 4 }, // [89]
    new byte[] { 1, 4, 3, 4, 1, 4 }, // [90]
    new byte[] { 3, 4, 1, 4, 1, 4 }, // [91]
    new byte[] { 0, 4, 0, 4, 3, 6 }, // [92]
    new byte[] { 0, 4, 0, 6, 3, 4 }, // [93]
    new byte[] { 0, 6, 0, 4, 3, 4 }, // [94]
    new byte[] { 0, 4, 3, 4, 0, 6 }, // [95]
    new byte[] { 0, 4, 3, 6, 0, 4 }, // [96]
    new byte[] { 3, 4, 0, 4, 0, 6 }, // [97]
    new byte[] { 3, 4, 0, 6, 0, 4 }, // [98]
    new byte[] { 0, 4, 2, 4, 3, 4 }, // [99]
    new byte[] { 0, 4, 3, 4, 2, 4 }, // [100]
    new byte[] { 2, 4, 0, 4, 3, 4 }, // [101]
    new byte[] { 3, 4, 0, 4, 2, 4 }, // [102]
    new byte[] { 1, 4, 0, 7, 0, 5 }, // [103]
    new byte[] { 1, 4, 0, 5, 0, 7 }, // [104]
    new byte[] { 1, 4, 0, 5, 2, 5 } // [105]
  };

  /** ストップパターン */
  private static final byte[] STOP_PATTERN = new byte[] { 1, 6, 2, 4, 0, 4, 1 };

  /**
   * シンボル値変換
   *
   * @param codeSet コードセット（0=A,1=B）
   * @param symbolChar シンボル値
   * @return 文字
   */
  private static int convertSymbolCharacterToCodeSetCharacter(
      final int codeSet, final int symbolChar) {
    // The reverse of getSymbolCharacter for plain characters. In set A, 64–95 give control codes
    // 0–31 and 0–63 give 0x20–0x5F; in set B, 0–95 give 0x20–0x7F. Other values give -1, and a set
    // other than A or B throws.
    int hrChar = -1;
    if (codeSet == CODE_SET_A) {
      if ((symbolChar >= 64) && (symbolChar <= 95)) {
        hrChar = symbolChar - 64;
      } else if ((symbolChar >= 0) && (symbolChar <= 63)) {
        hrChar = symbolChar + 32;
      }
    } else if (codeSet == CODE_SET_B) {
      if ((symbolChar >= 0) && (symbolChar <= 95)) {
        hrChar = symbolChar + 32;
      }
    } else {
      throw new BarcodeRuntimeException(Msg.msg(Msg.CODE128_INVALID_CODESET, codeSet));
    }

    return hrChar;
  }

  /**
   * 可視文字判定
   *
   * @param hrChar 判定文字
   * @return 可視文字の場合、true
   */
  private static boolean visibleChar(final int hrChar) {
    // Control codes, DEL and every internal marker are kept out of the readable text.
    boolean isVisible = true;
    if (((hrChar >= 0) && (hrChar <= 31)) || (hrChar == 127)) {
      isVisible = false;
    }
    switch (hrChar) {
    case CHAR_FNC1: // 0xFFF0
    case CHAR_FNC2: // 0xFFF1
    case CHAR_FNC3: // 0xFFF2
    case CHAR_FNC4: // 0xFFF3
    case CHAR_START_A: // 0xFFF4 Start Code A
    case CHAR_START_B: // 0xFFF5 Start Code B
    case CHAR_START_C: // 0xFFF6 Start Code C
    case CHAR_CODE_A: // 0xFFF7 Code A
    case CHAR_CODE_B: // 0xFFF8 Code B
    case CHAR_CODE_C: // 0xFFF9 Code C
    case CHAR_SHIFT: // 0xFFFA
      isVisible = false;
      break;
    }
    return isVisible;
  }

  /** 特殊文字 */
  private static final char CHAR_FNC1 = 0xFFF0;
  /**
   * Markers occupy 0xFFF0–0xFFFA, outside both the 0x00–0xFF data range and the 0xFF00–0xFF69
   * raw-value range, so the three kinds cannot collide.
   */
  private static final char CHAR_FNC2 = 0xFFF1;
  private static final char CHAR_FNC3 = 0xFFF2;
  private static final char CHAR_FNC4 = 0xFFF3;
  private static final char CHAR_START_A = 0xFFF4;
  private static final char CHAR_START_B = 0xFFF5;
  private static final char CHAR_START_C = 0xFFF6;
  private static final char CHAR_CODE_A = 0xFFF7;
  private static final char CHAR_CODE_B = 0xFFF8;
  private static final char CHAR_CODE_C = 0xFFF9;
  private static final char CHAR_SHIFT = 0xFFFA;

  /** 内部シンボル用の文字番号 */
  private static final int SYMBOL_CHAR_VAL_FNC1 = 102;
  /**
   * Start values 103–105 are accepted only as the first symbol of a sequence.
   */
  private static final int SYMBOL_CHAR_VAL_START_CODE_A = 103;
  private static final int SYMBOL_CHAR_VAL_START_CODE_B = 104;
  private static final int SYMBOL_CHAR_VAL_START_CODE_C = 105;
  private static final int SYMBOL_CHAR_VAL_CODE_A = 101;
  private static final int SYMBOL_CHAR_VAL_CODE_B = 100;
  private static final int SYMBOL_CHAR_VAL_CODE_C = 99;
  private static final int SYMBOL_CHAR_VAL_SHIFT = 98;
  private static final int SYMBOL_CHAR_VAL_FNC2 = 97;
  private static final int SYMBOL_CHAR_VAL_FNC3 = 96;
  /**
   * 101 and 100 appear twice in this list, as Code A/Code B and as FNC4 in set A/B; the active set
   * decides which meaning applies.
   */
  private static final int SYMBOL_CHAR_VAL_FNC4_A = 101;
  private static final int SYMBOL_CHAR_VAL_FNC4_B = 100;

  /** コードセット変更シンボル値 */
  private static final int[][] CODE_SET_CHG_ARRAY = new int[][] {
    new int[] { SYMBOL_CHAR_VAL_CODE_B, SYMBOL_CHAR_VAL_CODE_C },
    new int[] { SYMBOL_CHAR_VAL_CODE_A, SYMBOL_CHAR_VAL_CODE_C },
    new int[] { SYMBOL_CHAR_VAL_CODE_A, SYMBOL_CHAR_VAL_CODE_B }
  };

  // Code Set 番号
  private static final int CODE_SET_A = 0;
  /**
   * Code set numbers index the columns of the SYMBOL_CHAR_* tables and the rows of
   * CODE_SET_CHG_ARRAY, where -1 marks a value that the set does not have.
   */
  private static final int CODE_SET_B = 1;
  private static final int CODE_SET_C = 2;

  /** FNC1 */
  private static final int[] SYMBOL_CHAR_FNC1 = new int[] {
      SYMBOL_CHAR_VAL_FNC1, SYMBOL_CHAR_VAL_FNC1, SYMBOL_CHAR_VAL_FNC1
    };

  /** FNC2 */
  private static final int[] SYMBOL_CHAR_FNC2 = new int[] {
      SYMBOL_CHAR_VAL_FNC2, SYMBOL_CHAR_VAL_FNC2, -1
    };

  /** FNC3 */
  private static final int[] SYMBOL_CHAR_FNC3 = new int[] {
      SYMBOL_CHAR_VAL_FNC3, SYMBOL_CHAR_VAL_FNC3, -1
    };

  /** FNC4 */
  private static final int[] SYMBOL_CHAR_FNC4 = new int[] {
      SYMBOL_CHAR_VAL_FNC4_A, SYMBOL_CHAR_VAL_FNC4_B, -1
    };

  /** SHIFT SET */
  private static final int[] SYMBOL_CHAR_SHIFT = new int[] {
      SYMBOL_CHAR_VAL_SHIFT, SYMBOL_CHAR_VAL_SHIFT, -1
    };

  /** CODE A SET */
  private static final int[] SYMBOL_CHAR_CODE_A = new int[] {
      -1, SYMBOL_CHAR_VAL_CODE_A, SYMBOL_CHAR_VAL_CODE_A
    };

  /** CODE B SET */
  private static final int[] SYMBOL_CHAR_CODE_B = new int[] {
      SYMBOL_CHAR_VAL_CODE_B, -1, SYMBOL_CHAR_VAL_CODE_B
    };

  /** CODE C SET */
  private static final int[] SYMBOL_CHAR_CODE_C = new int[] {
      SYMBOL_CHAR_VAL_CODE_C, SYMBOL_CHAR_VAL_CODE_C, -1
    };

  /** START A SET スタートコード */
  private static final int[] SYMBOL_CHAR_START_A = new int[] {
      -1, SYMBOL_CHAR_VAL_START_CODE_A, -1
    };

  /** START B SET */
  private static final int[] SYMBOL_CHAR_START_B = new int[] {
      -1, SYMBOL_CHAR_VAL_START_CODE_B, -1
    };

  /** START C SET */
  private static final int[] SYMBOL_CHAR_START_C = new int[] {
      -1, SYMBOL_CHAR_VAL_START_CODE_C, -1
    };

}
