/*
 * AWTMetrics picks an AWT font whose line height fits the requested pixel size, then answers
 * width, height, ascent, descent and glyph outline queries from the FontMetrics it keeps. The
 * constructor measures the font through a throwaway graphics context. It first scales the font by
 * the ratio of requested size to measured height, then steps the point size by 0.1 until the
 * height no longer exceeds the request. Every query after construction reads that one stored
 * FontMetrics, so all answers describe the same adjusted font.
 */
package com.dorlavik.barcode;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * 人間が読み取れるテキストの印字の際に参照するフォントのメトリクス情報を提供します。
 */
public interface HumanReadableMetrics {

    /**
     * 文字の幅を、画素数で取得します。
     * @param codePoint コードポイント
     * @return 文字の幅
     */
    int getCharWidth(int codePoint);

    /**
     * 文字列幅を、画素数で取得します。
     * @param str 文字列
     * @return 文字列幅
     */
    int getStringWidth(String str);

    /**
     * 文字の高さを、画素数で取得します。
     * @return 文字の高さ
     */
    int getCharHeight();

    /**
     * ベースラインの境界を、画素数で取得します。
     * @return ベースラインの境界
     */
    int getAscent();

    /**
     * ディセントラインの境界を、画素数で取得します。
     * @return ディセントラインの境界
     */
    int getDescent();

    /**
     * 文字の描画フォントを取得します。
     * @param codePoint コードポイント
     * @return 文字の描画フォント
     */
    Font getDrawFont(int codePoint);

    /**
     * フォントアウトラインを取得します。
     * @param codePoint コードポイント
     * @return フォントアウトライン
     */
    Shape getDrawPath(int codePoint);

    /**
     * AWT フォントを使用する実装です。
     */
    public static class AWTMetrics implements HumanReadableMetrics {

        /**
         * Holds the metrics of the final adjusted font; the constructor reassigns it on each
         * sizing attempt.
         */
        private FontMetrics fontMetrics;

        /**
         * Created lazily by the first getDrawPath call and reused after that.
         */
        private FontRenderContext fontRenderContext;

        /**
         * 指定したフォント名、フォントサイズを介して、AWT フォントを使用するメトリクス情報を作成します。
         * @param fontName フォント名
         * @param fontSize フォントサイズ
         * @exception IllegalArgumentException 指定したフォント名、フォントサイズでは、フォントのメトリクスが取得できない場合に発生します。
         */
        public AWTMetrics(
                String fontName,
                int fontSize
        ) throws IllegalArgumentException {
            // The int multiply comes before the double divide, so 12 gives 864 and then 864 / 72.0
            // = 12.0.
            final double fontPoint = fontSize * 72 / 72.0;
            Font font = new Font(fontName, Font.PLAIN, (int)fontPoint);
            if (fontPoint - (int)fontPoint > 0.0) {
                font = font.deriveFont((float)fontPoint);
            }
            // A 1x1 image exists only to supply a Graphics2D for measuring; it is disposed before
            // each throw and at the end.
            BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_BINARY);
            Graphics2D g2d = image.createGraphics();
            fontMetrics = g2d.getFontMetrics(font);
            int fontHeight = fontMetrics.getHeight();
            // A height of zero or less means the font cannot be measured, which is reported as
            // IllegalArgumentException.
            if (fontHeight <= 0) {
                g2d.dispose();
                throw new IllegalArgumentException();
            }
            // Rescaling is skipped when the measured height already matches, as in 20 / 20 * 20 -
            // 20 = 0.
            if ((int)((double)fontSize / fontHeight * fontHeight) - fontHeight != 0) {
                // For a size of 20 and a measured height of 23, the ratio is about 0.87, which
                // shrinks the font evenly in both axes.
                final double ratio = (double)fontSize / fontHeight;
                font = font.deriveFont(AffineTransform.getScaleInstance(ratio, ratio));
                double newFontPoint = font.getSize2D();
                fontMetrics = g2d.getFontMetrics(font);
                fontHeight = fontMetrics.getHeight();
                if (fontHeight <= 0) {
                    g2d.dispose();
                    throw new IllegalArgumentException();
                }
                // Fine-tune the point size in 0.1 steps until the height fits the requested size
                if (fontHeight > fontSize) {
                    // This loop stops at the first height at or below fontSize, so the result
                    // never exceeds the requested size.
                    while (fontHeight > fontSize) {
                        newFontPoint -= 0.1;
                        font = font.deriveFont((float)newFontPoint);
                        fontMetrics = g2d.getFontMetrics(font);
                        fontHeight = fontMetrics.getHeight();
                    }
                }
                else if (fontHeight < fontSize) {
                    // The loop keeps the last metrics that still fit and drops the step that
                    // overshoots, leaving the largest tried height not above fontSize.
                    while (fontHeight < fontSize) {
                        newFontPoint += 0.1;
                        font = font.deriveFont((float)newFontPoint);
                        final FontMetrics newFontMetrics = g2d.getFontMetrics(font);
                        fontHeight = newFontMetrics.getHeight();
                        if (fontHeight > fontSize) {
                            break;
                        }
                        fontMetrics = newFontMetrics;
                    }
                }
            }
            g2d.dispose();
        }

        @Override
        public int getCharWidth(int codePoint) {
            return fontMetrics.charWidth(codePoint);
        }

        @Override
        public int getStringWidth(String str) {
            // Widths are summed per code point with no kerning; an empty string gives 0, and a
            // null string fails at str.length().
            int width = 0;
            final int[] codePoints = toCodePoints(str);
            for (int i = 0; i < codePoints.length; i++) {
                final int codePoint = codePoints[i];
                width += getCharWidth(codePoint);
            }
            return width;
        }

        @Override
        public int getCharHeight() {
            return fontMetrics.getHeight();
        }

        @Override
        public int getAscent() {
            return fontMetrics.getAscent();
        }

        @Override
        public int getDescent() {
            return fontMetrics.getDescent();
        }

        @Override
        public Font getDrawFont(int codePoint) {
            // The same adjusted font is returned for every code point.
            return fontMetrics.getFont();
        }

        @Override
        public Shape getDrawPath(int codePoint) {
            if (fontRenderContext == null) {
                // Uses an identity transform, with antialiasing and fractional metrics both off.
                fontRenderContext = new FontRenderContext(null, false, false);
            }
            // The outline is placed in glyph space, with its origin on the baseline at the start
            // of the glyph.
            return fontMetrics.getFont().createGlyphVector(
                    fontRenderContext,
                    new String(new int[] { codePoint }, 0, 1)
             ).getOutline();
        }

        /**
         * Splits the string into code points so that a surrogate pair counts as one character; a
         * letter followed by one supplementary character is 3 chars but 2 code points.
         */
        private static int[] toCodePoints(String str) {
            final int len = str.length();
            int[] codePoints = new int[Character.codePointCount(str, 0, len)];
            // i advances by 2 for a supplementary character and by 1 otherwise, so j ends equal to
            // the array length.
            for (int i = 0, j = 0; i < len; i += Character.charCount(str.codePointAt(i))) {
                codePoints[j++] = str.codePointAt(i);
            }
            return codePoints;
        }
    }
}
