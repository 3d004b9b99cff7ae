package com.dorlavik.barcode;

import com.dorlavik.barcode.util.UnitConverter;

/**
 * {@code com.dorlavik.barcode} パッケージ用の定数の種別を提供します。
 *
 *
 */
public interface BarcodeConstants {
    /**
     * サポートされるバーコードシンボルを表します。
     */
    public static enum Symbology {
        /** EAN-13 */
        EAN13,
        /** EAN-8 */
        EAN8,
        /** UPC-A */
        UPCA,
        /** UPC-E */
        UPCE,
        /** CODE128 */
        CODE128,
        /** GS1-128 */
        GS1_128,
        /** CVSコード（GS1-128） */
        CVS_GS1_128,
        /** CODE93 */
        CODE93,
        /** CODABAR */
        CODABAR,
        /** CODE39 */
        CODE39,
        /** ITF（Interleaved 2 of 5） */
        INTERLEAVED_2_OF_5,
        /** カスタマーバーコード */
        CUSTOMER_BARCODE,
        /** QRコード */
        QR_CODE,
        /** PDF417 */
        PDF417,
        /** Micro PDF417 */
        MICRO_PDF417,
        /** MaxiCode */
        MAXI_CODE,
        /** GS1 DataBar Omnidirectional */
        GS1_DATABAR_OMNIDIRECTIONAL,
        /** GS1 DataBar Truncated */
        GS1_DATABAR_TRUNCATED,
        /** GS1 DataBar Stacked */
        GS1_DATABAR_STACKED,
        /** GS1 DataBar Stacked Omnidirectional */
        GS1_DATABAR_STACKED_OMNIDIRECTIONAL,
        /** GS1 DataBar Limited */
        GS1_DATABAR_LIMITED,
        /** GS1 DataBar Expanded */
        GS1_DATABAR_EXPANDED,
        /** GS1 DataBar Expanded Stacked */
        GS1_DATABAR_EXPANDED_STACKED,
   }

    /**
     * シンボルの部位を表します。
     */
    public static enum SymbolPart {
        /** 主シンボル */
        PRIMARY,
        /** 副シンボル */
        SECONDARY,
        /** アドオンシンボル */
        ADDON,
        /** 区切り */
        SEPARATOR,
    }

    /**
     * チェックデジットの付加、検証モードを表します。
     */
    public static enum CheckDigitMode {
        /** チェックデジットを付加、検証しません。 */
        NONE,
        /** 入力データにチェックデジットを付加します。 */
        APPEND,
        /** 入力データのチェックデジットを検証します。 */
        VERIFY,
        /** 入力データにチェックデジットを自動的に付加します。 */
        AUTO_APPEND,
        /** 入力データのチェックデジットを自動的に検証します。 */
        AUTO_VERIFY,
    }

    /**
     * メッセージ結合モードを表します。
     */
    public static enum MessageAppendMode {
        /** メッセージ結合を行いません。 */
        NONE,
        /** メッセージ結合を行います。 */
        APPEND,
    }

    /**
     * UPC/EAN アドオンの種類を表します。
     */
    public static enum UpceanAddonType {
        /** アドオンは存在しません。 */
        NONE,
        /** 2 桁アドオンです。 */
        ADDON_2,
        /** 5 桁アドオンです。 */
        ADDON_5,
        /** アドオンの種類が自動的に決定されます。 */
        AUTO,
    }

    /**
     * CODE128 のエンコードモードを表します。
     */
    public static enum Code128EncodeMode {
        /** 自動的に処理されます。 */
        AUTO,
        /** データ中のファンクションキャラクタに従って処理されます。 */
        MANUAL,
    }

    /**
     * CODE128 の FNC1 文字に関する設定です。
     */
    public static enum Code128FNC1Mode {
        /** FNC1 は付加されません。 */
        NONE,
        /** データの先頭に FNC1 を自動付加します。 */
        AUTO_INSERT_1ST,
        /** データの 2 文字目に FNC1 を自動付加します。 */
        AUTO_INSERT_2ND,
    }

    /**
     * CODE39 のエンコードモードを表します。
     */
    public static enum Code39EncodeMode {
        /** 標準の CODE39 キャラクタセットです。 */
        STANDARD,
        /** フル ASCII モードです。 */
        FULL_ASCII,
    }

    /**
     * QR コードモデル種別を表します。
     */
    public static enum QRCodeModel {
        /** Model 2 に準拠します。 */
        MODEL_2,
        /** Model 1 に準拠します。 */
        MODEL_1,
        /** Micro QR に準拠します。 */
        MICRO_QR,
    }

    /**
     * QR コードエラー訂正レベルを表します。
     */
    public static enum QRCodeEcLevel {
        /** 誤り訂正レベル = L */
        L,
        /** 誤り訂正レベル = M */
        M,
        /** 誤り訂正レベル = Q */
        Q,
        /** 誤り訂正レベル = H */
        H,
    }

    /**
     * QR コードデータのエンコードモードを表します。
     */
    public static enum QRCodeEncodeMode {
        /** 自動的に処理されます。 */
        AUTO,
        /** バイトモードで処理されます。 */
        BYTE,
    }

    /**
     * QR コードの FNC1 モードを表します。
     */
    public static enum QRCodeFNC1Mode {
        /** FNC1 は付加されません。 */
        NONE,
        /** データの先頭に FNC1 を自動付加します。 */
        AUTO_INSERT_1ST,
        /** データの 2 文字目に FNC1 を自動付加します。 */
        AUTO_INSERT_2ND,
    }

    /**
     * QR コードの Structured Append を表します。
     */
    public static enum QRCodeStructuredAppendMode {
        /** なし。 */
        NONE,
        /** 容量を超えた場合に分割します。 */
        SPLIT_ON_OVERFLOW,
    }

    /**
     * PDF417/Micro PDF417 のシンボル種別を表します。
     */
    public static enum PDF417SymbolType {
        /** 標準 PDF417 です。 */
        STANDARD,
        /** Compact PDF417 です。 */
        COMPACT,
    }

    /**
     * PDF417/Micro PDF417 のエンコードモードを表します。
     */
    public static enum PDF417EncodeMode {
        /** 自動的に処理されます。 */
        AUTO,
        /** バイトモードで処理されます。 */
        BYTE,
    }

    /**
     * PDF417/Micro PDF417 の Structured Append を表します。
     */
    public static enum PDF417StructuredAppendMode {
        /** なし。 */
        NONE,
        /** 容量を超えた場合に分割します。 */
        SPLIT_ON_OVERFLOW,
    }

    /**
     * MaxiCode のエラー訂正レベルを表します。
     */
    public static enum MaxiCodeEcLevel {
        /** 標準エラー訂正レベルを設定します。 */
        STANDARD,
        /** 拡張エラー訂正レベルを設定します。 */
        ENHANCED,
    }

    /**
     * MaxiCode の構造化キャリアメッセージモードを表します。
     */
    public static enum MaxiCodeStructuredCarrierMessageMode {
        /** プロパティで指定します。 */
        PROPERTY,
        /** データの先頭で指定します。 */
        START_OF_DATA;
    }

    /**
     * MaxiCode の Structured Append を表します。
     */
    public static enum MaxiCodeStructuredAppendMode {
        /** なし。 */
        NONE,
        /** 容量を超えた場合に分割します。 */
        SPLIT_ON_OVERFLOW,
    }

    /**
     * GS1 DataBar の副シンボルの種類を表します。
     */
    public static enum GS1DataBarSecondaryType {
        /** 副シンボルはありません。 */
        NONE,
        /** CC-A です。 */
        CC_A,
        /** CC-B です。 */
        CC_B,
        /** 種類が自動的に決定されます。 */
        AUTO,
    }

    /**
     * モジュールサイズを変更するポリシーを表します。
     */
    public static enum ModuleSizePolicy {
        /** サイズを超えた場合もモジュールサイズを変更しません。 */
        IGNORE_ON_OVERFLOW,
        /** サイズを超えた場合にモジュールサイズを調整します。 */
        ADJUST_ON_OVERFLOW,
    }

    /**
     * HR の水平方向の配置を表します。
     */
    public static enum HumanReadableAlignment {
        /** 中央に配置されます。 */
        CENTER,
        /** 左端から配置されます。 */
        LEFT,
        /** 右端から配置されます。 */
        RIGHT,
        /** 均等に配置されます。 */
        JUSTIFY,
        /** 幅に合わせて配置されます。 */
        FIT,
    }

    /**
     * HR の改行方式を表します。
     */
    public static enum HumanReadableLineFeed {
        /** 改行は行いません。 */
        NONE,
        /** バーコードシンボル幅基準で改行します。 */
        SYMBOL_WIDTH,
        /** AI 単位で改行します。 */
        AI,
        /** AI 単位で改行します（連結あり）。 */
        AI_WITH_CONCAT,
        /** HR の括弧単位で改行します。 */
        HR_PAREN,
        /** HR の括弧単位で改行します（連結あり）。 */
        HR_PAREN_WITH_CONCAT,
    }

    /**
     * HR の配置基準を表します。
     */
    public static enum HumanReadableLayout {
        /** バーコードシンボル上側に HR を配置します。 */
        UPPER,
        /** バーコードシンボル下側に HR を配置します。 */
        LOWER,
    }

    /**
     * サイズ単位
     */
    public static enum SizeUnit {
        /** ドット単位 */
        DOT {
            @Override
            int toDot(double value, int resolution) {
                return (int) value;
            }

            @Override
            double fromDot(int value, int resolution) {
                return value;
            }
        },
        /** mm 単位 */
        MM {
            @Override
            int toDot(double value, int resolution) {
                return UnitConverter.mmToDot(value, resolution);
            }

            @Override
            double fromDot(int value, int resolution) {
                return UnitConverter.dotToMm(value, resolution);
            }
        };

        abstract int toDot(double value, int resolution);

        abstract double fromDot(int value, int resolution);
    }
}
