package com.dorlavik.barcode;

/**
 * {@code BarcodeFactory} に関する例外。
 *
 *
 */
public class BarcodeFactoryException extends BarcodeException {

    /**
     * コンストラクタです。
     */
    public BarcodeFactoryException() {
        super();
    }

    /**
     * コンストラクタです。
     *
     * @param message
     *            エラーメッセージ
     */
    public BarcodeFactoryException(String message) {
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
    public BarcodeFactoryException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * コンストラクタです。
     *
     * @param cause
     *            根本の原因
     */
    public BarcodeFactoryException(Throwable cause) {
        super(cause);
    }

}
