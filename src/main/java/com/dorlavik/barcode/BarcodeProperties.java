package com.dorlavik.barcode;

/**
 * バーコードに関するプロパティです。
 *
 *
 */
public class BarcodeProperties {

    // パブリックフィールド

    /**
     * バーコードシンボルの種別
     */
    public BarcodeConstants.Symbology symbology = null;

    /**
     * 解像度 (DPI)
     * デフォルトは 600 です。
     */
    public int resolution = 600;

    /**
     * シンボル幅 (ドット)
     */
    public int symbolWidth = 0;

    /**
     * シンボル高さ (ドット)
     */
    public int symbolHeight = 0;

    /**
     * モジュール幅 (ドット)
     */
    public int[] moduleWidths = new int[1];
    /**
     * モジュール高さ (ドット)
     */
    public int moduleHeight = 0;

    /** モジュールサイズを変更するポリシー */
    public BarcodeConstants.ModuleSizePolicy moduleSizePolicy = BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW;

    /**
     * エレメント幅 (ドット)
     */
    public int[] elementWidths = null;

    /**
     * エレメント高さ (ドット)
     */
    public int elementHeight = 0;

    /**
     * サイズ指定の基準 (シンボル、モジュール、エレメント)
     */
    public SizeType sizeType = SizeType.SYMBOL;

    /**
     * チェックデジットの付加、検証モード
     */
    public BarcodeConstants.CheckDigitMode checkDigitMode = BarcodeConstants.CheckDigitMode.APPEND;

    /**
     * メッセージ結合モード
     */
    public BarcodeConstants.MessageAppendMode messageAppendMode = BarcodeConstants.MessageAppendMode.NONE;

    // UPC/EAN パブリックフィールド
    /**
     * ガードバーの伸びる高さ
     */
    public int upceanGuardBarExtraHeight = -1;

    /**
     * UPC/EAN アドオンの種別
     */
    public BarcodeConstants.UpceanAddonType upceanAddonType = BarcodeConstants.UpceanAddonType.AUTO;

    // CODE128 パブリックフィールド
    /**
     * CODE128エンコードのモード
     */
    public BarcodeConstants.Code128EncodeMode code128EncodeMode = BarcodeConstants.Code128EncodeMode.AUTO;

    /**
     * CODE128 の FNC1 モード
     */
    public BarcodeConstants.Code128FNC1Mode code128FNC1Mode = BarcodeConstants.Code128FNC1Mode.NONE;

    /**
     * CODE128 のアプリケーションインジケータ
     */
    public String code128ApplicationIndicator = "";

    // CODE93 パブリックフィールド
    /**
     * CODE93のスタート文字とストップ文字の HR
     */
    public String code93HrStartStopChar = "";

    // CODABAR パブリックフィールド
    /**
     * CODABARのスタート文字/ストップ文字
     */
    public String codabarStartStopChar = "";

    // CODE39 パブリックフィールド
    public BarcodeConstants.Code39EncodeMode code39EncodeMode = BarcodeConstants.Code39EncodeMode.STANDARD;

    // Interleaved 2 of 5 パブリックフィールド
    /**
     * ベアラーバーの幅 (ドット)
     */
    public int itfBearerBarWidth = 0;

    // QR コードパブリックフィールド
    /** QR コードモデル種別 */
    public BarcodeConstants.QRCodeModel qrModel = BarcodeConstants.QRCodeModel.MODEL_2;

    /**
     * QR コードバージョン
     */
    public int qrVersion = -1;

    /** QR コード誤り訂正レベル */
    public BarcodeConstants.QRCodeEcLevel qrEcLevel = BarcodeConstants.QRCodeEcLevel.L;

    /** QR コードのマスクパターン */
    public int qrMaskPattern = -1;

    /** QR コードのエンコードモード */
    public BarcodeConstants.QRCodeEncodeMode qrEncodeMode = BarcodeConstants.QRCodeEncodeMode.AUTO;

    /**
     * QR コードのバイトモードのエンコーディング
     */
    public String qrByteEncoding = "JIS0201";

    /**
     * QR コードの漢字のエンコーディング
     */
    public String[] qrKanjiEncodings = new String[] { "MS932", "Cp943C" };

    /**
     * QR コードの FNC1
     */
    public BarcodeConstants.QRCodeFNC1Mode qrFNC1Mode = BarcodeConstants.QRCodeFNC1Mode.NONE;

    /**
     * QR コードのアプリケーションインジケータ。
     */
    public String qrApplicationIndicator = "";

    /**
     * QR コードの Structured Append のモード。
     */
    public BarcodeConstants.QRCodeStructuredAppendMode qrStructuredAppendMode = BarcodeConstants.QRCodeStructuredAppendMode.NONE;

    // PDF417/Micro PDF417 パブリックフィールド
    /** PDF シンボルの種別 */
    public BarcodeConstants.PDF417SymbolType pdf417SymbolType = BarcodeConstants.PDF417SymbolType.STANDARD;

    /** PDF のエラー訂正レベル */
    public int pdf417EcLevel = -1;

    /** PDF の行数 */
    public int pdf417RowCount = -1;

    /** PDF の桁数 */
    public int pdf417ColumnCount = -1;

    /** PDF のシンボル縦横比 */
    public double pdf417SymbolAspectRatio = 1.0 / 2.0;

    /** PDF のモジュール縦横比 */
    public int pdf417ModuleAspectRatio = 3;

    /** PDF のエンコードモード */
    public BarcodeConstants.PDF417EncodeMode pdf417EncodeMode = BarcodeConstants.PDF417EncodeMode.AUTO;

    /**
     * PDF417/Micro PDF417 のバイトモードのエンコーディング
     */
    public String pdf417ByteEncoding = "8859_1";

    /** PDF の Structured Append のモード */
    public BarcodeConstants.PDF417StructuredAppendMode pdf417StructuredAppendMode = BarcodeConstants.PDF417StructuredAppendMode.NONE;

    /** PDF のファイル ID */
    public int pdf417FileID = 0;

    /** PDF のファイルネーム */
    public String pdf417FileName = "";

    // PDF417のStructuredAppendのセグメント数のインクルード
    public boolean pdf417SegmentCountInculude = false;

    // PDF417のStructuredAppendのタイムスタンプ
    public long pdf417TimeStamp = -1;

    /** PDF の送信者 */
    public String pdf417Sender = "";

    /** Pdf417 の宛先 */
    public String pdf417Addressee = "";

    /** Pdf417 のファイルサイズ */
    public long pdf417FileSize = -1;

    /** PDF のチェックサム */
    public int pdf417Checksum = -1;

    /** MaxiCode シンボルモード */
    public int maxiMode = -1;

    /** MaxiCode エラー訂正レベル */
    public BarcodeConstants.MaxiCodeEcLevel maxiEcLevel = BarcodeConstants.MaxiCodeEcLevel.STANDARD;

    /** MaxiCode 郵便番号 */
    public String maxiPostalCode = "";

    /** MaxiCode 国コード */
    public String maxiCountryCode = "";

    /** MaxiCode サービスクラス */
    public String maxiServiceClass = "";

    /** MaxiCode 構造化キャリアメッセージモード */
    public BarcodeConstants.MaxiCodeStructuredCarrierMessageMode maxiStructuredCarrierMessageMode = BarcodeConstants.MaxiCodeStructuredCarrierMessageMode.PROPERTY;

    /**
     * MaxiCode の Structured Append のモード
     */
    public BarcodeConstants.MaxiCodeStructuredAppendMode maxiStructuredAppendMode = BarcodeConstants.MaxiCodeStructuredAppendMode.NONE;

    /**
     * GS1 DataBar の区切りの高さの比率。
     */
    public double databarSeparatorHeightRatio = 1.0;

    /**
     * GS1 DataBar Expanded Stacked のセグメント数
     */
    public int databarExpandedStackedSegmentCount = 4;

    /**
     * GS1 DataBar の副シンボルの種別
     */
    public BarcodeConstants.GS1DataBarSecondaryType databarSecondaryType = BarcodeConstants.GS1DataBarSecondaryType.AUTO;

    /**
     * GS1 DataBar の副シンボルのモジュール高さの比率。
     */
    public double databarSecondaryModuleHeightRatio = 2.0;

    // HumanReadableパブリックフィールド
    /** 主シンボルの HR のプロパティ */
    public HumanReadableProperties hrPropsPrimary = new HumanReadableProperties(BarcodeConstants.SymbolPart.PRIMARY);

    /** 副シンボルの HR のプロパティ */
    public HumanReadableProperties hrPropsSecondary = new HumanReadableProperties(BarcodeConstants.SymbolPart.SECONDARY);

    /** アドオンシンボルの HR のプロパティ */
    public HumanReadableProperties hrPropsAddon = new HumanReadableProperties(BarcodeConstants.SymbolPart.ADDON);

    /**
     * 開始文字と終了文字を HR に含むかどうかです。
     */
    public boolean hrStartStopVisible = true;

    /**
     * チェックデジット文字を HR に含むかどうかです。
     */
    public boolean hrCheckDigitVisible = true;

    /**
     * Human Readable の描画に関する設定。
     */
    public HumanReadableRenderingHints hrRenderingHints = null;

    /**
     * エンコード結果を取得するかどうか
     */
    public boolean encodeResultEnabled = false;

    /**
     * 描画結果を取得するかどうか
     */
    public boolean renderResultEnabled = false;

    /**
     * 連接結果を取得するかどうか
     */
    public boolean appendResultEnabled = false;

    /**
     * 現在のインデックス (0 start)
     */
    public int appendIndex = -1;

    /**
     * インデックスの数
     */
    public int appendCount = 0;

    /** QR コードのパリティ */
    public int qrParity = -1;

    /**
     * UPC/EAN の HR をガードバーに合わせるかどうか
     */
    public boolean upceanHrGuardBarAlignment = false;

    /**
     * サイズ指定種別
     */
    public static enum SizeType {
        /**
         * シンボルサイズを基準にします。
         */
        SYMBOL,
        /**
         * モジュールサイズを基準にします。
         */
        MODULE,
        /**
         * エレメントサイズを基準にします。
         */
        ELEMENT
    }

}
