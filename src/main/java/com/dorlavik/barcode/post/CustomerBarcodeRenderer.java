/*
 * Renders a customer barcode. executeRender takes the first encode info and builds bar rectangles
 * from its first pattern row. When the primary human-readable settings are visible, it also lays
 * out text against the resulting symbol. The results are stored in two fields that each render
 * resets, and the getters return them. Bar size comes either from the module size, where height
 * must be six widths, or from fitting the pattern into the symbol area.
 */
package com.dorlavik.barcode.post;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableInfo;
import com.dorlavik.barcode.HumanReadableRenderer;
import com.dorlavik.barcode.LinearSymbolElement;
import com.dorlavik.barcode.SymbolInfo;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.path.SymbolPath;

import java.util.ArrayList;
import java.util.List;

/**
 * CBC（カスタマーバーコード）処理クラス
 */
public class CustomerBarcodeRenderer extends HumanReadableRenderer implements LinearSymbolElement {
    /**
     * Results of the latest render; both are null before any render, and hrInfo stays null when
     * text is hidden.
     */
    private SymbolInfo symbolInfo = null;
    private HumanReadableInfo hrInfo = null;

    @Override
    protected void executeRender(List<EncodeInfo> encodeInfoList, BarcodeProperties props) throws BarcodeRuntimeException {
        // Cleared first so an exception cannot leave results from an earlier render behind.
        symbolInfo = null;
        hrInfo = null;

        // Only the first list entry and its first pattern row are used.
        EncodeInfo encodeInfo = encodeInfoList.get(0);
        symbolInfo = createCustomerBarcodeSymbolInfo(encodeInfo.getMatrixPattern()[0], props);
        if (props.hrPropsPrimary.isVisible) {
            hrInfo = createHumanReadableInfo(encodeInfo.getHumanReadableLine(), symbolInfo, props.hrPropsPrimary);
        }
    }

    @Override
    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    @Override
    public HumanReadableInfo getHumanReadableInfo() {
        return hrInfo;
    }

    private static SymbolInfo createCustomerBarcodeSymbolInfo(byte[] pattern, BarcodeProperties props) {
        int symbolWidth = props.symbolWidth;
        int symbolHeight = props.symbolHeight;
        int moduleWidth = props.moduleWidths[0];
        int moduleHeight = props.moduleHeight;
        BarcodeConstants.ModuleSizePolicy moduleSizePolicy = props.moduleSizePolicy;
        BarcodeProperties.SizeType sizeType = props.sizeType;     // モジュールまたはシンボルサイズ指定。
        // 0: 全体, 1: 上部 2: 下部 3: 中央部

        int w = 0;
        int h = 0;

        if (sizeType == BarcodeProperties.SizeType.MODULE) {
            // Bars are cut into sixths, so height must equal exactly six widths, e.g. width 2
            // requires height 12.
            if (moduleWidth * 6 != moduleHeight) {
                throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_INVALID_MODULE_SIZE, moduleWidth, moduleHeight));
            }
            w = moduleWidth;
            h = moduleHeight;
            if (moduleSizePolicy == BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW) {
                // 何もしない
            } else if (moduleSizePolicy == BarcodeConstants.ModuleSizePolicy.ADJUST_ON_OVERFLOW) {
                // The total width is one module per pattern element; on overflow the code falls
                // through to symbol-size fitting below.
                if (w * pattern.length > symbolWidth || h > symbolHeight) {
                    sizeType = BarcodeProperties.SizeType.SYMBOL;             // サイズオーバーならシンボルサイズ指定を実行
                }   // 下に到達でシンボルサイズ指定の処理
            } else {
                throw new AssertionError(sizeType);
            }
        }
        if (sizeType == BarcodeProperties.SizeType.SYMBOL) {
            // Example: a 300x60 area with 67 elements gives 300/67=4 and 60/6=10, so w=4 and h=24.
            int widthByWidth = symbolWidth/pattern.length;
            int widthByHeight = symbolHeight/6;
            w = Math.min(widthByWidth, widthByHeight);
            h = w*6;
        }

        // Integer division yields zero when the area is smaller than one module per element.
        if (w <= 0 || h <= 0) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_MODULE_SIZE_TOO_SMALL, w, h));
        }

        List<SymbolPath> pathList = new ArrayList<SymbolPath>();
        int y = 0;
        int x = 0;
        for (int i = 0; i < pattern.length; i++) {
            switch (pattern[i]) {
                case 0:
                    pathList.add(new RectPath(x, y, w, h));//上と下全体
                    break;
                case 1:
                    // h is always a multiple of six here, so h=24 gives an exact top bar 16 high.
                    pathList.add(new RectPath(x, y, w, h/6*4));//上6分の4
                    break;
                case 2:
                    // Starts two sixths down, e.g. y=8 and height 16 when h=24.
                    pathList.add(new RectPath(x, y+h/6*2, w, h/6*4));//下6分の4
                    break;
                case 3:
                    // Covers only sixths two and three, the middle third.
                    pathList.add(new RectPath(x, y+h/6*2, w, h/6*2));//中央部
                    break;
            }
            // Every element advances x, including values outside 0-3 that add no rectangle, so x
            // ends as the total width.
            x += w;
        }
        return new SymbolInfo(pathList, x, h, w, h, new int[]{w,w,w,w,w}, h);
    }

}
