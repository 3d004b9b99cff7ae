/*
 * Renders narrow/wide linear barcodes without a gap by reusing LinearNarrowWideGapRenderer's
 * builder. For ELEMENT sizing it pads props.elementWidths from four to five entries for the call,
 * trims the returned element widths back to four, and restores the original array in a finally
 * block.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.message.Msg;

import java.util.Arrays;
import java.util.List;

/**
 * LinearNarrowWideバーコードのレンダリングを行う。
 */
public class LinearNarrowWideRenderer extends LinearNarrowWideGapRenderer {
	/**
	 * These private fields are separate from the superclass's, which is why both getters are
	 * overridden.
	 */
	private SymbolInfo symbolInfo = null;
	private HumanReadableInfo hrInfo = null;

	@Override
	protected void executeRender(List<EncodeInfo> encodeInfoList,
			BarcodeProperties props) throws BarcodeRuntimeException {
		this.symbolInfo = null;
		this.hrInfo = null;

		EncodeInfo encodeInfo = encodeInfoList.get(0);

		this.symbolInfo = createLinearNallowWideSymbolInfo(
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

	protected static SymbolInfo createLinearNallowWideSymbolInfo(
			byte[][] matrixPattern, BarcodeProperties props,
			BarcodeProperties.SizeType sizeType) throws BarcodeRuntimeException {
	
		int[] orgElementWidths = props.elementWidths;
		try {
			if (sizeType == BarcodeProperties.SizeType.ELEMENT) {
				if (props.elementWidths == null || props.elementWidths.length < 4) {
					throw new BarcodeRuntimeException(Msg.msg(
						Msg.COMMON_INVALID_ELEMENT_WIDTHS,
						Arrays.toString(props.elementWidths)));
				}
				
				// GAP分の要素を補って親クラスの処理に渡す
				if (props.elementWidths != null && props.elementWidths.length < 5) {
					// The added GAP entry is 0. Arrays of five or more entries are passed
					// unchanged, so their fifth entry serves as the gap width.
					props.elementWidths = Arrays.copyOf(props.elementWidths, 5);
				}
			}
			
			SymbolInfo symbolPathInfo = createLinearNallowWideGapSymbolInfo(matrixPattern, props, sizeType);
			// This drops the gap entry so the reported widths follow the four-entry input order.
			symbolPathInfo.setElementWidths(Arrays.copyOf(symbolPathInfo.getElementWidths(), 4));
			return symbolPathInfo;
		} finally {
			// The original array is put back even when the builder throws, because props belongs
			// to the caller.
			props.elementWidths = orgElementWidths;
		}
	}
}
