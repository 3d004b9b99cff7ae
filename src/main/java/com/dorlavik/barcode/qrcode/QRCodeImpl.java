/*
 * Configures a QR code barcode by handing the superclass a QR symbology constant, a QRCodeEncoder,
 * a QRCodeRenderer and a preset BarcodeProperties, then exposes the QR-specific options through
 * the QRCode interface. Every getter and setter forwards to the matching QRCode-prefixed method of
 * BarcodeImpl, so all option state is held by the superclass and this class keeps no fields of its
 * own.
 */
package com.dorlavik.barcode.qrcode;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

/**
 * QRコードの設定をBarcodeImplに委譲する実装です。
 */
public class QRCodeImpl extends BarcodeImpl implements QRCode {

	/**
	 * インスタンスを生成します。
	 */
	public QRCodeImpl() {
		// The properties come from a static helper because Java allows no instance method calls
		// before the super constructor returns.
		super(
				BarcodeConstants.Symbology.QR_CODE,
				new QRCodeEncoder(),
				new QRCodeRenderer(),
				initialProperties());
	}

	/**
	 * The default module width is 0.191 mm converted to dots at the resolution the fresh
	 * BarcodeProperties already holds, so the dot count follows that resolution rather than being
	 * fixed.
	 */
	private static BarcodeProperties initialProperties() {
		final BarcodeProperties props = new BarcodeProperties();
		props.moduleWidths = new int[] {UnitConverter.mmToDot(0.191, props.resolution)};
		// Height copies the width so each module is square.
		props.moduleHeight = props.moduleWidths[0];
		// Symbol size and element height are set to zero and element widths to null, leaving the
		// module dimensions as the only preset layout values.
		props.symbolWidth = 0;
		props.symbolHeight = 0;
		props.elementWidths = null;
		props.elementHeight = 0;
		return props;
	}

	@Override
	public void setModel(BarcodeConstants.QRCodeModel model) {
		// Like every accessor below, this only forwards to BarcodeImpl, so any validation and
		// storage of the value are defined there.
		super.setQRCodeModel(model);
	}

	@Override
	public BarcodeConstants.QRCodeModel getModel() {
		return super.getQRCodeModel();
	}

	@Override
	public void setVersion(int version) {
		super.setQRCodeVersion(version);
	}

	@Override
	public int getVersion() {
		return super.getQRCodeVersion();
	}

	@Override
	public void setEcLevel(BarcodeConstants.QRCodeEcLevel ecLevel) {
		super.setQRCodeEcLevel(ecLevel);
	}

	@Override
	public BarcodeConstants.QRCodeEcLevel getEcLevel() {
		return super.getQRCodeEcLevel();
	}

	@Override
	public void setEncodeMode(BarcodeConstants.QRCodeEncodeMode encodeMode) {
		super.setQRCodeEncodeMode(encodeMode);
	}

	@Override
	public void setMaskPattern(int maskPattern) {
		super.setQRCodeMaskPattern(maskPattern);
	}
	
	@Override
	public int getMaskPattern() {
		return super.getQRCodeMaskPattern();
	}

	@Override
	public BarcodeConstants.QRCodeEncodeMode getEncodeMode() {
		return super.getQRCodeEncodeMode();
	}

	@Override
	public void setByteEncoding(String byteEncoding) {
		super.setQRCodeByteEncoding(byteEncoding);
	}

	@Override
	public String getByteEncoding() {
		return super.getQRCodeByteEncoding();
	}

	@Override
	public void setKanjiEncodings(String... kanjiEncodings) {
		super.setQRCodeKanjiEncodings(kanjiEncodings);
	}

	@Override
	public String[] getKanjiEncodings() {
		return super.getQRCodeKanjiEncodings();
	}

	@Override
	public void setFNC1Mode(BarcodeConstants.QRCodeFNC1Mode fnc1Mode) {
		super.setQRCodeFNC1Mode(fnc1Mode);
	}

	@Override
	public BarcodeConstants.QRCodeFNC1Mode getFNC1Mode() {
		return super.getQRCodeFNC1Mode();
	}

	@Override
	public void setApplicationIndicator(String applicationIndicator) {
		super.setQRCodeApplicationIndicator(applicationIndicator);
	}

	@Override
	public String getApplicationIndicator() {
		return super.getQRCodeApplicationIndicator();
	}

	@Override
	public void setStructuredAppendMode(BarcodeConstants.QRCodeStructuredAppendMode structuredAppendMode) {
		super.setQRCodeStructuredAppendMode(structuredAppendMode);
	}

	@Override
	public BarcodeConstants.QRCodeStructuredAppendMode getStructuredAppendMode() {
		return super.getQRCodeStructuredAppendMode();
	}

}
