/*
 * Builds a CVS GS1-128 barcode by handing the base BarcodeImpl four things: its symbology, its
 * encoder, its renderer, and starting properties created fresh for each instance. The
 * human-readable visibility, layout, alignment and line-feed accessors forward to the base class,
 * pinned to the primary symbol part, so state lives in BarcodeImpl rather than here.
 */
package com.dorlavik.barcode.code128;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

public class CVSGS1128Impl extends BarcodeImpl implements CVSGS1128{
	public CVSGS1128Impl() {
		super(BarcodeConstants.Symbology.CVS_GS1_128, new CVSGS1128Encoder(), new CVSGS1128Renderer(), initialProperties());
	}
	private static BarcodeProperties initialProperties() {
		BarcodeProperties props = new BarcodeProperties();
		// The module width is the dot count of 54.92 mm divided by 288 with integer division, so
		// any remainder is dropped; for example, 600 dots gives 2 dots per module.
		props.moduleWidths = new int[] {
				UnitConverter.mmToDot(54.92, props.resolution) / 288
		};
		props.moduleHeight = UnitConverter.mmToDot(10.0, props.resolution);
		// The symbol width is rebuilt from the truncated module width, so it can fall short of the
		// dot count it started from: 2 × 288 = 576, not 600.
		props.symbolWidth = props.moduleWidths[0] * 288;
		props.symbolHeight = props.moduleHeight;
		props.elementWidths = null;
		// The element height starts equal to the module height, matching the symbol height set
		// above.
		props.elementHeight = props.moduleHeight;
		return props;
	}
	
	@Override
	public void setHumanReadableVisible(boolean isVisible) {
		super.setHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY, isVisible);
	}
	@Override
	public boolean isHumanReadableVisible() {
		return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY);
	}
	@Override
	public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout) {
		super.setHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY, layout);
	}
	@Override
	public BarcodeConstants.HumanReadableLayout getHumanReadableLayout() {
		return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY);
	}
	@Override
	public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment) {
		super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY, alignment);
	}
	@Override
	public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment() {
		return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY);
	}
	@Override
	public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed) {
		super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY, lineFeed);
	}
	@Override
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed() {
		return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY);
	}
}
