/*
 * Configures an EAN-13 barcode by pairing EAN13Encoder with EAN13Renderer and building default
 * sizes in dots from millimetres at the default resolution. Its public getters and setters forward
 * to the generic BarcodeImpl accessors. Text settings are routed to the PRIMARY part for the main
 * symbol or the ADDON part for the add-on, and guard-bar and add-on settings go to their
 * UPC/EAN-specific counterparts.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

/**
 * EAN-13バーコードの構成設定を行うクラス。
 */
public class EAN13Impl extends BarcodeImpl implements EAN13 {

    /**
     * コンストラクタ。
     */
    public EAN13Impl() {
        // initialProperties runs before the superclass constructor receives it, so each instance
        // gets its own fresh defaults.
        super(BarcodeConstants.Symbology.EAN13, new EAN13Encoder(), new EAN13Renderer(), 
                initialProperties());
    }

    /**
     * デフォルト設定を作成する。
     * 
     * @return  デフォルトのバーコードプロパティ
     */
    private static BarcodeProperties initialProperties() {
        BarcodeProperties props = new BarcodeProperties();
        // A single 0.33 mm module width is converted to dots at the resolution already set in the
        // new properties.
        props.moduleWidths = new int[] {
                UnitConverter.mmToDot(0.33, props.resolution)
        };
        props.moduleHeight = UnitConverter.mmToDot(22.6, props.resolution);
        // The symbol is 95 modules wide; for example, a 4-dot module gives 380 dots.
        props.symbolWidth = props.moduleWidths[0] * 95;
        props.symbolHeight = props.moduleHeight;
        // Only the single module width is given; elementWidths is left null, and the element
        // height matches the 22.6 mm module height.
        props.elementWidths = null;
        props.elementHeight = props.moduleHeight;
        
        return props;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setGuardBarExtraHeight(int guardBarExtraHeight) {
        // The plain int form forwards to the superclass method of the same name. The unit-based
        // forms below use the UPC/EAN-prefixed superclass methods.
        super.setGuardBarExtraHeight(guardBarExtraHeight);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getGuardBarExtraHeight() {
        return super.getGuardBarExtraHeight();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGuardBarExtraHeight(double guardBarExtraHeight, BarcodeConstants.SizeUnit unit) {
        // The value is converted from the given unit by the superclass; the getter below converts
        // back in the requested unit.
        super.setUpceanGuardBarExtraHeight(guardBarExtraHeight, unit);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public double getGuardBarExtraHeight(BarcodeConstants.SizeUnit unit) {
        return super.getUpceanGuardBarExtraHeight(unit);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setAddonType(BarcodeConstants.UpceanAddonType addonType) {
        // The add-on type is stored through the UPC/EAN-specific superclass setter.
        super.setUpceanAddonType(addonType);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public BarcodeConstants.UpceanAddonType getAddonType() {
        return super.getUpceanAddonType();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setHumanReadableVisible(boolean isVisible) {
        // The methods without Addon in their name address the PRIMARY part, which holds the main
        // symbol's text settings.
        super.setHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY, isVisible);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isHumanReadableVisible() {
        return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout) {
        // The layout, alignment and line-feed accessors follow the same PRIMARY routing as
        // visibility.
        super.setHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY, layout);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public BarcodeConstants.HumanReadableLayout getHumanReadableLayout() {
        return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment) {
        // The renderer may override this alignment temporarily while placing guard-aligned
        // fragments, and it restores the value afterwards.
        super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY, alignment);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment() {
        return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed) {
        // The renderer forces line feed to NONE while splitting text at guard bars, and it
        // restores this value afterwards.
        super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY, lineFeed);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed() {
        return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHumanReadableAddonVisible(boolean isVisible) {
        // The Addon-named methods address the ADDON part, which the renderer uses only when an
        // add-on pattern was encoded.
        super.setHumanReadableVisible(BarcodeConstants.SymbolPart.ADDON, isVisible);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isHumanReadableAddonVisible() {
        return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.ADDON);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setHumanReadableAddonLayout(BarcodeConstants.HumanReadableLayout layout) {
        // The add-on layout is stored per part, independently of the main symbol's layout.
        super.setHumanReadableLayout(BarcodeConstants.SymbolPart.ADDON, layout);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public BarcodeConstants.HumanReadableLayout getHumanReadableAddonLayout() {
        return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.ADDON);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHumanReadableAddonAlignment(BarcodeConstants.HumanReadableAlignment alignment) {
        // The add-on alignment is applied within the add-on's own element span.
        super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.ADDON, alignment);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public BarcodeConstants.HumanReadableAlignment getHumanReadableAddonAlignment() {
        return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.ADDON);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setHumanReadableAddonLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed) {
        // The add-on line feed is not overridden by the renderer, unlike the primary line feed.
        super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.ADDON, lineFeed);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public BarcodeConstants.HumanReadableLineFeed getHumanReadableAddonLineFeed() {
        return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.ADDON);
    }
    
}
