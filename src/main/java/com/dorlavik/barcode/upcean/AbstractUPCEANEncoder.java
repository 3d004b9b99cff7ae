/*
 * Encodes a UPC/EAN main symbol, with an optional two- or five-digit add-on. executeEncode first
 * copies the check-digit mode and add-on type from the properties, because the data helpers read
 * those fields. It then splits the input into at most two groups: the main digits are validated
 * and get a check digit appended or verified, and the add-on digits are validated against the
 * add-on type. The main pattern comes from the subclass's generateSymbolPattern. Add-on digits are
 * passed to a fresh Addon2Encoder or Addon5Encoder chosen by their count. The PRIMARY EncodeInfo
 * and, when present, the ADDON one are collected in that order, and a NexEncodeResult is made when
 * the properties ask for it.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.AbstractBarcodeEncoder;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeEncoderException;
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
import com.dorlavik.barcode.util.CharArrayBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * UPC/EAN用の抽象エンコーダーです。
 */
public abstract class AbstractUPCEANEncoder extends AbstractBarcodeEncoder
		implements LinearSymbolElement {
	// ********************************************************
	// 定数
	// ********************************************************

	/**
	 * 数字の表のセットA
	 */
	protected static final int NUM_SET_A = 0;

	/**
	 * 数字の表のセットB
	 */
	protected static final int NUM_SET_B = 1;

	/**
	 * 数字の表のセットC
	 */
	protected static final int NUM_SET_C = 2;

	// 数字のバーパターン
	protected static final byte[][][] SYMBOL_PATTERNS = {
		{
			{6, 1, 4, 0},
			{5, 1, 5, 0},
			{5, 0, 5, 1},
			{4, 3, 4, 0},
			{4, 0, 6, 1},
			{4, 1, 6, 0},
			{4, 0, 4, 3},
			{4, 2, 4, 1},
			{4, 1, 4, 2},
			{6, 0, 4, 1},
		},
		{
			{4, 0, 5, 2},
			{4, 1, 5, 1},
			{5, 1, 4, 1},
			{4, 0, 7, 0},
			{5, 2, 4, 0},
			{4, 2, 5, 0},
			{7, 0, 4, 0},
			{5, 0, 6, 0},
			{6, 0, 5, 0},
			{5, 0, 4, 2},
		},
		{
			{2, 5, 0, 4},
			{1, 5, 1, 4},
			{1, 4, 1, 5},
			{0, 7, 0, 4},
			{0, 4, 2, 5},
			{0, 5, 2, 4},
			{0, 4, 0, 7},
			{0, 6, 0, 5},
			{0, 5, 0, 6},
			{2, 4, 0, 5}
		}
	};

	/** 標準のガードパターン */
	protected static final byte[] NORMAL_GUARD_PATTERN = {0, 4, 0};

	/** 中央のガードパターン */
	protected static final byte[] CENTER_GUARD_PATTERN = {4, 0, 4, 0, 4};

	/** 特殊ガードパターン */
	protected static final byte[] SPECIAL_GUARD_PATTERN = {4, 0, 4, 0, 4, 0};

	/** アドオン用のガードパターン */
	protected static final byte[] ADDON_GUARD_PATTERN = {0, 4, 1};

	/** アドオン区切りパターン */
	protected static final byte[] ADDON_DELINEATOR_PATTERN = {4, 0};


	// ********************************************************
	// 変数
	// ********************************************************

	/** チェックディジット処理モード */
	private BarcodeConstants.CheckDigitMode propCheckDigitMode;

	/** アドオンの種類 */
	private BarcodeConstants.UpceanAddonType propAddonType;

	/** エンコードリスト */
	private List<EncodeInfo> encodeInfoList;

	/** エンコード結果 */
	private NexEncodeResult svfEncodeResult;


	// ********************************************************
	// パッケージ外部のインスタンスメソッド
	// ********************************************************

	@Override
	protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props)
			throws BarcodeRuntimeException {
		// 初期化処理
		this.encodeInfoList = null;
		// Both outputs are cleared first, so after a failed encode the getters return null rather
		// than the results of an earlier call.
		this.svfEncodeResult = null;

		// プロパティを読み込む
		this.readProperties(props);

		// まずデータを生成する
		Object[][] dataAndHumanReadables = this.generateDataCharacters(dataInfo);

		// 主データを生成する
		char[] mainDataChars = (char[])dataAndHumanReadables[0][0];
		// Row 0 of the result always holds the main data; its char[] already includes the check
		// digit when one was appended.
		HumanReadableLine mainHumanReadable = (HumanReadableLine)dataAndHumanReadables[0][1];

		// 記号構成文字とシンボルパターンを計算する
		int[] mainSymbolChars = this.generateSymbolCharacters(mainDataChars);
		// The subclass builds the main symbol's bar pattern from the numeric symbol characters,
		// for example {4, 0, ...} from "40...".
		byte[] mainPattern = this.generateSymbolPattern(mainSymbolChars);

		// 主データのEncodeInfoを生成する
		EncodeInfo mainEncodeInfo = new EncodeInfo(BarcodeConstants.SymbolPart.PRIMARY,
				new byte[][]{mainPattern}, mainHumanReadable);

		// 主データのEncodeInfoをリストに追加する
		this.encodeInfoList = new ArrayList<EncodeInfo>();
		// The PRIMARY entry is always added first, so any add-on entry ends up at index 1.
		this.encodeInfoList.add(mainEncodeInfo);

		// アドオンデータを参照して、エンコードする
		// 補足)
		// アドオンを組み込むためにアドオンのエンコーダで
		// アドオンデータを処理する
		char[] addonDataChars;
		// An add-on is encoded only when a second group exists and yields at least one digit. A
		// second group that is empty or holds only line feeds passes validation with length 0 and
		// is treated as no add-on.
		if (dataAndHumanReadables.length > 1 && ((char[])dataAndHumanReadables[1][0]).length > 0) {
			// アドオンがある
			addonDataChars = (char[])dataAndHumanReadables[1][0];
		} else {
			// アドオンがない
			addonDataChars = null;
		}

		if (addonDataChars != null) {
			AbstractAddonEncoder addonEncoder;
			// The encoder is chosen by digit count. generateAddonDataCharacters already allows
			// only 0, 2 or 5 digits, and 0 never reaches this point, so the else branch is reached
			// only if that validation changes.
			if (addonDataChars.length == 2) {
				addonEncoder = new Addon2Encoder();
			} else if (addonDataChars.length == 5) {
				addonEncoder = new Addon5Encoder();
			} else {
				// 2または5じゃないのはありえない
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ADDON_DATA_LENGTH_NOT_EQUAL,
						"2/5"));
			}

			// Only the digits are passed on, as a plain string. The add-on's human-readable line
			// built here is not used; the add-on encoder rebuilds its own from these digits.
			DataInfo addonDataInfo = new DataInfo(new String(addonDataChars));
			// The same properties are passed to the add-on encoder. A checked encoder exception is
			// rethrown unchecked, since the add-on digits have already passed validation.
			try {
				// アドオンをエンコードする
				addonEncoder.encode(addonDataInfo, props);
			} catch (BarcodeEncoderException exc) {
				// ここに到達するのは実装がおかしい
				throw new BarcodeRuntimeException(exc);
			}

			// アドオンデータのエンコード結果を統合する
			EncodeInfo addonEncodeInfo = addonEncoder.getEncodeInfoList().get(0);
			// A successful add-on encode leaves exactly one ADDON EncodeInfo in its list, so
			// get(0) takes it.
			this.encodeInfoList.add(addonEncodeInfo);
		}

		// エンコード結果生成
		if (props.encodeResultEnabled) {
			// The encode result is built only when encodeResultEnabled is set; otherwise
			// getEncodeResult stays null.
			char[][] dataChars;
			if (addonDataChars != null) {
				// The main digits here include any appended check digit, and the add-on digits
				// follow as a second row.
				dataChars = new char[][]{mainDataChars, addonDataChars};
			} else {
				dataChars = new char[][]{mainDataChars};
			}
			this.svfEncodeResult = NexEncodeResult.createInstanceForEanFamily(dataChars);
		}


		// As in the add-on encoder, results are read through the getters rather than returned.
		return null;
	}

	@Override
	public List<EncodeInfo> getEncodeInfoList() {return this.encodeInfoList;}

	/**
	 * Null unless the last encode succeeded with encodeResultEnabled set.
	 */
	@Override
	public NexEncodeResult getEncodeResult() {return this.svfEncodeResult;}

	/**
	 * This encoder never produces an append result.
	 */
	@Override
	public NexAppendResult getAppendResult() {return null;}

	// ********************************************************
	// 抽象メソッド
	// ********************************************************

	/**
	 * このメソッドは期待するデータ長を返します。
	 * @return 期待するデータ長 (チェックキャラクタを含む)
	 */
	protected abstract int getDataLength();


	// ********************************************************
	// プライベートインスタンスメソッド
	// ********************************************************

	/**
	 * プロパティを読み込みます。
	 * @param props プロパティ
	 */
	private void readProperties(BarcodeProperties props) {
		// These fields must be set before generateDataCharacters runs, because the main and add-on
		// checks branch on them.
		this.propCheckDigitMode = props.checkDigitMode;
		this.propAddonType = props.upceanAddonType;
	}

	/**
	 * データ文字を生成します。
	 * <p>
	 * 返される配列は要素数が1または2の配列です。
	 * <ul>
	 * <li>[0] 主データ
	 *		<ul><li>　[0] 主データ文字列 (char[])
	 *			<li>　[1] 人間の読める文字列 (HumanReadableLine)
	 *		</ul>
	 * <li>[1] (アドオンデータがある場合のみ)　アドオンデータ
	 *		<ul><li>　[0] アドオンデータ文字列 (char[])
	 *			<li>　[1] 人間の読める文字列 (HumanReadableLine)
	 *		</ul>
	 * </ul>
	 * @param dataInfo データ情報
	 * @return データ文字
	 */
	private Object[][] generateDataCharacters(DataInfo dataInfo) {
		Object[] mainDataAndHumanReadable;
		Object[] addonDataAndHumanReadable;

		// Each group is one part of the input: the first is the main data and the optional second
		// is the add-on. More than two parts are rejected.
		DataBlock[][] dataBlockGroups = dataInfo.toDataBlocks();
		if (dataBlockGroups.length > 2) {
			throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_PART_COUNT_TOO_LARGE));
		}

		if (dataBlockGroups.length > 1) {
			mainDataAndHumanReadable = generateMainDataCharacters(dataBlockGroups[0]);
			// The main part is validated before the add-on part, so when both are bad the main
			// data's error is the one thrown.
			addonDataAndHumanReadable = generateAddonDataCharacters(dataBlockGroups[1]);
			return new Object[][]{mainDataAndHumanReadable, addonDataAndHumanReadable};
		} else {
			// アドオンデータはない
			mainDataAndHumanReadable = generateMainDataCharacters(dataBlockGroups[0]);
			return new Object[][]{mainDataAndHumanReadable};
		}
	}

	/**
	 * 主データ文字を生成します。
	 * <p>
	 * 返される配列は要素数が2の配列です。
	 * [0] データ文字 (char[])
	 * [1] 人間の読める文字列 (HumanReadableLine)
	 * <p>
	 * チェックディジット処理モードに応じて、チェックディジットが追加または確認されます。
	 * @param dataBlocks データブロック
	 * @return データ文字と人間の読める文字列
	 */
	private Object[] generateMainDataCharacters(DataBlock[] dataBlocks) {
		// This uses the same digit and line-feed rules as the add-on data; only the digits go into
		// dataChars.
		CharArrayBuffer dataChars = new CharArrayBuffer();
		HumanReadableLine humanReadable = new HumanReadableLine();
		for (int i = 0; i < dataBlocks.length; i++) {
			DataBlock dataBlock = dataBlocks[i];
			DataBlock.DataType dataType = dataBlock.getType();
			if (dataType == DataBlock.DataType.STRING) {
				// 数字のみの文字列のみが入力可能です。
				String s = (String)dataBlock.getObject();
				int slen = s.length();
				for (int j = 0; j < slen; j++) {
					char ch = s.charAt(j);
					if (isDigit(ch) == false) {
						throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ILLEGAL_DATA_CHAR,
								Msg.paramString(ch)));
					}
					dataChars.append(ch);
					humanReadable.append(ch);
				}
			} else if (dataType == DataBlock.DataType.SPECIAL_CHARACTER) {
				// 改行のみが入力可能です。
				SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
				if (sc != SpecialCharacter.HR_LF) {
					throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ILLEGAL_SPECIAL_CHAR,
							sc));
				}
				humanReadable.appendLF();
			} else {
				// その他のデータ種別は入力できない
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ILLEGAL_DATA_TYPE, dataType));
			}
		}

		// 続けてデータ長に合っているかを確認する
		if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.NONE) {
			// データ長が完全に一致しなければいけない
			int dataLen = getDataLength();
			// NONE: no check digit is added or verified, so the input must already have the full
			// length that getDataLength() reports.
			if (dataChars.length() != dataLen) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_DATA_LENGTH_NOT_EQUAL,
						dataLen));
			}

		} else if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.APPEND) {
			// 期待されるデータ長 - 1であることをチェックする
			int dataLen = getDataLength();
			// APPEND: the check digit is always computed, so exactly one digit fewer is required;
			// for example, if getDataLength() is 13, 12 digits must be given.
			if (dataChars.length() != (dataLen - 1)) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_DATA_LENGTH_NOT_EQUAL,
						dataLen - 1));
			}

			// チェックデジットを生成する
			char cd = getCheckDigit(dataChars.toValues());

			// データ文字とHRを加える
			dataChars.append(cd);
			// The check digit becomes the last data character and is inserted into the
			// human-readable line at the position given by getDataLength().
			humanReadable.insert(dataLen, cd, false);

		} else if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.VERIFY) {
			// データ長の確認
			int dataLen = getDataLength();
			if (dataChars.length() != dataLen) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_DATA_LENGTH_NOT_EQUAL,
						dataLen));
			}

			// チェックデジットの確認
			int len = dataChars.length();
			// VERIFY: the last digit is treated as the check digit and compared with one
			// recomputed from all the digits before it.
			char cd = dataChars.valueAt(len - 1);
			char cdVerify = getCheckDigit(dataChars.subValues(0, len - 1));

			if (cd != cdVerify) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_INVALID_CHECK_DIGIT,
						Msg.paramString(cd)));
			}
		} else if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.AUTO_APPEND
				|| propCheckDigitMode == BarcodeConstants.CheckDigitMode.AUTO_VERIFY) {
			// 自動付加
			int dataLen = getDataLength();
			// AUTO_APPEND and AUTO_VERIFY accept either length: one short means a check digit is
			// appended, and the full length means the last digit is taken as given.
			int len = dataChars.length();

			// もしデータの長さが期待長-1の場合にはチェックデジットを付加する
			if (len == (dataLen - 1)) {
				// チェックデジットを生成する
				char cd = getCheckDigit(dataChars.toValues());

				// データ文字とHRを加える
				dataChars.append(cd);
				humanReadable.insert(dataLen, cd, false);

			} else {
				// データ長が正しいことを確認する
				if (len != (dataLen)) {
					// Any other length is rejected, and the message lists both accepted lengths,
					// for example "12,13".
					throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_DATA_LENGTH_NOT_EQUAL,
							(dataLen - 1) + "," + dataLen));
				}

				// データの長さが期待長の場合で、
				// かつチェックデジットの種別がAUTO_VERIFYであった場合、
				// チェックデジットの確認を行う
				if (propCheckDigitMode == BarcodeConstants.CheckDigitMode.AUTO_VERIFY) {
					// Only AUTO_VERIFY checks a full-length input; AUTO_APPEND accepts its last
					// digit unchecked.
					char cd = dataChars.valueAt(len - 1);
					char cdVerify = getCheckDigit(dataChars.subValues(0, len - 1));

					if (cd != cdVerify) {
						throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_INVALID_CHECK_DIGIT,
								Msg.paramString(cd)));
					}
				}
			}
		} else {
			// A mode outside the five handled here, including null, ends the encode.
			throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ILLEGAL_CHECK_DIGIT_MODE));
		}

		// 人間の読める文字をモディファイする
		humanReadable = modifyHumanReadable(humanReadable);

		// The human-readable line is passed through modifyHumanReadable only after the check digit
		// is in place, so overrides see the complete digits.
		return new Object[]{dataChars.toValues(), humanReadable};
	}

	/**
	 * 人間の読める文字をモディファイします。
	 * <p>
	 * オーバーライド先で好きなようにモディファイできます。
	 * @param humanReadable 人間が読める文字列行
	 * @return モディファイされた人間が読める文字列
	 */
	protected HumanReadableLine modifyHumanReadable(HumanReadableLine humanReadable) {
		// The default keeps the line unchanged; subclasses may return a changed or different line.
		return humanReadable;
	}


	/**
	 * 文字が数字であればtrueを返します。
	 * @param ch 文字
	 * @return 数字であればtrue
	 */
	private static boolean isDigit(char ch) {
		// Only the ASCII digits '0' to '9' pass.
		return ch >= '0' && ch <= '9';
	}

	/**
	 * 与えられたデータ文字からチェックデジットを生成します。
	 * @param dataChars　データ文字 (チェックデジットなし)
	 * @return チェックデジット
	 */
	protected char getCheckDigit(char[] dataChars) {
		// The check digit goes through generateSymbolCharacters, so a subclass that overrides it
		// also changes the check-digit input.
		int[] symbolChars = generateSymbolCharacters(dataChars);
		int cd = getCheckDigitSymbolCharacter(symbolChars);
		// Turns the digit 0 to 9 back into its character '0' to '9'.
		return (char)('0' + cd);
	}

	/**
	 * 与えられたシンボル文字からチェックデジットを生成します。
	 * @param symbolChars　シンボル文字 (チェックデジットなし)
	 * @return チェックデジット
	 */
	private static int getCheckDigitSymbolCharacter(int[] symbolChars) {
		int sum = 0;
		// 末尾の桁から重み3と1を交互に掛けて合計する
		boolean isTimes3 = true;
		// The weight starts at 3 on the rightmost digit and alternates 3, 1, 3. For example, 1 2 3
		// 4 5 gives 5*3 + 4 + 3*3 + 2 + 1*3 = 33.
		for (int i = symbolChars.length - 1; i >= 0; i--) {
			int digit = symbolChars[i];
			if (isTimes3) {
				sum += (digit * 3);
			} else {
				sum += digit;
			}
			isTimes3 = !isTimes3;
		}

		// The check digit brings the weighted sum up to a multiple of 10: with a sum of 33 the
		// remainder is 3, so the check digit is 7.
		int remain = sum % 10;
		int cd;
		// A remainder of 0 must give 0, because 10 - 0 would not be a single digit.
		if (remain == 0) {
			cd = 0;
		} else {
			cd = 10 - remain;
		}
		return cd;
	}

	/**
	 * アドオンのデータ文字を生成します。
	 * <p>
	 * 返される配列は要素数が2の配列です。
	 * [0] データ文字 (char[])
	 * [1] 人間の読める文字列 (HumanReadableLine)
	 * @param dataBlocks データブロック
	 * @return データ文字と人間の読める文字列
	 */
	private Object[] generateAddonDataCharacters(DataBlock[] dataBlocks) {
		// The add-on group follows the same digit and line-feed rules as the main data; its length
		// is then checked against the configured add-on type.
		CharArrayBuffer dataChars = new CharArrayBuffer();
		HumanReadableLine humanReadable = new HumanReadableLine();
		for (int i = 0; i < dataBlocks.length; i++) {
			DataBlock dataBlock = dataBlocks[i];
			DataBlock.DataType dataType = dataBlock.getType();
			if (dataType == DataBlock.DataType.STRING) {
				// 数字のみの文字列のみが入力可能です。
				String s = (String)dataBlock.getObject();
				int slen = s.length();
				for (int j = 0; j < slen; j++) {
					char ch = s.charAt(j);
					if (isDigit(ch) == false) {
						throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ILLEGAL_DATA_CHAR,
								Msg.paramString(ch)));
					}
					dataChars.append(ch);
					humanReadable.append(ch);
				}
			} else if (dataType == DataBlock.DataType.SPECIAL_CHARACTER) {
				// 改行のみが入力可能です。
				SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
				if (sc != SpecialCharacter.HR_LF) {
					throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ILLEGAL_SPECIAL_CHAR,
							sc));
				}
				humanReadable.appendLF();
			} else {
				// その他のデータ種別は入力できない
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ILLEGAL_DATA_TYPE, dataType));
			}
		}

		// 続けてデータ長に合っているかを確認する
		if (propAddonType == BarcodeConstants.UpceanAddonType.NONE) {
			// NONE allows no add-on digits, but an empty group or one with only line feeds still
			// passes.
			int dataLen = dataChars.length();
			if (dataLen > 0) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_PART_COUNT_TOO_LARGE));
			}
		} else if (propAddonType == BarcodeConstants.UpceanAddonType.AUTO) {
			int dataLen = dataChars.length();
			// AUTO accepts 2 or 5 digits, or none; for example, 3 digits are rejected here.
			if (dataLen != 2 && dataLen != 5 && dataLen != 0) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ADDON_DATA_LENGTH_NOT_EQUAL,
						"2/5"));
			}
		} else if (propAddonType == BarcodeConstants.UpceanAddonType.ADDON_2) {
			int dataLen = dataChars.length();
			// ADDON_2 accepts exactly 2 digits or none, so a 5-digit add-on is rejected.
			if (dataLen != 2 && dataLen != 0) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ADDON_DATA_LENGTH_NOT_EQUAL,
						2));
			}
		} else if (propAddonType == BarcodeConstants.UpceanAddonType.ADDON_5) {
			int dataLen = dataChars.length();
			// ADDON_5 accepts exactly 5 digits or none.
			if (dataLen != 5 && dataLen != 0) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ADDON_DATA_LENGTH_NOT_EQUAL,
						5));
			}
		} else {
			// This is reached only by a null or unhandled add-on type.
			throw new AssertionError(propAddonType);
		}

		return new Object[]{dataChars.toValues(), humanReadable};
	}

	/**
	 * 記号構成文字を生成します。
	 * @param dataChars データ文字
	 * @return 記号構成文字
	 */
	protected int[] generateSymbolCharacters(char[] dataChars) {
		// Each character is assumed to be a digit already validated by the callers; '7' becomes 7.
		// Any other character would give a value outside 0 to 9.
		int[] symbolChars = new int[dataChars.length];
		for (int i = 0; i < dataChars.length; i++) {
			char ch = dataChars[i];
			int digit = ch - '0';
			symbolChars[i] = digit;
		}
		return symbolChars;
	}

	/**
	 * この抽象メソッドは１次シンボルのシンボルパターン生成を実行します。
	 * @param symbolCharacters 記号構成文字
	 * @return シンボルパターン
	 */
	protected abstract byte[] generateSymbolPattern(int[] symbolCharacters);
}
