/*
 * Turns single-part input into blocks Code128Encoder can encode. Input is either string blocks or
 * AI blocks, which are expanded into AI-code-plus-data strings with an FNC1 after each
 * variable-length AI that is not last. The human-readable line is built alongside. The parent is
 * then called with encode mode AUTO and FNC1 mode AUTO_INSERT_1ST, the caller's modes are restored
 * afterwards, and the human-readable line is set on the first encode info.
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
import java.util.Arrays;
import java.util.List;

/**
 * GS1-128バーコードのエンコード処理。
 */
public class GS1128Encoder extends Code128Encoder {
	@Override
	protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props) throws BarcodeRuntimeException {
		// 1つのバーコードにしかエンコードできない
		DataBlock[][] dataBlockss = dataInfo.toDataBlocks();
		if (dataBlockss.length > 1) {
			throw new BarcodeRuntimeException(Msg.msg(Msg.GS1128_PART_COUNT_TOO_LARGE));
		}
		DataBlock[] dataBlocks = dataBlockss[0];

		// データ変換
		List<DataBlock> dataList = new ArrayList<DataBlock>();	// 変換後のデータ(StringまたはAIとFNC1、AIはそのままの形式）
		DataBlock.DataType dataListType = null;					// 別途、StringとAIの区別が必要なのでここに持つ
		HumanReadableLine humanReadable = new HumanReadableLine();
		for (int i = 0; i < dataBlocks.length; i++) {
			DataBlock dataBlock = dataBlocks[i];
			DataBlock.DataType dataType = dataBlock.getType();
			// The first STRING or AI block fixes the kind; a later block of the other kind reaches
			// the special-character branch and is rejected as an illegal type.
			if (dataListType == null && (dataType == DataBlock.DataType.STRING || dataType == DataBlock.DataType.AI)) {
				dataListType = dataType;
			}
			if (dataType == DataBlock.DataType.STRING && dataListType == DataBlock.DataType.STRING) {
				String s = (String)dataBlock.getObject();
				dataList.add(dataBlock);
				humanReadable.append(s);
			} else if (dataType == DataBlock.DataType.AI && dataListType == DataBlock.DataType.AI) {
				AI ai = (AI)dataBlock.getObject();
				dataList.add(dataBlock);
				humanReadable.appendAI(ai);
			} else {
				// FNC1も特殊文字としてエンコード
				if (dataType != DataBlock.DataType.SPECIAL_CHARACTER) {
					throw new BarcodeRuntimeException(Msg.msg(Msg.GS1128_ILLEGAL_DATA_TYPE,dataType));
				}
				SpecialCharacter sc = (SpecialCharacter)dataBlock.getObject();
				// FNC1 stays in the encoded data, while the HR_ characters only change the
				// human-readable line and are dropped from the data.
				if (sc == SpecialCharacter.FNC1) {
					dataList.add(dataBlock);
				} else if (sc == SpecialCharacter.HR_LF) {
					humanReadable.appendLF();
				} else if (sc == SpecialCharacter.HR_LPAREN) {
					humanReadable.appendLPAREN();
				} else if (sc == SpecialCharacter.HR_RPAREN) {
					humanReadable.appendRPAREN();
				} else {
					throw new BarcodeRuntimeException(Msg.msg(Msg.GS1128_ILLEGAL_SPECIAL_CHAR,sc));
				}
			}
		}
		// AIからこなれたデータへの変換
		if (dataListType == DataBlock.DataType.AI) {
			// 個別変換
			for (int i = 0; i < dataList.size(); i++) {
				DataBlock dataBlock = dataList.get(i);
				DataBlock.DataType dataType = dataBlock.getType();
				if (dataType == DataBlock.DataType.AI) {
					AI ai = (AI)dataBlock.getObject();
					// Each AI becomes one string of its code followed by its data. Example: a
					// variable-length AI followed by another AI becomes [code+data, FNC1,
					// code+data]; the index skips the inserted FNC1 so it is not revisited.
					dataList.set(i, new DataBlock(ai.getAI() + ai.getData()));
					// 可変長で後続データがある場合は区切りのFNC1追加
					if (ai.isVariableLength() && i+1 < dataList.size()) {
						dataList.add(i + 1, new DataBlock(SpecialCharacter.FNC1));
						i++;	// loopが1個増えるので
					}
				}
			}
		}
		// データが変わった場合はdataInfoを再生成する
		if (!dataList.equals(Arrays.asList(dataBlocks))) {
			dataInfo = DataInfo.fromDataBlocks(new DataBlock[][] { dataList.toArray(new DataBlock[dataList.size()]) });
		}
		// Code128と同様に自動判別させる準備
		BarcodeConstants.Code128EncodeMode orgEncodeMode = props.code128EncodeMode;
		BarcodeConstants.Code128FNC1Mode orgFNC1Mode = props.code128FNC1Mode;
		// The modes are forced for the parent call, and the finally block restores the caller's
		// values even if encoding throws.
		try {
			props.code128EncodeMode = BarcodeConstants.Code128EncodeMode.AUTO;
			props.code128FNC1Mode = BarcodeConstants.Code128FNC1Mode.AUTO_INSERT_1ST;
			super.executeEncode(dataInfo, props);
		} finally {
			// Code128の設定は元に戻す
			props.code128EncodeMode = orgEncodeMode;
			props.code128FNC1Mode = orgFNC1Mode;
		}
		// The parent fills the encode info list; the first entry gets this line, replacing
		// whatever the parent set. Null is returned.
		EncodeInfo encodeInfo = getEncodeInfoList().get(0);
		encodeInfo.setHumanReadableLine(humanReadable);

		return null;
	}
}
