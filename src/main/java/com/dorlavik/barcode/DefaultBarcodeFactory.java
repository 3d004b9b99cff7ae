/*
 * Creates barcode encoder objects in one of two ways: from a Symbology constant, or from a Barcode
 * subtype whose implementation is found by naming convention. The constant-based method walks a
 * chain of identity checks and returns a fresh instance of the matching implementation, so no
 * encoder state is shared between calls. The class-based method loads the class named after the
 * given type plus the suffix Impl, calls its no-argument constructor, and turns reflective
 * failures into BarcodeFactoryException.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.BarcodeConstants.Symbology;
import com.dorlavik.barcode.codabar.CodabarImpl;
import com.dorlavik.barcode.code128.CVSGS1128Impl;
import com.dorlavik.barcode.code128.Code128Impl;
import com.dorlavik.barcode.code128.GS1128Impl;
import com.dorlavik.barcode.code39.Code39Impl;
import com.dorlavik.barcode.code93.Code93Impl;
import com.dorlavik.barcode.gs1databar.GS1DataBarExpandedImpl;
import com.dorlavik.barcode.gs1databar.GS1DataBarExpandedStackedImpl;
import com.dorlavik.barcode.gs1databar.GS1DataBarLimitedImpl;
import com.dorlavik.barcode.gs1databar.GS1DataBarOmnidirectionalImpl;
import com.dorlavik.barcode.gs1databar.GS1DataBarStackedImpl;
import com.dorlavik.barcode.gs1databar.GS1DataBarStackedOmnidirectionalImpl;
import com.dorlavik.barcode.gs1databar.GS1DataBarTruncatedImpl;
import com.dorlavik.barcode.maxicode.MaxiCodeImpl;
import com.dorlavik.barcode.pdf417.MicroPDF417Impl;
import com.dorlavik.barcode.pdf417.PDF417Impl;
import com.dorlavik.barcode.post.CustomerBarcodeImpl;
import com.dorlavik.barcode.qrcode.QRCodeImpl;
import com.dorlavik.barcode.twooffive.Interleaved2of5Impl;
import com.dorlavik.barcode.upcean.EAN13Impl;
import com.dorlavik.barcode.upcean.EAN8Impl;
import com.dorlavik.barcode.upcean.UPCAImpl;
import com.dorlavik.barcode.upcean.UPCEImpl;

/**
 * バーコードクラスの生成を提供する。
 */
class DefaultBarcodeFactory extends BarcodeFactory {
    @Override
    public Barcode newBarcode(Symbology symbology) throws BarcodeFactoryException {
        // Each constant matches at most one branch, so the order of checks does not change the
        // result; a new Symbology constant needs its own branch here, or it falls through to the
        // AssertionError below.
        if (symbology == Symbology.EAN13) return new EAN13Impl();
        if (symbology == Symbology.EAN8) return new EAN8Impl();
        if (symbology == Symbology.UPCA) return new UPCAImpl();
        if (symbology == Symbology.UPCE) return new UPCEImpl();
        if (symbology == Symbology.CODE128) return new Code128Impl();
        if (symbology == Symbology.GS1_128) return new GS1128Impl();
        if (symbology == Symbology.CVS_GS1_128) return new CVSGS1128Impl();
        if (symbology == Symbology.CODE93) return new Code93Impl();
        if (symbology == Symbology.CODABAR) return new CodabarImpl();
        if (symbology == Symbology.CODE39) return new Code39Impl();
        if (symbology == Symbology.INTERLEAVED_2_OF_5) return new Interleaved2of5Impl();
        if (symbology == Symbology.CUSTOMER_BARCODE) return new CustomerBarcodeImpl();
        if (symbology == Symbology.QR_CODE) return new QRCodeImpl();
        if (symbology == Symbology.PDF417) return new PDF417Impl();
        if (symbology == Symbology.MICRO_PDF417) return new MicroPDF417Impl();
        if (symbology == Symbology.MAXI_CODE) return new MaxiCodeImpl();
        if (symbology == Symbology.GS1_DATABAR_OMNIDIRECTIONAL ) return new GS1DataBarOmnidirectionalImpl();
        if (symbology == Symbology.GS1_DATABAR_TRUNCATED) return new GS1DataBarTruncatedImpl();
        if (symbology == Symbology.GS1_DATABAR_STACKED) return new GS1DataBarStackedImpl();
        if (symbology == Symbology.GS1_DATABAR_STACKED_OMNIDIRECTIONAL) return new GS1DataBarStackedOmnidirectionalImpl();
        if (symbology == Symbology.GS1_DATABAR_LIMITED) return new GS1DataBarLimitedImpl();
        if (symbology == Symbology.GS1_DATABAR_EXPANDED) return new GS1DataBarExpandedImpl();
        if (symbology == Symbology.GS1_DATABAR_EXPANDED_STACKED) return new GS1DataBarExpandedStackedImpl();
        // Reached for null or for any constant without a branch; AssertionError is an Error, not
        // the declared BarcodeFactoryException, so callers that catch only the factory exception
        // will not stop it.
        throw new AssertionError(symbology);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Barcode> T newBarcode(Class<? extends Barcode> barcodeClass) throws BarcodeFactoryException {
        try {
            // For example, a class named com.dorlavik.barcode.qrcode.QRCode resolves to
            // com.dorlavik.barcode.qrcode.QRCodeImpl; a null argument throws NullPointerException
            // outside the catch, and since the cast to T is unchecked, a type mismatch surfaces as
            // ClassCastException at the caller.
            return (T)Class.forName(barcodeClass.getName() + "Impl").newInstance();
        } catch (ReflectiveOperationException ex) {
            // Covers missing classes, abstract or interface targets and inaccessible constructors
            // alike.
            throw new BarcodeFactoryException(ex);
        }
    }
}
