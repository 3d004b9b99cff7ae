/*
 * Pairs a symbology with its SymbolInfo and gives the drawing side the geometry it needs for that
 * symbology. Element widths are returned only for the listed linear symbologies and module size
 * only for GS1 DataBar types; for any other symbology both getters return null.
 */
package com.dorlavik.barcode.svf;

import com.dorlavik.barcode.BarcodeConstants.Symbology;
import com.dorlavik.barcode.SymbolInfo;

public class NexRenderResult {

  private Symbology symbology;
  private SymbolInfo symbolInfo;
  private int[] gs1databarModuleSize; // [moduleWidth, moduleHeight]

  public NexRenderResult(Symbology symbology, SymbolInfo symbolInfo) {
    this.symbology = symbology;
    this.symbolInfo = symbolInfo;
  }

  public int[] getLinearElementWidths() {
    if (symbology == Symbology.EAN13
        || symbology == Symbology.EAN8
        || symbology == Symbology.UPCA
        || symbology == Symbology.UPCE
        || symbology == Symbology.CODE128
        || symbology == Symbology.GS1_128
        || symbology == Symbology.CVS_GS1_128
        || symbology == Symbology.CODE93
        || symbology == Symbology.CODABAR
        || symbology == Symbology.CODE39
        || symbology == Symbology.INTERLEAVED_2_OF_5) {
      return symbolInfo.getElementWidths();
    }
    return null;
  }

  public int[] getGS1DataBarModuleSize() {
    if (symbology == Symbology.GS1_DATABAR_OMNIDIRECTIONAL
        || symbology == Symbology.GS1_DATABAR_TRUNCATED
        || symbology == Symbology.GS1_DATABAR_STACKED
        || symbology == Symbology.GS1_DATABAR_STACKED_OMNIDIRECTIONAL
        || symbology == Symbology.GS1_DATABAR_LIMITED
        || symbology == Symbology.GS1_DATABAR_EXPANDED
        || symbology == Symbology.GS1_DATABAR_EXPANDED_STACKED) {
      // The two-value array is built on the first call and the same instance is returned
      // afterwards, so later changes to symbolInfo are not reflected and changes a caller makes to
      // the returned array stay in it.
      if (gs1databarModuleSize == null) {
        gs1databarModuleSize = new int[] {symbolInfo.getModuleWidth(), symbolInfo.getModuleHeight()};
      }
      return gs1databarModuleSize;
    }
    return null;
  }

}
