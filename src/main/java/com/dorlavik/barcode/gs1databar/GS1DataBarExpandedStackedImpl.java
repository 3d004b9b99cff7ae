/*
 * Implements the GS1 DataBar Expanded Stacked barcode as a thin layer over BarcodeImpl. The
 * constructor gives the base class the symbology constant, a new GS1DataBarEncoder and
 * GS1DataBarRenderer, and a default property set from initialProperties, so encoding and drawing
 * happen in those shared components. Every accessor below only forwards to a base-class method.
 * The human-readable accessors fix the symbol part to PRIMARY or SECONDARY, so the two text blocks
 * are configured separately through the same base methods.
 */
package com.dorlavik.barcode.gs1databar;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

/**
 * RSSバーコードの１つであるGS1 DataBar Expanded Stackedの実装クラスです。
 * 
 *
 */
public class GS1DataBarExpandedStackedImpl extends BarcodeImpl implements GS1DataBarExpandedStacked
{
	/**
	 * コンストラクタです。
	 */
	public GS1DataBarExpandedStackedImpl()
	{
		// initialProperties has to be static because it runs as an argument to super, before the
		// instance exists.
		super(BarcodeConstants.Symbology.GS1_DATABAR_EXPANDED_STACKED, new GS1DataBarEncoder(), new GS1DataBarRenderer(), initialProperties());
	}
	
	/**
	 * Builds the defaults. props.resolution is read right after construction, so the module width
	 * depends on whatever resolution BarcodeProperties starts with.
	 */
	private static BarcodeProperties initialProperties()
	{
		BarcodeProperties props = new BarcodeProperties();

		props.moduleWidths = new int[] { UnitConverter.mmToDot(0.33, props.resolution) };
		// Module height is tied to the width in dots: if mmToDot yields 4, the height is 34 × 4 =
		// 136 dots.
		props.moduleHeight = props.moduleWidths[0] * 34;
		props.symbolWidth = 0;  // 専用パラメータで決定する。
		props.symbolHeight = 0; // 専用パラメータで決定する。
		props.elementWidths = null;
		// Element height starts equal to the module height. elementWidths stays null because no
		// per-element widths are set by default.
		props.elementHeight = props.moduleHeight;

		// Human Readable の既定設定は以下の通り
		props.hrPropsSecondary.layout = BarcodeConstants.HumanReadableLayout.UPPER;
		
		return props;
	}

	/**
	 * Segment count is stored through the base-class setter specific to Expanded Stacked, and no
	 * range check is done here.
	 */
	public void setSegmentCount(int segmentCount)
	{
		super.setGS1DataBarExpandedStackedSegmentCount(segmentCount);
	}

	public int getSegmentCount()
	{
		return super.getGS1DataBarExpandedStackedSegmentCount();
	}

	/**
	 * Separator and secondary settings use generic GS1 DataBar setters in the base class rather
	 * than ones specific to Expanded Stacked.
	 */
	public void setSeparatorHeightRatio(double separatorHeightRatio)
	{
		super.setGS1DataBarSeparatorHeightRatio(separatorHeightRatio);
	}

	public double getSeparatorHeightRatio()
	{
		return super.getGS1DataBarSeparatorHeightRatio();
	}

	public void setSecondaryType(BarcodeConstants.GS1DataBarSecondaryType secondaryType)
	{
		super.setGS1DataBarSecondaryType(secondaryType);
	}

	public BarcodeConstants.GS1DataBarSecondaryType getSecondaryType()
	{
		return super.getGS1DataBarSecondaryType();
	}

	public void setSecondaryModuleHeightRatio(double secondaryModuleHeightRatio)
	{
		super.setGS1DataBarSecondaryModuleHeightRatio(secondaryModuleHeightRatio);
	}

	public double getSecondaryModuleHeightRatio()
	{
		return super.getGS1DataBarSecondaryModuleHeightRatio();
	}

	/**
	 * Methods without Secondary in their name address SymbolPart.PRIMARY.
	 */
	public void setHumanReadableVisible(boolean isVisible)
	{
		super.setHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY, isVisible);
	}

	public boolean isHumanReadableVisible()
	{
		return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY);
	}

	public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout)
	{
		super.setHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY, layout);
	}

	public BarcodeConstants.HumanReadableLayout getHumanReadableLayout()
	{
		return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY);
	}

	public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment)
	{
		super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY, alignment);
	}

	public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment()
	{
		return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY);
	}

	public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed)
	{
		super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY, lineFeed);
	}

	public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed()
	{
		return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY);
	}

	/**
	 * From here on, each method addresses SymbolPart.SECONDARY, whose layout initialProperties
	 * sets to UPPER.
	 */
	public void setHumanReadableSecondaryVisible(boolean isVisible)
	{
		super.setHumanReadableVisible(BarcodeConstants.SymbolPart.SECONDARY, isVisible);
	}

	public boolean isHumanReadableSecondaryVisible()
	{
		return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.SECONDARY);
	}

	public void setHumanReadableSecondaryLayout(BarcodeConstants.HumanReadableLayout layout)
	{
		super.setHumanReadableLayout(BarcodeConstants.SymbolPart.SECONDARY, layout);
	}

	public BarcodeConstants.HumanReadableLayout getHumanReadableSecondaryLayout()
	{
		return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.SECONDARY);
	}

	public void setHumanReadableSecondaryAlignment(BarcodeConstants.HumanReadableAlignment alignment)
	{
		super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.SECONDARY, alignment);
	}

	public BarcodeConstants.HumanReadableAlignment getHumanReadableSecondaryAlignment()
	{
		return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.SECONDARY);
	}

	public void setHumanReadableSecondaryLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed)
	{
		super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.SECONDARY, lineFeed);
	}

	public BarcodeConstants.HumanReadableLineFeed getHumanReadableSecondaryLineFeed()
	{
		return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.SECONDARY);
	}
}
