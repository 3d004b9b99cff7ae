/*
 * Checks the GS1 DataBar encoders in two ways: read() renders a symbol and has zxing decode it,
 * while rows() turns the module matrix of an encoded symbol into 0/1 strings for variants or
 * details zxing does not report. The stacked expectations are cut from the omnidirectional
 * reference row rather than stored, so a change to that string changes them too. The expanded
 * tests also cover check digit verification, height ratio settings and each listed segment count
 * of the stacked expanded form.
 */
package com.dorlavik.barcode.gs1databar;

import static org.junit.Assert.*;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeData;
import com.dorlavik.barcode.BarcodeException;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.Decode;
import com.dorlavik.barcode.EncodedSymbol;
import com.dorlavik.barcode.LinearBarcodeTest;
import com.google.zxing.BarcodeFormat;
import org.junit.Test;

/**
 * GS1 データバーの描画と読み取り。zxing が読まない型は、ISO/IEC 24724 の図の例のモジュール列と比べる。
 */
public class GS1DataBarTest {

    /** ISO/IEC 24724 の例 (01)20012345678909 の DataBar 標準型 */
    static final String OMNI_2001234567890 =
            "010100011101000001001111111000010100110110111110110000010010100101100000000111000110110110001101";

    /**
     * The rendered image is passed to Decode.text with the given format, and encode must run
     * before create so that the image holds this data.
     */
    static String read(BarcodeImpl barcode, String data, BarcodeFormat format) throws BarcodeException {
        barcode.setModuleSize(2, 70);
        barcode.encode(BarcodeData.parse(data));
        return Decode.text(barcode.create().getBarcodeImage(), format);
    }

    /**
     * Only the first entry of getSymbolPatterns is used, and each byte is appended as its decimal
     * value, so a matrix of 0 and 1 bytes gives one binary string per row.
     */
    static String[] rows(EncodedSymbol encoded) {
        byte[][] matrix = encoded.getSymbolPatterns().get(0).getMatrixPattern();
        String[] rows = new String[matrix.length];
        for (int y = 0; y < matrix.length; y++) {
            StringBuilder row = new StringBuilder();
            for (byte module : matrix[y]) {
                row.append(module);
            }
            rows[y] = row.toString();
        }
        return rows;
    }

    @Test
    public void omnidirectionalAndTruncated() throws Exception {
        // The 13-digit input is read back with a computed check digit 9 appended, while the
        // truncated symbol in VERIFY mode is given all 14 digits.
        assertEquals("04912345123459", read(new GS1DataBarOmnidirectionalImpl(), "0491234512345", BarcodeFormat.RSS_14));
        GS1DataBarTruncatedImpl truncated = new GS1DataBarTruncatedImpl();
        truncated.setCheckDigitMode(BarcodeConstants.CheckDigitMode.VERIFY);
        assertEquals("00012345678905", read(truncated, "00012345678905", BarcodeFormat.RSS_14));
        assertArrayEquals(new String[] { OMNI_2001234567890 },
                rows(new GS1DataBarOmnidirectionalImpl().encode("2001234567890")));
    }

    /** 2 段の型は、標準型の左半分と右半分 (下段は暗から始まる) にガードを付けた行になる */
    @Test
    public void stackedAndStackedOmnidirectional() throws Exception {
        // Each stacked row is 50 modules: the upper row takes modules 2 to 47 of the reference row
        // between guards 01 and 10, and the lower row takes modules 48 to 93 between 10 and 01, so
        // it starts dark.
        String upper = "01" + OMNI_2001234567890.substring(2, 48) + "10";
        String lower = "10" + OMNI_2001234567890.substring(48, 94) + "01";
        String[] stacked = rows(new GS1DataBarStackedImpl().encode("2001234567890"));
        // The three rows are the upper row, a separator and the lower row, and only the outer two
        // are compared here.
        assertEquals(3, stacked.length);
        assertEquals(upper, stacked[0]);
        assertEquals(lower, stacked[2]);
        String[] omni = rows(new GS1DataBarStackedOmnidirectionalImpl().encode("2001234567890"));
        // The five rows put separator rows 1 and 3 around the checkerboard in row 2.
        assertEquals(5, omni.length);
        assertEquals(upper, omni[0]);
        assertEquals(lower, omni[4]);
        // 市松模様の行と、上下の段の反転 (両端4モジュールは明)
        assertEquals("00000" + "10".repeat(20) + "10000", omni[2]);
        // データキャラクタの上 (ファインダーパターンの上を除く) は反対の色
        for (int x = 4; x < 46; x++) {
            // Columns 18 to 32 lie over the finder pattern and are skipped. Elsewhere the check
            // applies only where a module and both its neighbours share a color; for example, a
            // run 111 centred on x requires 0 in row 1 at x.
            if ((x < 18 || x > 32) && upper.charAt(x) == upper.charAt(x - 1) && upper.charAt(x) == upper.charAt(x + 1)) {
                assertNotEquals("上段の区切り " + x, upper.charAt(x), omni[1].charAt(x));
            }
        }
    }

    /** ISO/IEC 24724 図 7: (01)15012345678907 の DataBar 限定型 */
    @Test
    public void limited() throws Exception {
        // Appending five 0s before cutting to 79 characters keeps substring from failing on a
        // shorter row and treats any missing trailing modules as light.
        String[] limited = rows(new GS1DataBarLimitedImpl().encode("1501234567890"));
        assertEquals("0100011001100011011010100111010010101101001101001001011000110111001100110100000",
                (limited[0] + "00000").substring(0, 79));
        // Data starting with 2 is rejected because the limited form takes only data beginning with
        // 0 or 1.
        LinearBarcodeTest.assertMessage(new GS1DataBarLimitedImpl(), "2001234567890",
                "GS1 データバーのデータが 0/1 で始まっていません。");
    }

    @Test
    public void expandedAndExpandedStacked() throws Exception {
        assertEquals("(01)04912345123459(10)ABC123",
                read(new GS1DataBarExpandedImpl(), ">{01=04912345123459}>{10:ABC123}", BarcodeFormat.RSS_EXPANDED));
        // 先頭の可変長の AI の後にも FNC1
        assertEquals("(21)1234567890(400)PO-77",
                read(new GS1DataBarExpandedImpl(), ">{21:1234567890}>{400:PO-77}", BarcodeFormat.RSS_EXPANDED));
        // ISO/IEC 24724 図 10 と図 F.3
        GS1DataBarExpandedImpl expanded = new GS1DataBarExpandedImpl();
        // The setting stays on this instance, so the later encode calls with 98898765432107 and
        // >{10:12A} also run in VERIFY mode.
        expanded.setCheckDigitMode(BarcodeConstants.CheckDigitMode.VERIFY);
        assertArrayEquals(new String[] { "01001000011000110110111111110000101110000110010100011010000001100010101111110000"
                + "11101001110000001001010011111011100110001111110000101110110000010010010001111001011000101111111100"
                + "1110001101111010000101" },
                rows(expanded.encode(BarcodeData.parse(">{01=98898765432106}>{3202=012345}>{15=991231}"))));
        // AI (01) の 14 桁目のチェックディジットも検証する
        try {
            expanded.encode(BarcodeData.parse(">{01=98898765432107}"));
            fail();
        } catch (BarcodeException e) {
            assertEquals("GS1 データバーの GTIN のチェックディジットが不正です: 7", e.getMessage());
        }
        // Changing these height ratios still leaves a one-row matrix, as the single expected
        // string shows, and the getter returns the value exactly.
        expanded.setSeparatorHeightRatio(1.5);
        expanded.setSecondaryModuleHeightRatio(3.0);
        assertEquals(3.0, expanded.getSecondaryModuleHeightRatio(), 0.0);
        assertArrayEquals(new String[] { "010100000110100000101111111100001010001000000010110101111100100111001011110000000010011101111111010101" },
                rows(expanded.encode(BarcodeData.parse(">{10:12A}"))));
        // Each segment count splits the same data into different rows, and the 13-digit (01) value
        // is read back with check digit 6 appended.
        for (int segments : new int[] { 2, 4, 6, 10, 14, 18, 22 }) {
            GS1DataBarExpandedStackedImpl stacked = new GS1DataBarExpandedStackedImpl();
            stacked.setSegmentCount(segments);
            assertEquals("segments " + segments, "(01)98898765432106(3202)012345(15)991231(10)LOT-1234567",
                    read(stacked, ">{01=9889876543210}>{3202=012345}>{15=991231}>{10:LOT-1234567}",
                            BarcodeFormat.RSS_EXPANDED));
        }
    }

    /**
     * ファインダーパターンの隣のセパレーター (zint と同じモジュール): データエレメントの後のファインダーパターン、
     * 合成シンボルのセパレーターでは右のファインダー値3 の明モジュールの上も交互のまま (2段の下段だけ暗モジュールをずらす)
     */
    @Test
    public void separatorsNextToFinderPatterns() throws Exception {
        GS1DataBarExpandedStackedImpl stacked = new GS1DataBarExpandedStackedImpl();
        stacked.setSegmentCount(4);
        assertEquals("000000100111001000010000000010100101110010011100001000110001101111010100001010101001111101100100100000",
                rows(stacked.encode(BarcodeData.parse(">{01=04912345123459}>{21:a!\"%&'()*+,:;<=>?_}")))[1]);
        assertEquals("00001011001111000010000000010100101010100000000000",
                rows(new GS1DataBarStackedOmnidirectionalImpl().encode("6971895949836"))[1]);
        // GS1DataBarCompositeTest.part picks the SEPARATOR part of the composite result, and its
        // first row is turned into a string the same way rows() does it.
        byte[][] separator = GS1DataBarCompositeTest.part(new GS1DataBarOmnidirectionalImpl().encode(
                BarcodeData.parse("0007569436220>|>{21:Y}")), BarcodeConstants.SymbolPart.SEPARATOR);
        StringBuilder row = new StringBuilder();
        for (byte module : separator[0]) {
            row.append(module);
        }
        assertEquals("00000000001000010111100100000101010101000101100100001001000101000111010000000001000100111011100010000",
                row.toString());
    }

    /** 反転する短い最終段も、左に寄せる */
    @Test
    public void reversedShortLastRowIsLeftAligned() throws Exception {
        GS1DataBarExpandedStackedImpl stacked = new GS1DataBarExpandedStackedImpl();
        stacked.setSegmentCount(4);
        // Rows 3 and 4 are the separator and the short last row, and their trailing 0s show that
        // the content of the last row starts at the left edge.
        String[] rows = rows(stacked.encode(BarcodeData.parse(">{01=82294616298041}>{21:O}")));
        assertEquals("000000100000000101111100100110001011101001100111100100101000000101000110011001110000000000000000000000", rows[3]);
        assertEquals("101110011111111010000011011001110100010110011000011010000111111000111001100110001101000000000000000000", rows[4]);
    }
}
