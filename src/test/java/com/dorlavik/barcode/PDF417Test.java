/*
 * Encodes data with the library's PDF417 encoder, renders it and decodes it with zxing through
 * Decode.read. The tests check the text, the error-correction level, symbol dimensions, Macro
 * PDF417 segment metadata and the messages for bad settings. read() renders whatever the encoder
 * last encoded, so each read must follow an encode or encodeNext call on the same object.
 */
package com.dorlavik.barcode;

import static org.junit.Assert.*;

import com.dorlavik.barcode.pdf417.PDF417Impl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/**
 * PDF417 の描画と読み取り。
 */
public class PDF417Test {

    /**
     * A fresh encoder with a fixed module size, so every test renders at the same scale.
     */
    static PDF417Impl pdf417() {
        PDF417Impl pdf417 = new PDF417Impl();
        pdf417.setModuleSize(2, 6);
        return pdf417;
    }

    static Result read(Barcode barcode) throws BarcodeException {
        return Decode.read(barcode.create().getBarcodeImage(), BarcodeFormat.PDF_417, false);
    }

    @Test
    public void textNumericAndMixed() throws Exception {
        PDF417Impl pdf417 = pdf417();
        // The inputs are plain text, a 26-digit run, and a mix of text, a 16-digit run,
        // punctuation and a non-ASCII letter, so each round trip covers different content.
        for (String data : new String[] { "Hello, PDF417!", "12345678901234567890123456",
                "ABC 1234567890123456 xyz; 1;<A hello wörlds! 99" }) {
            pdf417.encode(data);
            assertEquals(data, read(pdf417).getText());
        }
    }

    @Test
    public void fixedEcLevelRowsAndColumns() throws Exception {
        PDF417Impl pdf417 = pdf417();
        pdf417.setEcLevel(5);
        pdf417.setRowCount(20);
        pdf417.setColumnCount(6);
        pdf417.setEncodeResultEnabled(true);
        EncodedSymbolImpl encoded = (EncodedSymbolImpl) pdf417.encode("FIXED SIZE");
        assertEquals(5, encoded.getEncodeResult().getPdf417ErrorCorrectionLevel());
        // A PDF417 row has 17 modules for each data column, plus left and right row indicators (17
        // each), a start pattern (17) and a stop pattern (18): 17 * 6 + 69 = 171.
        assertEquals(17 * 6 + 69, encoded.getEncodeResult().getPdf417ModuleCountWH().width);
        assertEquals(20, encoded.getEncodeResult().getPdf417ModuleCountWH().height);
        Result result = read(pdf417);
        assertEquals("FIXED SIZE", result.getText());
        // zxing reports the level as a string.
        assertEquals("5", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void binaryData() throws Exception {
        PDF417Impl pdf417 = pdf417();
        byte[] bytes = new byte[40];
        for (int i = 0; i < bytes.length; i++) {
            // The cast wraps the int into the byte range, so the values spread over 0 to 255. For
            // example, i = 0 gives 200, i = 1 gives 237 and i = 2 gives 274, which wraps to 18.
            bytes[i] = (byte) (i * 37 + 200);
        }
        pdf417.encode(bytes);
        // Each byte is expected back as the char with the same value (ISO-8859-1).
        assertEquals(new String(bytes, StandardCharsets.ISO_8859_1), read(pdf417).getText());
    }

    @Test
    public void macroPdf417SplitsOverSymbols() throws Exception {
        PDF417Impl pdf417 = pdf417();
        // About 630 characters cannot fit in a fixed 10 x 4 symbol, so SPLIT_ON_OVERFLOW spreads
        // them over several symbols that share a file ID and file name.
        pdf417.setRowCount(10);
        pdf417.setColumnCount(4);
        pdf417.setStructuredAppendMode(BarcodeConstants.PDF417StructuredAppendMode.SPLIT_ON_OVERFLOW);
        pdf417.setFileID(123);
        pdf417.setFileName("data.txt");
        pdf417.setSegmentCountIncluded(true);
        pdf417.setAppendResultEnabled(true);
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            data.append("Segment text ").append(i).append(' ');
        }
        EncodedSymbolImpl encoded = (EncodedSymbolImpl) pdf417.encode(data.toString());
        int count = encoded.getAppendResult().getCount();
        assertTrue(count > 2);
        StringBuilder joined = new StringBuilder();
        // Each pass reads the current segment and then advances with encodeNext. hasNext stays
        // true until the last segment has been encoded.
        for (int i = 0; i < count; i++) {
            Result result = read(pdf417);
            PDF417ResultMetadata meta = (PDF417ResultMetadata) result.getResultMetadata()
                    .get(ResultMetadataType.PDF417_EXTRA_METADATA);
            assertEquals(i, meta.getSegmentIndex());
            assertEquals(count, meta.getSegmentCount());
            assertEquals("data.txt", meta.getFileName());
            // The numeric file ID comes back from zxing as the text "123".
            assertEquals("123", meta.getFileId());
            assertEquals(i == count - 1, meta.isLastSegment());
            assertEquals(i, encoded.getAppendResult().getIndex());
            assertEquals(BarcodeConstants.PDF417EncodeMode.AUTO, encoded.getAppendResult().getPdf417EncodeMode());
            assertEquals("8859_1", encoded.getAppendResult().getPdf417ByteEncoding());
            joined.append(result.getText());
            assertEquals(i < count - 1, pdf417.hasNext());
            if (pdf417.hasNext()) {
                encoded = (EncodedSymbolImpl) pdf417.encodeNext();
            }
        }
        // Joining the segment texts in index order must give back the input exactly, so the split
        // neither loses nor repeats characters.
        assertEquals(data.toString(), joined.toString());
    }

    @Test
    public void sizeAndEcSelection() throws Exception {
        PDF417Impl pdf417 = new PDF417Impl();
        // Only a pixel size is set, so the encoder chooses the rows, columns and EC level itself.
        pdf417.setSymbolSize(400, 400);
        pdf417.setEncodeResultEnabled(true);
        // 40 データコードワード以下ならレベル 2、41 以上ならレベル 3
        EncodedSymbolImpl small = (EncodedSymbolImpl) pdf417.encode("1234567890");
        assertEquals(2, small.getEncodeResult().getPdf417ErrorCorrectionLevel());
        StringBuilder longer = new StringBuilder();
        // 100 lowercase letters push the data past the 40-codeword threshold stated above.
        for (int i = 0; i < 50; i++) {
            longer.append("ab");
        }
        EncodedSymbolImpl large = (EncodedSymbolImpl) pdf417.encode(longer.toString());
        assertEquals(3, large.getEncodeResult().getPdf417ErrorCorrectionLevel());
        // 縦横比 (既定 0.5、モジュール縦横比 3) に近い大きさを選ぶ
        java.awt.Dimension size = large.getEncodeResult().getPdf417ModuleCountWH();
        // Converts the row/column count into a visual height-to-width ratio using the module
        // aspect of 3. The bounds are loose around the 0.5 target.
        double ratio = size.height * 3.0 / size.width;
        assertTrue(ratio > 0.3 && ratio < 0.8);
    }

    @Test
    public void mistakes() throws Exception {
        // The settings pile up on one encoder, so each expected message depends on the settings
        // made before it.
        PDF417Impl pdf417 = pdf417();
        LinearBarcodeTest.assertMessage(pdf417, "", "PDF417 のデータが空です。");
        // Valid PDF417 levels are 0 to 8.
        pdf417.setEcLevel(9);
        LinearBarcodeTest.assertMessage(pdf417, "A", "PDF417 の誤り訂正レベルが不正です: 9");
        pdf417.setEcLevel(2);
        // A 3 x 2 symbol holds 6 codewords, but level 2 needs 8 error-correction codewords.
        pdf417.setRowCount(3);
        pdf417.setColumnCount(2);
        LinearBarcodeTest.assertMessage(pdf417, "A", "PDF417 の誤り訂正レベルがシンボルの大きさに合いません: 2");
        // Level 0 uses 2 error-correction codewords, which leaves too few of the 6 for this text.
        pdf417.setEcLevel(0);
        LinearBarcodeTest.assertMessage(pdf417, "TOO LONG FOR SIX CODEWORDS", "PDF417 のデータが大きすぎます。");
        // PDF417 allows at most 90 rows. The message lists the rows and then the columns.
        pdf417.setRowCount(91);
        LinearBarcodeTest.assertMessage(pdf417, "A", "PDF417 の行数・列数が不正です: 91,2");
        // A fresh encoder drops the row, column and level settings from the previous cases.
        pdf417 = pdf417();
        // With an append index and count set, the timestamp is checked, and Long.MAX_VALUE is
        // rejected.
        pdf417.setAppendIndex(0);
        pdf417.setAppendCount(1);
        pdf417.setTimeStamp(Long.MAX_VALUE);
        LinearBarcodeTest.assertMessage(pdf417, "A", "マクロ PDF417 のタイムスタンプが不正です: " + Long.MAX_VALUE);
        try {
            // '>|' starts a second data part, which PDF417 does not accept.
            pdf417.encode(BarcodeData.parse("A>|B"));
            fail();
        } catch (BarcodeException e) {
            assertEquals("PDF417 のデータは 1 つの部分のみ指定できます。", e.getMessage());
        }
    }
}
