/*
 * Builds a MaxiCode barcode by handing the base class a MaxiCode symbology constant, a MaxiCode
 * encoder, a MaxiCode renderer and default output properties sized for a 25.5 mm symbol. The
 * remaining methods expose MaxiCode settings (mode, error correction level, postal code, country
 * code, service class, structured carrier message and structured append) and forward every get and
 * set to the matching maxiCode-prefixed method of BarcodeImpl, which holds the state.
 */
package com.dorlavik.barcode.maxicode;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

public class MaxiCodeImpl extends BarcodeImpl implements MaxiCode {
    
    // ====================================================
    //  Constructor
    // ====================================================
    
    /**
     * Constructor
     */
    public MaxiCodeImpl() {
        // initialProperties is static because it runs as a constructor argument, before this
        // object exists, so it cannot rely on instance state.
        super( BarcodeConstants.Symbology.MAXI_CODE
             , new MaxiCodeEncoder()
             , new MaxiCodeRenderer()
             , initialProperties()
             );
    }
    
    // ====================================================
    //  Item of the default value
    // ====================================================
    
    /**
     * Obtain the initial value of the output setting
     * @return Initial value of output settings
     */
    private static BarcodeProperties initialProperties() {
        // A fresh BarcodeProperties object supplies the resolution for the mm-to-dot conversion
        // below, and its size fields are then overwritten.
        BarcodeProperties props = new BarcodeProperties();
        
        // The 25.5 mm width is first converted to dots at the default resolution. Of the returned
        // array, index 0 is read as the hexagon width, index 2 as its height and index 3 as the
        // vertical row pitch.
        int[] size = MaxiCodeRenderer.getModuleSizeBySymbol(UnitConverter.mmToDot(25.5, props.resolution), 0);
        int hexWidth         = size[0];
        int hexHeight        = size[2]; // hexHeight = hexWidth * (2 / √3) とすると実際は hexWidth * 1.154700539 になる。
        int verticalDistance = size[3]; // verticalDistance = hexWidth * (1.5 / √3)
        
        props.moduleWidths = new int[]{hexWidth};
        props.moduleHeight = hexHeight;
        // The symbol is 30 hexagons wide. For example, a hexWidth of 10 dots gives a symbolWidth
        // of 300.
        props.symbolWidth  = hexWidth * 30; // TODO ja "30"・"32" はマジックナンバー？ (ロジック直書きではなく定数化したほうがよくないか？)
        // Rows overlap vertically, so the 33 rows span 32 row pitches plus one full hexagon
        // height. For example, a pitch of 9 and a height of 12 give 9 * 32 + 12 = 300.
        props.symbolHeight = verticalDistance * 32 + hexHeight;
        // The element fields are set to null and zero, and only the module fields above carry the
        // hexagon geometry.
        props.elementWidths = null;
        props.elementHeight = 0;
        
        return props;
    }
    
    // ====================================================
    //  Symbol mode
    // ====================================================

    @Override
    public void setMode(int mode) {
        // Setters pass their arguments straight to the base class with no checks here, so any
        // range or null handling happens there.
        super.setMaxiCodeMode(mode);
    }
    
    @Override
    public int getMode() {
        return super.getMaxiCodeMode();
    }

    // ====================================================
    //  Error Correction Level
    // ====================================================
    
    @Override
    public void setEcLevel(BarcodeConstants.MaxiCodeEcLevel ecLevels) {
        super.setMaxiCodeEcLevel(ecLevels);
    }
    
    @Override
    public BarcodeConstants.MaxiCodeEcLevel getEcLevel() {
        return super.getMaxiCodeEcLevel();
    }
    
    // ====================================================
    //  Postal code
    // ====================================================

    @Override
    public void setPostalCode(String postalCode) {
        // The postal code string is forwarded unchanged, including null or empty values.
        super.setMaxiCodePostalCode(postalCode);
    }

    @Override
    public String getPostalCode() {
        return super.getMaxiCodePostalCode();
    }
    
    // ====================================================
    //  Country code
    // ====================================================

    @Override
    public void setCountryCode(String countryCode) {
        super.setMaxiCodeCountryCode(countryCode);
    }

    @Override
    public String getCountryCode() {
        return super.getMaxiCodeCountryCode();
    }
    
    // ====================================================
    //  Service class
    // ====================================================

    @Override
    public void setServiceClass(String serviceClass) {
        super.setMaxiCodeServiceClass(serviceClass);
    }

    @Override
    public String getServiceClass() {
        return super.getMaxiCodeServiceClass();
    }
    
    // ====================================================
    //  Structured Carrier Message
    // ====================================================

    @Override
    public void setStructuredCarrierMessageMode(BarcodeConstants.MaxiCodeStructuredCarrierMessageMode structuredCarrierMessageMode) {
        super.setMaxiCodeStructuredCarrierMessageMode(structuredCarrierMessageMode);
    }

    @Override
    public BarcodeConstants.MaxiCodeStructuredCarrierMessageMode getStructuredCarrierMessageMode() {
        return super.getMaxiCodeStructuredCarrierMessageMode();
    }
    
    // ====================================================
    //  Structured Append
    // ====================================================

    @Override
    public void setStructuredAppendMode(BarcodeConstants.MaxiCodeStructuredAppendMode structuredAppendMode) {
        super.setMaxiCodeStructuredAppendMode(structuredAppendMode);
    }

    @Override
    public BarcodeConstants.MaxiCodeStructuredAppendMode getStructuredAppendMode() {
        return super.getMaxiCodeStructuredAppendMode();
    }
    
}
