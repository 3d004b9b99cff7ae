package com.dorlavik.barcode;

/**
 * {@code BarcodeData} に関する例外
 *
 *
 */
public class BarcodeDataException extends BarcodeException {

    /**
     * コンストラクタです。
     */
    public BarcodeDataException() {
        super();
    }

    /**
     * コンストラクタです。
     *
     * @param message
     *            エラーメッセージ
     */
    public BarcodeDataException(String message) {
        super(message);
    }

    /**
     * コンストラクタです。
     *
     * @param message
     *            エラーメッセージ
     * @param cause
     *            根本の原因
     */
    public BarcodeDataException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * コンストラクタです。
     *
     * @param cause
     *            根本の原因
     */
    public BarcodeDataException(Throwable cause) {
        super(cause);
    }

}
