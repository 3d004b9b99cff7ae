/*
 * Draws an Interleaved 2 of 5 symbol by letting LinearNarrowWideRenderer lay out the bars and text
 * first. It then adds a bearer bar frame that encloses the bars and both quiet zones. When text is
 * visible, it is shifted outward by the bearer bar width so it sits beyond the frame.
 */
package com.dorlavik.barcode.twooffive;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableCharImpl;
import com.dorlavik.barcode.LinearNarrowWideRenderer;
import com.dorlavik.barcode.SymbolInfo;
import com.dorlavik.barcode.path.FramePath;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.path.SymbolPath;

import java.util.List;

public class Interleaved2of5Renderer extends LinearNarrowWideRenderer {


    public Interleaved2of5Renderer() {
    }

    @Override
    protected void executeRender(List<EncodeInfo> encodeInfoList, BarcodeProperties props)
            throws BarcodeRuntimeException {
        // The base render must run first, because it fills the symbol info and path list that the
        // bearer bar is measured from.
        super.executeRender(encodeInfoList, props);

        SymbolInfo symbolInfo = getSymbolInfo();

        int bearerBarWidth = props.itfBearerBarWidth;
        // A negative width is replaced by one derived from the module width; for example, module
        // width 10 gives (int)(10 * 4.8 / 1.016) = 47. Zero skips the bearer bar entirely.
        if (bearerBarWidth < 0) {
            bearerBarWidth = (int) (symbolInfo.getModuleWidth() * 4.8 / 1.016);
        }
        if (bearerBarWidth > 0) {
            // Each quiet zone is ten module widths, so with module width 10 the frame starts at x
            // = -100, left of the first bar.
            int quietZoneL = 10 * symbolInfo.getModuleWidth();
            int quietZoneR = 10 * symbolInfo.getModuleWidth();

            List<SymbolPath> pathList = getSymbolInfo().getSymbolPathList();
            // The first and last paths must be RectPath bars. The width runs from the first bar's
            // left edge to the last bar's right edge, and the first bar's height serves as the
            // symbol height.
            RectPath rect0 = (RectPath) pathList.get(0);
            RectPath rectN = (RectPath) pathList.get(pathList.size() - 1);
            int symbolWidth = rectN.x + rectN.width - rect0.x;
            int symbolHeight = rect0.height;

            FramePath bearerBar = createBearerBarPath(
                    -quietZoneL, 0, quietZoneL + symbolWidth + quietZoneR, symbolHeight, bearerBarWidth);
            pathList.add(bearerBar);

            if (props.hrPropsPrimary.isVisible) {
                List<HumanReadableCharImpl> hrCharList = getHumanReadableInfo().getHumanReadableCharList();
                int charCount = hrCharList.size();
                for (int i = 0; i < charCount; i ++) {
                    HumanReadableCharImpl hrChar = hrCharList.get(i);
                    // UPPER text moves up (negative y) and any other layout moves down, each by
                    // the bearer width, to clear the frame's outer edge.
                    if (props.hrPropsPrimary.layout == BarcodeConstants.HumanReadableLayout.UPPER) {
                        hrChar.translate(0, -bearerBarWidth);
                    } else {
                        hrChar.translate(0, bearerBarWidth);
                    }
                }
            }
        }
    }


    /**
     * The inner rectangle covers the bars and quiet zones, and the outer one is grown by
     * bearerBarWidth on every side; for example, width 300 and bearer 47 give an outer width of
     * 394 starting at xL - 47.
     */
    private static FramePath createBearerBarPath(int xL, int yU, int width, int height,
                                                 int bearerBarWidth) {
        return new FramePath(xL, yU, width, height,
                             xL - bearerBarWidth, yU - bearerBarWidth,
                             width + bearerBarWidth * 2, height + bearerBarWidth * 2);
    }

}
