/*
 * Computes pixel sizes for a GS1 DataBar symbol, builds the symbol's rectangle paths and lays out
 * its human-readable text. executeRender drives everything and stores two results, symbolInfo and
 * hrInfo, that the getters return, so it must run before they are read. Sizes come either straight
 * from the properties (MODULE) or from fitting the symbol into a target width and height (SYMBOL).
 * The fit finds the widest module that still leaves room for a minimum primary height. Paths are
 * stacked top to bottom: optional secondary rows, their separator rows, then the primary rows with
 * any separators between them.
 */
package com.dorlavik.barcode.gs1databar;

import com.dorlavik.barcode.BarcodeConstants.HumanReadableLayout;
import com.dorlavik.barcode.BarcodeConstants.ModuleSizePolicy;
import com.dorlavik.barcode.BarcodeConstants.Symbology;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeProperties.SizeType;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableCharImpl;
import com.dorlavik.barcode.HumanReadableInfo;
import com.dorlavik.barcode.HumanReadableRenderer;
import com.dorlavik.barcode.SymbolInfo;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.path.AreaPath;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.path.SymbolPath;

import java.util.ArrayList;
import java.util.List;

/**
 * GS1 DataBarレンダラです。
 */
public class GS1DataBarRenderer extends HumanReadableRenderer {
    /**
     * When true, MODULE sizing rejects a module height below a per-symbology multiple of the
     * module width (exactly five times for Stacked), a separator ratio under 1.0 or a secondary
     * ratio under 2.0. For example, Omnidirectional with width 2 would need height 66 or more.
     * While false, that check is skipped.
     */
    private static boolean MODULE_ASPECT_RATIO_CHECK = false;

    /**
     * Result of the last executeRender call. It is reset to null at the start of each call, so a
     * render that throws leaves null rather than the previous symbol.
     */
    private SymbolInfo symbolInfo = null;
    /**
     * Primary and secondary text merged into one list. It stays null when neither part is visible.
     */
    private HumanReadableInfo hrInfo = null;

    /**
     * Sizing happens first, then paths are built, then an optional overflow resize runs, and text
     * is laid out last against the final symbolInfo.
     */
    @Override
    protected void executeRender(
            List<EncodeInfo> encodeInfoList, BarcodeProperties props)
            throws BarcodeRuntimeException {

        // Cleared first so the getters never mix output from two renders.
        this.symbolInfo = null;
        this.hrInfo = null;

        final Symbology symbology = props.symbology;
        // Any count above one is treated as having a secondary part, and entries 1 and 2 are then
        // read as the separator and secondary patterns. So the list must hold at least three
        // entries in that case.
        final boolean hasSecondary = (encodeInfoList.size() > 1);
        final int symbolWidth = props.symbolWidth;
        final int symbolHeight = props.symbolHeight;
        // Only the first module width is used, because every element here is drawn with one width.
        final int moduleWidth = props.moduleWidths[0];
        final int moduleHeight = props.moduleHeight;
        final ModuleSizePolicy moduleSizePolicy = props.moduleSizePolicy;
        final SizeType sizeType = props.sizeType;
        final double separatorModuleHeightRatio = props.databarSeparatorHeightRatio;
        final double secondaryModuleHeightRatio = props.databarSecondaryModuleHeightRatio;
        // Filled by whichever sizing branch runs. primaryRectHeights holds one pixel height per
        // distinct primary row height, for example upper and lower for Stacked.
        int rectWidth = 0;
        int[] primaryRectHeights = null;
        int separatorRectHeight = 0;
        int secondaryRectHeight = 0;
        // MODULE sizing: width and height come from the properties. Separator and secondary
        // heights are derived from the width.
        if (sizeType == SizeType.MODULE) {
            if (MODULE_ASPECT_RATIO_CHECK) {
                if (((symbology == Symbology.GS1_DATABAR_OMNIDIRECTIONAL) && ((moduleWidth * 33) > moduleHeight))
                        || ((symbology == Symbology.GS1_DATABAR_TRUNCATED) && ((moduleWidth * 13) > moduleHeight))
                        || ((symbology == Symbology.GS1_DATABAR_STACKED) && ((moduleWidth * 5) != moduleHeight))
                        || ((symbology == Symbology.GS1_DATABAR_STACKED_OMNIDIRECTIONAL) && ((moduleWidth * 33) > moduleHeight))
                        || ((symbology == Symbology.GS1_DATABAR_LIMITED) && ((moduleWidth * 10) > moduleHeight))
                        || ((symbology == Symbology.GS1_DATABAR_EXPANDED) && ((moduleWidth * 34) > moduleHeight))
                        || ((symbology == Symbology.GS1_DATABAR_EXPANDED_STACKED) && ((moduleWidth * 34) > moduleHeight))
                        || (separatorModuleHeightRatio < 1.0)
                        || (secondaryModuleHeightRatio < 2.0)) {
                    throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_INVALID_MODULE_SIZE, moduleWidth, moduleHeight));
                }
            }

            // Returns the configured width unchanged.
            rectWidth = getModuleWidthByModule(symbology, moduleWidth);
            // The result is positional: [int[] primary heights, Integer separator height, Integer
            // secondary height]. The casts depend on that order.
            Object[] rectHeights = getModuleHeightsByModule(symbology, moduleWidth, moduleHeight, separatorModuleHeightRatio, secondaryModuleHeightRatio);
            primaryRectHeights = (int[]) rectHeights[0];
            separatorRectHeight = (Integer) rectHeights[1];
            secondaryRectHeight = (Integer) rectHeights[2];
        }
        // SYMBOL sizing: first the widest module that fits horizontally, then a height search that
        // may shrink it. Element 3 of the result is that final width and replaces rectWidth. For
        // example, width 200 with a 96-module row gives 2; if the height cannot hold the minimum,
        // the search may lower it or return 0.
        if (sizeType == SizeType.SYMBOL) {
            rectWidth = getModuleWidthBySymbol(symbology, encodeInfoList, symbolWidth, symbolHeight);
            Object[] rectHeights = getModuleHeightsBySymbol(symbology, encodeInfoList, symbolWidth, symbolHeight, separatorModuleHeightRatio, secondaryModuleHeightRatio, rectWidth);
            primaryRectHeights = (int[]) rectHeights[0];
            separatorRectHeight = (Integer) rectHeights[1];
            secondaryRectHeight = (Integer) rectHeights[2];
            rectWidth = (Integer) rectHeights[3];
        }
        // A zero width from the height search, or a zero primary height, means the target is too
        // small to draw. Rejecting it here avoids building an empty symbol.
        if ((rectWidth <= 0) || (primaryRectHeights[0] <= 0)) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_MODULE_SIZE_TOO_SMALL, rectWidth, primaryRectHeights[0]));
        }

        // Built once with the chosen sizes, so the real pixel extent can be compared against the
        // requested symbol size below.
        this.symbolInfo = createGS1DataBarSymbolPaths(symbology, encodeInfoList, props, rectWidth, primaryRectHeights, separatorRectHeight, secondaryRectHeight);
        // The overflow policy applies only to MODULE sizing. IGNORE_ON_OVERFLOW keeps an oversized
        // symbol, and any policy other than ADJUST_ON_OVERFLOW reaches the AssertionError.
        if (sizeType == SizeType.MODULE && moduleSizePolicy != ModuleSizePolicy.IGNORE_ON_OVERFLOW) {
            switch (moduleSizePolicy) {
                case ADJUST_ON_OVERFLOW:
                    // Example: module width 3 with a widest row of 96 modules gives 288 pixels,
                    // which exceeds symbolWidth 200. So the width is recomputed as 200 / 96 = 2.
                    if ((this.symbolInfo.getSymbolWidth() > symbolWidth) || (this.symbolInfo.getSymbolHeight() > symbolHeight)) {
                        if (this.symbolInfo.getSymbolWidth() > symbolWidth) {
                            // Only the width is replaced here. The heights keep their configured
                            // values unless the height also overflows.
                            rectWidth = getModuleWidthBySymbol(symbology, encodeInfoList, symbolWidth, symbolHeight);
                        }
                        if (this.symbolInfo.getSymbolHeight() > symbolHeight) {
                            // The current rectWidth, possibly already reduced above, is the
                            // starting width. The search may lower it further to fit the height
                            // and returns the width it settled on as element 3.
                            Object[] rectHeights = getModuleHeightsBySymbol(symbology, encodeInfoList, symbolWidth, symbolHeight, separatorModuleHeightRatio, secondaryModuleHeightRatio, rectWidth);
                            primaryRectHeights = (int[]) rectHeights[0];
                            separatorRectHeight = (Integer) rectHeights[1];
                            secondaryRectHeight = (Integer) rectHeights[2];
                            rectWidth = (Integer) rectHeights[3];
                        }
                        // Same too-small guard as after the first sizing, since the refit can
                        // yield zero.
                        if ((rectWidth <= 0) || (primaryRectHeights[0] <= 0)) {
                            throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_MODULE_SIZE_TOO_SMALL, rectWidth, primaryRectHeights[0]));
                        }

                        // Rebuilt so symbolInfo reflects the adjusted sizes that the text layout
                        // below measures against.
                        this.symbolInfo = createGS1DataBarSymbolPaths(symbology, encodeInfoList, props, rectWidth, primaryRectHeights, separatorRectHeight, secondaryRectHeight);
                    }
                    break;
                default:
                    throw new AssertionError(moduleSizePolicy);
            }
        }

        HumanReadableInfo hrInfoPrimary = null;
        if (props.hrPropsPrimary.isVisible) {
            // Primary text comes from entry 0, the primary pattern.
            EncodeInfo encodeInfo = encodeInfoList.get(0);
            hrInfoPrimary = createHumanReadableInfo(encodeInfo.getHumanReadableLine(), this.symbolInfo, props.hrPropsPrimary);
        }
        HumanReadableInfo hrInfoSecondary = null;
        if (props.hrPropsSecondary.isVisible && hasSecondary) {
            // Secondary text comes from entry 2, the same entry whose rows are drawn at the top of
            // the symbol.
            EncodeInfo encodeInfo = encodeInfoList.get(2);
            hrInfoSecondary = createHumanReadableInfo(encodeInfo.getHumanReadableLine(), this.symbolInfo, props.hrPropsSecondary);
        }
        // When both texts are shown on the same side, one is shifted so the two lines do not
        // overlap.
        if ((hrInfoPrimary != null) && (hrInfoSecondary != null)) {
            if ((props.hrPropsPrimary.layout == HumanReadableLayout.LOWER)
                    && (props.hrPropsSecondary.layout == HumanReadableLayout.LOWER)) {
                // どちらも下配置の場合、2次側の文字を1次側の文字の高さ分だけ下へ移動する。
                List<HumanReadableCharImpl> hrCharList = hrInfoPrimary.getHumanReadableCharList();
                int charCount = hrCharList.size();
                if (charCount > 0) {
                    // The text height is the span from the highest character top to the lowest
                    // character bottom. For example, characters at y=100 with heights 12 and 14
                    // span 14.
                    int minY = Integer.MAX_VALUE;
                    int maxY = Integer.MIN_VALUE;
                    for (int i = 0; i < charCount; i++) {
                        HumanReadableCharImpl hrChar = hrCharList.get(i);
                        int charY = hrChar.getY();
                        int charH = hrChar.getHeight();
                        if (charY < minY) {
                            minY = charY;
                        }
                        if (charY + charH > maxY) {
                            maxY = charY + charH;
                        }
                    }
                    // Used as the shift distance for the other line.
                    int charsHeight = maxY - minY;

                    hrCharList = hrInfoSecondary.getHumanReadableCharList();
                    charCount = hrCharList.size();
                    for (int i = 0; i < charCount; i++) {
                        HumanReadableCharImpl hrChar = hrCharList.get(i);
                        // Moves each secondary character down by the primary text height, leaving
                        // x unchanged.
                        hrChar.translate(0, charsHeight);
                    }
                }
            }
            // Mirror case: the secondary line's height is measured and the primary line is pushed
            // up by it.
            if ((props.hrPropsPrimary.layout == HumanReadableLayout.UPPER)
                    && (props.hrPropsSecondary.layout == HumanReadableLayout.UPPER)) {
                // どちらも上配置の場合、1次側の文字を2次側の文字の高さ分だけ上へ移動する。
                List<HumanReadableCharImpl> hrCharList = hrInfoSecondary.getHumanReadableCharList();
                int charCount = hrCharList.size();
                if (charCount > 0) {
                    int minY = Integer.MAX_VALUE;
                    int maxY = Integer.MIN_VALUE;
                    for (int i = 0; i < charCount; i++) {
                        HumanReadableCharImpl hrChar = hrCharList.get(i);
                        int charY = hrChar.getY();
                        int charH = hrChar.getHeight();
                        if (charY < minY) {
                            minY = charY;
                        }
                        if (charY + charH > maxY) {
                            maxY = charY + charH;
                        }
                    }
                    // Height span of the secondary text, measured the same way as in the lower
                    // case.
                    int charsHeight = maxY - minY;

                    hrCharList = hrInfoPrimary.getHumanReadableCharList();
                    charCount = hrCharList.size();
                    for (int i = 0; i < charCount; i++) {
                        HumanReadableCharImpl hrChar = hrCharList.get(i);
                        // A negative dy moves the primary characters up.
                        hrChar.translate(0, -charsHeight);
                    }
                }
            }
        }
        // Both lists are merged with primary characters first. If neither part is visible, hrInfo
        // stays null.
        if ((hrInfoPrimary != null) || (hrInfoSecondary != null)) {
            List<HumanReadableCharImpl> hrCharList = new ArrayList<HumanReadableCharImpl>();
            if (hrInfoPrimary != null) {
                hrCharList.addAll(hrInfoPrimary.getHumanReadableCharList());
            }
            if (hrInfoSecondary != null) {
                hrCharList.addAll(hrInfoSecondary.getHumanReadableCharList());
            }

            this.hrInfo = new HumanReadableInfo(hrCharList);
        }
    }

    /**
     * Null before the first render, or after a render that threw.
     */
    @Override
    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    /**
     * Null when no text is visible, before the first render, or after a failed render.
     */
    @Override
    public HumanReadableInfo getHumanReadableInfo() {
        return hrInfo;
    }

    /**
     * Integer division floors the result. For example, symbolWidth 200 and a widest row of 96
     * modules give 2, with 8 pixels unused.
     */
    private static int getModuleWidthBySymbol(
            Symbology symbology,
            List<EncodeInfo> encodeInfoList,
            int symbolWidth, int symbolHeight) {

        int symbolColSize = getSymbolColumnSize(symbology, encodeInfoList);
        // If every pattern row is empty, symbolColSize is 0 and this division throws
        // ArithmeticException.
        return symbolWidth / symbolColSize;
    }

    /**
     * For each symbology, keeps the given width if the height left after secondary and separator
     * rows holds a minimum primary height (33, 13, 12, 66, 10 or 34 per stack modules). Otherwise
     * it estimates a width from the height, steps it up while both width and height still fit,
     * then steps back one. The primary rows get all remaining height. Returns [int[] primary
     * heights, separator height, secondary height, final module width].
     */
    private static Object[] getModuleHeightsBySymbol(
            Symbology symbology,
            List<EncodeInfo> encodeInfoList,
            int symbolWidth, int symbolHeight,
            double separatorModuleHeightRatio, double secondaryModuleHeightRatio,
            int moduleWidth) {

        // Separator and secondary row counts set how much height is taken before the primary rows
        // get theirs.
        int symbolCount = encodeInfoList.size();
        int symbolColSize = getSymbolColumnSize(symbology, encodeInfoList);

        int separatorRowSize = 0;
        int secondaryRowSize = 0;
        int[] mainModuleHeights = null;
        int separatorModuleHeight = 0;
        int secondaryModuleHeight = 0;

        // With a secondary part, every row of entry 2 costs one secondary height. One separator
        // row is counted between it and the primary rows.
        if (symbolCount > 1) {
            byte[][] matrixPattern = encodeInfoList.get(2).getMatrixPattern();
            secondaryRowSize = matrixPattern.length; // 2次元シンボルの行数
            separatorRowSize++;
        }

        if (symbology == Symbology.GS1_DATABAR_OMNIDIRECTIONAL) {
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            // Height left for the primary row in pixels. Example: symbolHeight 100, width 2, no
            // secondary: 100 ≥ 66, so width 2 is kept and the row is 100 tall.
            int moduleHeight = symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize;
            if (moduleHeight < moduleWidth * 33) {
                // 33モジュールが最低の高さ。
                int moduleWidthByWidth = moduleWidth;
                // Rounding the ratios up makes the divisor conservative. Example: ratios 1.0 and
                // 2.0, one separator row, five secondary rows: 33 + 1 + 10 = 44, and 100 / 44
                // gives 2.
                int moduleWidthByHeight = (int) (symbolHeight / (33 + separatorRowSize * Math.ceil(separatorModuleHeightRatio) + secondaryRowSize * Math.ceil(secondaryModuleHeightRatio)));
                // Clamped to 1 so the search below starts from a drawable width even when the
                // height is very small.
                if (moduleWidthByHeight == 0) {
                    moduleWidthByHeight = 1;
                }
                // Neither the width limit nor the height limit may be exceeded, so the smaller one
                // is the starting point.
                moduleWidth = Math.min(moduleWidthByWidth, moduleWidthByHeight);
                separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                moduleHeight = symbolHeight
                        - separatorModuleHeight * separatorRowSize
                        - secondaryModuleHeight * secondaryRowSize;
                // Grows the width until either the widest row overflows symbolWidth or the primary
                // row drops under 33 modules, then backs off one. Example: start 2, 96 columns,
                // symbolWidth 200: 3 × 96 = 288 fails, so the result is 2. If the start itself
                // fails, the width is 0.
                if ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 33 <= moduleHeight)) {
                    do {
                        moduleWidth++;
                        separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                        secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                        moduleHeight = symbolHeight
                                - separatorModuleHeight * separatorRowSize
                                - secondaryModuleHeight * secondaryRowSize;
                    }
                    while ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 33 <= moduleHeight));
                    moduleWidth--;
                } else {
                    // Zero signals that nothing fits. executeRender turns it into a too-small
                    // error.
                    moduleWidth = 0;
                }
            }
            // Recomputed from the final width. The primary row then receives everything left over,
            // so it can be taller than 33 modules.
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            moduleHeight = ((moduleWidth > 0)
                    ? (symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize) : 0);
            mainModuleHeights = new int[]{
                    moduleHeight,
            };
        } else if (symbology == Symbology.GS1_DATABAR_TRUNCATED) {
            // Same procedure as Omnidirectional, with a 13-module minimum primary height.
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            int moduleHeight = symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize;
            if (moduleHeight < moduleWidth * 13) {
                // 13モジュールが最低の高さ。
                int moduleWidthByWidth = moduleWidth;
                // Example: symbolHeight 50, no secondary: 50 / 13 gives 3.
                int moduleWidthByHeight = (int) (symbolHeight / (13 + separatorRowSize * Math.ceil(separatorModuleHeightRatio) + secondaryRowSize * Math.ceil(secondaryModuleHeightRatio)));
                if (moduleWidthByHeight == 0) {
                    moduleWidthByHeight = 1;
                }
                moduleWidth = Math.min(moduleWidthByWidth, moduleWidthByHeight);
                separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                moduleHeight = symbolHeight
                        - separatorModuleHeight * separatorRowSize
                        - secondaryModuleHeight * secondaryRowSize;
                if ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 13 <= moduleHeight)) {
                    do {
                        moduleWidth++;
                        separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                        secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                        moduleHeight = symbolHeight
                                - separatorModuleHeight * separatorRowSize
                                - secondaryModuleHeight * secondaryRowSize;
                    }
                    while ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 13 <= moduleHeight));
                    moduleWidth--;
                } else {
                    moduleWidth = 0;
                }
            }
            // Final heights for the chosen width. The primary row takes the remainder, or is 0
            // when the width is 0.
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            moduleHeight = ((moduleWidth > 0)
                    ? (symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize) : 0);
            mainModuleHeights = new int[]{
                    moduleHeight,
            };
        } else if (symbology == Symbology.GS1_DATABAR_STACKED) {
            // Unlike the other symbologies, Stacked always runs the search, because its row
            // heights are fixed multiples of the width rather than the leftover height.
            separatorRowSize++; // GS1 DataBar Stackedは、上段と下段の間に区切り線を1行引く。

            int moduleWidthByWidth = moduleWidth;
            // The 12-module minimum is the 5-module upper row plus the 7-module lower row. The
            // extra separator row counted above is in the divisor.
            int moduleWidthByHeight = (int) (symbolHeight / (12 + separatorRowSize * Math.ceil(separatorModuleHeightRatio) + secondaryRowSize * Math.ceil(secondaryModuleHeightRatio)));
            if (moduleWidthByHeight == 0) {
                moduleWidthByHeight = 1;
            }
            moduleWidth = Math.min(moduleWidthByWidth, moduleWidthByHeight);
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            int moduleHeight = symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize;
            // The search runs only if the starting width fits. Otherwise the width becomes 0,
            // which is rejected later.
            if ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 12 <= moduleHeight)) {
                // 12モジュールが最低の高さ。
                do {
                    moduleWidth++;
                    separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                    secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                    moduleHeight = symbolHeight
                            - separatorModuleHeight * separatorRowSize
                            - secondaryModuleHeight * secondaryRowSize;
                }
                while ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 12 <= moduleHeight));
                moduleWidth--;
            } else {
                moduleWidth = 0;
            }
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            // Heights are tied to the width, not to the leftover space. Example: width 2 gives
            // rows of 10 and 14 pixels, and any spare symbol height is left unused.
            mainModuleHeights = new int[]{
                    moduleWidth * 5, // 上段は5モジュールの高さ。
                    moduleWidth * 7, // 下段は7モジュールの高さ。
            };
        } else if (symbology == Symbology.GS1_DATABAR_STACKED_OMNIDIRECTIONAL) {
            // Three separator rows sit between the two primary rows. The minimum of 66 modules is
            // 33 for each row.
            separatorRowSize += 3; // GS1 DataBar Stacked Omnidirectionalは、上段と下段の間に3行の区切り線を引く。

            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            int moduleHeight = symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize;
            if (moduleHeight < moduleWidth * 66) {
                // 66モジュールが最低の高さ。
                int moduleWidthByWidth = moduleWidth;
                // Example: symbolHeight 200, no secondary: divisor 66 + 3 × ceil(ratio). With
                // ratio 1.0 that is 69, and 200 / 69 gives 2.
                int moduleWidthByHeight = (int) (symbolHeight / (66 + separatorRowSize * Math.ceil(separatorModuleHeightRatio) + secondaryRowSize * Math.ceil(secondaryModuleHeightRatio)));
                if (moduleWidthByHeight == 0) {
                    moduleWidthByHeight = 1;
                }
                moduleWidth = Math.min(moduleWidthByWidth, moduleWidthByHeight);
                separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                moduleHeight = symbolHeight
                        - separatorModuleHeight * separatorRowSize
                        - secondaryModuleHeight * secondaryRowSize;
                if ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 66 <= moduleHeight)) {
                    do {
                        moduleWidth++;
                        separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                        secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                        moduleHeight = symbolHeight
                                - separatorModuleHeight * separatorRowSize
                                - secondaryModuleHeight * secondaryRowSize;
                    }
                    while ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 66 <= moduleHeight));
                    moduleWidth--;
                } else {
                    moduleWidth = 0;
                }
            }
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            moduleHeight = ((moduleWidth > 0)
                    ? (symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize) : 0);
            // The leftover height is split evenly between the two rows, and an odd pixel is
            // dropped. For example, 133 gives 66 and 66.
            mainModuleHeights = new int[]{
                    moduleHeight / 2,
                    moduleHeight / 2
            };
        } else if (symbology == Symbology.GS1_DATABAR_LIMITED) {
            // Same procedure with a 10-module minimum primary height.
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            int moduleHeight = symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize;
            if (moduleHeight < moduleWidth * 10) {
                // 10モジュールが最低の高さ。
                int moduleWidthByWidth = moduleWidth;
                // Example: symbolHeight 40, no secondary: 40 / 10 gives 4.
                int moduleWidthByHeight = (int) (symbolHeight / (10 + separatorRowSize * Math.ceil(separatorModuleHeightRatio) + secondaryRowSize * Math.ceil(secondaryModuleHeightRatio)));
                if (moduleWidthByHeight == 0) {
                    moduleWidthByHeight = 1;
                }
                moduleWidth = Math.min(moduleWidthByWidth, moduleWidthByHeight);
                separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                moduleHeight = symbolHeight
                        - separatorModuleHeight * separatorRowSize
                        - secondaryModuleHeight * secondaryRowSize;
                if ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 10 <= moduleHeight)) {
                    do {
                        moduleWidth++;
                        separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                        secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                        moduleHeight = symbolHeight
                                - separatorModuleHeight * separatorRowSize
                                - secondaryModuleHeight * secondaryRowSize;
                    }
                    while ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 10 <= moduleHeight));
                    moduleWidth--;
                } else {
                    moduleWidth = 0;
                }
            }
            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
            // The primary row takes the remaining height, or 0 when no width fits.
            moduleHeight = ((moduleWidth > 0)
                    ? (symbolHeight
                    - separatorModuleHeight * separatorRowSize
                    - secondaryModuleHeight * secondaryRowSize) : 0);
            mainModuleHeights = new int[]{
                    moduleHeight,
            };
        } else if ((symbology == Symbology.GS1_DATABAR_EXPANDED) || (symbology == Symbology.GS1_DATABAR_EXPANDED_STACKED)) {
            // Each stack after the first adds three separator rows and one primary row, so 4n−3
            // pattern rows give n stacks. For example, 1 row gives 1 stack and 9 rows give 3.
            byte[][] matrixPattern = encodeInfoList.get(0).getMatrixPattern();
            int stackCount = matrixPattern.length / 4 + 1;
            // A single stack is sized like Omnidirectional, but with a 34-module minimum.
            if (stackCount == 1) {
                separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                int moduleHeight = symbolHeight
                        - separatorModuleHeight * separatorRowSize
                        - secondaryModuleHeight * secondaryRowSize;
                if (moduleHeight < moduleWidth * 34) {
                    // 34モジュールが最低の高さ。
                    int moduleWidthByWidth = moduleWidth;
                    int moduleWidthByHeight = (int) (symbolHeight / (34 + separatorRowSize * Math.ceil(separatorModuleHeightRatio) + secondaryRowSize * Math.ceil(secondaryModuleHeightRatio)));
                    if (moduleWidthByHeight == 0) {
                        moduleWidthByHeight = 1;
                    }
                    moduleWidth = Math.min(moduleWidthByWidth, moduleWidthByHeight);
                    separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                    secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                    moduleHeight = symbolHeight
                            - separatorModuleHeight * separatorRowSize
                            - secondaryModuleHeight * secondaryRowSize;
                    if ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 34 <= moduleHeight)) {
                        do {
                            moduleWidth++;
                            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                            moduleHeight = symbolHeight
                                    - separatorModuleHeight * separatorRowSize
                                    - secondaryModuleHeight * secondaryRowSize;
                        }
                        while ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 34 <= moduleHeight));
                        moduleWidth--;
                    } else {
                        moduleWidth = 0;
                    }
                }
                separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                moduleHeight = ((moduleWidth > 0)
                        ? (symbolHeight
                        - separatorModuleHeight * separatorRowSize
                        - secondaryModuleHeight * secondaryRowSize) : 0);
                mainModuleHeights = new int[]{
                        moduleHeight,
                };
            } else {
                // Three separator rows are added for each gap between stacks. For example, 3
                // stacks add 6 rows.
                separatorRowSize += 3 * (stackCount - 1); // 段と段の間ごとに3行の区切り線を引く。
                separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                int moduleHeight = symbolHeight
                        - separatorModuleHeight * separatorRowSize
                        - secondaryModuleHeight * secondaryRowSize;
                // Every stack needs 34 modules of height, so the minimum scales with stackCount.
                if (moduleHeight < moduleWidth * 34 * stackCount) {
                    // 高さを 各シンボルの34モジュール + シンボル間の区切り線 + 外側二次元コード で割る。
                    int moduleWidthByWidth = moduleWidth;
                    // Example: 2 stacks, ratio 1.0, no secondary: divisor 68 + 3 = 71. A
                    // symbolHeight of 300 then gives 4.
                    int moduleWidthByHeight = (int) (symbolHeight / ((34 * stackCount) + separatorRowSize * Math.ceil(separatorModuleHeightRatio) + secondaryRowSize * Math.ceil(secondaryModuleHeightRatio)));
                    if (moduleWidthByHeight == 0) {
                        moduleWidthByHeight = 1;
                    }
                    moduleWidth = Math.min(moduleWidthByWidth, moduleWidthByHeight);
                    separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                    secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                    moduleHeight = symbolHeight
                            - separatorModuleHeight * separatorRowSize
                            - secondaryModuleHeight * secondaryRowSize;
                    if ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 34 * stackCount <= moduleHeight)) {
                        do {
                            moduleWidth++;
                            separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                            secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                            moduleHeight = symbolHeight
                                    - separatorModuleHeight * separatorRowSize
                                    - secondaryModuleHeight * secondaryRowSize;
                        }
                        while ((moduleWidth * symbolColSize <= symbolWidth) && (moduleWidth * 34 * stackCount <= moduleHeight));
                        moduleWidth--;
                    } else {
                        moduleWidth = 0;
                    }
                }
                separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
                secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);
                moduleHeight = ((moduleWidth > 0)
                        ? (symbolHeight
                        - separatorModuleHeight * separatorRowSize
                        - secondaryModuleHeight * secondaryRowSize) : 0);
                // One shared height for every stack. The remainder of the division is dropped, for
                // example 205 / 3 gives 68.
                mainModuleHeights = new int[]{
                        moduleHeight / stackCount,
                };
            }
        } else {
            // Any other symbology is not handled by this renderer.
            throw new AssertionError(symbology);
        }

        // Positional result. Element 3 is the width the heights were computed for and must replace
        // the caller's width.
        return new Object[]{
                mainModuleHeights,
                separatorModuleHeight,
                secondaryModuleHeight,
                moduleWidth,
        };
    }

    /**
     * Widest row in modules across every entry's pattern, including separator and secondary rows.
     * It is the divisor for width fitting and is 0 when all patterns are empty.
     */
    private static int getSymbolColumnSize(Symbology symbology, List<EncodeInfo> encodeInfoList) {

        int symbolColSize = 0;
        int symbolCount = encodeInfoList.size();
        for (int i = 0; i < symbolCount; i++) {
            byte[][] matrixPattern = encodeInfoList.get(i).getMatrixPattern();
            for (int j = 0; j < matrixPattern.length; j++) {
                symbolColSize = Math.max(matrixPattern[j].length, symbolColSize);
            }
        }
        return symbolColSize;
    }

    /**
     * The configured width is returned unchanged for every symbology.
     */
    private static int getModuleWidthByModule(Symbology symbology, int moduleWidth) {
        return moduleWidth;
    }

    /**
     * The configured moduleHeight is the pixel height of a primary row. Separator and secondary
     * heights are derived from the width, the same way as in symbol-based sizing.
     */
    private static Object[] getModuleHeightsByModule(Symbology symbology, int moduleWidth, int moduleHeight,
                                                     double separatorModuleHeightRatio, double secondaryModuleHeightRatio) {

        int[] moduleHeights = null;
        if ((symbology == Symbology.GS1_DATABAR_OMNIDIRECTIONAL)
                || (symbology == Symbology.GS1_DATABAR_TRUNCATED)
                || (symbology == Symbology.GS1_DATABAR_LIMITED)) {
            moduleHeights = new int[]{
                    moduleHeight,
            };
        } else if (symbology == Symbology.GS1_DATABAR_STACKED) {
            // The lower row is 1.4 times the upper one, matching the 7:5 ratio used in symbol
            // sizing. Example: 50 gives 50 and 70.
            moduleHeights = new int[]{
                    moduleHeight,
                    (int) (moduleHeight * 1.4),
            };
        } else if (symbology == Symbology.GS1_DATABAR_STACKED_OMNIDIRECTIONAL) {
            // Both rows get the full configured height.
            moduleHeights = new int[]{
                    moduleHeight,
                    moduleHeight,
            };
        } else if ((symbology == Symbology.GS1_DATABAR_EXPANDED) || (symbology == Symbology.GS1_DATABAR_EXPANDED_STACKED)) {
            // Every stack of an Expanded symbol later reuses this one height.
            moduleHeights = new int[]{
                    moduleHeight,
            };
        } else {
            throw new AssertionError(symbology);
        }

        // The cast truncates. Example: width 3 with ratio 1.5 gives 4.5, which becomes 4.
        int separatorModuleHeight = (int) (moduleWidth * separatorModuleHeightRatio);
        int secondaryModuleHeight = (int) (moduleWidth * secondaryModuleHeightRatio);

        return new Object[]{
                moduleHeights,
                separatorModuleHeight,
                secondaryModuleHeight,
        };
    }

    /**
     * Lays out rows top to bottom. y accumulates each row's height and ends as the total symbol
     * height. maxWidth is the widest row drawn. Row patterns are read by position, so the matrix
     * row order must match what each branch expects.
     */
    private static SymbolInfo createGS1DataBarSymbolPaths(
            Symbology symbology,
            List<EncodeInfo> encodeInfoList, BarcodeProperties props,
            int moduleWidth, int[] moduleHeights, int separatorModuleHeight, int secondaryModuleHeight)
            throws BarcodeRuntimeException {

        List<SymbolPath> pathList = new ArrayList<SymbolPath>();

        int maxWidth = 0;

        int y = 0;

        int symbolCount = encodeInfoList.size();
        if (symbolCount > 1) {
            // Secondary rows come first, at the top, each secondary height tall.
            byte[][] matrixPattern = encodeInfoList.get(2).getMatrixPattern();
            int moduleHeight = secondaryModuleHeight;
            for (int i = 0; i < matrixPattern.length; i++) {
                byte[] rowPattern = matrixPattern[i];
                int rowWidth = addSecondaryRowSymbolPaths(rowPattern, 0, y, moduleWidth, moduleHeight, pathList);
                maxWidth = Math.max(rowWidth, maxWidth);
                y += moduleHeight;
            }

            // Entry 1's rows all go between the secondary part and the primary rows, each one
            // separator height tall.
            matrixPattern = encodeInfoList.get(1).getMatrixPattern();
            int separatorHeight = separatorModuleHeight;
            for (int i = 0; i < matrixPattern.length; i++) {
                byte[] rowPattern = matrixPattern[i];
                int rowWidth = addSeparatorRowSymbolPaths(rowPattern, 0, y, moduleWidth, separatorHeight, pathList);
                maxWidth = Math.max(rowWidth, maxWidth);
                y += separatorHeight;
            }
        }
        if ((symbology == Symbology.GS1_DATABAR_OMNIDIRECTIONAL)
                || (symbology == Symbology.GS1_DATABAR_TRUNCATED)
                || (symbology == Symbology.GS1_DATABAR_LIMITED)) {
            // Single-row symbologies use only the first pattern row.
            byte[][] matrixPattern = encodeInfoList.get(0).getMatrixPattern();
            byte[] rowPattern = matrixPattern[0];
            int moduleHeight = moduleHeights[0];
            int rowWidth = addPrimaryRowSymbolPaths(rowPattern, 0, y, moduleWidth, moduleHeight, pathList);
            maxWidth = Math.max(rowWidth, maxWidth);
            y += moduleHeight;
        } else if (symbology == Symbology.GS1_DATABAR_STACKED) {
            byte[][] matrixPattern = encodeInfoList.get(0).getMatrixPattern();
            int rowCount = 0;

            // Stacked expects exactly three rows: upper, separator and lower. They are read in
            // that order through rowCount.
            byte[] rowPattern = matrixPattern[rowCount++];
            int moduleHeight = moduleHeights[0];
            int rowWidth = addPrimaryRowSymbolPaths(rowPattern, 0, y, moduleWidth, moduleHeight, pathList);
            maxWidth = Math.max(rowWidth, maxWidth);
            y += moduleHeight;

            byte[] separatorRowPattern = matrixPattern[rowCount++];
            int separatorHeight = separatorModuleHeight;
            int separatorRowWidth = addSeparatorRowSymbolPaths(separatorRowPattern, 0, y, moduleWidth, separatorHeight, pathList);
            maxWidth = Math.max(separatorRowWidth, maxWidth);
            y += separatorHeight;

            byte[] lowerRowPattern = matrixPattern[rowCount++];
            int lowerHeight = moduleHeights[1];
            int lowerRowWidth = addPrimaryRowSymbolPaths(lowerRowPattern, 0, y, moduleWidth, lowerHeight, pathList);
            maxWidth = Math.max(lowerRowWidth, maxWidth);
            y += lowerHeight;
        } else if (symbology == Symbology.GS1_DATABAR_STACKED_OMNIDIRECTIONAL) {
            // Stacked Omnidirectional expects five rows: upper, three separators, then lower.
            byte[][] matrixPattern = encodeInfoList.get(0).getMatrixPattern();
            int rowCount = 0;

            byte[] rowPattern = matrixPattern[rowCount++];
            int moduleHeight = moduleHeights[0];
            int rowWidth = addPrimaryRowSymbolPaths(rowPattern, 0, y, moduleWidth, moduleHeight, pathList);
            maxWidth = Math.max(rowWidth, maxWidth);
            y += moduleHeight;

            for (int i = 0; i < 3; i++) {
                byte[] separatorRowPattern = matrixPattern[rowCount++];
                int separatorHeight = separatorModuleHeight;
                int separatorRowWidth = addSeparatorRowSymbolPaths(separatorRowPattern, 0, y, moduleWidth, separatorHeight, pathList);
                maxWidth = Math.max(separatorRowWidth, maxWidth);
                y += separatorHeight;
            }

            byte[] lastRowPattern = matrixPattern[rowCount++];
            int lastRowHeight = moduleHeights[1];
            int lastRowWidth = addPrimaryRowSymbolPaths(lastRowPattern, 0, y, moduleWidth, lastRowHeight, pathList);
            maxWidth = Math.max(lastRowWidth, maxWidth);
            y += lastRowHeight;
        } else if ((symbology == Symbology.GS1_DATABAR_EXPANDED) || (symbology == Symbology.GS1_DATABAR_EXPANDED_STACKED)) {
            byte[][] matrixPattern = encodeInfoList.get(0).getMatrixPattern();
            // Uses the same 4n−3 row rule as the height sizing, so the stack count agrees with the
            // heights computed for it.
            final int stackCount = matrixPattern.length / 4 + 1;
            int rowCount = 0;
            for (int i = 0; i < stackCount; i++) {
                byte[] rowPattern = matrixPattern[rowCount++];
                int moduleHeight = moduleHeights[0];
                int rowWidth = addPrimaryRowSymbolPaths(rowPattern, 0, y, moduleWidth, moduleHeight, pathList);
                maxWidth = Math.max(rowWidth, maxWidth);
                y += moduleHeight;

                // Three separator rows follow each stack except the last.
                if (i + 1 < stackCount) { // 最後の段の後には区切り線を引かない
                    for (int j = 0; j < 3; j++) { // 段の間の3行の区切り線
                        byte[] separatorRowPattern = matrixPattern[rowCount++];
                        int separatorHeight = separatorModuleHeight;
                        int separatorRowWidth = addSeparatorRowSymbolPaths(separatorRowPattern, 0, y, moduleWidth, separatorHeight, pathList);
                        maxWidth = Math.max(separatorRowWidth, maxWidth);
                        y += separatorHeight;
                    }
                }
            }
        }

        // The reported module height is the first primary height. The symbol height is the final
        // y, which includes every secondary and separator row.
        return new SymbolInfo(
                pathList, maxWidth, y,
                moduleWidth, moduleHeights[0], null, 0);
    }

    /**
     * Groups runs of equal adjacent values so each run becomes one path. Dark runs become
     * RectPath. Light runs make AreaPath only at the row's start or end. Example: pattern
     * 0,0,1,1,1,0,1,0 with width 2 gives AreaPath x=0 w=4, Rect x=4 w=6, Rect x=12 w=2, AreaPath
     * x=14 w=2, and returns 16.
     */
    private static int addPrimaryRowSymbolPaths(
            byte[] pattern, int x, int y, int moduleWidth, int moduleHeight, List<SymbolPath> pathList) {

        int posX = x;
        int posY = y;

        for (int i = 0; i < pattern.length; i++) {

            int elementWidth = moduleWidth;
            int elementHeight = moduleHeight;
            int moduleCount = 1;
            int patternValue = pattern[i];

            // Extends the run while the following values match, growing its pixel width by one
            // module each time.
            for (int j = i + 1; j < pattern.length; j++) {
                if (pattern[j] != patternValue) {
                    break;
                }
                elementWidth += moduleWidth;
                moduleCount++;
            }

            if (patternValue != 0) { // 黒の場合
                pathList.add(new RectPath(posX, posY, elementWidth, elementHeight));
            } else if ((i == 0) || (i + moduleCount == pattern.length)) { // 白の場合
                // 余白領域のパスは、行の先頭の余白、または末尾の余白の場合だけ作成する。
                pathList.add(new AreaPath(posX, posY, elementWidth, elementHeight));
            }

            // Skips the rest of the run. Together with the loop's i++, this lands on the first
            // module of the next run.
            i += (moduleCount - 1);
            posX += elementWidth;
        }

        // Row width in pixels, which equals pattern length × moduleWidth.
        return posX - x;
    }

    /**
     * Same run grouping as primary rows, but light runs add nothing, so separator rows never
     * produce an AreaPath.
     */
    private static int addSeparatorRowSymbolPaths(
            byte[] pattern, int x, int y, int moduleWidth, int moduleHeight, List<SymbolPath> pathList) {

        int posX = x;
        int posY = y;

        for (int i = 0; i < pattern.length; i++) {

            int elementWidth = moduleWidth;
            int elementHeight = moduleHeight;
            int moduleCount = 1;
            int patternValue = pattern[i];

            for (int j = i + 1; j < pattern.length; j++) {
                if (pattern[j] != patternValue) {
                    break;
                }
                elementWidth += moduleWidth;
                moduleCount++;
            }

            if (patternValue != 0) { // 黒の場合
                pathList.add(new RectPath(posX, posY, elementWidth, elementHeight));
            }

            i += (moduleCount - 1);
            posX += elementWidth;
        }

        return posX - x;
    }

    /**
     * One RectPath per dark module, with no run merging. The returned width is pattern length ×
     * moduleWidth.
     */
    private static int addSecondaryRowSymbolPaths(
            byte[] pattern, int x, int y, int moduleWidth, int moduleHeight, List<SymbolPath> pathList) {

        int posX = x;
        int posY = y;

        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i] != 0) { // 黒の場合
                pathList.add(new RectPath(posX, posY, moduleWidth, moduleHeight));
            }
            posX += moduleWidth;
        }

        return posX - x;
    }

}
