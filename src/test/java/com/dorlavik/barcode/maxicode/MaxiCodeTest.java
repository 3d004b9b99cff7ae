package com.dorlavik.barcode.maxicode;

import static org.junit.Assert.*;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeException;
import com.dorlavik.barcode.Decode;
import com.dorlavik.barcode.EncodedSymbolImpl;
import com.dorlavik.barcode.LinearBarcodeTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import org.junit.Test;

/**
 * マキシコードの描画と読み取り (zxing は回転のない画像を PURE_BARCODE で読む)。
 */
public class MaxiCodeTest {

    private static final String GS = "\u001d";

    static Result read(MaxiCodeImpl maxi) throws BarcodeException {
        return Decode.read(maxi.create().getBarcodeImage(), BarcodeFormat.MAXICODE, true);
    }

    @Test
    public void mode2FromProperties() throws Exception {
        MaxiCodeImpl maxi = new MaxiCodeImpl();
        maxi.setPostalCode("152382802");
        maxi.setCountryCode("840");
        maxi.setServiceClass("001");
        maxi.encode("Parcel 1Z 12345 e");
        Result result = read(maxi);
        assertEquals("152382802" + GS + "840" + GS + "001" + GS + "Parcel 1Z 12345 e", result.getText());
    }

    @Test
    public void mode3AlphanumericPostalCode() throws Exception {
        MaxiCodeImpl maxi = new MaxiCodeImpl();
        maxi.setPostalCode("B1050");
        maxi.setCountryCode("056");
        maxi.setServiceClass("999");
        maxi.encode("HELLO");
        assertEquals("B1050 " + GS + "056" + GS + "999" + GS + "HELLO", read(maxi).getText());
    }

    /** ISO/IEC 15434 の形式のデータの先頭から郵便番号、国コード、サービスクラスを取り出す */
    @Test
    public void structuredCarrierMessageAtStartOfData() throws Exception {
        MaxiCodeImpl maxi = new MaxiCodeImpl();
        maxi.setStructuredCarrierMessageMode(BarcodeConstants.MaxiCodeStructuredCarrierMessageMode.START_OF_DATA);
        maxi.setAppendResultEnabled(true);
        String header = "[)>\u001e01\u001d96";
        maxi.encode(header + "123456789" + GS + "840" + GS + "001" + GS + "1Z12345678" + GS + "UPSN\u001e\u0004");
        assertEquals(header + "123456789" + GS + "840" + GS + "001" + GS + "1Z12345678" + GS + "UPSN\u001e\u0004",
                read(maxi).getText());
    }

    @Test
    public void modes4To6AndLatin1Text() throws Exception {
        MaxiCodeImpl maxi = new MaxiCodeImpl();
        maxi.setEncodeResultEnabled(true);
        String text = "Mixed Case abc XYZ 123456789012 àéîõü ÀÉÎ ¿¡ © ~{|}";
        for (int mode : new int[] { 4, 5, 6 }) {
            maxi.setMode(mode);
            EncodedSymbolImpl encoded = (EncodedSymbolImpl) maxi.encode(text);
            assertEquals(mode, encoded.getEncodeResult().getMaxiMode());
            if (mode != 6) {
                Result result = read(maxi);
                assertEquals(text, result.getText());
            }
        }
        maxi.setMode(-1);
        maxi.setEcLevel(BarcodeConstants.MaxiCodeEcLevel.ENHANCED);
        assertEquals(5, ((EncodedSymbolImpl) maxi.encode("AUTO")).getEncodeResult().getMaxiMode());
    }

    @Test
    public void structuredAppendSplitsOverSymbols() throws Exception {
        MaxiCodeImpl maxi = new MaxiCodeImpl();
        maxi.setMode(4);
        maxi.setStructuredAppendMode(BarcodeConstants.MaxiCodeStructuredAppendMode.SPLIT_ON_OVERFLOW);
        maxi.setAppendResultEnabled(true);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            text.append("Split text ").append(i).append(". ");
        }
        EncodedSymbolImpl encoded = (EncodedSymbolImpl) maxi.encode(text.toString());
        int count = encoded.getAppendResult().getCount();
        assertTrue(count > 1 && count <= 8);
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < count; i++) {
            assertEquals(i, encoded.getAppendResult().getIndex());
            joined.append(encoded.getAppendResult().getMaxiMessage());
            // zxing は連結の印のパッドとコード語 (順番 << 3 | 数 - 1) を文字として読む
            String read = read(maxi).getText();
            assertEquals(encoded.getAppendResult().getMaxiMessage(), read.substring(2));
            if (maxi.hasNext()) {
                encoded = (EncodedSymbolImpl) maxi.encodeNext();
            }
        }
        assertEquals(text.toString(), joined.toString());
    }

    @Test
    public void givenSymbolOfASet() throws Exception {
        MaxiCodeImpl maxi = new MaxiCodeImpl();
        maxi.setMode(4);
        maxi.setAppendIndex(1);
        maxi.setAppendCount(3);
        maxi.encode("SECOND");
        String read = read(maxi).getText();
        // 順番 1 << 3 | 数 3 - 1 = 10 を、zxing はコードセット A の 'J' として読む
        assertEquals('@' + ((1 << 3) | 2), read.charAt(1));
        assertEquals("SECOND", read.substring(2));
    }

    /** NS (9 桁の数字) 、シフトとラッチ、埋め草のコード語 */
    @Test
    public void codeSetSwitchingNumericCompressionAndPadding() {
        Encodation encodation = MessageEncoder.encodeMessage("123456789aB", 10);
        // NS + 123456789 の 30 ビット、シフト B、a、B、パッド
        assertArrayEquals(new int[] { 31, 7, 22, 60, 52, 21, 59, 1, 2, 33 }, encodation.codewords);
        assertEquals("123456789aB", encodation.message);
        encodation = MessageEncoder.encodeMessage("ÀÁ", 6);
        // シフト C とロック C でラッチし、埋め草はラッチ A の後にコードセット A のパッド
        assertArrayEquals(new int[] { 60, 60, 0, 1, 58, 33 }, encodation.codewords);
        // 収まらない分は符号化しない
        encodation = MessageEncoder.encodeMessage("ABCDEF", 4);
        assertEquals("ABCD", encodation.message);
        assertArrayEquals(new int[] { 1, 2, 3, 4 }, encodation.codewords);
    }

    @Test
    public void mistakes() throws Exception {
        MaxiCodeImpl maxi = new MaxiCodeImpl();
        LinearBarcodeTest.assertMessage(maxi, "", "マキシコードのデータが空です。");
        maxi.setPostalCode("12345");
        maxi.setCountryCode("8400");
        maxi.setServiceClass("001");
        LinearBarcodeTest.assertMessage(maxi, "A", "マキシコードの国コードが不正です: 8400");
        maxi.setCountryCode("840");
        maxi.setServiceClass("1A");
        LinearBarcodeTest.assertMessage(maxi, "A", "マキシコードのサービスクラスが不正です: 1A");
        maxi.setServiceClass("001");
        maxi.setMode(3);
        maxi.setPostalCode("TOOLONG7");
        LinearBarcodeTest.assertMessage(maxi, "A", "マキシコードの郵便番号が不正です: TOOLONG7");
        maxi = new MaxiCodeImpl();
        StringBuilder large = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            large.append("ab");
        }
        LinearBarcodeTest.assertMessage(maxi, large.toString(), "マキシコードのデータが大きすぎます。");
    }
}
