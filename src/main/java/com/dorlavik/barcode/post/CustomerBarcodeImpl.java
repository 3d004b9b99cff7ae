/*
 * Builds the postal customer barcode object. The constructor gives the base class the customer
 * barcode symbology, its encoder and renderer, and default sizes. The human readable accessors fix
 * the symbol part to PRIMARY, so callers never pass one.
 */
package com.dorlavik.barcode.post;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

/**
 * {@link CustomerBarcode}インターフェースの実装クラスです。
 */
public class CustomerBarcodeImpl extends BarcodeImpl
                implements CustomerBarcode {

    /**
     * CustomerBarcodeインスタンスを作成します。
     */
    public CustomerBarcodeImpl() {
        // initialProperties is static for the same reason as elsewhere: it runs inside the super
        // argument list.
        super(BarcodeConstants.Symbology.CUSTOMER_BARCODE, new CustomerBarcodeEncoder(),
                new CustomerBarcodeRenderer(), initialProperties());
    }

    private static BarcodeProperties initialProperties() {
        BarcodeProperties props = new BarcodeProperties();
        // The 10 pt height is converted to dots and divided by 6 with integer division, so any
        // remainder is dropped; for example, 25 dots gives a module width of 4.
        props.moduleWidths = new int[] { UnitConverter.ptToDot(10.0, props.resolution)/6 };
        // The height is rebuilt as six module widths, 24 dots in that example, so it can come out
        // slightly shorter than the converted 10 pt.
        props.moduleHeight = props.moduleWidths[0]*6;
        // The width is preset to 133 module widths (532 dots in the example), and the symbol is
        // exactly one module height tall.
        props.symbolWidth = props.moduleWidths[0]*133;
        props.symbolHeight = props.moduleHeight;
        props.elementWidths = null;
        props.elementHeight = 0;

        return props;
    }

    /**
     * Each human readable accessor passes SymbolPart.PRIMARY, so values set here are the same ones
     * the base class holds for PRIMARY.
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
    public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout humanReadableLayout) {
        super.setHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY, humanReadableLayout);
    }

    @Override
    public BarcodeConstants.HumanReadableLayout getHumanReadableLayout() {
        return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY);
    }

    @Override
    public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment humanReadableAlignment) {
        super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY, humanReadableAlignment);
    }

    @Override
    public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment() {
        return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY);
    }

    /**
     * The line feed setting takes the same PRIMARY route as visibility, layout and alignment.
     */
    @Override
    public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed humanReadableLineFeed) {
        super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY, humanReadableLineFeed);
    }

    @Override
    public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed() {
        return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY);
    }

}
