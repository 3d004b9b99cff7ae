/*
 * Builds the PDF417 barcode object. The constructor gives the base class the PDF417 symbology, a
 * new encoder and renderer, and a property set from initialProperties. Every public accessor then
 * forwards to a PDF417-prefixed method of the base class, and no fields are declared here.
 */
package com.dorlavik.barcode.pdf417;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

/**
 * {@link PDF417}インターフェースの実装クラスです。
 */
public class PDF417Impl extends BarcodeImpl implements PDF417 {

    /**
     * PDF417インスタンスを作成します。
     */
    public PDF417Impl() {
        // initialProperties has to be static because it is called inside the super argument list,
        // before any instance method may run.
        super(BarcodeConstants.Symbology.PDF417, new PDF417Encoder(),
                new PDF417Renderer(), initialProperties());
    }

    private static BarcodeProperties initialProperties() {
        BarcodeProperties props = new BarcodeProperties();
        // The 0.191 mm module width is converted to whole dots using the resolution a new
        // BarcodeProperties holds at this point, and becomes the only entry of moduleWidths.
        props.moduleWidths = new int[] { UnitConverter.mmToDot(0.191, props.resolution) };
        // Rows are three modules tall, the same factor as the module aspect ratio of 3 set below;
        // for example, a 2-dot module width gives a 6-dot row height.
        props.moduleHeight = props.moduleWidths[0] * 3;
        // No overall symbol size or element sizes are preset: both sizes stay zero and
        // elementWidths stays null.
        props.symbolWidth = 0;
        props.symbolHeight = 0;
        props.elementWidths = null;
        props.elementHeight = 0;
        // PDF417-specific defaults are a symbol aspect ratio of 0.5 and a module aspect ratio of
        // 3.
        props.pdf417SymbolAspectRatio = 0.5;
        props.pdf417ModuleAspectRatio = 3;
        return props;
    }

    /**
     * Symbol type, error correction level, and row and column counts are forwarded unchanged, and
     * this class does no range check on them.
     */
    @Override
    public void setSymbolType(BarcodeConstants.PDF417SymbolType symbolType) {
        super.setPDF417SymbolType(symbolType);
    }

    @Override
    public BarcodeConstants.PDF417SymbolType getSymbolType() {
        return super.getPDF417SymbolType();
    }

    @Override
    public void setEcLevel(int ecLevel) {
        super.setPDF417EcLevel(ecLevel);
    }

    @Override
    public int getEcLevel() {
        return super.getPDF417EcLevel();
    }

    @Override
    public void setRowCount(int rowCount) {
        super.setPDF417RowCount(rowCount);
    }

    @Override
    public int getRowCount() {
        return super.getPDF417RowCount();
    }

    @Override
    public void setColumnCount(int columnCount) {
        super.setPDF417ColumnCount(columnCount);
    }

    @Override
    public int getColumnCount() {
        return super.getPDF417ColumnCount();
    }

    @Override
    public void setSymbolAspectRatio(double symbolAspectRatio) {
        super.setPDF417SymbolAspectRatio(symbolAspectRatio);
    }

    @Override
    public double getSymbolAspectRatio() {
        return super.getPDF417SymbolAspectRatio();
    }

    @Override
    public void setModuleAspectRatio(int moduleAspectRatio) {
        super.setPDF417ModuleAspectRatio(moduleAspectRatio);
    }

    @Override
    public int getModuleAspectRatio() {
        return super.getPDF417ModuleAspectRatio();
    }

    /**
     * The encode mode and the byte encoding name are passed through exactly as given, with no
     * check here.
     */
    @Override
    public void setEncodeMode(BarcodeConstants.PDF417EncodeMode encodeMode) {
        super.setPDF417EncodeMode(encodeMode);
    }

    @Override
    public BarcodeConstants.PDF417EncodeMode getEncodeMode() {
        return super.getPDF417EncodeMode();
    }

    @Override
    public void setByteEncoding(String byteEncoding) {
        super.setPDF417ByteEncoding(byteEncoding);
    }

    @Override
    public String getByteEncoding() {
        return super.getPDF417ByteEncoding();
    }

    /**
     * The structured append settings from here to the end of the class (mode, file ID, file name,
     * segment count flag, time stamp, sender, addressee, file size, checksum) each forward to the
     * matching PDF417 setter or getter of the base class.
     */
    @Override
    public void setStructuredAppendMode(BarcodeConstants.PDF417StructuredAppendMode structuredAppendMode) {
        super.setPDF417StructuredAppendMode(structuredAppendMode);
    }

    @Override
    public BarcodeConstants.PDF417StructuredAppendMode getStructuredAppendMode() {
        return super.getPDF417StructuredAppendMode();
    }

    @Override
    public void setFileID(int fileID) {
        super.setPDF417FileID(fileID);
    }

    @Override
    public int getFileID() {
        return super.getPDF417FileID();
    }

    @Override
    public void setFileName(String fileName) {
        super.setPDF417FileName(fileName);
    }

    @Override
    public String getFileName() {
        return super.getPDF417FileName();
    }

    @Override
    public void setSegmentCountIncluded(boolean segmentCountIncluded) {
        super.setPDF417SegmentCountIncluded(segmentCountIncluded);
    }

    @Override
    public boolean isSegmentCountIncluded() {
        return super.isPDF417SegmentCountIncluded();
    }

    /**
     * Time stamp and file size are carried as long while file ID and checksum are int, and each
     * keeps that type through to the base class.
     */
    @Override
    public void setTimeStamp(long timeStamp) {
        super.setPDF417TimeStamp(timeStamp);
    }

    @Override
    public long getTimeStamp() {
        return super.getPDF417TimeStamp();
    }

    @Override
    public void setSender(String sender) {
        super.setPDF417Sender(sender);
    }

    @Override
    public String getSender() {
        return super.getPDF417Sender();
    }

    @Override
    public void setAddressee(String addressee) {
        super.setPDF417Addressee(addressee);
    }

    @Override
    public String getAddressee() {
        return super.getPDF417Addressee();
    }

    @Override
    public void setFileSize(long fileSize) {
        super.setPDF417FileSize(fileSize);
    }

    @Override
    public long getFileSize() {
        return super.getPDF417FileSize();
    }

    @Override
    public void setChecksum(int checksum) {
        super.setPDF417Checksum(checksum);
    }

    @Override
    public int getChecksum() {
        return super.getPDF417Checksum();
    }

}
