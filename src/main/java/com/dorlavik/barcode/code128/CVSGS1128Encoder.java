/*
 * Checks single-part input that must reduce to an all-digit string beginning with "91", given
 * either as exactly one AI (91) block or as string blocks, with HR_LF as the only special
 * character allowed. The check-digit mode then brings it to 44 digits. It validates 44 digits, or
 * accepts 43 and appends the computed digit. Encoding of the bars is delegated to GS1128Encoder,
 * after which the human-readable line is rebuilt with dashes and a wrap and replaces the one the
 * parent set on the first encode info.
 */
package com.dorlavik.barcode.code128;

import com.dorlavik.barcode.AI;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.DataBlock;
import com.dorlavik.barcode.DataInfo;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.SpecialCharacter;
import com.dorlavik.barcode.message.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * CVS-GS1-128バーコードのエンコード処理。
 */
public class CVSGS1128Encoder extends GS1128Encoder {
	@Override
	protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props) throws BarcodeRuntimeException {
		// 1つのバーコードにしかエンコードできない
		DataBlock[][] dataBlockss = dataInfo.toDataBlocks();
		// Only one part is allowed; the single part at index 0 is the one processed.
		if (dataBlockss.length > 1) {
			throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_PART_COUNT_TOO_LARGE));
		}
		DataBlock[] dataBlocks = dataBlockss[0];

		// データ変換
		List<Object> dataList = new ArrayList<Object>();	// 変換後のデータ(StringまたはAI、AIはそのままの形式）
		// The first STRING or AI block fixes the kind for the whole input; a later block of the
		// other kind falls through to the illegal-type error below, so for example STRING then AI
		// is rejected.
		DataBlock.DataType dataListType = null;				// 別途、StringとAIの区別が必要なのでここに持つ
		HumanReadableLine humanReadable = new HumanReadableLine();
		for (int i = 0; i < dataBlocks.length; i++) {
			DataBlock dataBlock = dataBlocks[i];
			DataBlock.DataType dataType = dataBlock.getType();
			if (dataListType == null && (dataType == DataBlock.DataType.STRING || dataType == DataBlock.DataType.AI)) {
				dataListType = dataType;
			}
			if (dataType == DataBlock.DataType.STRING && dataListType == DataBlock.DataType.STRING) {
				String s = (String)dataBlock.getObject();
				dataList.add(s);
				humanReadable.append(s);
			} else if (dataType == DataBlock.DataType.AI && dataListType == DataBlock.DataType.AI) {
				AI ai = (AI)dataBlock.getObject();
				dataList.add(ai);
				humanReadable.appendAI(ai);
			// エラーチェック
			} else if (dataType != DataBlock.DataType.SPECIAL_CHARACTER) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_ILLEGAL_DATA_TYPE,dataType));
			} else {
				SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
				if (sc == SpecialCharacter.HR_LF) {
					humanReadable.appendLF();
				} else {
					throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_ILLEGAL_SPECIAL_CHAR,sc));
				}
			}
		}
		// データ(文字列)のチェック
		String data;
		if (dataListType == DataBlock.DataType.AI) {
			// In the AI case the list is non-empty, and the check below rejects anything other
			// than exactly one AI whose code is "91".
			AI ai = (AI)dataList.get(0);
			data = ai.getAI() + ai.getData();
			// (91)のチェック
			if (!ai.getAI().equals("91") || dataList.size() != 1) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_AI_NOT_EQUAL,"91"));
			}
			// 数値入力チェック
			int dataLen = data.length();
			// The digit check covers the AI code as well as its data, so the full string checked
			// here is what gets encoded.
			for (int i = 0; i < dataLen; i++) {
				char ch = data.charAt(i);
				if (!isDigit(ch)) {
					throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_ILLEGAL_DATA_CHAR,Msg.paramString(ch)));
				}
			}
		} else {
			StringBuilder sb = new StringBuilder();
			for (Object object : dataList) {
				sb.append((String)object);
			}
			data = sb.toString();
			// (91)のチェック
			if (!data.startsWith("91")) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_START_DATA_NOT_EQUAL,"91"));
			}
			// 数値入力チェック
			int dataLen = data.length();
			for (int i = 0; i < dataLen; i++) {
				char ch = data.charAt(i);
				if (!isDigit(ch)) {
					throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_ILLEGAL_DATA_CHAR,Msg.paramString(ch)));
				}
			}
			// 先頭部分に()を付ける
			humanReadable.insert(0, '(', true);
			humanReadable.insert(3, ')', false);
		}
		// Kept so that a later length comparison reveals whether a check digit was appended.
		String orgData = data;
		// チェック文字の処理
		if (props.checkDigitMode == BarcodeConstants.CheckDigitMode.NONE) {	// なし
			// With no check-digit handling the caller must supply all 44 digits, including the
			// final one, which is not verified.
			if (data.length() != 44) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_DATA_LENGTH_NOT_EQUAL,44));
			}
		} else if (props.checkDigitMode == BarcodeConstants.CheckDigitMode.APPEND) {	// 追加
			if (data.length() != 43) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_DATA_LENGTH_NOT_EQUAL,43));
			}
			// チェック文字付加
			char cd = getCheckDigitCharacter(data);
			data += cd;
			// The appended digit is also added to the human-readable line at position 46.
			humanReadable.insert(46,cd,false);
		} else if (props.checkDigitMode == BarcodeConstants.CheckDigitMode.VERIFY) {	// チェック
			int dataLen = data.length();
			if (dataLen != 44) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_DATA_LENGTH_NOT_EQUAL,44));
			}
			// The last of the 44 digits must equal the digit computed from the first 43.
			char cd = data.charAt(data.length() - 1);
			char cdVerify = getCheckDigitCharacter(data.substring(0, data.length() - 1));
			if (cd != cdVerify) {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_INVALID_DATA_CHECK_DIGIT,Msg.paramString(cd)));
			}
		} else if (props.checkDigitMode == BarcodeConstants.CheckDigitMode.AUTO_APPEND
				|| props.checkDigitMode == BarcodeConstants.CheckDigitMode.AUTO_VERIFY) {	// 自動
			int dataLen = data.length();
			// Both automatic modes append a digit to 43-digit input. For 44 digits only
			// AUTO_VERIFY checks the last one, while AUTO_APPEND accepts it unchanged.
			if (dataLen == 43) {
				char cd = getCheckDigitCharacter(data);
				data += cd;
				humanReadable.insert(46,cd,false);
			} else if (dataLen == 44) {
				char cd;
				if (props.checkDigitMode == BarcodeConstants.CheckDigitMode.AUTO_VERIFY) {
					cd = data.charAt(dataLen-1);
					char cdVerify = getCheckDigitCharacter(data.substring(0, data.length() - 1));
					if (cd != cdVerify) {
						throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_INVALID_DATA_CHECK_DIGIT,Msg.paramString(cd)));
					}
				}
			} else {
				throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_DATA_LENGTH_NOT_EQUAL,"43,44"));
			}
		} else{
			throw new BarcodeRuntimeException(Msg.msg(Msg.CVSGS1128_ILLEGAL_DATA_CHECK_DIGIT_MODE,props.checkDigitMode));
		}
		// チェック文字を付ける必要がある場合はdataInfoを再生成する
		if (data.length() > orgData.length()) {
			// When a check digit was added, the input is replaced by one string block of all 44
			// digits; otherwise the original blocks go to the parent unchanged.
			dataInfo = DataInfo.fromDataBlocks(new DataBlock[][] {{new DataBlock(data)}});
		}
		// The parent builds the encode info list and sets its own human-readable line, which is
		// overwritten below; its return value is not used.
		super.executeEncode(dataInfo, props);
		// HRを整形し直す
		humanReadable.insert(10, '-', false);
		humanReadable.insert(39, '-', false);
		humanReadable.insert(41, '-', false);
		humanReadable.insert(48, '-', false);
		humanReadable.insertWRAP(33, false);
		EncodeInfo encodeInfo = getEncodeInfoList().get(0);
		encodeInfo.setHumanReadableLine(humanReadable);

		return null;
	}
	/**
	 * 半角数字か判定。
	 */
	private static boolean isDigit(char ch) {
		// Only ASCII '0' to '9' pass; full-width digits and signs are rejected.
		return ch >= '0' && ch <= '9';
	}
	/**
	 * チェック文字を計算。
	 */
	private static char getCheckDigitCharacter(String data) {
		// チェック文字計算
		int sum = 0;
		// Weights alternate 3 and 1 starting from the rightmost digit. Example: for "91", '1'×3 +
		// '9'×1 = 12, remainder 2, check digit 8. Input must already be digits only.
		boolean even = true;
		for (int i = data.length()-1; i >= 0; i--) {
			int digit = data.charAt(i) - '0';
			if (even) {
				sum += digit * 3;
			} else {
				sum += digit;
			}
			even = !even;
		}
		int remain = sum % 10;
		int cd;
		// A remainder of 0 yields 0 rather than 10, keeping the result a single digit.
		if (remain == 0) {
			cd = 0;
		} else {
			cd = 10 - remain;
		}
		return (char)('0' + cd);
	}
}
