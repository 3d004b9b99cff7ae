/*
 * Sets up a GS1 DataBar Omnidirectional barcode by giving the BarcodeImpl base class a symbology
 * constant, an encoder, a renderer and a set of default properties. Every interface method then
 * forwards to a base-class method. The human-readable methods without "Secondary" in their name
 * act on the PRIMARY symbol part, and the "Secondary" ones act on the SECONDARY part. Base-class
 * state holds the separator, secondary-type and secondary-height settings.
 */
package com.dorlavik.barcode.gs1databar;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

/**
 * Implementation of GS1 DataBar Omnidirectional barcode.
 */
public class GS1DataBarOmnidirectionalImpl extends BarcodeImpl implements GS1DataBarOmnidirectional {
	/**
	 * Constructor of GS1DataBarOmnidirectionalImpl.
	 */
	public GS1DataBarOmnidirectionalImpl() {
		// initialProperties is static because it runs inside the super(...) argument list, where
		// no instance method may yet be called.
		super(BarcodeConstants.Symbology.GS1_DATABAR_OMNIDIRECTIONAL, new GS1DataBarEncoder(), new GS1DataBarRenderer(), initialProperties());
	}

	/**
	 * Returns the initial properties of GS1 DataBar Omnidirectional.
	 *
	 * @return the initial properties of GS1 DataBar Omnidirectional
	 */
	private static BarcodeProperties initialProperties() {
		BarcodeProperties props = new BarcodeProperties();

		// The module width is 0.33 mm converted to dots at the resolution that the new
		// BarcodeProperties already holds, so every size below is derived from that resolution.
		props.moduleWidths = new int[] { UnitConverter.mmToDot(0.33, props.resolution) };
		// Height and width are fixed multiples of one module: 33 modules high and 96 wide. For
		// example, a 4-dot module gives a module height and symbol height of 132 and a symbol
		// width of 384.
		props.moduleHeight = props.moduleWidths[0] * 33;
		props.symbolWidth = props.moduleWidths[0] * 96;
		props.symbolHeight = props.moduleWidths[0] * 33;
		props.elementWidths = null;
		// This copies the int value, so a later change to moduleHeight does not change
		// elementHeight.
		props.elementHeight = props.moduleHeight;

		// Only the secondary text gets a default layout here; the primary part keeps whatever
		// BarcodeProperties starts with.
		props.hrPropsSecondary.layout = BarcodeConstants.HumanReadableLayout.UPPER;

		return props;
	}

	@Override
	public void setSeparatorHeightRatio(double separatorHeightRatio) {
		// The value goes into the base class's GS1 DataBar-specific field, which
		// getSeparatorHeightRatio reads back.
		super.setGS1DataBarSeparatorHeightRatio(separatorHeightRatio);
	}

	@Override
	public double getSeparatorHeightRatio() {
		return super.getGS1DataBarSeparatorHeightRatio();
	}

	@Override
	public void setSecondaryType(BarcodeConstants.GS1DataBarSecondaryType secondaryType) {
		super.setGS1DataBarSecondaryType(secondaryType);
	}

	@Override
	public BarcodeConstants.GS1DataBarSecondaryType getSecondaryType() {
		return super.getGS1DataBarSecondaryType();
	}

	@Override
	public void setSecondaryModuleHeightRatio(double secondaryModuleHeightRatio) {
		super.setGS1DataBarSecondaryModuleHeightRatio(secondaryModuleHeightRatio);
	}

	@Override
	public double getSecondaryModuleHeightRatio() {
		return super.getGS1DataBarSecondaryModuleHeightRatio();
	}

	// @formatter:off

	@Override
	public void setHumanReadableVisible(boolean isVisible) {
		// All unqualified human-readable setters and getters from here on are pinned to the
		// PRIMARY part.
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

	@Override
	public void setHumanReadableSecondaryVisible(boolean isVisible) {
		// The Secondary variants use the SECONDARY part, whose layout starts as UPPER from
		// initialProperties until setHumanReadableSecondaryLayout changes it.
		super.setHumanReadableVisible(BarcodeConstants.SymbolPart.SECONDARY, isVisible);
	}

	@Override
	public boolean isHumanReadableSecondaryVisible() {
		return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.SECONDARY);
	}

	@Override
	public void setHumanReadableSecondaryLayout(BarcodeConstants.HumanReadableLayout layout) {
		super.setHumanReadableLayout(BarcodeConstants.SymbolPart.SECONDARY, layout);
	}

	@Override
	public BarcodeConstants.HumanReadableLayout getHumanReadableSecondaryLayout() {
		return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.SECONDARY);
	}

	@Override
	public void setHumanReadableSecondaryAlignment(BarcodeConstants.HumanReadableAlignment alignment) {
		super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.SECONDARY, alignment);
	}

	@Override
	public BarcodeConstants.HumanReadableAlignment getHumanReadableSecondaryAlignment() {
		return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.SECONDARY);
	}

	@Override
	public void setHumanReadableSecondaryLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed) {
		super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.SECONDARY, lineFeed);
	}

	@Override
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableSecondaryLineFeed() {
		return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.SECONDARY);
	}

	// @formatter:on
}
