package com.dorlavik.barcode;

import static org.junit.Assert.*;

import com.dorlavik.barcode.codabar.CodabarImpl;
import com.dorlavik.barcode.code128.CVSGS1128Impl;
import com.dorlavik.barcode.code128.Code128Impl;
import com.dorlavik.barcode.code128.GS1128Impl;
import com.dorlavik.barcode.post.CustomerBarcodeImpl;
import com.dorlavik.barcode.path.RectPath;
import com.dorlavik.barcode.twooffive.Interleaved2of5Impl;
import com.google.zxing.BarcodeFormat;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Codabar, Code 128 系, ITF, カスタマバーコードの描画と読み取り。
 */
public class LinearBarcodeTest {

    public static BarcodeSymbol create(BarcodeImpl barcode, BarcodeData data) throws BarcodeException {
        barcode.setModuleSize(2, 60);
        barcode.encode(data);
        return barcode.create();
    }

    public static BarcodeSymbol create(BarcodeImpl barcode, String data) throws BarcodeException {
        return create(barcode, new BarcodeData(data));
    }

    @Test
    public void codabar() throws Exception {
        CodabarImpl codabar = new CodabarImpl();
        codabar.setCheckDigitMode(BarcodeConstants.CheckDigitMode.NONE);
        BarcodeSymbol symbol = create(codabar, "A40156B");
        assertEquals("40156", Decode.text(symbol.getBarcodeImage(), BarcodeFormat.CODABAR));
    }

    @Test
    public void codabarColonAndPeriod() throws Exception {
        CodabarImpl codabar = new CodabarImpl();
        codabar.setCheckDigitMode(BarcodeConstants.CheckDigitMode.NONE);
        assertEquals("12:34.5", Decode.text(create(codabar, "A12:34.5B").getBarcodeImage(), BarcodeFormat.CODABAR));
    }

    /** 小文字のスタート/ストップ文字 c, d の値は C, D と同じ 18, 19: 16 - (18+2+4+6+8+19) % 16 = 7。 */
    @Test
    public void codabarCheckDigitWithLowerCaseStartStop() throws Exception {
        CodabarImpl codabar = new CodabarImpl();
        codabar.setCheckDigitMode(BarcodeConstants.CheckDigitMode.APPEND);
        assertEquals("24687", Decode.text(create(codabar, "c2468d").getBarcodeImage(), BarcodeFormat.CODABAR));
    }

    @Test
    public void code128() throws Exception {
        BarcodeSymbol symbol = create(new Code128Impl(), "Hello 128 World!");
        assertEquals("Hello 128 World!", Decode.text(symbol.getBarcodeImage(), BarcodeFormat.CODE_128));
    }

    /** FNC4 の後の文字がコード A (0x80-0x9F) やコード B (0xE0-0xFF) にしかない場合。 */
    @Test
    public void code128ExtendedASCIIOutsideCurrentCodeSet() throws Exception {
        for (String data : new String[] {"x\u0081y", "\u0001\u00e9", "\u0081\u00e9\u00c4\u0098\u00ff\u00e0"}) {
            assertEquals(data, Decode.text(create(new Code128Impl(), data).getBarcodeImage(), BarcodeFormat.CODE_128));
        }
    }

    /** 自動エンコードでコードセット C の後、コードセット A の中のシンボルキャラクタ (値 33 は A)。 */
    @Test
    public void code128SymbolCharacterAfterCodeSetCAndInCodeSetA() throws Exception {
        assertEquals("1234A", Decode.text(create(new Code128Impl(), BarcodeData.parseOld("1234\\V{33}")).getBarcodeImage(),
                BarcodeFormat.CODE_128));
        assertEquals("\u0001A", Decode.text(create(new Code128Impl(), BarcodeData.parseOld("\u0001\\V{33}")).getBarcodeImage(),
                BarcodeFormat.CODE_128));
    }

    @Test
    public void gs1128() throws Exception {
        BarcodeSymbol symbol = create(new GS1128Impl(), BarcodeData.parse(">{01=04912345123459}>{10:ABC123}"));
        com.google.zxing.Result result = Decode.read(symbol.getBarcodeImage(), BarcodeFormat.CODE_128, false);
        assertEquals("010491234512345910ABC123", result.getText());
        assertEquals("]C1", result.getResultMetadata().get(com.google.zxing.ResultMetadataType.SYMBOLOGY_IDENTIFIER));
    }

    @Test
    public void cvsGs1128() throws Exception {
        String data = "9190000312345678901234567890123456789012345";
        BarcodeSymbol symbol = create(new CVSGS1128Impl(), data.substring(0, 43));
        String text = Decode.text(symbol.getBarcodeImage(), BarcodeFormat.CODE_128);
        assertEquals(44, text.length());
        assertEquals(data.substring(0, 43), text.substring(0, 43));
    }

    @Test
    public void itfWithAndWithoutBearerBar() throws Exception {
        Interleaved2of5Impl itf = new Interleaved2of5Impl();
        itf.setCheckDigitMode(BarcodeConstants.CheckDigitMode.NONE);
        BarcodeSymbol plain = create(itf, "1234567890");
        assertEquals("1234567890", Decode.text(plain.getBarcodeImage(), BarcodeFormat.ITF));
        itf.setBearerBarWidth(6);
        BarcodeSymbol bearer = itf.create();
        assertTrue(bearer.getSymbolBounds().height > plain.getSymbolBounds().height);
        assertEquals("1234567890", Decode.text(bearer.getBarcodeImage(), BarcodeFormat.ITF));
    }

    /** GS1 の mod 10: 右端のデータ桁から重み 3, 1, 3 ... (ITF-14 の例)。 */
    @Test
    public void itfCheckDigitOfOddLengthData() throws Exception {
        Interleaved2of5Impl itf = new Interleaved2of5Impl();
        itf.setCheckDigitMode(BarcodeConstants.CheckDigitMode.APPEND);
        assertEquals("12345678901231", Decode.text(create(itf, "1234567890123").getBarcodeImage(), BarcodeFormat.ITF));
        itf.setCheckDigitMode(BarcodeConstants.CheckDigitMode.VERIFY);
        itf.encode("12345678901231");
    }

    /** 日本郵便「郵便番号・バーコードマニュアル」の例: 霞が関1丁目3番2号 郵便プラザ503室、チェックデジット 9。 */
    @Test
    public void customerBarcodeMatchesJapanPostExample() throws Exception {
        CustomerBarcodeImpl customer = new CustomerBarcodeImpl();
        EncodedSymbol encoded = customer.encode("10000131-3-2-503");
        // 1=ロングバー 2=セミロングバー(上) 3=セミロングバー(下) 4=タイミングバー
        String expected = "13" + "114144144144144114312" + "114414312414132414141144312"
                + "432432432432" + "411" + "31";
        StringBuilder bars = new StringBuilder();
        for (byte element : encoded.getSymbolPattern().getMatrixPattern()[0]) {
            if (element != 4) {
                bars.append(element + 1);
            }
        }
        assertEquals(expected, bars.toString());
        customer.setModuleSize(4, 24);
        assertEquals((67 * 2 - 1) * 4, customer.create().getSymbolBounds().width);
    }

    @Test
    public void humanReadableTextIsListedAndDrawn() throws Exception {
        Code128Impl code128 = new Code128Impl();
        code128.setModuleSize(2, 60);
        code128.encode("ABC123");
        BarcodeSymbol bare = code128.create();
        code128.setHumanReadableVisible(true);
        code128.setHumanReadableFontSize(20);
        BarcodeSymbol symbol = code128.create();
        List<HumanReadableChar> chars = symbol.getHumanReadableChars();
        StringBuilder text = new StringBuilder();
        for (HumanReadableChar ch : chars) {
            text.appendCodePoint(ch.getCodePoint());
            assertTrue(ch.getY() >= bare.getSymbolBounds().height);
        }
        assertEquals("ABC123", text.toString());
        BufferedImage image = symbol.getBarcodeImage();
        assertTrue(image.getHeight() > bare.getBarcodeImage().getHeight());
        assertTrue(blackPixels(image, bare.getSymbolBounds().height, image.getHeight()) > 0);
        assertEquals("ABC123", Decode.text(image, BarcodeFormat.CODE_128));
    }

    /**
     * シンボル幅での改行は行ごとに揃え、空の可読文字でも描画でき、AI ごとの行の連結は行の順序を保つ。
     */
    @Test
    public void humanReadableLines() throws Exception {
        Code128Impl code128 = new Code128Impl();
        code128.setModuleSize(2, 60);
        code128.setHumanReadableVisible(true);
        code128.setHumanReadableFontSize(60);
        code128.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY, BarcodeConstants.HumanReadableLineFeed.SYMBOL_WIDTH);
        code128.setHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY, BarcodeConstants.HumanReadableAlignment.RIGHT);
        BarcodeSymbol symbol = create(code128, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789ABCDEFGHIJKL");
        List<HumanReadableChar> chars = symbol.getHumanReadableChars();
        HumanReadableChar last = chars.get(chars.size() - 1);
        int lines = 0;
        for (int i = 0; i < chars.size(); i++) {
            HumanReadableChar ch = chars.get(i);
            if (i + 1 == chars.size() || chars.get(i + 1).getY() != ch.getY()) {
                assertEquals(last.getX() + last.getWidth(), ch.getX() + ch.getWidth());
                lines++;
            }
        }
        assertEquals(2, lines);

        code128.setHumanReadableControlChar("");
        assertTrue(create(code128, "\u0001\u0002").getHumanReadableChars().isEmpty());

        GS1128Impl gs1128 = new GS1128Impl();
        gs1128.setHumanReadableVisible(true);
        gs1128.setHumanReadableFontSize(60);
        gs1128.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY, BarcodeConstants.HumanReadableLineFeed.AI_WITH_CONCAT);
        assertEquals("(10)AB(21)ABCDEFGHIJKLMNOPQRST(22)CD",
                humanReadableText(create(gs1128, BarcodeData.parse(">{10:AB}>{21:ABCDEFGHIJKLMNOPQRST}>{22:CD}"))));
    }

    /** シンボル矩形が正の位置から始まっても、画像はその矩形の左上から描く。 */
    @Test
    public void imagesOfSymbolBoundsAwayFromOrigin() {
        SymbolInfo symbolInfo = new SymbolInfo(List.of(new RectPath(10, 5, 20, 30)), 40, 40, 1, 1, null, 0);
        for (HumanReadableInfo hrInfo : new HumanReadableInfo[] { null, new HumanReadableInfo(new ArrayList<>()) }) {
            BufferedImage image = new BarcodeSymbolImpl(BarcodeConstants.Symbology.CODE128, symbolInfo, hrInfo, null, null)
                    .getBarcodeImage();
            assertEquals(20 * 30, blackPixels(image, 0, 30));
        }
    }

    @Test
    public void drawBarcodePaintsOntoGraphics() throws Exception {
        Code128Impl code128 = new Code128Impl();
        code128.setModuleSize(2, 60);
        BufferedImage canvas = new BufferedImage(400, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = canvas.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 120);
        code128.drawBarcode("DRAW-42", g, 30, 20);
        g.dispose();
        assertEquals("DRAW-42", Decode.text(canvas, BarcodeFormat.CODE_128));
    }

    /** ベアラバーでシンボル矩形が負になる ITF を可読文字付きで描画しても getBarcodeImage() と同じ画素になる。 */
    @Test
    public void drawBarcodeWithNegativeSymbolBounds() throws Exception {
        Interleaved2of5Impl itf = new Interleaved2of5Impl();
        itf.setBearerBarWidth(6);
        itf.setHumanReadableVisible(true);
        itf.setHumanReadableFontSize(20);
        BarcodeSymbol symbol = create(itf, "1234567890");
        BufferedImage expected = symbol.getBarcodeImage();
        java.awt.Rectangle bounds = symbol.getBarcodeBounds();
        assertTrue(symbol.getSymbolBounds().x < 0);
        for (DrawOption.DrawBasePosition base : DrawOption.DrawBasePosition.values()) {
            BufferedImage drawn = new BufferedImage(expected.getWidth(), expected.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            Graphics2D g = drawn.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, drawn.getWidth(), drawn.getHeight());
            DrawOption option = new DrawOption();
            option.setDrawBasePotion(base);
            boolean symbolBase = base == DrawOption.DrawBasePosition.SYMBOL;
            itf.drawBarcode(symbol, g, symbolBase ? -bounds.x : 0, symbolBase ? -bounds.y : 0, option);
            g.dispose();
            for (int y = 0; y < expected.getHeight(); y++) {
                for (int x = 0; x < expected.getWidth(); x++) {
                    assertEquals(base + " (" + x + ", " + y + ")", expected.getRGB(x, y), drawn.getRGB(x, y));
                }
            }
        }
    }

    @Test
    public void encodeAndRenderResults() throws Exception {
        CodabarImpl codabar = new CodabarImpl();
        codabar.setCheckDigitMode(BarcodeConstants.CheckDigitMode.NONE);
        codabar.setEncodeResultEnabled(true);
        codabar.setRenderResultEnabled(true);
        codabar.setModuleSize(2, 5, 60);
        BarcodeSymbolImpl symbol = (BarcodeSymbolImpl) create(codabar, "A123B");
        assertEquals("A123B", symbol.getEncodeResult().getData());
        int[] widths = symbol.getRenderResult().getLinearElementWidths();
        assertEquals(2, widths[0]);
        assertEquals(5, widths[1]);
    }

    @Test
    public void mistakesGiveBarcodeExceptionWithMessage() {
        assertMessage(new Code128Impl(), "", "Code 128 のデータが空です。");
        assertMessage(new CodabarImpl(), "A12X4B", "Codabar で使用できない文字です: X");
        assertMessage(new Interleaved2of5Impl(), "12a4", "ITF で使用できない文字です: a");
        assertMessage(new CustomerBarcodeImpl(), "10000131-3-2-503-1-2-3-4", "カスタマバーコードのデータが大きすぎます。");
        assertMessage(new CVSGS1128Impl(), "8190000312345678901234567890123456789012345",
                "コンビニ収納用 GS1-128 のデータが 91 で始まっていません。");
        try {
            new Code128Impl().create();
            fail();
        } catch (BarcodeException e) {
            assertEquals("エンコードされていません。", e.getMessage());
        }
    }

    public static void assertMessage(Barcode barcode, String data, String message) {
        try {
            barcode.encode(data);
            fail("例外が発生しない: " + data);
        } catch (BarcodeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    public static String humanReadableText(BarcodeSymbol symbol) {
        StringBuilder text = new StringBuilder();
        for (HumanReadableChar ch : symbol.getHumanReadableChars()) {
            text.appendCodePoint(ch.getCodePoint());
        }
        return text.toString();
    }

    static int blackPixels(BufferedImage image, int fromY, int toY) {
        int count = 0;
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0) {
                    count++;
                }
            }
        }
        return count;
    }
}
