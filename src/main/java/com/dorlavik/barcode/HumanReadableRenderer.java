/*
 * Lays out the human readable text of a barcode as positioned character boxes above or below the
 * symbol. prepareRender may first run a trial render that swaps the geometry and font in the
 * properties for those in the rendering hints, with the text hidden, and it records the trial
 * symbol width and metrics for each symbol part in the three hint fields before restoring the
 * properties. createHumanReadableInfo later splits the text into lines, by embedded LF, by wrap,
 * by symbol width, by AIs or by parentheses, and may merge lines to fit a width. That width comes
 * from the matching hint when one exists and otherwise from the current symbol. It then aligns
 * each line, stacks the rows and shifts them into place, so the hints only take effect when
 * prepareRender has run on the same instance beforehand.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.message.Msg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * Renderer for human readable string.
 *
 */
public abstract class HumanReadableRenderer extends AbstractBarcodeRenderer {
    
    /**
     * Each hint array is either null or holds {Integer symbol width, HumanReadableMetrics} from
     * the trial render, and createHumanReadableInfo reads it back by position with casts.
     */
    private Object[] lineFeedHintsPrimary;
    private Object[] lineFeedHintsSecondary;
    private Object[] lineFeedHintsAddon;
    
    @Override
    protected final void prepareRender(List<EncodeInfo> encodeInfoList, BarcodeProperties props)
            throws BarcodeRuntimeException {
        // The base preparation runs first, before any trial render here overwrites and later
        // restores properties.
        super.prepareRender(encodeInfoList, props);
        
        // Clearing the hints means a render with no trial render cannot pick up widths or metrics
        // left over from an earlier render of this instance.
        lineFeedHintsPrimary = null;
        lineFeedHintsSecondary = null;
        lineFeedHintsAddon = null;
        
        boolean isLineFeedPrimary = isLineFeedBySymbolWidth(props.hrPropsPrimary);
        boolean isLineFeedSecondary = isLineFeedBySymbolWidth(props.hrPropsSecondary);
        boolean isLineFeedAddon = isLineFeedBySymbolWidth(props.hrPropsAddon);
        
        // A trial render happens only when hints are supplied and at least one visible part uses a
        // line feed mode that depends on a width.
        if (props.hrRenderingHints != null && (isLineFeedPrimary || isLineFeedSecondary || isLineFeedAddon)) {
            
            // Every field the trial render overwrites is saved first so that the finally block can
            // put it back even if executeRender or the metrics creation throws, and the caller
            // then sees its properties unchanged.
            int orgResolution = props.resolution;
            int orgSymbolWidth = props.symbolWidth;
            int orgSymbolHeight = props.symbolHeight;
            int[] orgModuleWidths = props.moduleWidths;
            int orgModuleHeight = props.moduleHeight;
            int[] orgElementWidths = props.elementWidths;
            int orgElementHeight = props.elementHeight;
            String orgFontNamePrimary = props.hrPropsPrimary.fontName;
            String orgFontNameSecondary = props.hrPropsSecondary.fontName;
            String orgFontNameAddon = props.hrPropsAddon.fontName;
            int orgFontSizePrimary = props.hrPropsPrimary.fontSize;
            int orgFontSizeSecondary = props.hrPropsSecondary.fontSize;
            int orgFontSizeAddon = props.hrPropsAddon.fontSize;
            HumanReadableMetrics orgFontMetricsPrimary = props.hrPropsPrimary.fontMetrics;
            HumanReadableMetrics orgFontMetricsSecondary = props.hrPropsSecondary.fontMetrics;
            HumanReadableMetrics orgFontMetricsAddon = props.hrPropsAddon.fontMetrics;
            boolean orgIsVisiblePrimary = props.hrPropsPrimary.isVisible;
            boolean orgIsVisibleSecondary = props.hrPropsSecondary.isVisible;
            boolean orgIsVisibleAddon = props.hrPropsAddon.isVisible;
            
            try {

                // The hint values replace the caller's geometry, and every part gets the same hint
                // font name, size and metrics.
                props.resolution = props.hrRenderingHints.getResolution();
                props.symbolWidth = props.hrRenderingHints.getSymbolWidth();
                props.symbolHeight = props.hrRenderingHints.getSymbolHeight();
                props.moduleWidths = props.hrRenderingHints.getModuleWidths();
                props.moduleHeight = props.hrRenderingHints.getModuleHeight();
                props.elementWidths = props.hrRenderingHints.getElementWidths();
                props.elementHeight = props.hrRenderingHints.getElementHeight();
                props.hrPropsPrimary.fontName = props.hrRenderingHints.getFontName();
                props.hrPropsSecondary.fontName = props.hrRenderingHints.getFontName();
                props.hrPropsAddon.fontName = props.hrRenderingHints.getFontName();
                props.hrPropsPrimary.fontSize = props.hrRenderingHints.getFontSize();
                props.hrPropsSecondary.fontSize = props.hrRenderingHints.getFontSize();
                props.hrPropsAddon.fontSize = props.hrRenderingHints.getFontSize();
                props.hrPropsPrimary.fontMetrics = props.hrRenderingHints.getFontMetrics();
                props.hrPropsSecondary.fontMetrics = props.hrRenderingHints.getFontMetrics();
                props.hrPropsAddon.fontMetrics = props.hrRenderingHints.getFontMetrics();
                props.hrPropsPrimary.isVisible = false; // do not draw human readable
                props.hrPropsSecondary.isVisible = false; // do not draw human readable
                props.hrPropsAddon.isVisible = false; // do not draw human readable
                // After this call getSymbolInfo reports the trial symbol, which is why the widths
                // are read inside the try block, before the original values are restored.
                executeRender(encodeInfoList, props);
                
                if (isLineFeedPrimary) {
                    // The primary part measures element 0, while the secondary and addon parts
                    // measure element 1, and only when the list has more than one entry; otherwise
                    // an empty line is passed, which createHumanReadableMetrics does not read
                    // anyway.
                    HumanReadableLine humanReadable = 
                            encodeInfoList.size() > 1 ? encodeInfoList.get(0).getHumanReadableLine() :
                                new HumanReadableLine("");
                    SymbolInfo symbolInfo = getSymbolInfo();
                    int symbolWidth = symbolInfo.getSymbolWidth();
                    // The metrics are built while hrPropsPrimary still carries the hint font, so
                    // they describe the hint font rather than the caller's font.
                    HumanReadableMetrics hrMetrics = createHumanReadableMetrics(humanReadable, symbolInfo, props.hrPropsPrimary);
                    // The int width is autoboxed to Integer here and unboxed by the (Integer) cast
                    // when the hint is used.
                    lineFeedHintsPrimary = new Object[]{ symbolWidth, hrMetrics };
                }
                
                if (isLineFeedSecondary) {
                    HumanReadableLine humanReadable = 
                            encodeInfoList.size() > 1 ? encodeInfoList.get(1).getHumanReadableLine() :
                                new HumanReadableLine("");
                    SymbolInfo symbolInfo = getSymbolInfo();
                    int symbolWidth = symbolInfo.getSymbolWidth();
                    HumanReadableMetrics hrMetrics = createHumanReadableMetrics(humanReadable, symbolInfo, props.hrPropsSecondary);
                    lineFeedHintsSecondary = new Object[]{ symbolWidth, hrMetrics };
                }
                
                if (isLineFeedAddon) {
                    HumanReadableLine humanReadable = 
                            encodeInfoList.size() > 1 ? encodeInfoList.get(1).getHumanReadableLine() :
                                new HumanReadableLine("");
                    SymbolInfo symbolInfo = getSymbolInfo();
                    int symbolWidth = symbolInfo.getSymbolWidth();
                    HumanReadableMetrics hrMetrics = createHumanReadableMetrics(humanReadable, symbolInfo, props.hrPropsAddon);
                    lineFeedHintsAddon = new Object[]{ symbolWidth, hrMetrics };
                }
                
            } finally {
                
                // The restore runs whether the trial render succeeds or fails, so any hints
                // already stored stay set while the properties return to the caller's values.
                props.resolution = orgResolution;
                props.symbolWidth = orgSymbolWidth;
                props.symbolHeight = orgSymbolHeight;
                props.moduleWidths = orgModuleWidths;
                props.moduleHeight = orgModuleHeight;
                props.elementWidths = orgElementWidths;
                props.elementHeight = orgElementHeight;
                props.hrPropsPrimary.fontName = orgFontNamePrimary;
                props.hrPropsSecondary.fontName = orgFontNameSecondary;
                props.hrPropsAddon.fontName = orgFontNameAddon;
                props.hrPropsPrimary.fontSize = orgFontSizePrimary;
                props.hrPropsSecondary.fontSize = orgFontSizeSecondary;
                props.hrPropsAddon.fontSize = orgFontSizeAddon;
                props.hrPropsPrimary.fontMetrics = orgFontMetricsPrimary;
                props.hrPropsSecondary.fontMetrics = orgFontMetricsSecondary;
                props.hrPropsAddon.fontMetrics = orgFontMetricsAddon;
                props.hrPropsPrimary.isVisible = orgIsVisiblePrimary;
                props.hrPropsSecondary.isVisible = orgIsVisibleSecondary;
                props.hrPropsAddon.isVisible = orgIsVisibleAddon;
                
            }
            
        }
        
    }

    /**
     * Returns true only for a visible part whose mode needs a width: SYMBOL_WIDTH to split the
     * text, and AI_WITH_CONCAT or HR_PAREN_WITH_CONCAT to merge lines. NONE, AI and HR_PAREN never
     * trigger the trial render.
     */
    private static boolean isLineFeedBySymbolWidth(HumanReadableProperties hrProps) {
        return hrProps.isVisible && (
                   hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.SYMBOL_WIDTH ||
                   hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.AI_WITH_CONCAT ||
                   hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.HR_PAREN_WITH_CONCAT);
    }

    /**
     * Creates human readable information.
     *
     * @param humanReadable
     *             Human readable line.
     * @param symbolInfo
     *             The symbol information.
     * @param hrProps
     *             The default human readable properties.
     *
     * @return Human readable info.
     */
    protected HumanReadableInfo createHumanReadableInfo(HumanReadableLine humanReadable, SymbolInfo symbolInfo,
            HumanReadableProperties hrProps) {
        // These metrics are used to align every line, and they are also the fallback for line
        // breaking when no hint exists for this part.
        HumanReadableMetrics hrMetrics = createHumanReadableMetrics(humanReadable, symbolInfo, hrProps);
        
        String[] hrLines = null;
        boolean isLinesWrapped = false;
        // Embedded LF characters take priority over the lineFeed mode, and lines split this way
        // are not marked as wrapped, so each one is aligned and stacked on its own further down.
        if (humanReadable.containsLF()) {
            // line breaks by LF
            hrLines = humanReadable.getLinesByLF();
            for (int i = 0; i < hrLines.length; i++) {
                hrLines[i] = convertControlChar(hrLines[i], hrProps.controlChar);
            }
        } else {
            // With NONE the lines come from getLinesByWRAP and are flagged as wrapped, so
            // alignLines receives them together in one call.
            if (hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.NONE) {
                // line breaks by WRAP
                hrLines = humanReadable.getLinesByWRAP();
                isLinesWrapped = true;
                for (int i = 0; i < hrLines.length; i++) {
                    hrLines[i] = convertControlChar(hrLines[i], hrProps.controlChar);
                }
            } else if (hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.SYMBOL_WIDTH) {
                // line breaks by symbol width
                hrLines = new String[] { humanReadable.getLine() };
                isLinesWrapped = true;
                for (int i = 0; i < hrLines.length; i++) {
                    hrLines[i] = convertControlChar(hrLines[i], hrProps.controlChar);
                }
                // The hint for this symbolPart is used when present. If that part's hint is null,
                // the current symbol width and hrMetrics are used instead; for example, a
                // SECONDARY part with no secondary hint is split at symbolInfo.getSymbolWidth().
                int lfSymbolWidth;
                HumanReadableMetrics lfMetrics;
                // line breaks by symbol width
                if (hrProps.symbolPart == BarcodeConstants.SymbolPart.PRIMARY && lineFeedHintsPrimary != null) {
                    lfSymbolWidth = (Integer)lineFeedHintsPrimary[0];
                    lfMetrics = (HumanReadableMetrics)lineFeedHintsPrimary[1];
                } else if (hrProps.symbolPart == BarcodeConstants.SymbolPart.SECONDARY && lineFeedHintsSecondary != null) {
                    lfSymbolWidth = (Integer)lineFeedHintsSecondary[0];
                    lfMetrics = (HumanReadableMetrics)lineFeedHintsSecondary[1];
                } else if (hrProps.symbolPart == BarcodeConstants.SymbolPart.ADDON && lineFeedHintsAddon != null) {
                    lfSymbolWidth = (Integer)lineFeedHintsAddon[0];
                    lfMetrics = (HumanReadableMetrics)lineFeedHintsAddon[1];
                } else {
                    lfSymbolWidth = symbolInfo.getSymbolWidth();
                    lfMetrics = hrMetrics;
                }
                // The single converted line is replaced by the pieces that fit the chosen width.
                hrLines = splitIntoLines(hrLines[0], lfSymbolWidth, lfMetrics);
            } else if (hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.AI || 
                    hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.AI_WITH_CONCAT) {
                hrLines = humanReadable.getLinesByAI();
                for (int i = 0; i < hrLines.length; i++) {
                    hrLines[i] = convertControlChar(hrLines[i], hrProps.controlChar);
                }
                // Adjacent AI segments are joined back together as long as their combined width
                // still fits the chosen width.
                if (hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.AI_WITH_CONCAT) {
                    // line breaks by AIs with concat lines
                    int lfSymbolWidth;
                    HumanReadableMetrics lfMetrics;
                    if (hrProps.symbolPart == BarcodeConstants.SymbolPart.PRIMARY && lineFeedHintsPrimary != null) {
                        lfSymbolWidth = (Integer)lineFeedHintsPrimary[0];
                        lfMetrics = (HumanReadableMetrics)lineFeedHintsPrimary[1];
                    } else if (hrProps.symbolPart == BarcodeConstants.SymbolPart.SECONDARY && lineFeedHintsSecondary != null) {
                        lfSymbolWidth = (Integer)lineFeedHintsSecondary[0];
                        lfMetrics = (HumanReadableMetrics)lineFeedHintsSecondary[1];
                    } else if (hrProps.symbolPart == BarcodeConstants.SymbolPart.ADDON && lineFeedHintsAddon != null) {
                        lfSymbolWidth = (Integer)lineFeedHintsAddon[0];
                        lfMetrics = (HumanReadableMetrics)lineFeedHintsAddon[1];
                    } else {
                        lfSymbolWidth = symbolInfo.getSymbolWidth();
                        lfMetrics = hrMetrics;
                    }
                    hrLines = concatLines(hrLines, lfSymbolWidth, lfMetrics);
                }
            } else if (hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.HR_PAREN ||
                    hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.HR_PAREN_WITH_CONCAT) {
                // The line is split at the parenthesised parts, and HR_PAREN_WITH_CONCAT then
                // merges neighbours exactly as the AI branch does.
                hrLines = humanReadable.getLinesByPAREN();
                for (int i = 0; i < hrLines.length; i++) {
                    hrLines[i] = convertControlChar(hrLines[i], hrProps.controlChar);
                }
                if (hrProps.lineFeed == BarcodeConstants.HumanReadableLineFeed.HR_PAREN_WITH_CONCAT) {
                    int lfSymbolWidth;
                    HumanReadableMetrics lfMetrics;
                    if (hrProps.symbolPart == BarcodeConstants.SymbolPart.PRIMARY && lineFeedHintsPrimary != null) {
                        lfSymbolWidth = (Integer)lineFeedHintsPrimary[0];
                        lfMetrics = (HumanReadableMetrics)lineFeedHintsPrimary[1];
                    } else if (hrProps.symbolPart == BarcodeConstants.SymbolPart.SECONDARY && lineFeedHintsSecondary != null) {
                        lfSymbolWidth = (Integer)lineFeedHintsSecondary[0];
                        lfMetrics = (HumanReadableMetrics)lineFeedHintsSecondary[1];
                    } else if (hrProps.symbolPart == BarcodeConstants.SymbolPart.ADDON && lineFeedHintsAddon != null) {
                        lfSymbolWidth = (Integer)lineFeedHintsAddon[0];
                        lfMetrics = (HumanReadableMetrics)lineFeedHintsAddon[1];
                    } else {
                        lfSymbolWidth = symbolInfo.getSymbolWidth();
                        lfMetrics = hrMetrics;
                    }
                    hrLines = concatLines(hrLines, lfSymbolWidth, lfMetrics);
                }
            } else {
                // Any lineFeed value not listed above ends here.
                throw new AssertionError(hrProps.lineFeed);
            }
        }
        
        List<HumanReadableCharImpl> humanReadableCharList = new ArrayList<HumanReadableCharImpl>();
        int hrHeight = 0;
        // Wrapped lines go to alignLines in one call, which already places row i at charHeight
        // times i, so no translation is needed and hrHeight only counts the rows.
        if (isLinesWrapped) {
            int symbolWidth = symbolInfo.getSymbolWidth();
            List<List<HumanReadableCharImpl>> hrCharListList = alignLines(hrLines, hrProps, symbolWidth, hrMetrics);
            int rowCount = hrCharListList.size();
            for (int i = 0; i < rowCount; i++) {
                List<HumanReadableCharImpl> hrCharList = hrCharListList.get(i);
                humanReadableCharList.addAll(hrCharList);
                hrHeight += hrMetrics.getCharHeight();
            }
        } else {
            // Each line is aligned on its own, so its rows start at y 0 and are moved down by the
            // height stacked so far. With a character height of 10, the third single-row line is
            // moved down by 20.
            for (int i = 0; i < hrLines.length; i++) {
                String hrLine = hrLines[i];
                int symbolWidth = symbolInfo.getSymbolWidth();
                List<List<HumanReadableCharImpl>> hrCharListList = alignLines(new String[] { hrLine }, hrProps,
                        symbolWidth, hrMetrics);
                int rowCount = hrCharListList.size();
                for (int j = 0; j < rowCount; j++) {
                    List<HumanReadableCharImpl> hrCharList = hrCharListList.get(j);
                    int charCount = hrCharList.size();
                    for (int k = 0; k < charCount; k++) {
                        HumanReadableCharImpl hrChar = hrCharList.get(k);
                        hrChar.translate(0, hrHeight);
                    }
                    humanReadableCharList.addAll(hrCharList);
                    hrHeight += hrMetrics.getCharHeight();
                }
            }
        }
        
        int charCount = humanReadableCharList.size();
        for (int i = 0; i < charCount; i++) {
            HumanReadableCharImpl hrChar = humanReadableCharList.get(i);
            // UPPER moves the block up by its total height plus the offset, so the last row ends
            // offset pixels above the symbol top. With offset 2 and two rows of height 10, the
            // rows move from y 0 and 10 to -22 and -12, ending at -2. Any other layout starts
            // offset pixels below the symbol height.
            if (hrProps.layout == BarcodeConstants.HumanReadableLayout.UPPER) {
                hrChar.translate(0, -(hrProps.offset + hrHeight));
            } else {
                hrChar.translate(0, symbolInfo.getSymbolHeight() + hrProps.offset);
            }
        }
        
        return new HumanReadableInfo(humanReadableCharList);
    }

    /**
     * Creates human readable metrics.
     *
     * @param humanReadable
     *             Human readable line.
     * @param symbolInfo
     *             The symbol information.
     * @param hrProps
     *             The human readable properties.
     *
     * @return Human readable metrics.
     */
    protected HumanReadableMetrics createHumanReadableMetrics(HumanReadableLine humanReadable, SymbolInfo symbolInfo,
            HumanReadableProperties hrProps) {
        HumanReadableMetrics hrMetrics;
        // Explicit fontMetrics take priority over fontName and fontSize, and their character
        // height stands in for the size in the check below.
        if (hrProps.fontMetrics != null) {
            int fontSize = hrProps.fontMetrics.getCharHeight(); // FIXME: for font size
            if (fontSize <= 0) {
                // A zero or negative size is reported with COMMON_HR_SIZE_TOO_SMALL, which carries
                // the rejected value.
                throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_HR_SIZE_TOO_SMALL, fontSize));
            }
            hrMetrics = hrProps.fontMetrics;
        } else {
            String fontName = hrProps.fontName;
            int fontSize = hrProps.fontSize;
            if (fontSize <= 0) {
                throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_HR_SIZE_TOO_SMALL, fontSize));
            }
            try {
                // If the AWT metrics constructor throws IllegalArgumentException, it is reported
                // with the same too-small message and the requested size.
                hrMetrics = new HumanReadableMetrics.AWTMetrics(fontName, fontSize);
            } catch (IllegalArgumentException ignored) {
                throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_HR_SIZE_TOO_SMALL, fontSize));
            }
        }
        return hrMetrics;
    }

    private static String convertControlChar(String humanReadable, String controlChar) {
        // A null controlChar leaves the text as it is.
        if (controlChar == null) {
            return humanReadable;
        }
        // Only the first character of a longer controlChar is used. An empty controlChar is
        // appended as is, so control characters are simply dropped.
        if (controlChar.length() > 0) {
            controlChar = controlChar.substring(0, 1);
        }
        // The builder is created at the first control character and the prefix is copied into it;
        // when there is none, the original string is returned without building a copy. For
        // example, "A", U+001D, "B" with "|" becomes "A|B".
        StringBuilder sb = null;
        int len = humanReadable.length();
        for (int i = 0; i < len; i++) {
            char ch = humanReadable.charAt(i);
            if (Character.isISOControl(ch)) {
                if (sb == null) {
                    sb = new StringBuilder();
                    sb.append(humanReadable.substring(0, i));
                }
                sb.append(controlChar);
            } else if (sb != null) {
                sb.append(ch);
            }
        }
        return sb != null ? sb.toString() : humanReadable;
    }
    
    /**
     * Splits greedily by code point widths, cutting before the code point that would push the line
     * past symbolWidth. With every width 4 and symbolWidth 10, "ABCD" gives "AB" (8; C would reach
     * 12) and then "CD".
     */
    private static String[] splitIntoLines(String humanReadable, int symbolWidth, HumanReadableMetrics hrMetrics) {
        List<String> hrList = new ArrayList<String>();
        int[] codePoints = toCodePoints(humanReadable);
        int len = codePoints.length;
        int off = 0;
        int hrWidth = 0;
        for (int i = 0; i < len; i++) {
            int codePoint = codePoints[i];
            int charWidth = hrMetrics.getCharWidth(codePoint);
            if (hrWidth + charWidth > symbolWidth) {
                // too long
                if (i - off == 0) {
                    // force at least one character per line (avoid endless loop)
                    i++;
                    charWidth = 0;
                }
                // The line is built from code points, so a surrogate pair is never split across
                // two lines.
                hrList.add(new String(codePoints, off, i - off));
                off = i;
                hrWidth = 0;
            }
            hrWidth += charWidth;
        }
        // The remaining code points form the last line, and empty input returns an empty array.
        if (len - off > 0) {
            hrList.add(new String(codePoints, off, len - off));
        }
        return hrList.toArray(new String[hrList.size()]);
    }
    
    /**
     * Merges each line with the lines that follow it while the summed widths stay within
     * symbolWidth, and it stops at the first line that does not fit so the order is kept. Widths
     * 30, 40 and 50 with symbolWidth 80 give 70 after the first merge; adding 50 would reach 120,
     * so the result has two lines.
     */
    private static String[] concatLines(String[] humanReadables, int symbolWidth, HumanReadableMetrics hrMetrics) {
        List<String> hrList = new ArrayList<String>(Arrays.asList(humanReadables));
        for (int i = 0; i < hrList.size(); i++) {
            String humanReadable = hrList.get(i);
            int hrWidth = hrMetrics.getStringWidth(humanReadable);
            // try concat
            for (int j = i + 1; j < hrList.size(); j++) {
                String nextLine = hrList.get(j);
                int nextWidth = hrMetrics.getStringWidth(nextLine);
                if (hrWidth + nextWidth <= symbolWidth) {
                    humanReadable = humanReadable + nextLine;
                    hrWidth += nextWidth;
                    // remove next
                    hrList.remove(j);
                    // Removing the merged line shifts the next one into index j, so j is stepped
                    // back to test it.
                    j--; // recheck the same index
                } else {
                    break; // keep the order of lines
                }
            }
            hrList.set(i, humanReadable);
        }
        // When nothing was merged, the input array itself is returned rather than a copy.
        return hrList.size() < humanReadables.length ?
            hrList.toArray(new String[hrList.size()]) : humanReadables;
    }

    private static List<List<HumanReadableCharImpl>> alignLines(String[] humanReadables, HumanReadableProperties hrProps,
            int symbolWidth, HumanReadableMetrics hrMetrics) {
        List<List<HumanReadableCharImpl>> hrCharListList = new ArrayList<List<HumanReadableCharImpl>>();
        for (int i = 0; i < humanReadables.length; i++) {
            String humanReadable = humanReadables[i];
            // align each line by its own width
            int startX = 0;
            double charWidth = 0.0;
            double charPitch = 0;
            int charHeight = 0;
            switch (hrProps.alignment) {
            case CENTER:
                startX = (symbolWidth - hrMetrics.getStringWidth(humanReadable)) / 2;
                charPitch = 0;
                charHeight = hrMetrics.getCharHeight();
                break;
            case LEFT:
                startX = 0;
                charPitch = 0;
                charHeight = hrMetrics.getCharHeight();
                break;
            case RIGHT:
                startX = symbolWidth - hrMetrics.getStringWidth(humanReadable);
                charPitch = 0;
                charHeight = hrMetrics.getCharHeight();
                break;
            case JUSTIFY:
                startX = 0;
                charPitch = (symbolWidth - hrMetrics.getStringWidth(humanReadable)) / (double)(humanReadable.length() - 1);
                charHeight = hrMetrics.getCharHeight();
                break;
            case FIT:
                startX = 0;
                // FIT gives every character an equal slot; 4 characters across 100 get slots of
                // 25.0, whatever their glyph widths.
                charWidth = symbolWidth / (double)humanReadable.length();
                charPitch = 0;
                charHeight = hrMetrics.getCharHeight();
                break;
            default:
                throw new AssertionError(hrProps.alignment);
            }
            List<HumanReadableCharImpl> hrCharList = new ArrayList<HumanReadableCharImpl>();
            int[] codePoints = toCodePoints(humanReadable);
            double x = startX;
            int y = charHeight * i;
            for (int j = 0; j < codePoints.length; j++) {
                int codePoint = codePoints[j];
                // x is kept as a double and only truncated for each character, so fractional
                // pitches and slots do not pile up rounding error along the line.
                int charX = (int)x;
                int charY = y;
                int charW = hrMetrics.getCharWidth(codePoint);
                int charH = hrMetrics.getCharHeight();
                // Under FIT each glyph is centred in its slot, so a glyph 9 wide in a 25 slot is
                // offset by 8. Other alignments advance by the glyph's own width.
                if (hrProps.alignment == BarcodeConstants.HumanReadableAlignment.FIT) {
                    charX += ((int)charWidth - charW) / 2;
                } else {
                    charWidth = charW;
                }
                // Each box records its symbol part and metrics together with its code point and
                // its rectangle relative to the symbol.
                hrCharList.add(new HumanReadableCharImpl(hrProps.symbolPart, codePoint, charX, charY, charW, charH, hrMetrics));
                x += charWidth;
                // The pitch is added only between characters, so under JUSTIFY the last glyph ends
                // exactly at the spare-width edge.
                if (j + 1 < codePoints.length) {
                    x += charPitch;
                }
            }
            hrCharListList.add(hrCharList);
        }
        return hrCharListList;
    }

    /**
     * Converts UTF-16 text to code points, stepping by charCount so that a surrogate pair becomes
     * a single entry; codePointCount gives the exact array size in advance.
     */
    private static int[] toCodePoints(String s) {
        int len = s.length();
        int[] codePoints = new int[Character.codePointCount(s, 0, len)];
        int j = 0;
        for (int i = 0; i < len; ) {
            int codePoint = s.codePointAt(i);
            codePoints[j++] = codePoint;
            i += Character.charCount(codePoint);
        }
        return codePoints;
    }

}
