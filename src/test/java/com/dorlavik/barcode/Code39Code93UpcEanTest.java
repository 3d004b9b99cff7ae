package com.dorlavik.barcode;

import static org.junit.Assert.*;

import com.dorlavik.barcode.code39.Code39Impl;
import com.dorlavik.barcode.code93.Code93Impl;
import com.dorlavik.barcode.upcean.EAN13Impl;
import com.dorlavik.barcode.upcean.EAN8Impl;
import com.dorlavik.barcode.upcean.UPCAImpl;
import com.dorlavik.barcode.upcean.UPCEImpl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import java.util.List;
import org.junit.Test;

/**
 * Code 39, Code 93, EAN/UPC とアドオンの描画と読み取り。
 */
public class Code39Code93UpcEanTest {

    private static String read(BarcodeImpl barcode, String data, BarcodeFormat format) throws BarcodeException {
        return Decode.text(LinearBarcodeTest.create(barcode, BarcodeData.parse(data)).getBarcodeImage(), format);
    }

    @Test
    public void code39StandardWithCheckDigit() throws Exception {
        Code39Impl code39 = new Code39Impl();
        code39.setModuleSize(2, 5, 60);
        code39.encode("CODE-39");
        // モジュラス 43: C12+O24+D13+E14+-36+3+9 = 111, 111 % 43 = 25 = 'P'
        assertEquals("CODE-39P", Decode.text(code39.create().getBarcodeImage(), BarcodeFormat.CODE_39));
        code39.setCheckDigitMode(BarcodeConstants.CheckDigitMode.VERIFY);
        code39.encode("CODE-39P");
        assertEquals("CODE-39P", Decode.text(code39.create().getBarcodeImage(), BarcodeFormat.CODE_39));
        LinearBarcodeTest.assertMessage(code39, "CODE-39Q", "Code 39 のチェックキャラクタが不正です: Q");
        code39.setCheckDigitMode(BarcodeConstants.CheckDigitMode.NONE);
        assertEquals("CODE-39", read(code39, "CODE-39", BarcodeFormat.CODE_39));
    }

    @Test
    public void code39FullAscii() throws Exception {
        Code39Impl code39 = new Code39Impl();
        code39.setCheckDigitMode(BarcodeConstants.CheckDigitMode.NONE);
        code39.setEncodeMode(BarcodeConstants.Code39EncodeMode.FULL_ASCII);
        assertEquals("+A+B+C$D", read(code39, "abc\u0004", BarcodeFormat.CODE_39));
        // 人間が読み取れるテキストはシフトの 2 文字ではなく元の文字
        code39.setHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY, true);
        code39.setHumanReadableFontSize(16);
        assertEquals("*ab+c*", LinearBarcodeTest.humanReadableText(LinearBarcodeTest.create(code39, "ab+c")));
        LinearBarcodeTest.assertMessage(new Code39Impl(), "abc", "Code 39 で使用できない文字です: a");
    }

    @Test
    public void code93() throws Exception {
        Code93Impl code93 = new Code93Impl();
        code93.setHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY, true);
        code93.setHumanReadableFontSize(16);
        code93.setCode93HumanReadableStartStopChar("*");
        code93.setEncodeResultEnabled(true);
        BarcodeSymbol symbol = LinearBarcodeTest.create(code93, "Code 93!");
        assertEquals("Code 93!", Decode.text(symbol.getBarcodeImage(), BarcodeFormat.CODE_93));
        // 人間が読み取れるテキスト: スタート/ストップ文字とチェック文字 C, K を含む
        String hr = LinearBarcodeTest.humanReadableText(symbol);
        assertTrue(hr, hr.matches("\\*Code 93!..\\*"));
        assertTrue(((BarcodeSymbolImpl) symbol).getEncodeResult().getData().startsWith("Code 93!"));
    }

    /** ISO/IEC 15417 系の例として知られる "TEST93" のチェック文字は "+6" */
    @Test
    public void code93CheckCharacters() throws Exception {
        Code93Impl code93 = new Code93Impl();
        code93.setEncodeResultEnabled(true);
        EncodedSymbolImpl encoded = (EncodedSymbolImpl) code93.encode("TEST93");
        assertEquals("TEST93+6", encoded.getEncodeResult().getData());
        LinearBarcodeTest.assertMessage(code93, "", "Code 93 のデータが空です。");
        LinearBarcodeTest.assertMessage(code93, "é", "Code 93 で使用できない文字です: é");
    }

    @Test
    public void ean13WithHumanReadable() throws Exception {
        EAN13Impl ean13 = new EAN13Impl();
        ean13.setHumanReadableVisible(true);
        ean13.setHumanReadableFontSize(20);
        BarcodeSymbol symbol = LinearBarcodeTest.create(ean13, "490123456789");
        assertEquals("4901234567894", Decode.text(symbol.getBarcodeImage(), BarcodeFormat.EAN_13));
        List<HumanReadableChar> chars = symbol.getHumanReadableChars();
        assertEquals("4901234567894", LinearBarcodeTest.humanReadableText(symbol));
        // 先頭の数字は左ガードバーの外、残りは左右のガードバーの間
        assertTrue(chars.get(0).getX() < 3 * 2);
        assertTrue(chars.get(1).getX() >= 3 * 2);
        assertTrue(chars.get(12).getX() + chars.get(12).getWidth() <= 92 * 2);
    }

    @Test
    public void eanUpcWithAddons() throws Exception {
        String[][] cases = {
            { "EAN13", "4901234567894", "12345" },
            { "EAN8", "49123456", "12" },
            { "UPCA", "012345678905", "51234" },
            { "UPCE", "01234565", "07" },
        };
        for (String[] c : cases) {
            BarcodeImpl barcode;
            BarcodeFormat format;
            switch (c[0]) {
                case "EAN13": barcode = new EAN13Impl(); format = BarcodeFormat.EAN_13; break;
                case "EAN8": barcode = new EAN8Impl(); format = BarcodeFormat.EAN_8; break;
                case "UPCA": barcode = new UPCAImpl(); format = BarcodeFormat.UPC_A; break;
                default: barcode = new UPCEImpl(); format = BarcodeFormat.UPC_E; break;
            }
            barcode.setCheckDigitMode(BarcodeConstants.CheckDigitMode.VERIFY);
            String data = c[0].equals("UPCE") ? c[1].substring(1) : c[1];
            for (String addon : new String[] { c[2], c[2].length() == 2 ? "34" : "90000" }) {
                barcode.setModuleSize(2, 120);
                barcode.encode(BarcodeData.parse(data + ">|" + addon));
                Result result = Decode.read(barcode.create().getBarcodeImage(), format, false);
                assertEquals(c[0], c[1], result.getText());
                assertEquals(c[0], addon, result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION));
            }
        }
    }

    @Test
    public void addonTypeRules() throws Exception {
        EAN13Impl ean13 = new EAN13Impl();
        ean13.setUpceanAddonType(BarcodeConstants.UpceanAddonType.ADDON_5);
        try {
            ean13.encode(BarcodeData.parse("490123456789>|12"));
            fail();
        } catch (BarcodeException e) {
            assertEquals("UPC/EAN のアドオンの桁数が 5 桁ではありません。", e.getMessage());
        }
        ean13.setUpceanAddonType(BarcodeConstants.UpceanAddonType.NONE);
        try {
            ean13.encode(BarcodeData.parse("490123456789>|12345"));
            fail();
        } catch (BarcodeException e) {
            assertEquals("UPC/EAN のデータは 1 つの部分のみ指定できます。", e.getMessage());
        }
    }

    @Test
    public void eanMistakes() {
        EAN13Impl ean13 = new EAN13Impl();
        ean13.setCheckDigitMode(BarcodeConstants.CheckDigitMode.VERIFY);
        LinearBarcodeTest.assertMessage(ean13, "4901234567890", "UPC/EAN のチェックディジットが不正です: 0");
        LinearBarcodeTest.assertMessage(ean13, "49012345678A4", "UPC/EAN で使用できない文字です: A");
        LinearBarcodeTest.assertMessage(new EAN8Impl(), "", "UPC/EAN のデータの桁数が 7 桁ではありません。");
    }
}
