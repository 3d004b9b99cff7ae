/*
 * Turns a QR code module matrix into a list of equal square rectangles, one per dark module, for
 * drawing. executeRender reads the matrix of the first entry in the encode list, builds a
 * SymbolInfo from it and the size properties, and keeps it in a field that getSymbolInfo returns
 * until the next render. No human-readable text is produced.
 */
package com.dorlavik.barcode.qrcode;

import com.dorlavik.barcode.AbstractBarcodeRenderer;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableInfo;
import com.dorlavik.barcode.SymbolInfo;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.path.SymbolPath;

import java.util.ArrayList;
import java.util.List;

public class QRCodeRenderer extends AbstractBarcodeRenderer {
	
	/** 焼付情報。 */
	private SymbolInfo symbolInfo = null;
	
	/** インスタンスを生成します。 */
	public QRCodeRenderer() {
	}
	
	@Override
	protected void executeRender(
			List<EncodeInfo> encodeInfoList,
			BarcodeProperties props) throws BarcodeRuntimeException {
		// Cleared first so that if building the result throws, getSymbolInfo returns null instead
		// of the previous render's result.
		symbolInfo = null;
		final EncodeInfo encodeInfo = encodeInfoList.get(0);
		symbolInfo = createQRCodeSymbolInfo(encodeInfo.getMatrixPattern(), props);
	}
	
	@Override
	public SymbolInfo getSymbolInfo() {
		return symbolInfo;
	}
	
	@Override
	public HumanReadableInfo getHumanReadableInfo() {
		return null;
	}

	private static SymbolInfo createQRCodeSymbolInfo(
			byte[][] matrixPattern,
			BarcodeProperties props) {
		// Matrix width comes from the first row only, so an empty matrix fails here.
		final int matrixWidth = matrixPattern[0].length;
		final int matrixHeight = matrixPattern.length;
		final int symbolWidth = props.symbolWidth;
		final int symbolHeight = props.symbolHeight;
		final int moduleWidth = props.moduleWidths[0];
		final int moduleHeight = props.moduleHeight;
		final BarcodeConstants.ModuleSizePolicy moduleSizePolicy = props.moduleSizePolicy;
		final BarcodeProperties.SizeType sizeType = props.sizeType;

		int rectWidth = 0;
		int rectHeight = 0;
		if (sizeType == BarcodeProperties.SizeType.SYMBOL) {
			rectWidth = symbolWidth / matrixWidth;
			rectHeight = symbolHeight / matrixHeight;
			// Integer division plus min keeps modules square, e.g. a 210x200 symbol with a 21x21
			// matrix gives 10 and 9, so both become 9.
			rectWidth = rectHeight = Math.min(rectWidth, rectHeight);
		}
		else if (sizeType == BarcodeProperties.SizeType.MODULE) {
			// QR modules must be square, so unequal width and height are rejected before any
			// sizing.
			if (moduleWidth != moduleHeight) {
				throw new BarcodeRuntimeException(Msg.msg(
						Msg.COMMON_INVALID_MODULE_SIZE, moduleWidth, moduleHeight));
			}
			rectWidth = moduleWidth;
			rectHeight = moduleHeight;
			if (moduleSizePolicy == BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW) {
				// モジュールサイズをそのまま使う
			}
			else if (moduleSizePolicy == BarcodeConstants.ModuleSizePolicy.ADJUST_ON_OVERFLOW) {
				// シンボルサイズを超える場合はシンボルサイズに収まるよう縮小する
				if (rectWidth * matrixWidth > symbolWidth || rectHeight * matrixHeight > symbolHeight) {
					rectWidth = symbolWidth / matrixWidth;
					rectHeight = symbolHeight / matrixHeight;
					rectWidth = rectHeight = Math.min(rectWidth, rectHeight);
				}
			}
			else {
				throw new AssertionError(moduleSizePolicy);
			}
		}
		else {
			throw new AssertionError(sizeType);
		}

		// Reached when the symbol is smaller than the matrix, e.g. width 20 for 21 columns gives
		// 0.
		if (rectWidth <= 0 || rectHeight <= 0) {
			throw new BarcodeRuntimeException(
					Msg.msg(Msg.COMMON_MODULE_SIZE_TOO_SMALL, rectWidth, rectHeight));
		}

		final List<List<SymbolPath>> pathListList = new ArrayList<>();
		int x = 0;
		int y = 0;
		for (int i = 0; i < matrixHeight; i++) {
			final List<SymbolPath> rowPathList = new ArrayList<>();
			final byte[] rowPattern = matrixPattern[i];
			for (int j = 0; j < rowPattern.length; j++) {
				// Only the lowest bit of each cell marks a dark module; other bits are ignored.
				if ((rowPattern[j] & 0x01) == 1) {
					rowPathList.add(new RectPath(x, y, rectWidth, rectHeight));
				}
				// Advances for light cells too, so every rectangle stays on the module grid.
				x += rectWidth;
			}
			pathListList.add(rowPathList);
			x = 0;
			y += rectHeight;
		}

		// 1次元リストに開く
		final List<SymbolPath> pathList = new ArrayList<>();
		for (List<SymbolPath> rowPathList: pathListList) {
			pathList.addAll(rowPathList);
		}

		// The reported size is the module size times the module count, which can be smaller than
		// the requested symbol size because of the division remainder.
		return new SymbolInfo(pathList, rectWidth * matrixWidth, rectHeight * matrixHeight, rectWidth, rectHeight, null, 0);
	}
	
}
