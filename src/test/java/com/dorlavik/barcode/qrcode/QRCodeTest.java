package com.dorlavik.barcode.qrcode;

import static org.junit.Assert.*;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeConstants.QRCodeEcLevel;
import com.dorlavik.barcode.BarcodeData;
import com.dorlavik.barcode.BarcodeException;
import com.dorlavik.barcode.Decode;
import com.dorlavik.barcode.EncodedSymbol;
import com.dorlavik.barcode.EncodedSymbolImpl;
import com.dorlavik.barcode.LinearBarcodeTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/**
 * QR コードの描画と読み取り。
 */
public class QRCodeTest {

    static QRCodeImpl qr() {
        QRCodeImpl qr = new QRCodeImpl();
        qr.setModuleSize(4, 4);
        return qr;
    }

    static Result read(QRCodeImpl qr) throws BarcodeException {
        return Decode.read(qr.create().getBarcodeImage(), BarcodeFormat.QR_CODE, false);
    }

    @Test
    public void model2EachEcLevel() throws Exception {
        QRCodeImpl qr = qr();
        qr.setEncodeResultEnabled(true);
        for (QRCodeEcLevel ecLevel : QRCodeEcLevel.values()) {
            qr.setEcLevel(ecLevel);
            qr.encode("HELLO WORLD 0123456789 abc");
            Result result = read(qr);
            assertEquals("HELLO WORLD 0123456789 abc", result.getText());
            assertEquals(ecLevel.name(), result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        }
    }

    @Test
    public void fixedVersionAndMask() throws Exception {
        QRCodeImpl qr = qr();
        qr.setVersion(10);
        qr.setMaskPattern(5);
        qr.setEncodeResultEnabled(true);
        EncodedSymbolImpl encoded = (EncodedSymbolImpl) qr.encode("VERSION 10");
        assertEquals(10, encoded.getEncodeResult().getQRVersion());
        assertEquals(57, encoded.getEncodeResult().getQRCellCount());
        assertEquals("VERSION 10", read(qr).getText());
    }

    @Test
    public void automaticVersionIsTheSmallest() throws Exception {
        QRCodeImpl qr = qr();
        qr.setEncodeResultEnabled(true);
        qr.setEcLevel(QRCodeEcLevel.M);
        // バージョン 1-M の数字の容量は 34 桁
        assertEquals(1, ((EncodedSymbolImpl) qr.encode("1234567890123456789012345678901234")).getEncodeResult().getQRVersion());
        assertEquals(2, ((EncodedSymbolImpl) qr.encode("12345678901234567890123456789012345")).getEncodeResult().getQRVersion());
    }

    @Test
    public void mixedKanjiAndLargeData() throws Exception {
        QRCodeImpl qr = qr();
        qr.setByteEncoding("MS932");
        StringBuilder data = new StringBuilder("バーコード漢字モード 12345678901234567890 MIXED alnum:");
        for (int i = 0; i < 40; i++) {
            data.append("long text ").append(i);
        }
        qr.encode(data.toString());
        assertEquals(data.toString(), read(qr).getText());
    }

    @Test
    public void binaryData() throws Exception {
        QRCodeImpl qr = qr();
        byte[] bytes = "binary\u00e9\u00ff".getBytes(StandardCharsets.ISO_8859_1);
        qr.encode(bytes);
        Result result = read(qr);
        assertArrayEquals(bytes, result.getText().getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void fnc1FirstAndSecondPosition() throws Exception {
        QRCodeImpl qr = qr();
        qr.setFNC1Mode(BarcodeConstants.QRCodeFNC1Mode.AUTO_INSERT_1ST);
        qr.encode(BarcodeData.parse("0104912345123459>110ABC"));
        Result result = read(qr);
        assertEquals("0104912345123459\u001d10ABC", result.getText());
        assertEquals("]Q3", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
        // zxing は 2 番目の位置の FNC1 に続く 8 ビットのアプリケーション指示子を読まないため、
        // バージョン 1 の右下から最初の 12 ビットを (マスク 0 を外して) 読み、モード指示子 1001 と 37 を確かめる
        qr.setFNC1Mode(BarcodeConstants.QRCodeFNC1Mode.AUTO_INSERT_2ND);
        qr.setApplicationIndicator("37");
        qr.setMaskPattern(0);
        byte[][] matrix = qr.encode("AIM DATA").getSymbolPattern().getMatrixPattern();
        StringBuilder header = new StringBuilder();
        for (int y = 20; y >= 15; y--) {
            for (int x = 20; x >= 19; x--) {
                header.append(matrix[y][x] ^ ((x + y) % 2 == 0 ? 1 : 0));
            }
        }
        assertEquals("1001" + "00100101", header.toString());
    }

    @Test
    public void structuredAppendSplitsOverSymbols() throws Exception {
        QRCodeImpl qr = qr();
        qr.setVersion(2);
        qr.setStructuredAppendMode(BarcodeConstants.QRCodeStructuredAppendMode.SPLIT_ON_OVERFLOW);
        qr.setAppendResultEnabled(true);
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            data.append("part ").append(i).append(" of the message, ");
        }
        int parity = 0;
        for (byte b : data.toString().getBytes(StandardCharsets.ISO_8859_1)) {
            parity ^= b & 0xff;
        }
        EncodedSymbolImpl encoded = (EncodedSymbolImpl) qr.encode(data.toString());
        int count = encoded.getAppendResult().getCount();
        assertTrue(count > 1);
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < count; i++) {
            Result result = read(qr);
            assertEquals(i, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE) == null ? -1
                    : ((Integer) result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) >> 4);
            assertEquals(count - 1, ((Integer) result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) & 0xF);
            assertEquals(parity, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_PARITY));
            joined.append(result.getText());
            if (qr.hasNext()) {
                qr.encodeNext();
            }
        }
        assertFalse(qr.hasNext());
        assertEquals(data.toString(), joined.toString());

        // バイト列の分割でも、パリティはメッセージ全体から求める
        byte[] bytes = new byte[100];
        parity = 0;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
            parity ^= bytes[i] & 0xff;
        }
        qr.encode(bytes);
        do {
            assertEquals(parity, read(qr).getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_PARITY));
        } while (qr.hasNext() && qr.encodeNext() != null);
    }

    @Test
    public void givenSymbolOfASet() throws Exception {
        QRCodeImpl qr = qr();
        qr.setAppendIndex(2);
        qr.setAppendCount(5);
        qr.setQRCodeParity(0x5A);
        qr.encode("THIRD");
        Result result = read(qr);
        assertEquals(0x24, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE));
        assertEquals(0x5A, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_PARITY));
    }

    /** ISO/IEC 18004 Annex I の例: "01234567" をマイクロQR M2-L で符号化したシンボル */
    @Test
    public void microQrMatchesIsoExample() throws Exception {
        QRCodeImpl qr = qr();
        qr.setModel(BarcodeConstants.QRCodeModel.MICRO_QR);
        qr.setEcLevel(QRCodeEcLevel.L);
        EncodedSymbol encoded = qr.encode("01234567");
        String[] expected = {
            "1111111010101", "1000001011101", "1011101001101", "1011101001111", "1011101011100",
            "1000001010001", "1111111001111", "0000000001100", "1101000010001", "0110101010101",
            "1110011111110", "0001010000110", "1110100110111" };
        byte[][] matrix = encoded.getSymbolPattern().getMatrixPattern();
        assertEquals(expected.length, matrix.length);
        for (int y = 0; y < matrix.length; y++) {
            StringBuilder row = new StringBuilder();
            for (byte module : matrix[y]) {
                row.append(module);
            }
            assertEquals("行 " + y, expected[y], row.toString());
        }
    }

    @Test
    public void microQrVersionLimits() throws Exception {
        QRCodeImpl qr = qr();
        qr.setModel(BarcodeConstants.QRCodeModel.MICRO_QR);
        qr.setEncodeResultEnabled(true);
        // M1 は数字のみ (5 桁まで)、英字は M2 以上、小文字 (バイト) は M3 以上
        assertEquals(1, ((EncodedSymbolImpl) qr.encode("12345")).getEncodeResult().getQRVersion());
        assertEquals(2, ((EncodedSymbolImpl) qr.encode("AB12")).getEncodeResult().getQRVersion());
        assertEquals(3, ((EncodedSymbolImpl) qr.encode("ab")).getEncodeResult().getQRVersion());
        qr.setEcLevel(QRCodeEcLevel.Q);
        assertEquals(4, ((EncodedSymbolImpl) qr.encode("1")).getEncodeResult().getQRVersion());
        qr.setVersion(2);
        LinearBarcodeTest.assertMessage(qr, "1", "QR コードの型番と誤り訂正レベルの組み合わせが不正です: M2, Q");
        qr.setEcLevel(QRCodeEcLevel.H);
        LinearBarcodeTest.assertMessage(qr, "1", "QR コードの誤り訂正レベルが不正です: H");
    }

    @Test
    public void mistakes() throws Exception {
        QRCodeImpl qr = qr();
        LinearBarcodeTest.assertMessage(qr, "", "QR コードのデータが空です。");
        qr.setVersion(1);
        LinearBarcodeTest.assertMessage(qr, "THIS TEXT IS FAR TOO LONG FOR A VERSION 1 SYMBOL AT LEVEL L",
                "QR コードのデータが大きすぎます。");
        qr.setVersion(41);
        LinearBarcodeTest.assertMessage(qr, "A", "QR コードの型番が不正です: 41");
        qr.setVersion(-1);
        qr.setMaskPattern(8);
        LinearBarcodeTest.assertMessage(qr, "A", "QR コードのマスクパターンが不正です: 8");
        qr.setMaskPattern(-1);
        LinearBarcodeTest.assertMessage(qr, "\u0100", "QR コードで使用できない文字です: \u0100");
        qr.setModel(BarcodeConstants.QRCodeModel.MICRO_QR);
        qr.setStructuredAppendMode(BarcodeConstants.QRCodeStructuredAppendMode.SPLIT_ON_OVERFLOW);
        LinearBarcodeTest.assertMessage(qr, "1", "マイクロ QR コードでは連結できません。");
    }
}
