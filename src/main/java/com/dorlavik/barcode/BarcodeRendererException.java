package com.dorlavik.barcode;

/**
 * {@code BarcodeRenderer} に関する例外。
 *
 *
 */
public class BarcodeRendererException extends BarcodeException {

    /**
     * コンストラクタです。
     */
    public BarcodeRendererException() {
        super();
    }

    /**
     * コンストラクタです。
     *
     * @param message
     *            エラーメッセージ
     */
    public BarcodeRendererException(String message) {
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
    public BarcodeRendererException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * コンストラクタです。
     *
     * @param cause
     *            根本の原因
     */
    public BarcodeRendererException(Throwable cause) {
        super(cause);
    }

}
