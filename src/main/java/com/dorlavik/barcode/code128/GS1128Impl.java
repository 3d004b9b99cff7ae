/*
 * Builds a GS1-128 barcode object by handing the base class the GS1_128 symbology constant, a
 * fresh encoder, a fresh renderer and a default property set. It then routes every human-readable
 * text accessor of the GS1128 interface to the part-keyed base method, fixed to the PRIMARY part,
 * so callers never name a part.
 */
package com.dorlavik.barcode.code128;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

public class GS1128Impl extends BarcodeImpl implements GS1128 {

	public GS1128Impl() {
		super(BarcodeConstants.Symbology.GS1_128, new GS1128Encoder(), new GS1128Renderer(), initialProperties());
	}

	/**
	 * Must be static because it runs inside the super(...) argument list, before the instance
	 * exists; a new property set is built on each construction.
	 */
	private static BarcodeProperties initialProperties() {
		BarcodeProperties props = new BarcodeProperties();
		// Both sizes are converted with the new property set's own resolution, so whatever
		// resolution BarcodeProperties starts with decides the integer widths and heights.
		props.moduleWidths = new int[] { UnitConverter.mmToDot(0.191d, props.resolution) };
		props.moduleHeight = UnitConverter.mmToDot(10d, props.resolution);
		// Symbol and element heights copy the module height, so all three start at the same 10 mm
		// value, while the symbol width starts at zero and element widths stay unset.
		props.symbolWidth = 0;
		props.symbolHeight = props.moduleHeight;
		props.elementWidths = null;
		props.elementHeight = props.moduleHeight;
		return props;
	}

	@Override
	public void setHumanReadableVisible(boolean isVisible) {
		// Setter and getter both pass PRIMARY, so each pair reads back exactly the value it wrote.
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
