/*
 * Sets up a Code 128 barcode: the constructor gives BarcodeImpl the CODE128 symbology, its encoder
 * and renderer, and default properties converted from millimetres at the resolution a fresh
 * BarcodeProperties carries. Each Code128 accessor is a thin pass-through to a Code128-prefixed
 * method in the base class, which holds the state. The human-readable accessors fix the symbol
 * part to PRIMARY, so callers never choose one.
 */
package com.dorlavik.barcode.code128;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

public class Code128Impl extends BarcodeImpl implements Code128 {
	public Code128Impl() {
		super(BarcodeConstants.Symbology.CODE128, new Code128Encoder(), new Code128Renderer(), initialProperties());
	}
	private static BarcodeProperties initialProperties() {
		BarcodeProperties props = new BarcodeProperties();
		// A single module width, converted from 0.191 mm, is shared by all modules.
		props.moduleWidths = new int[] { UnitConverter.mmToDot(0.191, props.resolution) };
		props.moduleHeight = UnitConverter.mmToDot(5.0, props.resolution);
		// The width starts at 0, not at a fixed size as in the CVS variant, while the symbol
		// height starts equal to the module height.
		props.symbolWidth = 0;
		props.symbolHeight = props.moduleHeight;
		props.elementWidths = null;
		props.elementHeight = props.moduleHeight;
		return props;
	}
	
	@Override
	public void setEncodeMode(BarcodeConstants.Code128EncodeMode encodeMode) {
		super.setCode128EncodeMode(encodeMode);
	}
	@Override
	public BarcodeConstants.Code128EncodeMode getEncodeMode() {
		return super.getCode128EncodeMode();
	}
	@Override
	public void setFNC1Mode(BarcodeConstants.Code128FNC1Mode fnc1Mode) {
		super.setCode128FNC1Mode(fnc1Mode);
	}
	@Override
	public BarcodeConstants.Code128FNC1Mode getFNC1Mode() {
		return super.getCode128FNC1Mode();
	}
	@Override
	public void setApplicationIndicator(String applicationIndicator) {
		super.setCode128ApplicationIndicator(applicationIndicator);
	}
	@Override
	public String getApplicationIndicator() {
		return super.getCode128ApplicationIndicator();
	}

	/**
	 * Each of these overrides drops the symbol-part argument that the base class method needs by
	 * supplying PRIMARY.
	 */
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
