/*
 * Renders a linear barcode whose elements are bars and spaces one to four modules wide. It turns
 * the first row of an encoded matrix pattern into bar rectangles, plus optional human-readable
 * text. executeRender builds the SymbolInfo with the static builder, and builds human-readable
 * info from it only when the primary human-readable properties are visible. The builder picks a
 * pixel width for each of the eight element kinds by element, module or symbol sizing, checks
 * them, and lays the rectangles out from x = 0. The getters read back the two result fields.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.path.SymbolPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 4Bar4Spaceバーコードのレンダリングを行う。
 */
public class Linear4Bar4SpaceRenderer extends HumanReadableRenderer implements
		LinearSymbolElement {
	/**
	 * These hold the results of the last render. hrInfo stays null whenever human-readable text is
	 * hidden.
	 */
	private SymbolInfo symbolInfo = null;
	private HumanReadableInfo hrInfo = null;

	@Override
	protected void executeRender(List<EncodeInfo> encodeInfoList,
			BarcodeProperties props) throws BarcodeRuntimeException {
		// Both results are cleared first, so a render that throws leaves no values from an earlier
		// call.
		this.symbolInfo = null;
		this.hrInfo = null;

		// Only the first encode result is rendered, and any further entries are ignored.
		EncodeInfo encodeInfo = encodeInfoList.get(0);

		symbolInfo = createLinear4Bar4SpaceSymbolInfo(
				encodeInfo.getMatrixPattern(), props);

		if (props.hrPropsPrimary.isVisible) {
			hrInfo = createHumanReadableInfo(encodeInfo.getHumanReadableLine(),
					symbolInfo, props.hrPropsPrimary);
		}
	}

	@Override
	public SymbolInfo getSymbolInfo() {
		return symbolInfo;
	}

	@Override
	public HumanReadableInfo getHumanReadableInfo() {
		return hrInfo;
	}

	/**
	 * The size-type blocks run in the order ELEMENT, MODULE, SYMBOL. Under ADJUST_ON_OVERFLOW, a
	 * MODULE layout that overflows changes the local sizeType to SYMBOL and falls through into the
	 * last block to be recomputed; props itself is not changed.
	 */
	protected static SymbolInfo createLinear4Bar4SpaceSymbolInfo(
			byte[][] matrixPattern, BarcodeProperties props)
			throws BarcodeRuntimeException {
		// Only row 0 of the matrix is read.
		byte[] linearPattern = matrixPattern[0];

		int symbolWidth = props.symbolWidth;
		int symbolHeight = props.symbolHeight;
		int[] moduleWidths = props.moduleWidths;
		int moduleHeight = props.moduleHeight;
		BarcodeConstants.ModuleSizePolicy moduleSizePolicy = props.moduleSizePolicy;
		int[] elementWidths = props.elementWidths;
		int elementHeight = props.elementHeight;
		BarcodeProperties.SizeType sizeType = props.sizeType;

		int[] rectWidths = null;
		int rectHeight = 0;
		int[] renderedWidths = null;

		if (sizeType == BarcodeProperties.SizeType.ELEMENT) {
			// ELEMENTタイプ
			if (elementWidths == null || elementWidths.length < 8) {
				throw new BarcodeRuntimeException(Msg.msg(
						Msg.COMMON_INVALID_ELEMENT_WIDTHS,
						Arrays.toString(elementWidths)));
			}
			// elementWidths is read in a fixed order: the four bar widths BAR_1 to BAR_4, then the
			// four space widths. Arrays with fewer than eight entries are rejected above.
			int BAR_1 = elementWidths[0];
			int BAR_2 = elementWidths[1];
			int BAR_3 = elementWidths[2];
			int BAR_4 = elementWidths[3];
			int SPC_1 = elementWidths[4];
			int SPC_2 = elementWidths[5];
			int SPC_3 = elementWidths[6];
			int SPC_4 = elementWidths[7];
			// Each pattern byte is mapped to its configured width. An unknown byte raises an
			// AssertionError rather than leaving a zero width.
			rectWidths = new int[linearPattern.length];
			for (int i = 0; i < linearPattern.length; i++) {
				switch (linearPattern[i]) {
				case LinearSymbolElement.BAR_1:
					rectWidths[i] = BAR_1;
					break;
				case LinearSymbolElement.BAR_2:
					rectWidths[i] = BAR_2;
					break;
				case LinearSymbolElement.BAR_3:
					rectWidths[i] = BAR_3;
					break;
				case LinearSymbolElement.BAR_4:
					rectWidths[i] = BAR_4;
					break;
				case LinearSymbolElement.SPC_1:
					rectWidths[i] = SPC_1;
					break;
				case LinearSymbolElement.SPC_2:
					rectWidths[i] = SPC_2;
					break;
				case LinearSymbolElement.SPC_3:
					rectWidths[i] = SPC_3;
					break;
				case LinearSymbolElement.SPC_4:
					rectWidths[i] = SPC_4;
					break;
				default:
					throw new AssertionError(linearPattern[i]);
				}
			}
			rectHeight = elementHeight;
			renderedWidths = new int[] { BAR_1, BAR_2, BAR_3, BAR_4, SPC_1,
					SPC_2, SPC_3, SPC_4 };
		}

		if (sizeType == BarcodeProperties.SizeType.MODULE) {
			// MODULEタイプ
			int width1 = moduleWidths[0] * 1;
			// Only the first module width is used, and every kind is a whole multiple of it. For
			// example, moduleWidths[0] = 3 gives 3, 6, 9 and 12 for both bars and spaces.
			int width2 = moduleWidths[0] * 2;
			int width3 = moduleWidths[0] * 3;
			int width4 = moduleWidths[0] * 4;
			int BAR_1 = width1;
			int BAR_2 = width2;
			int BAR_3 = width3;
			int BAR_4 = width4;
			int SPC_1 = width1;
			int SPC_2 = width2;
			int SPC_3 = width3;
			int SPC_4 = width4;
			rectWidths = new int[linearPattern.length];
			for (int i = 0; i < linearPattern.length; i++) {
				switch (linearPattern[i]) {
				case LinearSymbolElement.BAR_1:
					rectWidths[i] = BAR_1;
					break;
				case LinearSymbolElement.BAR_2:
					rectWidths[i] = BAR_2;
					break;
				case LinearSymbolElement.BAR_3:
					rectWidths[i] = BAR_3;
					break;
				case LinearSymbolElement.BAR_4:
					rectWidths[i] = BAR_4;
					break;
				case LinearSymbolElement.SPC_1:
					rectWidths[i] = SPC_1;
					break;
				case LinearSymbolElement.SPC_2:
					rectWidths[i] = SPC_2;
					break;
				case LinearSymbolElement.SPC_3:
					rectWidths[i] = SPC_3;
					break;
				case LinearSymbolElement.SPC_4:
					rectWidths[i] = SPC_4;
					break;
				default:
					throw new AssertionError(linearPattern[i]);
				}
			}
			rectHeight = moduleHeight;
			renderedWidths = new int[] { BAR_1, BAR_2, BAR_3, BAR_4, SPC_1,
					SPC_2, SPC_3, SPC_4 };

			// IGNORE_ON_OVERFLOWの場合は入力されたサイズがシンボル領域を超えても何もしない。
			if (moduleSizePolicy != BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW) {
				if (moduleSizePolicy != BarcodeConstants.ModuleSizePolicy.ADJUST_ON_OVERFLOW) {
					throw new AssertionError(moduleSizePolicy);
				}
				// 入力されたサイズがシンボル領域を超えた場合、SYMBOLサイズ指定に切り替えて自動的にサイズを調整する。
				int rectWidth = 0;
				// The overflow test uses the total width, spaces included, and moduleHeight. For
				// example, a total of 120 against symbolWidth 100 switches to SYMBOL sizing.
				for (int i = 0; i < rectWidths.length; i++) {
					rectWidth += rectWidths[i];
				}
				if (rectWidth > symbolWidth || rectHeight > symbolHeight) {
					sizeType = BarcodeProperties.SizeType.SYMBOL;
				}
			}
		}

		if (sizeType == BarcodeProperties.SizeType.SYMBOL) {
			// SYMBOLタイプ
			rectWidths = new int[linearPattern.length];
			// baseWidth is the pattern length in modules, with each element adding its 1 to 4
			// modules.
			int baseWidth = 0;
			for (int i = 0; i < linearPattern.length; i++) {
				switch (linearPattern[i]) {
				case BAR_1:
					baseWidth += 1;
					break;
				case BAR_2:
					baseWidth += 2;
					break;
				case BAR_3:
					baseWidth += 3;
					break;
				case BAR_4:
					baseWidth += 4;
					break;
				case SPC_1:
					baseWidth += 1;
					break;
				case SPC_2:
					baseWidth += 2;
					break;
				case SPC_3:
					baseWidth += 3;
					break;
				case SPC_4:
					baseWidth += 4;
					break;
				default:
					throw new AssertionError(linearPattern[i]);
				}
			}
			// This is integer division, so the result can be narrower than symbolWidth. For
			// example, BAR_2, SPC_1, BAR_3 gives baseWidth 6; with symbolWidth 100 the ratio is 16
			// and the widths are 32, 16 and 48, totalling 96. A symbolWidth below baseWidth gives
			// ratio 0, which the check below rejects.
			int ratio = symbolWidth / baseWidth;
			int BAR_1 = 1 * ratio;
			int BAR_2 = 2 * ratio;
			int BAR_3 = 3 * ratio;
			int BAR_4 = 4 * ratio;
			int SPC_1 = 1 * ratio;
			int SPC_2 = 2 * ratio;
			int SPC_3 = 3 * ratio;
			int SPC_4 = 4 * ratio;
			for (int i = 0; i < linearPattern.length; i++) {
				switch (linearPattern[i]) {
				case LinearSymbolElement.BAR_1:
					rectWidths[i] = BAR_1;
					break;
				case LinearSymbolElement.BAR_2:
					rectWidths[i] = BAR_2;
					break;
				case LinearSymbolElement.BAR_3:
					rectWidths[i] = BAR_3;
					break;
				case LinearSymbolElement.BAR_4:
					rectWidths[i] = BAR_4;
					break;
				case LinearSymbolElement.SPC_1:
					rectWidths[i] = SPC_1;
					break;
				case LinearSymbolElement.SPC_2:
					rectWidths[i] = SPC_2;
					break;
				case LinearSymbolElement.SPC_3:
					rectWidths[i] = SPC_3;
					break;
				case LinearSymbolElement.SPC_4:
					rectWidths[i] = SPC_4;
					break;
				default:
					throw new AssertionError(linearPattern[i]);
				}
			}
			rectHeight = symbolHeight;
			renderedWidths = new int[] { BAR_1, BAR_2, BAR_3, BAR_4, SPC_1,
					SPC_2, SPC_3, SPC_4 };
		}

		// Every width and the height must be positive, or a too-small-module error is raised
		// before anything is drawn.
		for (int i = 0; i < rectWidths.length; i++) {
			if (rectWidths[i] <= 0 || rectHeight <= 0) {
				throw new BarcodeRuntimeException(Msg.msg(
						Msg.COMMON_MODULE_SIZE_TOO_SMALL,
						rectWidths[i], rectHeight));
			}
		}

		// シンボルTOP部の座標
		final int xBase = 0;
		final int yBase = 0;

		// バー矩形を作成する。
		List<SymbolPath> pathList = new ArrayList<SymbolPath>();
		// x advances by every element's width, but only bars add a rectangle, so spaces become
		// gaps between rectangles. After the loop, x holds the total symbol width passed to
		// SymbolInfo along with the eight-entry width table.
		int x = xBase;
		int y = yBase;
		for (int i = 0; i < rectWidths.length; i++) {
			int rectWidth = rectWidths[i];
			byte element = linearPattern[i];
			switch (element) {
			case BAR_1:
			case BAR_2:
			case BAR_3:
			case BAR_4:
				pathList.add(new RectPath(x, y, rectWidth, rectHeight));
				break;
			default:
				// スペースは描画しない
				break;
			}
			x += rectWidth;
		}

		return new SymbolInfo(pathList, x, rectHeight, renderedWidths[0],
				rectHeight, renderedWidths, rectHeight);
	}
}
