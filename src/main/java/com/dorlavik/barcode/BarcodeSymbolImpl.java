/*
 * Holds the encoding and rendering results for one barcode, and turns the symbol's path list and
 * optional human-readable characters into bitmaps, combined vector shapes and bounding rectangles.
 * The image and path methods come in a symbol-only form and a combined form. The combined forms
 * fall back to the symbol-only form when there is no human-readable info. Both bounds are computed
 * on first request and cached in fields, so the symbol paths and character positions must not
 * change after construction; callers receive clones of the cached rectangles.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.path.SymbolPath;
import com.dorlavik.barcode.svf.NexEncodeResult;
import com.dorlavik.barcode.svf.NexRenderResult;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * バーコードのシンボル情報クラス
 */
public class BarcodeSymbolImpl implements BarcodeSymbol {

    /**
     * バーコードの種類
     */
    private BarcodeConstants.Symbology symbology;
    /** シンボル情報 */
    private SymbolInfo symbolInfo;
    /** 可読文字情報 */
    private HumanReadableInfo hrInfo;
    /** バーコードのエンコード結果 */
    private NexEncodeResult encodeResult;
    /** VDへのレンダリング結果 */
    private NexRenderResult renderResult;

    /** バーコードの矩形 */
    private Rectangle barcodeBounds;
    /** シンボルの矩形 */
    private Rectangle symbolBounds;

    /** 可読文字のリスト */
    private List<HumanReadableChar> hrCharList;

    /**
     * 内部データから BarcodeSymbolImpl を作成します。
     * @param symbology シンボロジ（生成されたバーコードの種類）
     * @param symbolInfo シンボル情報
     * @param hrInfo 可読文字情報
     * @param encodeResult エンコード結果
     * @param renderResult VDへのレンダリング結果
     */
    public BarcodeSymbolImpl(BarcodeConstants.Symbology symbology, SymbolInfo symbolInfo, HumanReadableInfo hrInfo, NexEncodeResult encodeResult, NexRenderResult renderResult) {
        // References are stored as given, without copies or null checks. symbolInfo must be
        // non-null for every drawing and bounds method, while a null hrInfo means the barcode has
        // no human-readable text.
        this.symbology = symbology;
        this.symbolInfo = symbolInfo;
        this.hrInfo = hrInfo;
        this.encodeResult = encodeResult;
        this.renderResult = renderResult;
    }

    /**
     * シンボロジ種別（生成されたバーコードの種類）を取得します。
     * @return シンボロジ種別。
     */
    public BarcodeConstants.Symbology getSymbology() {
        return symbology;
    }

    /**
     * シンボル情報を取得します。
     * @return シンボル情報
     */
    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    /**
     * 可読文字情報を取得します。
     * @return 可読文字情報
     */
    public HumanReadableInfo getHumanReadableInfo() {
        return hrInfo;
    }

    /**
     * バーコードのエンコード結果を取得します。
     * @return エンコード結果
     */
    public NexEncodeResult getEncodeResult() {
        return encodeResult;
    }

    /**
     * VDへのレンダリング結果を取得します。
     * @return レンダリング結果
     */
    public NexRenderResult getRenderResult() {
        return renderResult;
    }

    /**
     * バーコード画像イメージを取得します。
     * <p>
     * バーコードシンボル、および可読文字を描画したイメージが返されます。
     * 可読文字を描画しない場合、 {@link #getSymbolImage} を使用してください。
     * </p>
     * このイメージは、黒で描画された白い背景のモノクロバイナリイメージ (TYPE_BYTE_BINARY) です。
     * @return バーコード画像イメージ。
     */
    @Override
    public BufferedImage getBarcodeImage() {
        if (hrInfo != null) {
            List<HumanReadableCharImpl> hrCharList = hrInfo.getHumanReadableCharList();
            // The image is sized from the combined bounds so that every glyph fits. For example,
            // symbol bounds (0,0,100,50) plus a character at y=52 with height 10 give an image 62
            // pixels high.
            Rectangle bounds = getBarcodeBounds();
            BufferedImage image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_BYTE_BINARY);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
            g.setColor(Color.WHITE);
            // A new TYPE_BYTE_BINARY image starts with every pixel at index 0, which is black in
            // its default two-color palette, so this fill is needed to get a white background.
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.BLACK);
            
            // This shifts the drawing so the bounds origin lands on pixel (0,0). Characters placed
            // left of or above the symbol give the bounds a negative origin; for example, bounds.x
            // of -5 maps x=-5 to column 0.
            g.translate(-bounds.x, -bounds.y);
    
            // バーコードシンボルの描画
            List<SymbolPath> symbolPathList = symbolInfo.getSymbolPathList();
            for (SymbolPath path : symbolPathList) {
                path.draw(g);
            }

            // 可読文字の描画
            int charCount = hrCharList.size();
            for (int i=0; i<charCount; i++) {
                HumanReadableCharImpl hrChar = hrCharList.get(i);
                int codePoint = hrChar.getCodePoint();
                int x = hrChar.getX();
                int y = hrChar.getY();
                HumanReadableMetrics hrMetrics = hrChar.getMetrics();
                int ascent = hrMetrics.getAscent();
                Font font = hrMetrics.getDrawFont(codePoint);
                // For each code point, the metrics supply either a Font to draw the glyph with, or
                // null. When the result is null, the character's outline shape is filled instead.
                if (font != null) { // フォントのグリフを使用する場合
                    // This is a reference comparison, so setFont is skipped only when the very
                    // same Font object is already set.
                    if (font != g.getFont()) {
                        g.setFont(font);
                    }
                    // The character's y is the top of its cell, but drawString expects a baseline,
                    // so the ascent is added; y=52 with ascent 8 draws at baseline 60. Building
                    // the String from a code point also handles characters outside the BMP.
                    g.drawString(new String(new int[] { codePoint }, 0, 1), x, y + ascent);
                } else { // 文字のアウトラインをスタンプとして使用する場合
                    Shape charPath = hrMetrics.getDrawPath(codePoint);
                    // The outline gets the same baseline translation as a glyph, which places its
                    // origin on the baseline at x.
                    g.fill(AffineTransform.getTranslateInstance(x, y + ascent).createTransformedShape(charPath));
                }
            }
            g.dispose();
            return image;
        } else {
            return getSymbolImage();
        }
    }

    /**
     * バーコードシンボル、および可読文字のストロークデータを取得します。
     * @return バーコードシンボル、および可読文字のストロークデータ。
     */
    public Shape getBarcodePath() {
        if (hrInfo != null) {
            List<HumanReadableCharImpl> hrCharList = hrInfo.getHumanReadableCharList();
            // The cast works because getSymbolPath builds a new Path2D.Double on each call, so
            // appending characters to it changes no stored state.
            Path2D path = (Path2D)getSymbolPath();
            int charCount = hrCharList.size();
            for (int i=0; i<charCount; i++) {
                HumanReadableCharImpl hrChar = hrCharList.get(i);
                int codePoint = hrChar.getCodePoint();
                int x = hrChar.getX();
                int y = hrChar.getY();
                HumanReadableMetrics hrMetrics = hrChar.getMetrics();
                int ascent = hrMetrics.getAscent();
                // Unlike getBarcodeImage, this always uses the outline shape, even where the
                // metrics would give a font, so the result is purely vector data.
                Shape charPath = hrMetrics.getDrawPath(codePoint);
                // Passing false keeps each glyph as separate subpaths instead of joining it to the
                // previous segment.
                path.append(AffineTransform.getTranslateInstance(x, y + ascent).createTransformedShape(charPath), false);
            }
            return path;
        } else {
            return getSymbolPath();
        }
    }

    /**
     * バーコードシンボルの矩形を取得します。可読文字を含みます。
     * 本メソッドで取得される矩形は可読文字を考慮します。
     * @return バーコードシンボルの矩形。取得された矩形の座標はバーコードシンボルの
     * 原点と同じです。つまりベース矩形の座標とは異なります。得られた矩形内のストロー
     * クを描画する場合、 Graphics の translate()（または同等のメソッド）を利用して座標を補正してください。
     */
    @Override
    public Rectangle getBarcodeBounds() {
        // The combined rectangle is computed once and then reused on every later call.
        if (barcodeBounds == null) {
            if (hrInfo != null) {
                List<HumanReadableCharImpl> hrCharList = hrInfo.getHumanReadableCharList();
                Rectangle bounds = getSymbolBounds();
                // Starts from the symbol rectangle and widens each edge to take in every character
                // cell.
                int x1 = bounds.x, y1 = bounds.y;
                int x2 = bounds.x + bounds.width, y2 = bounds.y + bounds.height;
                for (HumanReadableCharImpl hrChar : hrCharList) {
                    int x = hrChar.getX();
                    int y = hrChar.getY();
                    int width = hrChar.getWidth();
                    int height = hrChar.getHeight();
                    if (x < x1) {
                        x1 = x;
                    }
                    if (x + width > x2) {
                        x2 = x + width;
                    }
                    if (y < y1) {
                        y1 = y;
                    }
                    if (y + height > y2) {
                        y2 = y + height;
                    }
                }
                // For example, symbol (0,0,100,50) and a character at (-4,52,8,10) give x1=-4,
                // y2=62, so the result is (-4,0,104,62).
                barcodeBounds = new Rectangle(x1, y1, x2-x1, y2-y1);
            } else {
                barcodeBounds = getSymbolBounds();
            }
        }
        // The cached rectangle is cloned so that a caller changing the result cannot alter later
        // results.
        return (Rectangle)barcodeBounds.clone();
    }

    /**
     * バーコードシンボル（可読文字を除く）の画像イメージを取得します。
     * @return シンボル画像イメージ。
     */
    @Override
    public BufferedImage getSymbolImage() {
        // Same steps as getBarcodeImage, but sized to the symbol bounds only, with no character
        // drawing.
        Rectangle bounds = getSymbolBounds();
        BufferedImage image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.translate(-bounds.x, -bounds.y);

        // バーコードシンボルの描画
        List<SymbolPath> symbolPathList = symbolInfo.getSymbolPathList();
        for (SymbolPath path : symbolPathList) {
            path.draw(g);
        }

        g.dispose();
        return image;
    }

    /**
     * バーコードシンボル（可読文字を除く）のストロークデータを取得します。
     * @return ストロークデータ
     */
    @Override
    public Shape getSymbolPath() {
        // A new path is built on each call, and every SymbolPath's segments are appended
        // unconnected.
        Path2D path2D = new Path2D.Double();
        List<SymbolPath> symbolPathList = symbolInfo.getSymbolPathList();
        for (SymbolPath path : symbolPathList) {
            PathIterator pi = path.getPathIterator();
            path2D.append(pi, false);
        }
        return path2D;
    }

    /**
     * バーコードシンボルの矩形を取得します。可読文字を含みません。
     * @return バーコードシンボルの矩形。取得された矩形の座標はバーコードシンボルの
     * 原点と同じです。つまりベース矩形の座標とは異なります。得られた矩形内のストロー
     * クを描画する場合、 Graphics の translate()（または同等のメソッド）を利用して座標を補正してください。
     */
    @Override
    public Rectangle getSymbolBounds() {
        if (symbolBounds == null) {
            // Extreme start values let the first path's rectangle set all four edges.
            int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE;
            int x2 = Integer.MIN_VALUE, y2 = Integer.MIN_VALUE;
            List<SymbolPath> symbolPathList = symbolInfo.getSymbolPathList();
            for (SymbolPath path: symbolPathList) {
                Rectangle rect = path.getBounds();
                int x = rect.x;
                int y = rect.y;
                int width = rect.width;
                int height = rect.height;
                if (x < x1) {
                    x1 = x;
                }
                if (x + width > x2) {
                    x2 = x + width;
                }
                if (y < y1) {
                    y1 = y;
                }
                if (y + height > y2) {
                    y2 = y + height;
                }
            }
            // For example, path rectangles (10,0,2,50) and (20,0,3,50) give x1=10 and x2=23, so
            // the result is (10,0,13,50).
            symbolBounds = new Rectangle(x1, y1, x2-x1, y2-y1);
        }
        return (Rectangle)symbolBounds.clone();
    }

    /**
     * ベースとなる矩形を取得します。可読文字は考慮されません。
     */
    @Override
    public Rectangle getBaseBounds() {
        // Unlike getSymbolBounds, this uses the declared symbol width and height at the origin
        // rather than the extent of the drawn paths.
        return new Rectangle(0, 0, symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
    }

    /**
     * 可読文字情報のリストを取得します。
     * <p>
     * 注）可読文字情報がない場合は null を返します。
     * </p>
     * @return 可読文字情報のリスト。
     */
    @Override
    public List<HumanReadableChar> getHumanReadableChars() {
        // The implementation list is copied once into a list typed as the interface, and that same
        // list is returned on every later call. If hrInfo or its list is null, null is returned,
        // and the copy is attempted again on the next call.
        if ((hrInfo != null) && (hrCharList == null)) {
            List<HumanReadableCharImpl> hrCharImplList = hrInfo.getHumanReadableCharList();
            if (hrCharImplList != null) {
                hrCharList = new ArrayList<HumanReadableChar>(hrCharImplList);
            }
        }
        return hrCharList;
    }
}
