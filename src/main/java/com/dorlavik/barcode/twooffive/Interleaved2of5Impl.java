/*
 * Builds an Interleaved 2 of 5 barcode by handing the base class its symbology constant, an
 * Interleaved2of5Encoder, an Interleaved2of5Renderer and a set of default properties. Interface
 * methods not written here are inherited from BarcodeImpl. The bearer bar methods here forward to
 * the base class's ITF bearer bar methods. The human-readable methods pin the symbol part to
 * PRIMARY.
 */
package com.dorlavik.barcode.twooffive;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

public class Interleaved2of5Impl extends BarcodeImpl implements Interleaved2of5 {


    public Interleaved2of5Impl() {
        super(BarcodeConstants.Symbology.INTERLEAVED_2_OF_5, new Interleaved2of5Encoder(),
              new Interleaved2of5Renderer(), initialProperties());
    }

    /**
     * Defaults are given in millimetres and converted to dots at the new properties object's own
     * resolution, so the dot values follow whatever resolution BarcodeProperties starts with.
     */
    private static BarcodeProperties initialProperties() {
        BarcodeProperties props = new BarcodeProperties();
        // Only one module width is set, 0.191 mm; the 5 mm module height is then reused as the
        // symbol height and the element height, so all three start equal.
        props.moduleWidths = new int[]{UnitConverter.mmToDot(0.191, props.resolution)};
        props.moduleHeight = UnitConverter.mmToDot(5.0, props.resolution);
        props.symbolWidth = 0;
        props.symbolHeight = props.moduleHeight;
        props.elementWidths = null;
        props.elementHeight = props.moduleHeight;
        return props;
    }


    /**
     * The int and unit-converted overloads both delegate to the matching base-class ITF bearer bar
     * method.
     */
    @Override
    public void setBearerBarWidth(int bearerBarWidth) {
        super.setItfBearerBarWidth(bearerBarWidth);
    }

    @Override
    public int getBearerBarWidth() {
        return super.getItfBearerBarWidth();
    }

    @Override
    public void setBearerBarWidth(double bearerBarWidth, BarcodeConstants.SizeUnit sizeUnit) {
        super.setItfBearerBarWidth(bearerBarWidth, sizeUnit);
    }

    @Override
    public double getBearerBarWidth(BarcodeConstants.SizeUnit sizeUnit) {
        return super.getItfBearerBarWidth(sizeUnit);
    }


    /**
     * The renderer checks props.hrPropsPrimary when it moves text around the bearer bar, so
     * PRIMARY is the part whose visibility and layout matter here.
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
