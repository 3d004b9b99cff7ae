/*
 * Builds an EAN-8 barcode object by passing the superclass the EAN8 symbology, an EAN8Encoder, an
 * EAN8Renderer and a set of default properties sized in dots. The default sizes start in
 * millimetres and are converted at the resolution the fresh BarcodeProperties already holds. Every
 * other method forwards an EAN8 interface call to a superclass method. The human-readable calls
 * without a part argument are keyed to SymbolPart.PRIMARY, and their "Addon" counterparts to
 * SymbolPart.ADDON, so the main digits and the add-on keep separate settings.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

/**
 * バーコード(EAN-8)の作成プログラム実装です。<br />
 * 
 */
public class EAN8Impl extends BarcodeImpl implements EAN8 {

    /**
     * コンストラクタ
     */
    public EAN8Impl() {
        // initialProperties must be static because Java allows no instance method call inside the
        // super(...) argument list, before the object exists.
        super(BarcodeConstants.Symbology.EAN8, new EAN8Encoder(), new EAN8Renderer(), initialProperties());
    }

    /**
     * 初期プロパティを設定します。
     * 
     * @return 初期プロパティ
     */
    private static BarcodeProperties initialProperties() {
        // The conversions below read props.resolution, so the object is created first and its
        // default resolution is used; the dot values are stored as plain ints and are not
        // recalculated if the resolution changes later.
        final BarcodeProperties props = new BarcodeProperties();
        // A single module width of 0.33 mm is converted to dots and held as a one-element array,
        // which the symbol width below reads back.
        props.moduleWidths = new int[]{UnitConverter.mmToDot(0.33, props.resolution)};
        // The bar height of 18.23 mm is converted at the same resolution as the width.
        props.moduleHeight = UnitConverter.mmToDot(18.23, props.resolution);
        // EAN-8 is 67 modules wide (3 + 28 + 5 + 28 + 3), so the width is the rounded module width
        // times 67; for example, a module width of 3 dots gives 201 dots, and any rounding in the
        // module width is multiplied 67 times.
        props.symbolWidth = props.moduleWidths[0] * 67;
        // The symbol height is just the bar height here, with no guard bar extension or text space
        // added.
        props.symbolHeight = props.moduleHeight;
        props.elementWidths = null;
        // Elements default to full bar height, matching moduleHeight.
        props.elementHeight = props.moduleHeight;
        return props;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#setGuardBarExtraHeight(int)
     */
    @Override
    public void setGuardBarExtraHeight(int guardBarExtraHeight) {
        // The int overload calls the superclass method of the same name, while the unit-taking
        // overload below calls setUpceanGuardBarExtraHeight, a separate superclass entry point.
        super.setGuardBarExtraHeight(guardBarExtraHeight);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getGuardBarExtraHeight()
     */
    @Override
    public int getGuardBarExtraHeight() {
        return super.getGuardBarExtraHeight();
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * com.dorlavik.barcode.upcean.EAN8#setGuardBarExtraHeight(double,
     * com.dorlavik.barcode.BarcodeConstants.SizeUnit)
     */
    @Override
    public void setGuardBarExtraHeight(double guardBarExtraHeight, BarcodeConstants.SizeUnit unit) {
        // The value and unit are handed on unchanged; any conversion takes place in the
        // superclass.
        super.setUpceanGuardBarExtraHeight(guardBarExtraHeight, unit);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getGuardBarExtraHeight(com.dorlavik.barcode.BarcodeConstants.SizeUnit)
     */
    @Override
    public double getGuardBarExtraHeight(BarcodeConstants.SizeUnit unit) {
        // Reads through the UPC/EAN-specific superclass getter, paired with the unit-taking setter
        // above.
        return super.getUpceanGuardBarExtraHeight(unit);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#setAddonType(com.dorlavik.barcode.BarcodeConstants.UpceanAddonType)
     */
    @Override
    public void setAddonType(BarcodeConstants.UpceanAddonType addonType) {
        // The add-on type is stored in the superclass under its UPC/EAN-specific name.
        super.setUpceanAddonType(addonType);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getAddonType()
     */
    @Override
    public BarcodeConstants.UpceanAddonType getAddonType() {
        return super.getUpceanAddonType();
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#setHumanReadableVisible(boolean)
     */
    @Override
    public void setHumanReadableVisible(boolean visible) {
        // PRIMARY selects the main symbol's text, so this call leaves the add-on's visibility as
        // it is.
        super.setHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY, visible);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#isHumanReadableVisible()
     */
    @Override
    public boolean isHumanReadableVisible() {
        return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#setHumanReadableLayout(com.dorlavik.barcode.BarcodeConstants.HumanReadableLayout)
     */
    @Override
    public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout) {
        // Layout, alignment and line feed for the main digits all go to the same PRIMARY key.
        super.setHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY, layout);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getHumanReadableLayout()
     */
    @Override
    public BarcodeConstants.HumanReadableLayout getHumanReadableLayout() {
        return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#setHumanReadableAlignment(com.dorlavik.barcode.BarcodeConstants.HumanReadableAlignment)
     */
    @Override
    public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment horizontalAlignment) {
        super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY, horizontalAlignment);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getHumanReadableAlignment()
     */
    @Override
    public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment() {
        return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#setHumanReadableLineFeed(com.dorlavik.barcode.BarcodeConstants.HumanReadableLineFeed)
     */
    @Override
    public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed) {
        super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY, lineFeed);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getHumanReadableLineFeed()
     */
    @Override
    public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed() {
        return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#setHumanReadableAddonVisible(boolean)
     */
    @Override
    public void setHumanReadableAddonVisible(boolean visible) {
        // ADDON keys the add-on's own human-readable settings, separate from those set through the
        // PRIMARY methods above.
        super.setHumanReadableVisible(BarcodeConstants.SymbolPart.ADDON, visible);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#isHumanReadableAddonVisible()
     */
    @Override
    public boolean isHumanReadableAddonVisible() {
        return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.ADDON);
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * com.dorlavik.barcode.upcean.EAN8#setHumanReadableAddonLayout(com.dorlavik
     * .barcode.BarcodeConstants.HumanReadableLayout)
     */
    @Override
    public void setHumanReadableAddonLayout(BarcodeConstants.HumanReadableLayout layout) {
        // Same superclass layout setter as setHumanReadableLayout, differing only in the ADDON
        // key.
        super.setHumanReadableLayout(BarcodeConstants.SymbolPart.ADDON, layout);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getHumanReadableAddonLayout()
     */
    @Override
    public BarcodeConstants.HumanReadableLayout getHumanReadableAddonLayout() {
        return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.ADDON);
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * com.dorlavik.barcode.upcean.EAN8#setHumanReadableAddonAlignment(com.dorlavik
     * .barcode.BarcodeConstants.HumanReadableAlignment)
     */
    @Override
    public void setHumanReadableAddonAlignment(BarcodeConstants.HumanReadableAlignment horizontalAlignment) {
        // Alignment for the add-on text only; the main digits keep their own alignment.
        super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.ADDON, horizontalAlignment);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getHumanReadableAddonAlignment()
     */
    @Override
    public BarcodeConstants.HumanReadableAlignment getHumanReadableAddonAlignment() {
        return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.ADDON);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#setHumanReadableAddonLineFeed(com.dorlavik.barcode.BarcodeConstants.HumanReadableLineFeed)
     */
    @Override
    public void setHumanReadableAddonLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed) {
        super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.ADDON, lineFeed);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.EAN8#getHumanReadableAddonLineFeed()
     */
    @Override
    public BarcodeConstants.HumanReadableLineFeed getHumanReadableAddonLineFeed() {
        // Returns the add-on's line feed, set by setHumanReadableAddonLineFeed.
        return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.ADDON);
    }
}
