/*
 * Renders a UPC/EAN symbol, optionally followed by an add-on, and lays out its human-readable
 * text. executeRender joins the main and add-on patterns into one row and builds the symbol. It
 * lengthens the subclass's guard bars, then places the text fragment by fragment through
 * createHumanReadableInfos. The results are stored in two fields that the getters return until the
 * next render. Subclasses supply the guard-bar element indexes, the separator pattern and the text
 * fragments. While laying out text, the shared props and symbolInfo are changed temporarily and
 * restored in finally blocks.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableChar;
import com.dorlavik.barcode.HumanReadableCharImpl;
import com.dorlavik.barcode.HumanReadableInfo;
import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.HumanReadableProperties;
import com.dorlavik.barcode.Linear4Bar4SpaceRenderer;
import com.dorlavik.barcode.SymbolInfo;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.util.ByteArrayBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * UPCEANのレンダラの抽象クラス。
 */
public abstract class AbstractUPCEANRenderer extends Linear4Bar4SpaceRenderer {

    /**
     * シンボル情報 
     */
    private SymbolInfo symbolInfo = null;

    /**
     * Human Readable情報
     */
    private HumanReadableInfo hrInfo = null;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void executeRender(List<EncodeInfo> encodeInfoList, BarcodeProperties props) throws BarcodeRuntimeException {
        
        // Reset first so that a render which throws part way leaves null results, not results from
        // the previous call.
        symbolInfo = null;
        hrInfo = null;

        // --------------------------------------------------
        // シンボルの描画
        // --------------------------------------------------
        
        EncodeInfo mainInfo = encodeInfoList.get(0);
        // The list holds one main entry and an optional second entry for the add-on; any further
        // entries are ignored.
        EncodeInfo addonInfo = null;
        if (encodeInfoList.size() > 1) {
            addonInfo = encodeInfoList.get(1);
        }
        
        if (addonInfo != null) {
            // The main pattern, the quiet-zone pattern and the add-on pattern become one row, so
            // bar and space element indexes run on from the main symbol through the add-on.
            ByteArrayBuffer bb = new ByteArrayBuffer();
            bb.append(mainInfo.getMatrixPattern()[0]);
            bb.append(getQuietZonePattern());
            bb.append(addonInfo.getMatrixPattern()[0]);
            byte[][] matrixPatern = { bb.toValues() };
            symbolInfo = createLinear4Bar4SpaceSymbolInfo(matrixPatern, props);
        } else {
            symbolInfo = createLinear4Bar4SpaceSymbolInfo(mainInfo.getMatrixPattern(), props);
        }
        
        // A negative setting means the default of five module widths; for example, a module width
        // of 4 dots gives 20 extra dots.
        int guardBarExtraHeight = props.upceanGuardBarExtraHeight;
        int[] guardBarElements = getGuardBarElements();
        if (guardBarElements != null) {
            if (guardBarExtraHeight < 0) {
                guardBarExtraHeight = symbolInfo.getModuleWidth() * 5;
            }
            if (guardBarExtraHeight > 0) {
                // Bars and spaces alternate and the row starts and ends with a bar, so n bar paths
                // give 2n - 1 elements; element i is bar i / 2 when i is even.
                int elementCount = symbolInfo.getSymbolPathList().size() * 2 - 1;                
                for (int i = 0; i < elementCount; i++) {
                    boolean isGuardBar = false;
                    for (int j = 0; j < guardBarElements.length; j++) {
                        if (i == guardBarElements[j]) {
                            isGuardBar = true;
                            break;
                        }
                    }
                    if (isGuardBar) {
                        RectPath guradBar = (RectPath) symbolInfo.getSymbolPathList().get(i / 2);
                        // Only the height grows and the top edge is unchanged, so guard bars reach
                        // below the other bars by guardBarExtraHeight.
                        guradBar.setSize((int) guradBar.getWidth(), (int) guradBar.getHeight() + guardBarExtraHeight);
                    }
                }
            }
        } else {
            // With no guard bars, zero selects the split-text branch below only when
            // upceanHrGuardBarAlignment is set.
            guardBarExtraHeight = 0;
        }
        

        // --------------------------------------------------
        // Human Readableの描画
        // --------------------------------------------------
        
        HumanReadableInfo[] hrInfosMain = null;
        if (props.hrPropsPrimary.isVisible) {
            
            HumanReadableLine humanReadable = mainInfo.getHumanReadableLine();
            
            // Text is split into guard-delimited fragments when guard bars were extended, or when
            // they were not but the alignment flag asks for it.
            if (guardBarExtraHeight > 0 || (guardBarExtraHeight == 0 && props.upceanHrGuardBarAlignment)) {
                // ガードバーで区切られたフラグメントごとにhuman readableを配置する
                BarcodeConstants.HumanReadableLineFeed orgHrLineFeed = props.hrPropsPrimary.lineFeed;
                BarcodeConstants.HumanReadableAlignment orgHrAlignment = props.hrPropsPrimary.alignment;
                try {
                    props.hrPropsPrimary.lineFeed = BarcodeConstants.HumanReadableLineFeed.NONE;
                    // The fragments are cut from a new line built from the text alone.
                    humanReadable = new HumanReadableLine(humanReadable.getLine());
                    HumanReadableFragment[] hrFragments = getHumanReadableFragments(humanReadable);
                    hrInfosMain = createHumanReadableInfos(hrFragments, symbolInfo, props.hrPropsPrimary);
                } finally {
                    props.hrPropsPrimary.lineFeed = orgHrLineFeed;
                    props.hrPropsPrimary.alignment = orgHrAlignment;
                }
            } else {
                // Without guard alignment the whole text is one fragment spanning elements 0 to
                // the main pattern's length.
                int startElement = 0;
                int endElement = mainInfo.getMatrixPattern()[0].length;
                HumanReadableFragment hrFragment = new HumanReadableFragment(humanReadable, startElement, endElement); 
                HumanReadableFragment[] hrFragments = { hrFragment };
                hrInfosMain = createHumanReadableInfos(hrFragments, symbolInfo, props.hrPropsPrimary);
            }
        }
        
        HumanReadableInfo[] hrInfosAddon = null;
        if (props.hrPropsAddon.isVisible && addonInfo != null) {

            HumanReadableLine humanReadable = addonInfo.getHumanReadableLine();

            // The add-on fragment starts one element past the main pattern's length; for a
            // 59-element main pattern, it spans from element 60 for the add-on's length.
            int startElement = mainInfo.getMatrixPattern()[0].length + 1;
            int endElement = startElement + addonInfo.getMatrixPattern()[0].length;
            HumanReadableFragment hrFragment = new HumanReadableFragment(humanReadable, startElement, endElement); 
            HumanReadableFragment[] hrFragments = { hrFragment };
            hrInfosAddon = createHumanReadableInfos(hrFragments, symbolInfo, props.hrPropsAddon);
        }
        
        // Main characters come before add-on characters in the merged info; if neither part is
        // visible, hrInfo stays null.
        if (hrInfosMain != null || hrInfosAddon != null) {
            List<HumanReadableCharImpl> hrCharList = new ArrayList<HumanReadableCharImpl>();
            if (hrInfosMain != null) {
                for (HumanReadableInfo hrInfo : hrInfosMain) {
                    hrCharList.addAll(hrInfo.getHumanReadableCharList());
                }
            }
            if (hrInfosAddon != null) {
                for (HumanReadableInfo hrInfo : hrInfosAddon) {
                    hrCharList.addAll(hrInfo.getHumanReadableCharList());
                }
            }
            this.hrInfo = new HumanReadableInfo(hrCharList);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SymbolInfo getSymbolInfo() {
        // Null before the first render; otherwise the result of the last executeRender.
        return symbolInfo;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public HumanReadableInfo getHumanReadableInfo() {
        // Null before the first render and when neither main nor add-on text was laid out in the
        // last render.
        return hrInfo;
    }
    
    /**
     * Human Readeble情報を作成する。
     * 
     * @param hrFragments  Human Readable(HRI)のフラグメント
     * @param symbolInfo  シンボル情報
     * @param hrProps  HRIのプロパティ
     * @return  Human Readable情報
     */
    private HumanReadableInfo[] createHumanReadableInfos(
            HumanReadableFragment[] hrFragments, SymbolInfo symbolInfo, HumanReadableProperties hrProps) {
        
        // Returns one info per fragment, in fragment order, with character positions already moved
        // into symbol coordinates.
        HumanReadableInfo[] hrInfos = new HumanReadableInfo[hrFragments.length];
        
        // The text is kept five module widths away from the symbol when placed outside it on
        // either side.
        int gapL = symbolInfo.getModuleWidth() * 5;
        int gapR = symbolInfo.getModuleWidth() * 5;
        
        for (int i = 0; i < hrFragments.length; i++) {
            
            HumanReadableFragment hrFragment = hrFragments[i];
            HumanReadableLine humanReadable = hrFragment.getHumanReadable();
            int startElement = hrFragment.getStartElement();
            int endElement = hrFragment.getEndElement();

            HumanReadableInfo hrInfo;
            // A negative start places text to the left of the symbol, and a negative end places it
            // after the start element. Otherwise the text is fitted between the two elements.
            if (startElement < 0) {
                // EAN-13等のように、シンボルの開始位置をend elementとしてhuman readableを配置しなければならない場合
                // hunman readableの幅を計算するために、いったんleft alignでhuman readableを生成
                int orgSymbolWidth = symbolInfo.getSymbolWidth();
                BarcodeConstants.HumanReadableAlignment orgHrAlignment = hrProps.alignment;
                try {
                    // A temporary width of seven modules per character is used for layout, for
                    // example 21 dots for one character at a module width of 3. The real width
                    // comes back in finally so later fragments see it.
                    symbolInfo.setSymbolWidth(symbolInfo.getModuleWidth() * 7 * humanReadable.length());
                    hrProps.alignment = BarcodeConstants.HumanReadableAlignment.LEFT;
                    hrInfo = createHumanReadableInfo(humanReadable, symbolInfo, hrProps);
                } finally {
                    symbolInfo.setSymbolWidth(orgSymbolWidth);
                    hrProps.alignment = orgHrAlignment;
                }
                List<HumanReadableCharImpl> hrCharList = hrInfo.getHumanReadableCharList();
                int charCount = hrCharList.size();
                HumanReadableChar firstChar = hrCharList.get(0);
                HumanReadableChar lastChar = hrCharList.get(charCount - 1);
                // Measured from the first character's left edge to the last character's right
                // edge; this needs at least one character or get(0) throws.
                int charsWidth = lastChar.getX() + lastChar.getWidth() - firstChar.getX();
                for (int j = 0; j < charCount; j++) {
                    HumanReadableCharImpl hrChar = hrCharList.get(j);
                    // シンボルの開始位置をend elementとして左隣に移動
                    hrChar.translate(-(charsWidth + gapL), 0);
                }
            } else if (endElement < 0) {
                // シンボルの終了位置をstart elementとしてhuman readableを配置しなければならない場合
                int orgSymbolWidth = symbolInfo.getSymbolWidth();
                BarcodeConstants.HumanReadableAlignment orgHrAlignment = hrProps.alignment;
                try {
                    symbolInfo.setSymbolWidth(symbolInfo.getModuleWidth() * 7 * humanReadable.length());
                    // Unlike the left-of-symbol case, this uses the caller's alignment within the
                    // temporary width.
                    hrInfo = createHumanReadableInfo(humanReadable, symbolInfo, hrProps);
                } finally {
                    symbolInfo.setSymbolWidth(orgSymbolWidth);
                    hrProps.alignment = orgHrAlignment;
                } 
                List<HumanReadableCharImpl> hrCharList = hrInfo.getHumanReadableCharList();
                int charCount = hrCharList.size();
                int startX;
                // An even element is a bar, so its left edge is used. An odd element is the space
                // after bar startElement / 2, so that bar's right edge is used.
                if (startElement % 2 == 0) {
                    RectPath bar = (RectPath) symbolInfo.getSymbolPathList().get(startElement / 2);
                    startX = (int) bar.getX();
                } else {
                    RectPath bar = (RectPath) symbolInfo.getSymbolPathList().get(startElement / 2);
                    startX = (int) bar.getX() + (int) bar.getWidth(); 
                }
                for (int j = 0; j < charCount; j++) {
                    HumanReadableCharImpl hrChar = hrCharList.get(j);
                    // Characters laid out from 0 are moved to gapR beyond the start element's x.
                    hrChar.translate(startX + gapR, 0);
                }
            } else {
                int startX;
                if (startElement % 2 == 0) {
                    RectPath bar = (RectPath) symbolInfo.getSymbolPathList().get(startElement / 2);
                    startX = (int) bar.getX();
                } else {
                    RectPath bar = (RectPath) symbolInfo.getSymbolPathList().get(startElement / 2);
                    startX = (int) bar.getX() + (int) bar.getWidth(); 
                }
                int endX;
                // Same edge rule as for the start; in EAN-13 the range 3 to 28 runs from bar 1's
                // right edge to bar 14's left edge.
                if (endElement % 2 == 0) {
                    RectPath bar = (RectPath) symbolInfo.getSymbolPathList().get(endElement / 2);
                    endX = (int) bar.getX();
                } else {
                    RectPath bar = (RectPath) symbolInfo.getSymbolPathList().get(endElement / 2);
                    endX = (int) bar.getX() + (int) bar.getWidth(); 
                }
                int orgSymbolWidth = symbolInfo.getSymbolWidth();
                try {
                    // The text is laid out within the span between the two elements as if it were
                    // the whole symbol, then moved right by startX.
                    symbolInfo.setSymbolWidth(endX - startX);
                    hrInfo = createHumanReadableInfo(humanReadable, symbolInfo, hrProps);
                } finally {
                    symbolInfo.setSymbolWidth(orgSymbolWidth);
                }
                List<HumanReadableCharImpl> hrCharList = hrInfo.getHumanReadableCharList();
                int charCount = hrCharList.size();
                for (int j = 0; j < charCount; j++) {
                    HumanReadableCharImpl hrChar = hrCharList.get(j);
                    hrChar.translate(startX, 0);
                }
            }
            hrInfos[i] = hrInfo;
        }
        return hrInfos;
    }

    /**
     * Guard barを構成するパターンのelement配列を取得する。
     * 
     * @return パターンのelement配列
     */
    protected abstract int[] getGuardBarElements();

    /**
     * Quiet zoneを構成するパターンを取得する。
     * 
     * @return パターン
     */
    protected abstract byte[] getQuietZonePattern();
    
    /**
     * Human readableの構成の配列を取得する。
     * 
     * @param humanReadable  付加するHuman Readable情報
     * @return Human Readableの構成
     */
    protected abstract HumanReadableFragment[] getHumanReadableFragments(HumanReadableLine humanReadable);

}
