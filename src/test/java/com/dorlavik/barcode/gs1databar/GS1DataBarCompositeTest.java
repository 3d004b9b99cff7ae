/*
 * Builds GS1 DataBar symbols with a 2D composite part and checks that part straight from its
 * module rows. A reverse lookup from PDF417Encoder.CODEWORD_TABLE turns each 17-module pattern
 * into a codeword value, and the list is then tested against four syndromes over GF(929). part()
 * selects one SymbolPart matrix, codewords() walks its rows and assertValidEc() checks the result.
 * The tests combine these with row counts, layout offsets, the bit content of the date method,
 * check digit handling and error messages.
 */
package com.dorlavik.barcode.gs1databar;

import static org.junit.Assert.*;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeConstants.GS1DataBarSecondaryType;
import com.dorlavik.barcode.BarcodeConstants.SymbolPart;
import com.dorlavik.barcode.BarcodeData;
import com.dorlavik.barcode.BarcodeException;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeSymbol;
import com.dorlavik.barcode.BarcodeSymbolImpl;
import com.dorlavik.barcode.EncodedSymbol;
import com.dorlavik.barcode.LinearBarcodeTest;
import com.dorlavik.barcode.SymbolPattern;
import com.dorlavik.barcode.pdf417.PDF417Encoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/**
 * GS1 データバーの合成シンボル (CC-A / CC-B)、チェックディジット、人間が読み取れるテキスト、誤り。
 * zxing は合成シンボルを読まないため、2 次元部分の行からコードワードを読み戻し、誤り訂正を確かめる。
 */
public class GS1DataBarCompositeTest {

    /**
     * Maps each 17-bit bar/space pattern to its value, meaning its index in the cluster. Clusters
     * are not recorded, because each pattern belongs to only one PDF417 cluster.
     */
    private static final Map<Integer, Integer> CODEWORDS = new HashMap<>();
    static {
        for (int[] cluster : PDF417Encoder.CODEWORD_TABLE) {
            for (int i = 0; i < cluster.length; i++) {
                CODEWORDS.put(cluster[i], i);
            }
        }
    }

    /**
     * SMALL is AI 17 with date 010200. LARGE carries 46 characters under AI 10, too many for CC-A
     * but within CC-B.
     */
    private static final String SMALL = ">{17=010200}";
    private static final String LARGE = ">{10:ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789ABCDEFGHIJ}";

    /**
     * Returns null when the symbol has no such part, so callers fail on first use.
     */
    static byte[][] part(EncodedSymbol encoded, SymbolPart part) {
        for (SymbolPattern pattern : encoded.getSymbolPatterns()) {
            if (pattern.getSymbolPart() == part) {
                return pattern.getMatrixPattern();
            }
        }
        return null;
    }

    /**
     * 2 次元部分の行 (1 モジュールの空白、[左の行アドレス 10]、コードワード 17、[中央の行アドレス 10]、…、
     * 右の行アドレス 10、右ガード) から、コードワードを読む。
     */
    static List<Integer> codewords(byte[][] rows, int cols, boolean ccb) {
        // Expects each row to hold only 0/1 modules, with the first dark module starting the left
        // row address, or the first codeword for 3-column CC-A. The right row address and guard
        // are never read.
        List<Integer> result = new ArrayList<>();
        for (byte[] row : rows) {
            // 左の余白を飛ばす。3 列の CC-A だけは左の行アドレスがない
            int x = 0;
            while (row[x] == 0) {
                x++;
            }
            // Row addresses are 10 modules wide.
            x += (cols == 3 && !ccb) ? 0 : 10;
            for (int col = 0; col < cols; col++) {
                // The center row address sits before the second-to-last column. For 4 columns it
                // is skipped after columns 0 and 1; with 2 columns there is none.
                if (cols >= 3 && col == cols - 2) {
                    x += 10;
                }
                int pattern = 0;
                for (int i = 0; i < 17; i++) {
                    // Builds the pattern with the leftmost module as the highest bit.
                    pattern = (pattern << 1) | row[x + i];
                }
                Integer value = CODEWORDS.get(pattern);
                assertNotNull("コードワードでないパターン", value);
                result.add(value);
                x += 17;
            }
        }
        return result;
    }

    /** GF(929) で 3^1～3^4 を根に持つ (誤り訂正コードワードが正しい) こと */
    static void assertValidEc(List<Integer> codewords) {
        // root takes the values 3, 9, 27 and 81 in turn.
        int root = 1;
        for (int j = 1; j <= 4; j++) {
            root = root * 3 % 929;
            long value = 0;
            for (int codeword : codewords) {
                // Horner evaluation of the codeword polynomial at root, reduced mod 929 after each
                // step. A valid symbol gives 0 for every root.
                value = (value * root + codeword) % 929;
            }
            assertEquals("シンドローム " + j, 0, value);
        }
    }

    static EncodedSymbol encode(BarcodeImpl barcode, String primary, String secondary, GS1DataBarSecondaryType type)
            throws BarcodeException {
        // The type is a lasting setting on the encoder, so it must be set before encode. '>|'
        // joins the primary and secondary data parts.
        barcode.setGS1DataBarSecondaryType(type);
        return barcode.encode(BarcodeData.parse(primary + ">|" + secondary));
    }

    @Test
    public void compositeTypesForEachLinearSymbol() throws Exception {
        // Each case gives the implementation, the primary data, the composite column count, and
        // the smallest CC-A and CC-B row counts for SMALL.
        Object[][] cases = {
            { new GS1DataBarOmnidirectionalImpl(), "0361234567890", 4, 3, 4 },
            { new GS1DataBarTruncatedImpl(), "0361234567890", 4, 3, 4 },
            { new GS1DataBarStackedImpl(), "0341234567890", 2, 5, 8 },
            { new GS1DataBarStackedOmnidirectionalImpl(), "0341234567890", 2, 5, 8 },
            { new GS1DataBarLimitedImpl(), "0351234567890", 3, 4, 6 },
            { new GS1DataBarExpandedImpl(), ">{01=93712345678904}>{3103=001234}", 4, 3, 4 },
        };
        for (Object[] c : cases) {
            BarcodeImpl barcode = (BarcodeImpl) c[0];
            int cols = (Integer) c[2];
            int minCCARows = (Integer) c[3];
            int minCCBRows = (Integer) c[4];
            String name = barcode.getSymbology().name();
            for (GS1DataBarSecondaryType type : new GS1DataBarSecondaryType[] {
                    GS1DataBarSecondaryType.AUTO, GS1DataBarSecondaryType.CC_A, GS1DataBarSecondaryType.CC_B }) {
                // The same encoder object is reused for every type, so only
                // setGS1DataBarSecondaryType changes between passes.
                EncodedSymbol encoded = encode(barcode, (String) c[1], SMALL, type);
                byte[][] cc = part(encoded, SymbolPart.SECONDARY);
                boolean ccb = (type == GS1DataBarSecondaryType.CC_B);
                List<Integer> codewords = codewords(cc, cols, ccb);
                assertValidEc(codewords);
                // Only CC-B starts with codeword 920, so AUTO is expected to choose CC-A for
                // SMALL.
                assertEquals(name + " " + type, ccb, codewords.get(0) == 920);
                // CC_B を指定したときも、その列数で収まる最小の大きさ
                assertEquals(name + " " + type, ccb ? minCCBRows : minCCARows, cc.length);
                if (barcode instanceof GS1DataBarLimitedImpl) {
                    // Limited の CC-B は左の行アドレスの分、1 次元部分を右にずらす
                    byte[] linear = part(encoded, SymbolPart.PRIMARY)[0];
                    int x = 0;
                    while (linear[x] == 0) {
                        x++;
                    }
                    // The first dark module of the linear row is at 1 normally and at 11 with
                    // CC-B, which is the 10-module left row address.
                    assertEquals(name + " " + type, ccb ? 11 : 1, x);
                }
                // The separator between the composite and the linear part is a single row.
                assertEquals(1, part(encoded, SymbolPart.SEPARATOR).length);
                barcode.setModuleSize(2, 60);
                BarcodeSymbol symbol = barcode.create();
                assertTrue(symbol.getSymbolBounds().height > cc.length * 4);
            }
            // AUTO は CC-A に収まらなければ CC-B、CC_A は収まらなければ誤り
            assertEquals(name, 920, (int) codewords(part(encode(barcode, (String) c[1], LARGE,
                    GS1DataBarSecondaryType.AUTO), SymbolPart.SECONDARY), cols, true).get(0));
            try {
                encode(barcode, (String) c[1], LARGE, GS1DataBarSecondaryType.CC_A);
                fail(name);
            } catch (BarcodeException e) {
                assertEquals("GS1 データバーの合成シンボルのデータが大きすぎます。", e.getMessage());
            }
        }
    }

    /** 合成シンボルの方式 10 (AI 17 と日付): 先頭のビットは 10 と日付 (YYMMDD を 16 ビット) */
    @Test
    public void compositeDateMethod() throws Exception {
        EncodedSymbol encoded = encode(new GS1DataBarOmnidirectionalImpl(), "0361234567890", SMALL,
                GS1DataBarSecondaryType.CC_A);
        // Four columns match the Omnidirectional case above.
        List<Integer> codewords = codewords(part(encoded, SymbolPart.SECONDARY), 4, false);
        // CC-A 4 列 3 行: 78 ビットを 928 進 8 コードワードに (先頭 69 ビットが 7 コードワード)
        java.math.BigInteger value = java.math.BigInteger.ZERO;
        for (int i = 0; i < 7; i++) {
            // Rebuilds the first seven codewords as one base-928 number.
            value = value.multiply(java.math.BigInteger.valueOf(928)).add(java.math.BigInteger.valueOf(codewords.get(i)));
        }
        // Left-pads the binary form with zeros to 69 bits, so the leading bits of the data are
        // kept.
        String bits = String.format("%69s", value.toString(2)).replace(' ', '0');
        // date = YY * 384 + (MM - 1) * 32 + DD. For 010200 this is 384 + 32 + 0 = 416, or
        // 0000000110100000 in 16 bits.
        int date = (1 * 384) + (2 - 1) * 32 + 0;  // 01 02 00
        assertEquals("10" + String.format("%16s", Integer.toBinaryString(date)).replace(' ', '0') + "1",
                bits.substring(0, 19));
    }

    @Test
    public void checkDigitModesAndHumanReadable() throws Exception {
        GS1DataBarOmnidirectionalImpl omni = new GS1DataBarOmnidirectionalImpl();
        omni.setModuleSize(2, 70);
        omni.setCheckDigitMode(BarcodeConstants.CheckDigitMode.VERIFY);
        omni.setHumanReadableVisible(true);
        omni.setHumanReadableFontSize(16);
        omni.setEncodeResultEnabled(true);
        // VERIFY accepts this input because its last digit is a correct check digit.
        omni.encode("20012345678909");
        BarcodeSymbolImpl symbol = (BarcodeSymbolImpl) omni.create();
        assertEquals("(01)20012345678909", LinearBarcodeTest.humanReadableText(symbol));
        assertEquals(1, symbol.getEncodeResult().getDatabarStageCount());
        // Same encoder with the last digit changed to 0, which VERIFY rejects and reports.
        LinearBarcodeTest.assertMessage(omni, "20012345678900", "GS1 データバーのチェックディジットが不正です: 0");

        // チェックディジットを含む 14 桁 (NONE、AUTO) は 13 桁の値で符号化する
        for (BarcodeConstants.CheckDigitMode mode : new BarcodeConstants.CheckDigitMode[] {
                BarcodeConstants.CheckDigitMode.NONE, BarcodeConstants.CheckDigitMode.AUTO_APPEND }) {
            // Under NONE and AUTO_APPEND, a 14-digit input ending in its check digit 7 must give
            // the same first row as the 13 digits alone.
            GS1DataBarLimitedImpl limited = new GS1DataBarLimitedImpl();
            limited.setCheckDigitMode(mode);
            assertEquals(GS1DataBarTest.rows(new GS1DataBarLimitedImpl().encode("1501234567890"))[0],
                    GS1DataBarTest.rows(limited.encode("15012345678907"))[0]);
        }
    }

    @Test
    public void mistakes() throws Exception {
        GS1DataBarExpandedStackedImpl stacked = new GS1DataBarExpandedStackedImpl();
        // One segment is rejected for Expanded Stacked.
        stacked.setSegmentCount(1);
        LinearBarcodeTest.assertMessage(stacked, "0100012345678905", "GS1 データバーのセグメント数が不正です: 1");
        try {
            // A '>|' with nothing after it makes an empty composite part.
            new GS1DataBarOmnidirectionalImpl().encode(BarcodeData.parse("0361234567890>|"));
            fail();
        } catch (BarcodeException e) {
            assertEquals("GS1 データバーの合成シンボルのデータが空です。", e.getMessage());
        }
        StringBuilder large = new StringBuilder(">{10:");
        // 120 lowercase letters under AI 10 exceed the capacity of DataBar Expanded.
        for (int i = 0; i < 60; i++) {
            large.append("ab");
        }
        try {
            new GS1DataBarExpandedImpl().encode(BarcodeData.parse(large + "}"));
            fail();
        } catch (BarcodeException e) {
            assertEquals("GS1 データバーのデータが大きすぎます。", e.getMessage());
        }
    }
}
