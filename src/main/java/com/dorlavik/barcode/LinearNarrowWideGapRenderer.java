/*
 * Renders a linear barcode made of narrow and wide bars and spaces plus a gap element, as bar
 * rectangles with optional human-readable text. executeRender stores the builder's SymbolInfo and,
 * when the primary human-readable text is visible, the result built from it; the getters read both
 * back. The static builder takes the size type as a parameter and is also called by
 * LinearNarrowWideRenderer. It sets widths for the five element kinds by element, module or symbol
 * sizing, checks them, and draws only the bars from x = 0.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.path.SymbolPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LinearNarrowWideGapバーコードのレンダリングを行う。
 */
public class LinearNarrowWideGapRenderer extends HumanReadableRenderer
		implements LinearSymbolElement {
	private SymbolInfo symbolInfo = null;
	private HumanReadableInfo hrInfo = null;

	@Override
	protected void executeRender(List<EncodeInfo> encodeInfoList,
			BarcodeProperties props) throws BarcodeRuntimeException {
		this.symbolInfo = null;
		this.hrInfo = null;

		EncodeInfo encodeInfo = encodeInfoList.get(0);

		this.symbolInfo = createLinearNallowWideGapSymbolInfo(
				encodeInfo.getMatrixPattern(), props, props.sizeType);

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
	 * The size blocks run in the order ELEMENT, MODULE, SYMBOL. Under ADJUST_ON_OVERFLOW, an
	 * oversized MODULE layout sets the sizeType parameter to SYMBOL and is recomputed by the last
	 * block, while props stays unchanged.
	 */
	protected static SymbolInfo createLinearNallowWideGapSymbolInfo(
			byte[][] matrixPattern, BarcodeProperties props,
			BarcodeProperties.SizeType sizeType) throws BarcodeRuntimeException {

		byte[] linearPattern = matrixPattern[0];

		int symbolWidth = props.symbolWidth;
		int symbolHeight = props.symbolHeight;
		int[] moduleWidths = props.moduleWidths;
		int moduleHeight = props.moduleHeight;
		BarcodeConstants.ModuleSizePolicy moduleSizePolicy = props.moduleSizePolicy;
		int[] elementWidths = props.elementWidths;
		int elementHeight = props.elementHeight;

		int[] rectWidths = null;

		int rectHeight = 0;
		int[] renderedWidths = null;

		if (sizeType == BarcodeProperties.SizeType.ELEMENT) {
			// ELEMENTタイプ
			if (elementWidths == null || elementWidths.length < 5) {
				throw new BarcodeRuntimeException(Msg.msg(
						Msg.COMMON_INVALID_ELEMENT_WIDTHS,
						Arrays.toString(elementWidths)));
			}

			// The order is narrow bar, wide bar, narrow space, wide space, gap. Arrays with fewer
			// than five entries are rejected above.
			int BAR_N = elementWidths[0];
			int BAR_W = elementWidths[1];
			int SPC_N = elementWidths[2];
			int SPC_W = elementWidths[3];
			int GAP = elementWidths[4];
			rectWidths = new int[linearPattern.length];

			for (int i = 0; i < linearPattern.length; i++) {
				switch (linearPattern[i]) {
				case LinearSymbolElement.BAR_N:
					rectWidths[i] = BAR_N;
					break;
				case LinearSymbolElement.BAR_W:
					rectWidths[i] = BAR_W;
					break;
				case LinearSymbolElement.SPC_N:
					rectWidths[i] = SPC_N;
					break;
				case LinearSymbolElement.SPC_W:
					rectWidths[i] = SPC_W;
					break;
				case LinearSymbolElement.GAP:
					rectWidths[i] = GAP;
					break;
				default:
					throw new AssertionError(linearPattern[i]);
				}
			}

			rectHeight = elementHeight;
			renderedWidths = new int[] { BAR_N, BAR_W, SPC_N, SPC_W, GAP };
		}

		if (sizeType == BarcodeProperties.SizeType.MODULE) {
			// MODULEタイプ

			int narrowWidth = moduleWidths[0];
			
			// Without a second module width, the wide width is 2.5 times the narrow one,
			// truncated; for example, narrow 3 gives wide 7. GAP also uses the wide width.
			int wideWidth;
			if (moduleWidths.length > 1) {
				wideWidth = moduleWidths[1];
			} else {
				wideWidth = (int) (moduleWidths[0] * 2.5);
			}
			
			int BAR_N = narrowWidth;
			int BAR_W = wideWidth;
			int SPC_N = narrowWidth;
			int SPC_W = wideWidth;
			int GAP = wideWidth;
			rectWidths = new int[linearPattern.length];
			for (int i = 0; i < linearPattern.length; i++) {
				switch (linearPattern[i]) {
				case LinearSymbolElement.BAR_N:
					rectWidths[i] = BAR_N;
					break;
				case LinearSymbolElement.BAR_W:
					rectWidths[i] = BAR_W;
					break;
				case LinearSymbolElement.SPC_N:
					rectWidths[i] = SPC_N;
					break;
				case LinearSymbolElement.SPC_W:
					rectWidths[i] = SPC_W;
					break;
				case LinearSymbolElement.GAP:
					rectWidths[i] = GAP;
					break;
				default:
					throw new AssertionError(linearPattern[i]);
				}
			}

			rectHeight = moduleHeight;
			renderedWidths = new int[] { BAR_N, BAR_W, SPC_N, SPC_W, GAP };

			// IGNORE_ON_OVERFLOWの場合は入力されたサイズがシンボル領域を超えても何もしない。
			if (moduleSizePolicy != BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW) {
				if (moduleSizePolicy != BarcodeConstants.ModuleSizePolicy.ADJUST_ON_OVERFLOW) {
					throw new AssertionError(moduleSizePolicy);
				}
				// 入力されたサイズがシンボル領域を超えた場合、SYMBOLサイズ指定に切り替えて自動的にサイズを調整する。
				int rectWidth = 0;
				// The overflow test covers the total width of all elements, spaces and gaps
				// included, and moduleHeight against symbolHeight.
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
			int narrowCount = 0;
			int wideCount = 0;
			for (int i = 0; i < linearPattern.length; i++) {
				byte p = linearPattern[i];
				if (p == GAP) {
					// GAPはWideとして数える。
					wideCount++;
				} else if ((p & 1) != 0) {
					// BAR_W/SPC_WはWide
					wideCount++;
				} else {
					// BAR_N/SPC_NはNarrow
					narrowCount++;
				}
			}

			// baseWidth assumes wide is three times narrow. The search starts one narrow unit
			// larger than the quotient and lowers wide by 1 until the total fits; whenever wide
			// drops below twice narrow, narrow drops by 1 and wide resets to three times narrow.
			// For example, 10 narrow and 4 wide with symbolWidth 100 give baseWidth 22 and a start
			// of 5 and 15; the totals go 110, 106, 102, then 98 at wide 12, which fits.
			int baseWidth = narrowCount + wideCount * 3;
			// narrowWidthは1加算した値から調整を始める
			int narrowWidth = symbolWidth / baseWidth + 1;
			int wideWidth = narrowWidth * 3;
			// 合計幅がシンボル幅を超えなくなるまで計算し直す
			while (narrowWidth > 0) {
				if ((wideWidth * wideCount + narrowWidth * narrowCount) > symbolWidth) {
					--wideWidth;
					if (wideWidth < narrowWidth * 2) {
						--narrowWidth;
						wideWidth = narrowWidth * 3;
					}
				} else {
					break;
				}
			}

			int BAR_N = narrowWidth;
			int BAR_W = wideWidth;
			int SPC_N = narrowWidth;
			int SPC_W = wideWidth;
			int GAP = wideWidth;

			rectWidths = new int[linearPattern.length];
			for (int i = 0; i < linearPattern.length; i++) {
				switch (linearPattern[i]) {
				case LinearSymbolElement.BAR_N:
					rectWidths[i] = BAR_N;
					break;
				case LinearSymbolElement.BAR_W:
					rectWidths[i] = BAR_W;
					break;
				case LinearSymbolElement.SPC_N:
					rectWidths[i] = SPC_N;
					break;
				case LinearSymbolElement.SPC_W:
					rectWidths[i] = SPC_W;
					break;
				case LinearSymbolElement.GAP:
					rectWidths[i] = GAP;
					break;
				default:
					throw new AssertionError(linearPattern[i]);
				}
			}
			rectHeight = symbolHeight;
			renderedWidths = new int[] { BAR_N, BAR_W, SPC_N, SPC_W, GAP };
		}

		// Every width and the height must be positive before anything is drawn.
		for (int i = 0; i < rectWidths.length; i++) {
			if (rectWidths[i] <= 0 || rectHeight <= 0) {
				throw new BarcodeRuntimeException(
						Msg.msg(Msg.COMMON_MODULE_SIZE_TOO_SMALL,
								rectWidths[i], rectHeight));
			}
		}

		// シンボルTOP部の座標
		final int xBase = 0;
		final int yBase = 0;

		// バー矩形を作成する。
		List<SymbolPath> pathList = new ArrayList<SymbolPath>();
		int x = xBase;
		int y = yBase;
		// Only BAR_N and BAR_W produce rectangles, while spaces and gaps just advance x. x ends as
		// the total width passed to SymbolInfo along with the five-entry width table.
		for (int i = 0; i < rectWidths.length; i++) {
			int rectWidth = rectWidths[i];
			byte element = linearPattern[i];
			switch (element) {
			case BAR_N:
			case BAR_W:
				pathList.add(new RectPath(x, y, rectWidth, rectHeight));
				break;
			default:
				// スペースとGAPは描画しない
				break;
			}
			x += rectWidth;
		}

		return new SymbolInfo(pathList, x, rectHeight, renderedWidths[0],
				rectHeight, renderedWidths, rectHeight);
	}
}
