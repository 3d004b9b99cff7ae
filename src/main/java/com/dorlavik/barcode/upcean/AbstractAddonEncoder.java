/*
 * Encodes a two- or five-digit add-on symbol. The data must be one group of digit strings plus
 * optional line-feed markers. executeEncode resets the stored list and builds data and
 * human-readable text in generateDataCharacters, checking the digit count against the subclass's
 * getDataLength(). It maps the digits to symbol characters with the inherited
 * generateSymbolCharacters, then has the subclass's generateSymbolPattern build the bars. The
 * result is stored as a single ADDON EncodeInfo, which callers read with getEncodeInfoList after
 * encode.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.DataBlock;
import com.dorlavik.barcode.DataInfo;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.SpecialCharacter;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;
import com.dorlavik.barcode.util.CharArrayBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * アドオン用の抽象エンコーダーです。
 */
public abstract class AbstractAddonEncoder extends AbstractUPCEANEncoder {
	// ********************************************************
	// 変数
	// ********************************************************

	/** エンコードのリスト */
	private List<EncodeInfo> encodeInfoList;


	// ********************************************************
	// パッケージ外部のインスタンスメソッド
	// ********************************************************

	@Override
	protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props)
			throws BarcodeRuntimeException {
		// 初期化する
		this.encodeInfoList = null;

		// まずデータを生成する
		Object[] dataAndHumanReadable = this.generateDataCharacters(dataInfo);
		// The casts depend on the fixed layout returned by generateDataCharacters: index 0 holds
		// the char[] of digits and index 1 holds the HumanReadableLine.
		char[] dataChars = (char[])dataAndHumanReadable[0];
		HumanReadableLine humanReadable = (HumanReadableLine)dataAndHumanReadable[1];

		// 記号構成文字とシンボルパターンを計算する
		int[] symbolChars = this.generateSymbolCharacters(dataChars);
		// The inherited generateSymbolCharacters subtracts '0' from each char, so the data "53"
		// becomes {5, 3} before the subclass turns it into a bar pattern.
		byte[] pattern = this.generateSymbolPattern(symbolChars);

		// EncodeInfoを作成する
		EncodeInfo ei = new EncodeInfo(BarcodeConstants.SymbolPart.ADDON, new byte[][]{pattern}, humanReadable);

		// EncodeInfoをリストに保存する
		this.encodeInfoList = new ArrayList<>();
		// The list is assigned only after the pattern has been built, so if any earlier step
		// throws, it stays null from the reset at the top.
		this.encodeInfoList.add(ei);

		// Nothing is returned directly; the ADDON EncodeInfo is read back through
		// getEncodeInfoList, as the UPC/EAN encoder does with get(0).
		return null;
	}

	/**
	 * Returns this class's own list from the last executeEncode: null before any encode or after
	 * one that failed.
	 */
	@Override
	public List<EncodeInfo> getEncodeInfoList() {return this.encodeInfoList;}

	/**
	 * The add-on produces no NexEncodeResult of its own; the main UPC/EAN encoder builds one that
	 * covers both the main and add-on digits.
	 */
	@Override
	public NexEncodeResult getEncodeResult() {return null;}

	@Override
	public NexAppendResult getAppendResult() {return null;}


	// ********************************************************
	// 抽象メソッド
	// ********************************************************

	/**
	 * 期待するデータ長を返します。
	 * @return 期待するデータ長
	 */
	@Override
	protected abstract int getDataLength();


	// ********************************************************
	// プライベートインスタンスメソッド
	// ********************************************************

	/**
	 * アドオンのデータ文字を生成します。
	 * <p>
	 * 返される配列は要素数が2の配列です。
	 * <ul>
	 * <li>[0] データ文字 (char[])
	 * <li>[1] 人間の読める文字列 (HumanReadableLine)
	 * </ul>
	 * @param dataInfo データ情報
	 * @return データ文字と人間の読める文字列
	 */
	private Object[] generateDataCharacters(DataInfo dataInfo) {
		// An add-on takes exactly one group of blocks, so input with a second part is rejected
		// here.
		DataBlock[][] dataBlockGroups = dataInfo.toDataBlocks();
		if (dataBlockGroups.length > 1) {
			throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_PART_COUNT_TOO_LARGE));
		}

		// まずデータを生成する
		DataBlock[] dataBlocks = dataBlockGroups[0];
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
				// A line feed only changes the human-readable line and adds nothing to dataChars,
				// so it does not count toward the length check below.
				humanReadable.appendLF();
			} else {
				// その他のデータ種別は入力できない
				throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ILLEGAL_DATA_TYPE, dataType));
			}
		}

		// 続けてデータ長に合っているかを確認する
		int dataLen = getDataLength();
		// Only digits are counted, so if getDataLength() returns 5, the input "1234" fails here
		// even if line feeds were also given.
		if (dataChars.length() != dataLen) {
			throw new BarcodeRuntimeException(Msg.msg(Msg.UPCEAN_ADDON_DATA_LENGTH_NOT_EQUAL,
					dataLen));
		}

		return new Object[]{dataChars.toValues(), humanReadable};
	}

	/**
	 * 文字が数字であればtrueを返します。
	 * @param ch 文字
	 * @return 数字であればtrue
	 */
	private static boolean isDigit(char ch) {
		// Only the ASCII digits '0' to '9' pass; other Unicode digits are rejected.
		return ch >= '0' && ch <= '9';
	}

	/**
	 * この抽象メソッドはシンボルパターン生成を実行します。
	 * @param symbolCharacters 記号構成文字
	 * @return シンボルパターン
	 */
	@Override
	protected abstract byte[] generateSymbolPattern(int[] symbolCharacters);

}
