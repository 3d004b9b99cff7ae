/*
 * Tests the QR code encoder. Most symbols are rendered, read back with zxing through read(), and
 * compared by text and by metadata such as error correction level, symbology identifier and
 * structured append sequence and parity. Where zxing cannot read the symbol or skips data, as for
 * Micro QR, Model 1 and the second-position FNC1 indicator, the module matrix is checked directly,
 * either against a reference matrix or by unmasking and decoding format bits and codewords. One
 * encoder instance keeps its settings across encode calls, and the structured append tests walk
 * the set with hasNext and encodeNext.
 */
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
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/**
 * QR コードの描画と読み取り。
 */
public class QRCodeTest {

    static QRCodeImpl qr() {
        QRCodeImpl qr = new QRCodeImpl();
        // Every test that builds its encoder through this helper shares the module size 4 by 4.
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
            // The level zxing reads from the format bits is compared by name with the enum
            // constant, for each constant in turn.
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
        // A version 10 symbol is 17 + 4 * 10 = 57 cells on each side.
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
        // One digit more than version 1-M holds moves the automatic selection to version 2.
        assertEquals(2, ((EncodedSymbolImpl) qr.encode("12345678901234567890123456789012345")).getEncodeResult().getQRVersion());
    }

    @Test
    public void mixedKanjiAndLargeData() throws Exception {
        QRCodeImpl qr = qr();
        // MS932 lets the kanji in the text be encoded, and the appended parts add lowercase
        // letters, digits and spaces to make the message long.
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
        // é and ÿ become the single bytes 0xE9 and 0xFF in ISO-8859-1, so comparing bytes shows
        // that the data is carried as raw bytes.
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
        // The FNC1 inside the parsed data comes back as GS, and ]Q3 is the identifier zxing gives
        // for FNC1 in first position.
        assertEquals("0104912345123459\u001d10ABC", result.getText());
        assertEquals("]Q3", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
        // zxing は 2 番目の位置の FNC1 に続く 8 ビットのアプリケーション指示子を読まないため、
        // バージョン 1 の右下から最初の 12 ビットを (マスク 0 を外して) 読み、モード指示子 1001 と 37 を確かめる
        qr.setFNC1Mode(BarcodeConstants.QRCodeFNC1Mode.AUTO_INSERT_2ND);
        qr.setApplicationIndicator("37");
        qr.setMaskPattern(0);
        byte[][] matrix = qr.encode("AIM DATA").getSymbolPattern().getMatrixPattern();
        StringBuilder header = new StringBuilder();
        // Version 1 is 21 modules, so the first data bits start at (20, 20) and go up in pairs,
        // right column first, for rows 20 to 15, which gives 12 bits. Mask 0 flips modules where x
        // + y is even, so the XOR undoes it, and 37 in 8 bits is 00100101.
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
        // Parity is the XOR of every message byte in ISO-8859-1, and each symbol of the set must
        // carry it.
        for (byte b : data.toString().getBytes(StandardCharsets.ISO_8859_1)) {
            parity ^= b & 0xff;
        }
        EncodedSymbolImpl encoded = (EncodedSymbolImpl) qr.encode(data.toString());
        int count = encoded.getAppendResult().getCount();
        assertTrue(count > 1);
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < count; i++) {
            Result result = read(qr);
            // The sequence value holds the symbol index in the high 4 bits and count - 1 in the
            // low 4 bits; a missing value maps to -1 and fails the check.
            assertEquals(i, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE) == null ? -1
                    : ((Integer) result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) >> 4);
            assertEquals(count - 1, ((Integer) result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) & 0xF);
            assertEquals(parity, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_PARITY));
            joined.append(result.getText());
            // encodeNext makes the next symbol of the set current, so the next read renders that
            // symbol, and after the last one hasNext is false.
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
            // i * 7 wraps when cast to byte; for example, i = 20 gives 140, which & 0xff reads
            // back as 0x8C.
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
        // Index 2 of 5 gives 2 << 4 | (5 - 1) = 0x24.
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
        // 13 rows of 13 modules is the M2 size, and each row is compared as a 0/1 string.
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

    /**
     * モデル 1 (zxing は読めない): 形式情報はマスク 0x2825、ISO/IEC 18004:2000 附属書 M の順に読んだコード語は
     * インタリーブされていない 2 ブロック (5-H) として誤り訂正の検査を通り、ビット列は 4 ビットの 0 と数字モードのセグメントで始まる。
     */
    @Test
    public void model1() throws Exception {
        QRCodeImpl qr = qr();
        qr.setModel(BarcodeConstants.QRCodeModel.MODEL_1);
        qr.setEcLevel(QRCodeEcLevel.H);
        qr.setVersion(5);
        qr.setMaskPattern(3);
        byte[][] m = qr.encode("01234567").getSymbolPattern().getMatrixPattern();
        int n = m.length;
        assertEquals(37, n);
        int format = 0;
        for (int i = 0; i < 15; i++) {
            // Format bits 0 to 7 come from row 8, going left from column n - 1, and bits 8 to 14
            // come from column 8 in rows n - 7 to n - 1.
            format |= (i < 8 ? m[8][n - 1 - i] : m[n - 15 + i][8]) << i;
        }
        format ^= 0x2825;
        assertEquals(0b10011, format >> 10);	// 誤り訂正レベル H (10)、マスク 3
        // Dividing bits 14 to 10 out by 0x537 over GF(2) leaves the remainder of the 15-bit word,
        // and zero means the 10 check bits fit the 5 data bits.
        for (int i = 14; i >= 10; i--) {
            if ((format >> i & 1) != 0) {
                format ^= 0x537 << (i - 10);
            }
        }
        assertEquals(0, format);

        // 右端 2x4 (右端の列の拡張パターンを除く)、左端 2x4、その間 4x2 (右上の位置検出パターンと下端の拡張パターンを除く)
        int[] codewords = new int[134];
        int count = 0;
        // With n = 37 this gives 12 columns of 2x4 or 4x2 blocks: two at the right with 7 blocks
        // each, six in the middle with 18, and four at the left with 5. That is 142 in all, and
        // the skips below remove 8 to leave 134.
        int columns = n / 4 + 3;
        for (int j = 0; j < columns; j++) {
            boolean vertical = j < 2 || j >= columns - 4;
            int rows = j < 2 ? (n - 8) / 4 : vertical ? (n - 16) / 4 : n / 2;
            for (int i = 0; i < rows; i++) {
                // The skipped blocks are blocks 2 and 4 of the rightmost column, the last four
                // blocks of the first middle column, and the top block of middle columns 3 and 5.
                if ((j == 0 && i % 2 == 0 && i > 0 && i < rows - 1) || (j == 2 && i >= rows - 4)
                        || (!vertical && i == 0 && j % 2 == 1 && j != columns - 5)) {
                    continue;
                }
                int x = j < 2 ? n - 1 - 2 * j : vertical ? 2 * (columns - j) - 1 + (j == columns - 4 ? 1 : 0) : n - 5 - 4 * (j - 2);
                int y = j < 2 ? n - 1 - 4 * i : vertical ? n - 9 - 4 * i : n - 1 - 2 * i - (i >= rows - 3 ? 1 : 0);
                for (int b = 0; b < 8; b++) {
                    int mx = x - b % (vertical ? 2 : 4);
                    int my = y - b / (vertical ? 2 : 4);
                    // Bits are taken most significant first, and mask 3 flips modules where (x +
                    // y) % 3 is 0, so the XOR removes it.
                    codewords[count] = codewords[count] << 1 | (m[my][mx] ^ ((mx + my) % 3 == 0 ? 1 : 0));
                }
                count++;
            }
        }
        assertEquals(134, count);
        for (int block = 0; block < 2; block++) {
            int[] received = new int[67];
            // Codewords 0 to 45 hold two 23-codeword data blocks one after the other, and
            // codewords 46 to 133 hold the two 44-codeword error correction blocks; each
            // 67-codeword block is rebuilt from those.
            System.arraycopy(codewords, block * 23, received, 0, 23);
            System.arraycopy(codewords, 46 + block * 44, received, 23, 44);
            int[] corrected = received.clone();
            new ReedSolomonDecoder(GenericGF.QR_CODE_FIELD_256).decode(corrected, 44);
            // decode throws if it cannot correct the block, and an unchanged array shows that no
            // errors were found.
            assertArrayEquals(received, corrected);
        }
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            bits.append(String.format("%8s", Integer.toBinaryString(codewords[i])).replace(' ', '0'));
        }
        // The 49 bits are the 4 zero bits, mode 0001, count 8 in 10 bits, then 012, 345 and 67 as
        // 10, 10 and 7 bits, and finally a 0000 terminator.
        assertEquals("0000" + "0001" + "0000001000" + "0000001100" + "0101011001" + "1000011" + "0000",
                bits.substring(0, 49));

        // 4 ビットの 0 の分だけ容量が減る: 14-L の数字は 1167 桁まで
        qr.setVersion(-1);
        qr.setEcLevel(QRCodeEcLevel.L);
        qr.setEncodeResultEnabled(true);
        // With version -1, 1167 digits still fit version 14-L, and one digit more must be
        // rejected.
        assertEquals(14, ((EncodedSymbolImpl) qr.encode("1".repeat(1167))).getEncodeResult().getQRVersion());
        LinearBarcodeTest.assertMessage(qr, "1".repeat(1168), "QR コードのデータが大きすぎます。");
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
        // Q is accepted here only at version 4, so even one digit needs M4; forcing version 2 with
        // Q is rejected, and H is refused for Micro QR.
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
        // バイトの文字コードにない補助文字、漢字モードの範囲外の文字 (MS932 の 0xED40)、バイトモードの漢字
        LinearBarcodeTest.assertMessage(qr, "smile \ud83d\ude00", "QR コードで使用できない文字です: \ud83d\ude00");
        LinearBarcodeTest.assertMessage(qr, "\u7e8a", "QR コードで使用できない文字です: \u7e8a");
        qr.setEncodeMode(BarcodeConstants.QRCodeEncodeMode.BYTE);
        // With BYTE mode forced the kanji are rejected, and the message names only the first one.
        LinearBarcodeTest.assertMessage(qr, "漢字", "QR コードで使用できない文字です: 漢");
        qr.setEncodeMode(BarcodeConstants.QRCodeEncodeMode.AUTO);
        qr.setModel(BarcodeConstants.QRCodeModel.MICRO_QR);
        qr.setStructuredAppendMode(BarcodeConstants.QRCodeStructuredAppendMode.SPLIT_ON_OVERFLOW);
        // Structured append is refused for Micro QR even for a single digit.
        LinearBarcodeTest.assertMessage(qr, "1", "マイクロ QR コードでは連結できません。");
    }
}
