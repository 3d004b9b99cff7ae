/*
 * Checks MicroPDF417 and Compact PDF417 without a decoder by reading codewords back from the
 * module matrix. CODEWORDS maps each 17-bit bar pattern from the clusters of
 * PDF417Encoder.CODEWORD_TABLE to its index; readRow looks up patterns at given column offsets,
 * readMatrix repeats that down the rows, and assertValidEc checks the error correction over
 * GF(929). The tests then compare dimensions, leading codewords and error messages.
 */
package com.dorlavik.barcode.pdf417;

import static org.junit.Assert.*;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.EncodedSymbol;
import com.dorlavik.barcode.EncodedSymbolImpl;
import com.dorlavik.barcode.LinearBarcodeTest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/**
 * zxing が読まない MicroPDF417 と Compact PDF417 を、マトリクスからコードワードを読み戻して確かめる。
 */
public class MicroPDF417Test {

    private static final Map<Integer, Integer> CODEWORDS = new HashMap<>();
    static {
        for (int[] cluster : PDF417Encoder.CODEWORD_TABLE) {
            for (int i = 0; i < cluster.length; i++) {
                // The key is the pattern as an integer and the value is its position in the
                // cluster, so a lookup gives the codeword value whichever cluster a row is drawn
                // from.
                CODEWORDS.put(cluster[i], i);
            }
        }
    }

    /** 行の指定位置から 17 モジュールずつ読み、コードワードにする。 */
    private static List<Integer> readRow(byte[] row, int[] offsets) {
        List<Integer> values = new ArrayList<>();
        for (int off : offsets) {
            int pattern = 0;
            for (int i = 0; i < 17; i++) {
                // The module at off becomes the highest of the 17 bits, and an offset that is
                // wrong by one module yields a pattern not in the map, which fails assertNotNull.
                pattern = (pattern << 1) | row[off + i];
            }
            Integer value = CODEWORDS.get(pattern);
            assertNotNull("コードワードでないパターン", value);
            values.add(value);
        }
        return values;
    }

    private static List<Integer> readMatrix(EncodedSymbol encoded, int aspect, int[] offsets) {
        byte[][] matrix = encoded.getSymbolPattern().getMatrixPattern();
        List<Integer> codewords = new ArrayList<>();
        // aspect is the step between matrix rows, so a value above 1 skips rows; every test here
        // passes 1.
        for (int y = 0; y < matrix.length; y += aspect) {
            codewords.addAll(readRow(matrix[y], offsets));
        }
        return codewords;
    }

    /** GF(929) で、コードワード多項式が 3^1 ... 3^k を根に持つこと (誤り訂正が正しいこと) を確かめる。 */
    private static void assertValidEc(List<Integer> codewords, int ecSize) {
        int root = 1;
        // root becomes 3^j for j = 1..ecSize (3, then 9, then 27), and the inner loop is Horner's
        // rule with the first codeword as the highest power, so each value is the polynomial
        // evaluated at 3^j mod 929.
        for (int j = 1; j <= ecSize; j++) {
            root = root * 3 % 929;
            long value = 0;
            for (int codeword : codewords) {
                value = (value * root + codeword) % 929;
            }
            assertEquals("シンドローム " + j, 0, value);
        }
    }

    @Test
    public void microPdf417AutomaticSize() throws Exception {
        MicroPDF417Impl micro = new MicroPDF417Impl();
        micro.setModuleSize(2, 4);
        EncodedSymbol encoded = micro.encode("AB");
        // 1 列 11 行、誤り訂正 7: 左 RAP 10 + 17 + 右 RAP 10 + 1
        byte[][] matrix = encoded.getSymbolPattern().getMatrixPattern();
        assertEquals(11, matrix.length);
        // 38 columns is 10 + 17 + 10 + 1, so offset 10 in readMatrix is the start of the single
        // data column, and at module width 2 the symbol is 76 wide.
        assertEquals(38, matrix[0].length);
        List<Integer> codewords = readMatrix(encoded, 1, new int[] { 10 });
        // バイト圧縮で始まるため、テキストラッチ 900 の後にテキスト圧縮: A=0, B=1 → 0 * 30 + 1、残りはパッド 900
        assertEquals(List.of(900, 1, 900, 900), codewords.subList(0, 4));
        assertValidEc(codewords, 7);
        assertTrue(micro.create().getSymbolBounds().width == 38 * 2);
    }

    @Test
    public void microPdf417MixedDataFitsItsSymbol() throws Exception {
        MicroPDF417Impl micro = new MicroPDF417Impl();
        micro.setModuleSize(2, 4);
        micro.setColumnCount(2);
        EncodedSymbol encoded = micro.encode("ABCDEFGHIJKLMNOP12345678901234567890");
        List<Integer> codewords = readMatrix(encoded, 1, new int[] { 10, 27 });
        int rows = encoded.getSymbolPattern().getMatrixPattern().length;
        int[] ecCounts = { 8, 9, 9, 10, 11, 13, 15 };
        int[] rowCounts = { 8, 11, 14, 17, 20, 23, 26 };
        // rowCounts is sorted and matched to ecCounts by index; for example, 14 rows gives 9 error
        // correction codewords, and a row count not listed gives a negative index and an
        // exception.
        int ecSize = ecCounts[java.util.Arrays.binarySearch(rowCounts, rows)];
        assertValidEc(codewords, ecSize);
        // With 900 at index 0 and 16 letters packed two per codeword at indices 1 to 8, the
        // numeric latch 902 lands at index 9.
        assertEquals(902, (int) codewords.get(9));  // テキストラッチとテキスト 16 文字の後に数値圧縮へのラッチ
    }

    @Test
    public void microPdf417FixedSize() throws Exception {
        MicroPDF417Impl micro = new MicroPDF417Impl();
        micro.setModuleSize(2, 4);
        micro.setColumnCount(4);
        micro.setRowCount(4);
        micro.setEncodeResultEnabled(true);
        EncodedSymbolImpl encoded = (EncodedSymbolImpl) micro.encode("1234");
        assertEquals(99, encoded.getEncodeResult().getPdf417ModuleCountWH().width);
        assertEquals(4, encoded.getSymbolPattern().getMatrixPattern().length);
        // Offsets 10, 27, 54 and 71 start the four data columns, skipping the 10 modules from 44
        // to 53.
        assertValidEc(readMatrix(encoded, 1, new int[] { 10, 27, 54, 71 }), 8);
        micro.setRowCount(5);
        LinearBarcodeTest.assertMessage(micro, "1234", "PDF417 の行数・列数が不正です: 5,4");
        micro.setRowCount(4);
        LinearBarcodeTest.assertMessage(micro, "12345678901234567890123456789012345678901234567890",
                "PDF417 のデータが大きすぎます。");
    }

    @Test
    public void compactPdf417() throws Exception {
        PDF417Impl pdf417 = new PDF417Impl();
        pdf417.setModuleSize(2, 6);
        pdf417.setSymbolType(BarcodeConstants.PDF417SymbolType.COMPACT);
        pdf417.setColumnCount(2);
        pdf417.setEcLevel(1);
        EncodedSymbol encoded = pdf417.encode("COMPACT");
        byte[][] matrix = encoded.getSymbolPattern().getMatrixPattern();
        // スタート 17 + 左行指示子 17 + 2 列 + 1 モジュールのストップ、右行指示子なし
        assertEquals(17 * 4 + 1, matrix[0].length);
        assertEquals(1, matrix[0][matrix[0].length - 1]);
        List<Integer> codewords = readMatrix(encoded, 1, new int[] { 34, 51 });
        // シンボル長記述子、"CO" "MP" "AC" "T" + ps
        assertEquals(List.of(codewords.size() - 4, 2 * 30 + 14, 12 * 30 + 15, 0 * 30 + 2, 19 * 30 + 29),
                codewords.subList(0, 5));
        assertValidEc(codewords, 4);
        // 左行指示子: 1 行目 (クラスタ 0) は (行数 - 1) / 3
        assertEquals((matrix.length - 1) / 3, (int) readRow(matrix[0], new int[] { 17 }).get(0));
    }
}
