/*
 * Test helper that reads a rendered image back with zxing. It copies the image onto a white
 * canvas, decodes with the reader restricted to the one expected format, and turns a failed read
 * into an AssertionError that names the format.
 */
package com.dorlavik.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * テスト用: ライブラリが描画した画像を zxing で読み取る。
 */
public final class Decode {

    /**
     * Only static helpers, so no instances.
     */
    private Decode() {
    }

    /** 余白を付けて読み取り、結果を返す。読めなければ AssertionError。 */
    public static Result read(BufferedImage image, BarcodeFormat format, boolean pure) {
        // Non-pure reads add 80 white pixels on every side, so a symbol drawn flush to its image
        // edge still has a quiet zone. Pure reads keep the image size because PURE_BARCODE treats
        // the image as the bare symbol.
        int margin = pure ? 0 : 80;
        BufferedImage padded = new BufferedImage(image.getWidth() + margin * 2, image.getHeight() + margin * 2,
                BufferedImage.TYPE_INT_RGB);
        // A new TYPE_INT_RGB image starts all black, so the canvas is painted white before the
        // barcode is copied onto it.
        Graphics2D g = padded.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, padded.getWidth(), padded.getHeight());
        g.drawImage(image, margin, margin, null);
        g.dispose();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting to a single format stops zxing from accepting the image as some other
        // symbology.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, List.of(format));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (pure) {
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        }
        try {
            // getRGB packs the whole canvas row by row with a scanline of the canvas width, which
            // is the layout RGBLuminanceSource expects.
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(padded.getWidth(), padded.getHeight(),
                            padded.getRGB(0, 0, padded.getWidth(), padded.getHeight(), null, 0, padded.getWidth())))), hints);
        } catch (NotFoundException e) {
            throw new AssertionError("zxing が " + format + " を読み取れない", e);
        }
    }

    /**
     * Always non-pure, so the padded path is used.
     */
    public static String text(BufferedImage image, BarcodeFormat format) {
        return read(image, format, false).getText();
    }
}
