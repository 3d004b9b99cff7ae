/*
 * Builds the drawable form of an encoded PDF417 symbol: the matrix pattern of the first encode
 * info becomes one filled rectangle per module whose low bit is set. The module size is derived
 * from the properties. executeRender clears and then rebuilds symbolInfo, so getSymbolInfo returns
 * the result of the latest render, or null if it failed or none has run. No human-readable text is
 * produced.
 */
package com.dorlavik.barcode.pdf417;

import com.dorlavik.barcode.AbstractBarcodeRenderer;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableInfo;
import com.dorlavik.barcode.SymbolInfo;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.path.SymbolPath;

import java.util.ArrayList;
import java.util.List;

/**
 * PDF417バーコードを描画するバーコードレンダラーです。
 * @see PDF417
 */
public class PDF417Renderer extends AbstractBarcodeRenderer {

    /**
     * Result of the latest executeRender; null before the first render and after a failed one.
     */
    private SymbolInfo symbolInfo = null;

    @Override
    protected void executeRender(List<EncodeInfo> encodeInfoList,
                BarcodeProperties props) throws BarcodeRuntimeException {
        // Cleared first so that if building throws, getSymbolInfo returns null rather than the
        // previous symbol.
        symbolInfo = null;
        // 先頭の符号化情報のみを使用する。
        EncodeInfo encodeInfo = encodeInfoList.get(0);
        symbolInfo = createPDF417SymbolInfo(encodeInfo.getMatrixPattern(),
                            props);
    }

    @Override
    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    @Override
    public HumanReadableInfo getHumanReadableInfo() {
        // This renderer never produces human-readable text.
        return null;
    }

    /**
     * Derives one module rectangle size, then scans the matrix row by row, emitting a rectangle
     * for each set module at its grid position.
     */
    private static SymbolInfo createPDF417SymbolInfo(byte[][] matrixPattern,
                BarcodeProperties props) {
        // The reported overall width uses the length of row 0; the scan below uses each row's own
        // length.
        int colCount = matrixPattern[0].length;
        int rowCount = matrixPattern.length;
        int symbolWidth = props.symbolWidth;
        int symbolHeight = props.symbolHeight;
        int moduleWidth = props.moduleWidths[0];
        int moduleHeight = props.moduleHeight;
        BarcodeConstants.ModuleSizePolicy moduleSizePolicy = props.moduleSizePolicy;

        BarcodeProperties.SizeType sizeType = props.sizeType;
        int rectWidth = 0;
        int rectHeight = 0;
        // SYMBOL sizing makes square modules, using the largest integer side that fits both ways;
        // e.g. width 300 over 34 columns gives 8, height 60 over 12 rows gives 5, so the modules
        // are 5x5.
        if (sizeType == BarcodeProperties.SizeType.SYMBOL) {
            rectWidth = symbolWidth/colCount;
            rectHeight = symbolHeight/rowCount;
            rectWidth = rectHeight = Math.min(rectWidth, rectHeight);
        } else if (sizeType == BarcodeProperties.SizeType.MODULE) {
            rectWidth = moduleWidth;
            rectHeight = moduleHeight;
            // IGNORE keeps the requested module size even if the symbol then exceeds symbolWidth
            // or symbolHeight.
            if (moduleSizePolicy == BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW) {
                // そのまま
            } else if (moduleSizePolicy == BarcodeConstants.ModuleSizePolicy.ADJUST_ON_OVERFLOW) {
                // Each dimension shrinks independently, and only when it overflows; e.g.
                // moduleWidth 10 with 34 columns needs 340 > 300, so it becomes 300/34 = 8.
                if (rectWidth*colCount > symbolWidth) {
                    rectWidth = symbolWidth/colCount;
                }
                if (rectHeight*rowCount > symbolHeight) {
                    rectHeight = symbolHeight/rowCount;
                }
            } else {
                throw new AssertionError(moduleSizePolicy);
            }
        } else {
            throw new AssertionError(sizeType);
        }
        // Integer division yields 0 when the area is smaller than the module count, e.g. 20/34 =
        // 0; such sizes are rejected.
        if (!(rectWidth > 0 && rectHeight > 0)) {
            throw new BarcodeRuntimeException(
                    Msg.msg(Msg.COMMON_MODULE_SIZE_TOO_SMALL, rectWidth, rectHeight));
        }

        // 行番号順にモジュールを走査する
        List<List<SymbolPath>> pathListList = new ArrayList<List<SymbolPath>>();
        int x = 0, y = 0; // 描画矩形の左上位置
        for (int i = 0; i < rowCount; ++i) {
            List<SymbolPath> rowPathList = new ArrayList<SymbolPath>();
            byte[] rowPattern = matrixPattern[i];
            for (int j = 0; j < rowPattern.length; ++j) {
                // Only the lowest bit of each pattern byte decides whether the module is drawn.
                if ((rowPattern[j] & 0x01) == 1) {
                    rowPathList.add(new RectPath(x, y, rectWidth, rectHeight));
                }
                x += rectWidth;
            }
            pathListList.add(rowPathList);
            x = 0;
            y += rectHeight;
        }

        // 全ての行のパスを行順に連結する
        List<SymbolPath> pathList = new ArrayList<SymbolPath>();
        for (List<SymbolPath> rowPathList : pathListList) {
            pathList.addAll(rowPathList);
        }

        // The reported size is module size times counts, which can be smaller than the requested
        // symbol size after integer division, or larger under IGNORE_ON_OVERFLOW.
        return new SymbolInfo(pathList, rectWidth * colCount,
                rectHeight * rowCount, rectWidth, rectHeight, null, 0);
    }

}
