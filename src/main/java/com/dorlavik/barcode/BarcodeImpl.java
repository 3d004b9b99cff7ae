/*
 * Abstract base for one barcode symbology: it holds that symbology's encoder, its renderer and one
 * mutable property set, and every setter here writes straight into that property set. Setters that
 * take a size unit turn the value into dots with whatever resolution is set at that moment, so set
 * the resolution first. Call `encode` (then `encodeNext` for each further part while `hasNext` is
 * true) before `create`, which renders the last encoded symbol into a `BarcodeSymbol`.
 * `drawBarcode` runs encode and create itself. It may render a second time with a smaller height
 * so the human readable text fits, then paints the image and the characters onto a `Graphics2D`.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;
import com.dorlavik.barcode.svf.NexRenderResult;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.List;

public abstract class BarcodeImpl implements Barcode {

	private final BarcodeConstants.Symbology symbology;

	private final BarcodeEncoder barcodeEncoder;

	private final BarcodeRenderer barcodeRenderer;

	/**
	 * Shared by every setter, getter, the encoder and the renderer; it is the only place size,
	 * human readable and symbology options live, so changes here take effect on the next encode or
	 * create.
	 */
	private final BarcodeProperties barcodeProps;

	/**
	 * The most recent encode result; null before the first `encode` and after `encodeNext` runs
	 * past the last part. `create` and `encodeNext` refuse to work while it is null.
	 */
	private EncodedSymbolImpl encodedSymbol;

	protected BarcodeImpl(BarcodeConstants.Symbology symbology, BarcodeEncoder encoder, BarcodeRenderer renderer,
			BarcodeProperties props) {
		// The symbology is also written into the property set, so the encoder and renderer read it
		// from the properties rather than from this object.
		this.symbology = symbology;
		barcodeEncoder = encoder;
		barcodeRenderer = renderer;
		barcodeProps = props;
		barcodeProps.symbology = symbology;
	}

	@Override
	public BarcodeConstants.Symbology getSymbology() {
		return symbology;
	}

	@Override
	public EncodedSymbol encode(String data) throws BarcodeException {
		return encode(new BarcodeData(data));
	}

	@Override
	public EncodedSymbol encode(byte[] data) throws BarcodeException {
		return encode(new BarcodeData(data));
	}

	@Override
	public EncodedSymbol encode(BarcodeData data) throws BarcodeException {
		// The encoder returns a continuation object for multi-symbol output and keeps its per-call
		// results internally, so the three getters must be read right after this call, before any
		// other encode on the same encoder.
		Object nextParam = barcodeEncoder.encode(data.getDataInfo(), barcodeProps);
		List<EncodeInfo> encodeInfoList = barcodeEncoder.getEncodeInfoList();
		NexEncodeResult encodeResult = barcodeEncoder.getEncodeResult();
		NexAppendResult appendResult = barcodeEncoder.getAppendResult();

		// Replaces any earlier encoded symbol, so an unfinished `encodeNext` sequence is dropped
		// when `encode` is called again.
		encodedSymbol = new EncodedSymbolImpl(symbology,
				encodeInfoList, nextParam, encodeResult, appendResult);
		return encodedSymbol;
	}

	@Override
	public boolean hasNext() {
		// True only while a stored symbol exists and the encoder left a continuation for it, for
		// example after encoding data that needs more than one symbol.
		return ((encodedSymbol != null) && (encodedSymbol.getNextParam() != null));
	}

	@Override
	public EncodedSymbol encodeNext() throws BarcodeException {

		// Without a prior `encode` there is no continuation to follow.
		if (encodedSymbol == null) {
			throw new BarcodeException(Msg.msg(Msg.COMMON_NOT_ENCODED));
		}

		// A null continuation means the last part was already produced.
		Object nextParam = encodedSymbol.getNextParam();
		if (nextParam != null) {

			// The encoder continues from its own continuation object, not from the original data;
			// the new continuation replaces the old one in the stored symbol.
			nextParam = barcodeEncoder.encodeNext(nextParam);

			List<EncodeInfo> encodeInfoList = barcodeEncoder.getEncodeInfoList();
			NexEncodeResult encodeResult = barcodeEncoder.getEncodeResult();
			NexAppendResult appendResult = barcodeEncoder.getAppendResult();

			encodedSymbol = new EncodedSymbolImpl(symbology,
					encodeInfoList, nextParam, encodeResult, appendResult);
		} else {
			// Past the end the stored symbol is cleared and null is returned, so `hasNext` turns
			// false and a further `encodeNext` or `create` throws until `encode` is called again.
			encodedSymbol = null;
		}

		return encodedSymbol;
	}

	@Override
	public BarcodeSymbol create() throws BarcodeException {

		// Rendering needs the encode info of a stored symbol, so `create` before `encode` fails
		// here.
		if (encodedSymbol == null) {
			throw new BarcodeException(Msg.msg(Msg.COMMON_NOT_ENCODED));
		}

		// The renderer reads the current properties, so size or human readable settings changed
		// after encoding still apply to this render.
		barcodeRenderer.render(encodedSymbol.getEncodeInfoList(), barcodeProps);
		SymbolInfo symbolInfo = barcodeRenderer.getSymbolInfo();
		HumanReadableInfo hrInfo = barcodeRenderer.getHumanReadableInfo();
		NexEncodeResult encodeResult = encodedSymbol.getEncodeResult();
		// The render result is built only when the `renderResultEnabled` flag is set; otherwise
		// the symbol gets null.
		NexRenderResult renderResult = barcodeProps.renderResultEnabled ?
				new NexRenderResult(symbology, barcodeRenderer.getSymbolInfo()) : null;

		return new BarcodeSymbolImpl(symbology, symbolInfo, hrInfo, encodeResult, renderResult);
	}

	// Properties
	@Override
	public void setResolution(int resolution) {
		// Stored values are kept in dots; changing the resolution later does not rescale sizes
		// already set through a size unit, it only changes how they convert back.
		barcodeProps.resolution = resolution;
	}

	@Override
	public int getResolution() {
		return barcodeProps.resolution;
	}

	// SYMBOL
	@Override
	public void setSymbolSize(int symbolWidth, int symbolHeight) {
		setSymbolSize0(symbolWidth, symbolHeight);
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	@Override
	public void setSymbolSize(double symbolWidth, double symbolHeight, BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);

		// Both dimensions are converted with the current resolution before they are stored as
		// dots.
		setSymbolSize0(sizeUnit.toDot(symbolWidth, barcodeProps.resolution),
				sizeUnit.toDot(symbolHeight, barcodeProps.resolution));
	}

	private void setSymbolSize0(int symbolWidth, int symbolHeight) {
		barcodeProps.symbolWidth = symbolWidth;
		barcodeProps.symbolHeight = symbolHeight;
		// Each size family (symbol, module, element) sets `sizeType`, so the last family set
		// decides which values the renderer uses.
		barcodeProps.sizeType = BarcodeProperties.SizeType.SYMBOL;
	}

	@Override
	public int getSymbolWidth() {
		return barcodeProps.symbolWidth;
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	@Override
	public double getSymbolWidth(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getSymbolWidth(), barcodeProps.resolution);
	}

	@Override
	public int getSymbolHeight() {
		return barcodeProps.symbolHeight;
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	@Override
	public double getSymbolHeight(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getSymbolHeight(), barcodeProps.resolution);
	}

	// MODULE
	@Override
	public void setModuleSize(int moduleWidth, int moduleHeight) {
		// Defaults to `IGNORE_ON_OVERFLOW` when no policy is given; the same default is used by
		// every overload without a policy.
		setModuleSize(moduleWidth, moduleHeight,
				BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW);
	}

	/**
	 *
	 * @throws NullPointerException moduleSizePolicyがnull
	 */
	@Override
	public void setModuleSize(int moduleWidth, int moduleHeight,
			BarcodeConstants.ModuleSizePolicy moduleSizePolicy) {
		checkNull(moduleSizePolicy);
		// A single-entry width array marks a one-width module; the two-entry form below holds
		// narrow and wide widths.
		setModuleSize0(new int[] { moduleWidth }, moduleHeight, moduleSizePolicy);
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	@Override
	public void setModuleSize(double moduleWidth, double moduleHeight,
			BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		setModuleSize(moduleWidth, moduleHeight, sizeUnit,
				BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW);
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull<br>
	 *                              moduleSizePolicyがnull
	 */
	@Override
	public void setModuleSize(double moduleWidth, double moduleHeight,
			BarcodeConstants.SizeUnit sizeUnit, BarcodeConstants.ModuleSizePolicy moduleSizePolicy) {
		checkNull(sizeUnit);
		checkNull(moduleSizePolicy);
		// Width and height are converted separately, each with the current resolution.
		setModuleSize0(
				new int[] { sizeUnit.toDot(moduleWidth, barcodeProps.resolution) },
				sizeUnit.toDot(moduleHeight, barcodeProps.resolution),
				moduleSizePolicy);
	}

	public void setModuleSize(
			int narrowWidth, int wideWidth, int moduleHeight) {
		setModuleSize(narrowWidth, wideWidth, moduleHeight,
				BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW);
	}

	public void setModuleSize(int narrowWidth, int wideWidth, int moduleHeight,
			BarcodeConstants.ModuleSizePolicy moduleSizePolicy) {
		checkNull(moduleSizePolicy);
		// Index 0 is the narrow width and index 1 the wide width, which is the layout
		// `getModuleWideWidth` reads.
		setModuleSize0(new int[] { narrowWidth, wideWidth }, moduleHeight, moduleSizePolicy);
	}

	public void setModuleSize(
			double narrowWidth, double wideWidth, double moduleHeight,
			BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		setModuleSize(narrowWidth, wideWidth, moduleHeight, sizeUnit,
				BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW);
	}

	public void setModuleSize(
			double narrowWidth, double wideWidth, double moduleHeight,
			BarcodeConstants.SizeUnit sizeUnit, BarcodeConstants.ModuleSizePolicy moduleSizePolicy) {
		checkNull(sizeUnit);
		checkNull(moduleSizePolicy);
		setModuleSize0(
				new int[] {
						sizeUnit.toDot(narrowWidth, barcodeProps.resolution),
						sizeUnit.toDot(wideWidth, barcodeProps.resolution) },
				sizeUnit.toDot(moduleHeight, barcodeProps.resolution),
				moduleSizePolicy);
	}

	private void setModuleSize0(int[] moduleWidths,
			int moduleHeight, BarcodeConstants.ModuleSizePolicy moduleSizePolicy) {
		// The array is stored as given, with no copy made.
		barcodeProps.moduleWidths = moduleWidths;
		barcodeProps.moduleHeight = moduleHeight;
		barcodeProps.moduleSizePolicy = moduleSizePolicy;
		barcodeProps.sizeType = BarcodeProperties.SizeType.MODULE;
	}

	// モジュール幅Narrowと同じ
	@Override
	public int getModuleWidth() {
		// Returns the narrow width, since a one-width module stores its only width at index 0 too.
		return barcodeProps.moduleWidths[0];
	}

	// モジュール幅Narrowと同じ
	@Override
	public double getModuleWidth(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getModuleWidth(), barcodeProps.resolution);
	}

	public int getModuleNarrowWidth() {
		return barcodeProps.moduleWidths[0];
	}

	public double getModuleNarrowWidth(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getModuleWidth(), barcodeProps.resolution);
	}

	public int getModuleWideWidth() {
		// Returns -1 when only one width was set. For example, `setModuleSize(2, 5, 40)` stores
		// {2, 5} and gives 5, while `setModuleSize(2, 40)` stores {2} and gives -1.
		return (barcodeProps.moduleWidths.length > 1) ? barcodeProps.moduleWidths[1] : -1;
	}

	public double getModuleWideWidth(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		int moduleWideWidth = getModuleWideWidth();
		// The -1 marker passes through unconverted, so a caller can tell a missing wide width from
		// a converted size.
		return (moduleWideWidth >= 0) ? sizeUnit.fromDot(moduleWideWidth, barcodeProps.resolution) : -1;
	}

	@Override
	public int getModuleHeight() {
		return barcodeProps.moduleHeight;
	}

	@Override
	public double getModuleHeight(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getModuleHeight(), barcodeProps.resolution);
	}

	@Override
	public BarcodeConstants.ModuleSizePolicy getModuleSizePolicy() {
		return barcodeProps.moduleSizePolicy;
	}

	// ELEMENT
	public void setElementSize(int[] elementWidths,
			int elementHeight) {
		// The caller's array is stored as is, so later changes to it reach the properties.
		setElementSize0(elementWidths, elementHeight);
	}

	// ELEMENT
	/**
	 *
	 * @throws NullPointerException elementWidthsがnull<br>
	 *                              sizeUnitがnull
	 */
	public void setElementSize(double[] elementWidths,
			double elementHeight, BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(elementWidths);
		checkNull(sizeUnit);
		// Each width is converted one by one with the current resolution into a new dot array.
		int[] elementWidthsDot = new int[elementWidths.length];
		for (int i = 0; i < elementWidths.length; i++) {
			elementWidthsDot[i] = sizeUnit.toDot(elementWidths[i], barcodeProps.resolution);
		}
		int elementHeightDot = sizeUnit.toDot(elementHeight, barcodeProps.resolution);
		setElementSize0(elementWidthsDot, elementHeightDot);
	}

	private void setElementSize0(
			int[] elementWidths, int elementHeight) {
		// Sets `sizeType` to ELEMENT, overriding any earlier symbol or module size choice.
		barcodeProps.elementWidths = elementWidths;
		barcodeProps.elementHeight = elementHeight;
		barcodeProps.sizeType = BarcodeProperties.SizeType.ELEMENT;
	}

	public int[] getElementWidths() {
		return barcodeProps.elementWidths;
	}

	public double[] getElementWidths(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		// Stays null when no element widths were ever set, so null comes back rather than an empty
		// array.
		double[] elementWidths = null;
		int[] elementWidthsDot = getElementWidths();
		if (elementWidthsDot != null) {
			elementWidths = new double[elementWidthsDot.length];
			for (int i = 0; i < elementWidths.length; i++) {
				elementWidths[i] = sizeUnit.fromDot(elementWidthsDot[i], barcodeProps.resolution);
			}
		}
		return elementWidths;
	}

	public int getElementHeight() {
		return barcodeProps.elementHeight;
	}

	public double getElementHeight(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getElementHeight(), barcodeProps.resolution);
	}

	// HUMANREADABLE
	/**
	 *
	 * @throws NullPointerException fontNameがnull
	 */
	public void setHumanReadableFontName(String fontName) {
		checkNull(fontName);
		// Font settings are written to the primary, secondary and addon parts together; the
		// matching getters read only the primary part.
		barcodeProps.hrPropsPrimary.fontName = fontName;
		barcodeProps.hrPropsSecondary.fontName = fontName;
		barcodeProps.hrPropsAddon.fontName = fontName;
	}

	// プライマリ用
	public String getHumanReadableFontName() {
		return barcodeProps.hrPropsPrimary.fontName;
	}

	public void setHumanReadableFontSize(int fontSize) {
		barcodeProps.hrPropsPrimary.fontSize = fontSize;
		barcodeProps.hrPropsSecondary.fontSize = fontSize;
		barcodeProps.hrPropsAddon.fontSize = fontSize;
	}

	// プライマリ用
	public int getHumanReadableFontSize() {
		return barcodeProps.hrPropsPrimary.fontSize;
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	public void setHumanReadableFontSize(double fontSize, BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		// The font size in a size unit is converted to dots, then applied to all three parts like
		// the int form.
		setHumanReadableFontSize(sizeUnit.toDot(fontSize, barcodeProps.resolution));
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	// プライマリ用
	public double getHumanReadableFontSize(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getHumanReadableFontSize(), barcodeProps.resolution);
	}

	public void setHumanReadableFontMetrics(HumanReadableMetrics fontMetrics) {
		barcodeProps.hrPropsPrimary.fontMetrics = fontMetrics;
		barcodeProps.hrPropsSecondary.fontMetrics = fontMetrics;
		barcodeProps.hrPropsAddon.fontMetrics = fontMetrics;
	}

	// プライマリ用
	public HumanReadableMetrics getHumanReadableFontContainer() {
		return barcodeProps.hrPropsPrimary.fontMetrics;
	}

	public void setHumanReadableOffset(int offset) {
		barcodeProps.hrPropsPrimary.offset = offset;
		barcodeProps.hrPropsSecondary.offset = offset;
		barcodeProps.hrPropsAddon.offset = offset;
	}

	// プライマリ用
	public int getHumanReadableOffset() {
		return barcodeProps.hrPropsPrimary.offset;
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	public void setHumanReadableOffset(double offset, BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		setHumanReadableOffset(sizeUnit.toDot(offset, barcodeProps.resolution));
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	// プライマリ用
	public double getHumanReadableOffset(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getHumanReadableOffset(), barcodeProps.resolution);
	}

	public void setHumanReadableControlChar(String controlChar) {
		barcodeProps.hrPropsPrimary.controlChar = controlChar;
		barcodeProps.hrPropsSecondary.controlChar = controlChar;
		barcodeProps.hrPropsAddon.controlChar = controlChar;
	}

	// プライマリ用
	public String getHumanReadableControlChar() {
		return barcodeProps.hrPropsPrimary.controlChar;
	}

	/**
	 *
	 * @throws NullPointerException symbolPartがnull
	 */
	public void setHumanReadableVisible(BarcodeConstants.SymbolPart symbolPart, boolean isVisible) {
		checkNull(symbolPart);
		// Unlike the shared settings above, visibility, layout, alignment and line feed are kept
		// per symbol part.
		getHumanReadableProperties(symbolPart).isVisible = isVisible;
	}

	/**
	 *
	 * @throws NullPointerException symbolPartがnull
	 */
	public boolean isHumanReadableVisible(BarcodeConstants.SymbolPart symbolPart) {
		checkNull(symbolPart);
		return getHumanReadableProperties(symbolPart).isVisible;
	}

	/**
	 *
	 * @throws NullPointerException symbolPartがnull<br>
	 *                              layoutがnull
	 */
	public void setHumanReadableLayout(BarcodeConstants.SymbolPart symbolPart,
			BarcodeConstants.HumanReadableLayout layout) {
		checkNull(symbolPart);
		checkNull(layout);
		getHumanReadableProperties(symbolPart).layout = layout;
	}

	/**
	 *
	 * @throws NullPointerException symbolPartがnull
	 */
	public BarcodeConstants.HumanReadableLayout getHumanReadableLayout(BarcodeConstants.SymbolPart symbolPart) {
		checkNull(symbolPart);
		return getHumanReadableProperties(symbolPart).layout;
	}

	/**
	 *
	 * @throws NullPointerException symbolPartがnull<br>
	 *                              alignmentがnull
	 */
	public void setHumanReadableAlignment(BarcodeConstants.SymbolPart symbolPart,
			BarcodeConstants.HumanReadableAlignment alignment) {
		checkNull(symbolPart);
		checkNull(alignment);
		getHumanReadableProperties(symbolPart).alignment = alignment;
	}

	/**
	 *
	 * @throws NullPointerException symbolPartがnull
	 */
	public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment(BarcodeConstants.SymbolPart symbolPart) {
		checkNull(symbolPart);
		return getHumanReadableProperties(symbolPart).alignment;
	}

	/**
	 *
	 * @throws NullPointerException lineFeedがnull
	 */
	public void setHumanReadableLineFeed(BarcodeConstants.SymbolPart symbolPart,
			BarcodeConstants.HumanReadableLineFeed lineFeed) {
		checkNull(lineFeed);
		// A null `symbolPart` still fails with a `NullPointerException`, thrown by the switch in
		// `getHumanReadableProperties`.
		getHumanReadableProperties(symbolPart).lineFeed = lineFeed;
	}

	/**
	 *
	 * @throws NullPointerException symbolPartがnull
	 */
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed(BarcodeConstants.SymbolPart symbolPart) {
		checkNull(symbolPart);
		return getHumanReadableProperties(symbolPart).lineFeed;
	}

	private HumanReadableProperties getHumanReadableProperties(BarcodeConstants.SymbolPart symbolPart)
			throws IllegalArgumentException {
		// Maps each symbol part to its own property object in the shared properties.
		switch (symbolPart) {
		case PRIMARY:
			return barcodeProps.hrPropsPrimary;
		case SECONDARY:
			return barcodeProps.hrPropsSecondary;
		case ADDON:
			return barcodeProps.hrPropsAddon;
		default:
			// Reached only if `SymbolPart` has a constant other than the three handled here.
			throw new IllegalArgumentException(symbolPart.name());
		}
	}

	public void setHumanReadableStartStopVisible(boolean visible) {
		barcodeProps.hrStartStopVisible = visible;
	}

	public boolean isHumanReadableStartStopVisible() {
		return barcodeProps.hrStartStopVisible;
	}

	public void setHumanReadableCheckDigitVisible(boolean visible) {
		barcodeProps.hrCheckDigitVisible = visible;
	}

	public boolean isHumanReadableCheckDigitVisible() {
		return barcodeProps.hrCheckDigitVisible;
	}

	/**
	 *
	 * @throws NullPointerException checkDigitModeがnull
	 */
	public void setCheckDigitMode(BarcodeConstants.CheckDigitMode checkDigitMode) {
		checkNull(checkDigitMode);
		barcodeProps.checkDigitMode = checkDigitMode;
	}

	public BarcodeConstants.CheckDigitMode getCheckDigitMode() {
		return barcodeProps.checkDigitMode;
	}

	// UPC/EAN
	public void setGuardBarExtraHeight(int guardBarExtraHeight) {
		barcodeProps.upceanGuardBarExtraHeight = guardBarExtraHeight;
	}

	// UPC/EAN
	public int getGuardBarExtraHeight() {
		return barcodeProps.upceanGuardBarExtraHeight;
	}

	// UPC/EAN
	public void setUpceanGuardBarExtraHeight(double guardBarExtraHeight, BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		// Converted to dots and stored through the int setter, so both forms share one field.
		setGuardBarExtraHeight(sizeUnit.toDot(guardBarExtraHeight, barcodeProps.resolution));
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	// UPC/EAN
	public double getUpceanGuardBarExtraHeight(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getGuardBarExtraHeight(), barcodeProps.resolution);
	}

	/**
	 *
	 * @throws NullPointerException addonTypeがnull
	 */
	public void setUpceanAddonType(BarcodeConstants.UpceanAddonType addonType) {
		checkNull(addonType);
		barcodeProps.upceanAddonType = addonType;
	}

	public BarcodeConstants.UpceanAddonType getUpceanAddonType() {
		return barcodeProps.upceanAddonType;
	}

	/**
	 *
	 * @throws NullPointerException encodeModeがnull
	 */
	public void setCode128EncodeMode(BarcodeConstants.Code128EncodeMode encodeMode) {
		checkNull(encodeMode);
		barcodeProps.code128EncodeMode = encodeMode;
	}

	public BarcodeConstants.Code128EncodeMode getCode128EncodeMode() {
		return barcodeProps.code128EncodeMode;
	}

	/**
	 *
	 * @throws NullPointerException fnc1Modeがnull
	 */
	public void setCode128FNC1Mode(BarcodeConstants.Code128FNC1Mode fnc1Mode) {
		checkNull(fnc1Mode);
		barcodeProps.code128FNC1Mode = fnc1Mode;
	}

	public BarcodeConstants.Code128FNC1Mode getCode128FNC1Mode() {
		return barcodeProps.code128FNC1Mode;
	}

	/**
	 *
	 * @throws NullPointerException applicationIndicatorがnull
	 */
	public void setCode128ApplicationIndicator(String applicationIndicator) {
		checkNull(applicationIndicator);
		barcodeProps.code128ApplicationIndicator = applicationIndicator;
	}

	public String getCode128ApplicationIndicator() {
		return barcodeProps.code128ApplicationIndicator;
	}

	/**
	 *
	 * @throws NullPointerException startStopCharがnull
	 */
	public void setCode93HumanReadableStartStopChar(String startStopChar) {
		checkNull(startStopChar);
		barcodeProps.code93HrStartStopChar = startStopChar;
	}

	public String getCode93HumanReadableStartStopChar() {
		return barcodeProps.code93HrStartStopChar;
	}

	/**
	 *
	 * @throws NullPointerException startStopCharがnull
	 */
	public void setCodabarStartStopChar(String startStopChar) {
		checkNull(startStopChar);
		barcodeProps.codabarStartStopChar = startStopChar;
	}

	public String getCodabarStartStopChar() {
		return barcodeProps.codabarStartStopChar;
	}

	/**
	 *
	 * @throws NullPointerException encodeModeがnull
	 */
	public void setCode39EncodeMode(BarcodeConstants.Code39EncodeMode encodeMode) {
		checkNull(encodeMode);
		barcodeProps.code39EncodeMode = encodeMode;
	}

	public BarcodeConstants.Code39EncodeMode getCode39EncodeMode() {
		return barcodeProps.code39EncodeMode;
	}

	public void setItfBearerBarWidth(int bearerBarWidth) {
		barcodeProps.itfBearerBarWidth = bearerBarWidth;
	}

	public int getItfBearerBarWidth() {
		return barcodeProps.itfBearerBarWidth;
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	public void setItfBearerBarWidth(double bearerBarWidth, BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		setItfBearerBarWidth(sizeUnit.toDot(bearerBarWidth, barcodeProps.resolution));
	}

	/**
	 *
	 * @throws NullPointerException sizeUnitがnull
	 */
	public double getItfBearerBarWidth(BarcodeConstants.SizeUnit sizeUnit) {
		checkNull(sizeUnit);
		return sizeUnit.fromDot(getItfBearerBarWidth(), barcodeProps.resolution);
	}

	/**
	 *
	 * @throws NullPointerException modelがnull
	 */
	public void setQRCodeModel(BarcodeConstants.QRCodeModel model) {
		checkNull(model);
		barcodeProps.qrModel = model;
	}

	public BarcodeConstants.QRCodeModel getQRCodeModel() {
		return barcodeProps.qrModel;
	}

	public void setQRCodeVersion(int version) {
		barcodeProps.qrVersion = version;
	}

	public int getQRCodeVersion() {
		return barcodeProps.qrVersion;
	}

	/**
	 *
	 * @throws NullPointerException ecLevelがnull
	 */
	public void setQRCodeEcLevel(BarcodeConstants.QRCodeEcLevel ecLevel) {
		checkNull(ecLevel);
		barcodeProps.qrEcLevel = ecLevel;
	}

	public BarcodeConstants.QRCodeEcLevel getQRCodeEcLevel() {
		return barcodeProps.qrEcLevel;
	}

	public void setQRCodeMaskPattern(int maskPattern) {
		barcodeProps.qrMaskPattern = maskPattern;
	}

	public int getQRCodeMaskPattern() {
		return barcodeProps.qrMaskPattern;
	}

	/**
	 *
	 * @throws NullPointerException encodeModeがnull
	 */
	public void setQRCodeEncodeMode(BarcodeConstants.QRCodeEncodeMode encodeMode) {
		checkNull(encodeMode);
		barcodeProps.qrEncodeMode = encodeMode;
	}

	public BarcodeConstants.QRCodeEncodeMode getQRCodeEncodeMode() {
		return barcodeProps.qrEncodeMode;
	}

	public void setQRCodeByteEncoding(String byteEncoding) {
		barcodeProps.qrByteEncoding = byteEncoding;
	}

	public String getQRCodeByteEncoding() {
		return barcodeProps.qrByteEncoding;
	}

	/**
	 *
	 * @throws NullPointerException kanjiEncodingsがnull
	 */
	public void setQRCodeKanjiEncodings(String... kanjiEncodings) {
		checkNull(kanjiEncodings);
		barcodeProps.qrKanjiEncodings = kanjiEncodings;
	}

	public String[] getQRCodeKanjiEncodings() {
		return barcodeProps.qrKanjiEncodings;
	}

	/**
	 *
	 * @throws NullPointerException fnc1Modeがnull
	 */
	public void setQRCodeFNC1Mode(BarcodeConstants.QRCodeFNC1Mode fnc1Mode) {
		checkNull(fnc1Mode);
		barcodeProps.qrFNC1Mode = fnc1Mode;
	}

	public BarcodeConstants.QRCodeFNC1Mode getQRCodeFNC1Mode() {
		return barcodeProps.qrFNC1Mode;
	}

	/**
	 *
	 * @throws NullPointerException applicationIndicatorがnull
	 */
	public void setQRCodeApplicationIndicator(String applicationIndicator) {
		checkNull(applicationIndicator);
		barcodeProps.qrApplicationIndicator = applicationIndicator;
	}

	public String getQRCodeApplicationIndicator() {
		return barcodeProps.qrApplicationIndicator;
	}

	/**
	 *
	 * @throws NullPointerException structuredAppendModeがnull
	 */
	public void setQRCodeStructuredAppendMode(BarcodeConstants.QRCodeStructuredAppendMode structuredAppendMode) {
		checkNull(structuredAppendMode);
		barcodeProps.qrStructuredAppendMode = structuredAppendMode;
	}

	public BarcodeConstants.QRCodeStructuredAppendMode getQRCodeStructuredAppendMode() {
		return barcodeProps.qrStructuredAppendMode;
	}

	/**
	 *
	 * @throws NullPointerException symbolTypeがnull
	 */
	public void setPDF417SymbolType(BarcodeConstants.PDF417SymbolType symbolType) {
		checkNull(symbolType);
		barcodeProps.pdf417SymbolType = symbolType;
	}

	public BarcodeConstants.PDF417SymbolType getPDF417SymbolType() {
		return barcodeProps.pdf417SymbolType;
	}

	public void setPDF417EcLevel(int ecLevel) {
		barcodeProps.pdf417EcLevel = ecLevel;
	}

	public int getPDF417EcLevel() {
		return barcodeProps.pdf417EcLevel;
	}

	public void setPDF417RowCount(int rowCount) {
		barcodeProps.pdf417RowCount = rowCount;
	}

	public int getPDF417RowCount() {
		return barcodeProps.pdf417RowCount;
	}

	public void setPDF417ColumnCount(int columnCount) {
		barcodeProps.pdf417ColumnCount = columnCount;
	}

	public int getPDF417ColumnCount() {
		return barcodeProps.pdf417ColumnCount;
	}

	public void setPDF417SymbolAspectRatio(double symbolAspectRatio) {
		barcodeProps.pdf417SymbolAspectRatio = symbolAspectRatio;
	}

	public double getPDF417SymbolAspectRatio() {
		return barcodeProps.pdf417SymbolAspectRatio;
	}

	public void setPDF417ModuleAspectRatio(int moduleAspectRatio) {
		barcodeProps.pdf417ModuleAspectRatio = moduleAspectRatio;
	}

	public int getPDF417ModuleAspectRatio() {
		return barcodeProps.pdf417ModuleAspectRatio;
	}

	/**
	 *
	 * @throws NullPointerException encodeModeがnull
	 */
	public void setPDF417EncodeMode(BarcodeConstants.PDF417EncodeMode encodeMode) {
		checkNull(encodeMode);
		barcodeProps.pdf417EncodeMode = encodeMode;
	}

	public BarcodeConstants.PDF417EncodeMode getPDF417EncodeMode() {
		return barcodeProps.pdf417EncodeMode;
	}

	/**
	 *
	 * @throws NullPointerException byteEncodingがnull
	 */
	public void setPDF417ByteEncoding(String byteEncoding) {
		checkNull(byteEncoding);
		barcodeProps.pdf417ByteEncoding = byteEncoding;
	}

	public String getPDF417ByteEncoding() {
		return barcodeProps.pdf417ByteEncoding;
	}

	/**
	 *
	 * @throws NullPointerException structuredAppendModeがnull
	 */
	public void setPDF417StructuredAppendMode(BarcodeConstants.PDF417StructuredAppendMode structuredAppendMode) {
		checkNull(structuredAppendMode);
		barcodeProps.pdf417StructuredAppendMode = structuredAppendMode;
	}

	public BarcodeConstants.PDF417StructuredAppendMode getPDF417StructuredAppendMode() {
		return barcodeProps.pdf417StructuredAppendMode;
	}

	public void setPDF417FileID(int fileID) {
		barcodeProps.pdf417FileID = fileID;
	}

	public int getPDF417FileID() {
		return barcodeProps.pdf417FileID;
	}

	/**
	 *
	 * @throws NullPointerException fileNameがnull
	 */
	public void setPDF417FileName(String fileName) {
		checkNull(fileName);
		barcodeProps.pdf417FileName = fileName;
	}

	public String getPDF417FileName() {
		return barcodeProps.pdf417FileName;
	}

	public void setPDF417SegmentCountIncluded(boolean inculudeSegmentCount) {
		barcodeProps.pdf417SegmentCountInculude = inculudeSegmentCount;
	}

	public boolean isPDF417SegmentCountIncluded() {
		return barcodeProps.pdf417SegmentCountInculude;
	}

	public void setPDF417TimeStamp(long timeStamp) {
		barcodeProps.pdf417TimeStamp = timeStamp;
	}

	public long getPDF417TimeStamp() {
		return barcodeProps.pdf417TimeStamp;
	}

	/**
	 *
	 * @throws NullPointerException senderがnull
	 */
	public void setPDF417Sender(String sender) {
		checkNull(sender);
		barcodeProps.pdf417Sender = sender;
	}

	public String getPDF417Sender() {
		return barcodeProps.pdf417Sender;
	}

	/**
	 *
	 * @throws NullPointerException addresseeがnull
	 */
	public void setPDF417Addressee(String addressee) {
		checkNull(addressee);
		barcodeProps.pdf417Addressee = addressee;
	}

	public String getPDF417Addressee() {
		return barcodeProps.pdf417Addressee;
	}

	public void setPDF417FileSize(long fileSize) {
		barcodeProps.pdf417FileSize = fileSize;
	}

	public long getPDF417FileSize() {
		return barcodeProps.pdf417FileSize;
	}

	public void setPDF417Checksum(int checksum) {
		barcodeProps.pdf417Checksum = checksum;
	}

	public int getPDF417Checksum() {
		return barcodeProps.pdf417Checksum;
	}

	public void setMaxiCodeMode(int mode) {
		barcodeProps.maxiMode = mode;
	}

	public int getMaxiCodeMode() {
		return barcodeProps.maxiMode;
	}

	/**
	 *
	 * @throws NullPointerException ecLevelがnull
	 */
	public void setMaxiCodeEcLevel(BarcodeConstants.MaxiCodeEcLevel ecLevel) {
		checkNull(ecLevel);
		barcodeProps.maxiEcLevel = ecLevel;
	}

	public BarcodeConstants.MaxiCodeEcLevel getMaxiCodeEcLevel() {
		return barcodeProps.maxiEcLevel;
	}

	/**
	 *
	 * @throws NullPointerException postalCodeがnull
	 */
	public void setMaxiCodePostalCode(String postalCode) {
		checkNull(postalCode);
		barcodeProps.maxiPostalCode = postalCode;
	}

	public String getMaxiCodePostalCode() {
		return barcodeProps.maxiPostalCode;
	}

	/**
	 *
	 * @throws NullPointerException countryCodeがnull
	 */
	public void setMaxiCodeCountryCode(String countryCode) {
		checkNull(countryCode);
		barcodeProps.maxiCountryCode = countryCode;
	}

	public String getMaxiCodeCountryCode() {
		return barcodeProps.maxiCountryCode;
	}

	/**
	 *
	 * @throws NullPointerException serviceClassがnull
	 */
	public void setMaxiCodeServiceClass(String serviceClass) {
		checkNull(serviceClass);
		barcodeProps.maxiServiceClass = serviceClass;
	}

	public String getMaxiCodeServiceClass() {
		return barcodeProps.maxiServiceClass;
	}

	/**
	 *
	 * @throws NullPointerException structuredCarrierMessageModeがnull
	 */
	public void setMaxiCodeStructuredCarrierMessageMode(
			BarcodeConstants.MaxiCodeStructuredCarrierMessageMode structuredCarrierMessageMode) {
		checkNull(structuredCarrierMessageMode);
		barcodeProps.maxiStructuredCarrierMessageMode = structuredCarrierMessageMode;
	}

	public BarcodeConstants.MaxiCodeStructuredCarrierMessageMode getMaxiCodeStructuredCarrierMessageMode() {
		return barcodeProps.maxiStructuredCarrierMessageMode;
	}

	/**
	 *
	 * @throws NullPointerException structuredAppendModeがnull
	 */
	public void setMaxiCodeStructuredAppendMode(
			BarcodeConstants.MaxiCodeStructuredAppendMode structuredAppendMode) {
		checkNull(structuredAppendMode);
		barcodeProps.maxiStructuredAppendMode = structuredAppendMode;
	}

	public BarcodeConstants.MaxiCodeStructuredAppendMode getMaxiCodeStructuredAppendMode() {
		return barcodeProps.maxiStructuredAppendMode;
	}

	public void setGS1DataBarExpandedStackedSegmentCount(int segmentCount) {
		barcodeProps.databarExpandedStackedSegmentCount = segmentCount;
	}

	public int getGS1DataBarExpandedStackedSegmentCount() {
		return barcodeProps.databarExpandedStackedSegmentCount;
	}

	public void setGS1DataBarSeparatorHeightRatio(double separatorHeightRatio) {
		barcodeProps.databarSeparatorHeightRatio = separatorHeightRatio;
	}

	public double getGS1DataBarSeparatorHeightRatio() {
		return barcodeProps.databarSeparatorHeightRatio;
	}

	/**
	 *
	 * @throws NullPointerException secondaryTypeがnull
	 */
	public void setGS1DataBarSecondaryType(BarcodeConstants.GS1DataBarSecondaryType secondaryType) {
		checkNull(secondaryType);
		barcodeProps.databarSecondaryType = secondaryType;
	}

	public BarcodeConstants.GS1DataBarSecondaryType getGS1DataBarSecondaryType() {
		return barcodeProps.databarSecondaryType;
	}

	public void setGS1DataBarSecondaryModuleHeightRatio(double secondaryModuleHeightRatio) {
		barcodeProps.databarSecondaryModuleHeightRatio = secondaryModuleHeightRatio;
	}

	public double getGS1DataBarSecondaryModuleHeightRatio() {
		return barcodeProps.databarSecondaryModuleHeightRatio;
	}

	/**
	 * Returns its argument so it can be used inline; throws a bare `NullPointerException` with no
	 * message.
	 */
	private static <T> T checkNull(T t) {
		if (t == null) {
			throw new NullPointerException();
		}
		return t;
	}

	public void setHumanReadableRenderingHints(HumanReadableRenderingHints hrRenderingHints) {
		barcodeProps.hrRenderingHints = hrRenderingHints;
	}

	public HumanReadableRenderingHints getHumanReadableRenderingHints() {
		return barcodeProps.hrRenderingHints;
	}

	public void setEncodeResultEnabled(boolean enabled) {
		barcodeProps.encodeResultEnabled = enabled;
	}

	public boolean isEncodeResultEnabled() {
		return barcodeProps.encodeResultEnabled;
	}

	public void setRenderResultEnabled(boolean enabled) {
		barcodeProps.renderResultEnabled = enabled;
	}

	public boolean isRenderResultEnabled() {
		return barcodeProps.renderResultEnabled;
	}

	public void setAppendResultEnabled(boolean enabled) {
		barcodeProps.appendResultEnabled = enabled;
	}

	public boolean isAppendResultEnabled() {
		return barcodeProps.appendResultEnabled;
	}

	public void setAppendIndex(int appendIndex) {
		barcodeProps.appendIndex = appendIndex;
	}

	public int getAppendIndex() {
		return barcodeProps.appendIndex;
	}

	public void setAppendCount(int appendCount) {
		barcodeProps.appendCount = appendCount;
	}

	public int getAppendCount() {
		return barcodeProps.appendCount;
	}

	public void setQRCodeParity(int parity) {
		barcodeProps.qrParity = parity;
	}

	public int getQRCodeParity() {
		return barcodeProps.qrParity;
	}

	public void setUpceanHumanReadableGuardBarAlignment(boolean hrGuardBarAlignment) {
		barcodeProps.upceanHrGuardBarAlignment = hrGuardBarAlignment;
	}

	public boolean isUpceanHumanReadableGuardBarAlignment() {
		return barcodeProps.upceanHrGuardBarAlignment;
	}

	public BarcodeSymbol drawBarcode(String data, Graphics2D g, int x, int y) throws BarcodeException {
		return drawBarcode(new BarcodeData(data), g, x, y, new DrawOption());
	}

	public BarcodeSymbol drawBarcode(String data, Graphics2D g, int x, int y, DrawOption option) throws BarcodeException {
		return drawBarcode(new BarcodeData(data), g, x, y, option);
	}

	public BarcodeSymbol drawBarcode(BarcodeData data, Graphics2D g, int x, int y) throws BarcodeException {
		return drawBarcode(data, g, x, y, new DrawOption());
	}

	public BarcodeSymbol drawBarcode(BarcodeData data, Graphics2D g, int x, int y, DrawOption option) throws BarcodeException {
		// The caller's encoded symbol is saved and restored in the finally block, so drawing does
		// not disturb a pending `create` or `encodeNext` sequence.
		EncodedSymbolImpl orgSymbol = encodedSymbol; // 呼び出し元を保護
		BarcodeSymbol barcodeSymbol;
		try {
			// まずEncode
			encode(data);

			// HumanReadableのOverlayで高さの足りない場合の対応
			barcodeSymbol = create();

			// Only when the drawn height must include the human readable text is the symbol
			// measured and rendered again at a smaller height.
			if (option.getSymbolHeightAttr() == DrawOption.SymbolHeightAttr.IncludeHumanReadable) {

				List<HumanReadableChar> hrCharList = barcodeSymbol.getHumanReadableChars();

				// Without human readable characters there is nothing to fit, and the first render
				// is drawn as is.
				if (hrCharList != null) {

					// 一度Renderしてみて必要な高さを計算
					int symbolHeight = ((BarcodeSymbolImpl)barcodeSymbol).getSymbolInfo().getSymbolHeight();
					// -1 stays as the font size for any part that has no characters in the first
					// render.
					int fontSizePrimary = -1;
					int fontSizeSecondary = -1;
					int fontSizeAddon = -1;

					// `minY` and `maxY` start at 0, so `minY` only records text above the symbol
					// top (negative y) and `maxY` at least covers the top edge.
					int minY = 0;
					int maxY = 0;
					for (HumanReadableChar hrChar : hrCharList) {
						int charY = hrChar.getY();
						int charH = hrChar.getHeight();
						if (charY < minY) {
							minY = charY;
						}
						if (charY + charH > maxY) {
							maxY = charY + charH;
						}

						BarcodeConstants.SymbolPart hrType = hrChar.getSymbolPart();
						// Each part's font size becomes the height of its last measured character,
						// which the second render uses as that part's font size.
						switch (hrType) {
						case PRIMARY:
							fontSizePrimary = charH;
							break;
						case SECONDARY:
							fontSizeSecondary = charH;
							break;
						case ADDON:
							fontSizeAddon = charH;
							break;
						default:
							// Can't happen.
							throw new AssertionError(hrType);
						}


					}

					// Example: `symbolHeight` 100, a char at y -12 with height 12 and another at y
					// 100 with height 14 give `minY` -12 and `maxY` 114, so the upper height is 12
					// and the lower height is 14.
					int hrUpperHeight = (minY < 0) ? Math.abs(minY) : 0;
					int hrLowerHeight = (maxY > symbolHeight) ? maxY - symbolHeight : 0;

					// With the numbers above the bars shrink to 100 - (12 + 14) = 74, so bars and
					// text together keep the original 100 dots.
					symbolHeight -= hrUpperHeight + hrLowerHeight;

					// If the text alone needs the whole height or more, no bar height is left and
					// drawing stops with an exception.
					if (symbolHeight <= 0) {
						throw new BarcodeException(Msg.msg(Msg.COMMON_SYMBOL_HEIGHT_TOO_SMALL_FOR_HR));
					}

					// 本来のプロパティを一時保存
					int orgSymbolHeight = barcodeProps.symbolHeight;
					int orgModuleHeight = barcodeProps.moduleHeight;
					int orgElementHeight = barcodeProps.elementHeight;
					int orgFontSizePrimary = barcodeProps.hrPropsPrimary.fontSize;
					int orgFontSizeSecondary = barcodeProps.hrPropsSecondary.fontSize;
					int orgFontSizeAddon = barcodeProps.hrPropsAddon.fontSize;
					// The height is written to the symbol, module and element fields alike, so the
					// reduced height applies whichever size family is active.
					try {
						barcodeProps.symbolHeight = symbolHeight;
						barcodeProps.moduleHeight = symbolHeight;
						barcodeProps.elementHeight = symbolHeight;

						barcodeProps.hrPropsPrimary.fontSize = fontSizePrimary;
						barcodeProps.hrPropsSecondary.fontSize = fontSizeSecondary;
						barcodeProps.hrPropsAddon.fontSize = fontSizeAddon;

						// The second encode and create use the reduced heights; the finally block
						// then puts the user's values back even if either call throws.
						encode(data);

						barcodeSymbol = create();
					} finally {
						// プロパティを戻す
						barcodeProps.symbolHeight = orgSymbolHeight;
						barcodeProps.moduleHeight = orgModuleHeight;
						barcodeProps.elementHeight = orgElementHeight;
						barcodeProps.hrPropsPrimary.fontSize = orgFontSizePrimary;
						barcodeProps.hrPropsSecondary.fontSize = orgFontSizeSecondary;
						barcodeProps.hrPropsAddon.fontSize = orgFontSizeAddon;
					}

					// yが見かけ上のバーコード上部
					// yは実際の上辺からのオフセットを足す
					y += hrUpperHeight;
				}
			}

			// By here `y` has been moved down by the text height above the bars, so text placed at
			// negative y lands at or below the given `y`.
			drawBarcode(barcodeSymbol, g, x, y, option);
		} finally {
			// Restores the symbol saved on entry, which discards the symbols encoded here for
			// drawing.
			encodedSymbol = orgSymbol; // 呼び出し元を戻す
		}

		return barcodeSymbol;
	}

	public void drawBarcode(BarcodeSymbol barcodeSymbol, Graphics2D g, int x, int y, DrawOption option) throws BarcodeException {
		// The symbol image holds only the bar area; human readable characters are drawn separately
		// as glyphs or paths.
		BufferedImage symbolImage = barcodeSymbol.getSymbolImage();

		List<HumanReadableChar> hrCharList = barcodeSymbol.getHumanReadableChars();

		if (hrCharList != null) { // シンボル画像(バーコード)部分とHumanReadable文字部分を別々に処理

			// yが見かけ上のバーコード上部
			// yは実際の上辺からのオフセットを足す
			// (負の場合にの加算する)
			int offsetX;
			int offsetY;

			// With the HUMANREADABLE base, negative barcode bounds (text above or left of the
			// bars) push everything right and down so `x`,`y` is the outer top-left; otherwise
			// `x`,`y` is the symbol origin.
			if (option.getDrawBasePosition() == DrawOption.DrawBasePosition.HUMANREADABLE) {
				// HR文字列での位置指定
				// getBarcodeBounds から左辺・上辺のオフセットを取り出して加算
				Rectangle rect = barcodeSymbol.getBarcodeBounds();
				// Example: bounds at x -4, y -12 give offsets 4 and 12, so text that sat 12 dots
				// above the bars starts exactly at `y`.
				offsetX = (rect.x < 0 ? Math.abs(rect.x) : 0);
				offsetY = (rect.y < 0 ? Math.abs(rect.y) : 0);
			} else {
				// 画像の0,0位置に描画
				offsetX = 0;
				offsetY = 0;
			}
			// シンボル画像はシンボル矩形の左上から作られるため、その分を戻した位置に描画する
			Rectangle symbolRect = barcodeSymbol.getSymbolBounds();
			// The symbol image starts at the symbol rectangle's corner, so that corner is added to
			// place it within the overall bounds.
			int imageX = offsetX + x + symbolRect.x;
			int imageY = offsetY + y + symbolRect.y;

			// Human Readable レイヤはすべて文字とみなされるため黒で描画
			g.setColor(Color.BLACK);

			// Black is set first because the glyphs and paths below are filled with the current
			// color; `g` keeps black and the last glyph font afterwards.
			if (option.getSymbolTransparency() == DrawOption.SymbolTransparency.OPAQUE) {
				g.drawImage(symbolImage, null, imageX, imageY);
			} else {
				// Transparent は2値のIndexedColorModelで作成して、黒のみ変換して描画する.
				int symbolW = symbolImage.getWidth();
				int symbolH = symbolImage.getHeight();

				// A two-entry palette, index 0 black and index 1 white, whose last argument makes
				// index 1 the transparent pixel.
				IndexColorModel colorModel = new IndexColorModel(1,
						2, new byte[] { 0, (byte)0xFF }, new byte[] { 0, (byte)0xFF }, new byte[] { 0, (byte)0xFF }, 1);
				// 1ビット形式で作成
				BufferedImage bitmaskImage = new BufferedImage(
						symbolW, symbolH, BufferedImage.TYPE_BYTE_BINARY, colorModel);
				Graphics2D bitmaskG = bitmaskImage.createGraphics();
				// 白背景
				bitmaskG.setColor(Color.WHITE);
				bitmaskG.fillRect(0, 0, symbolW, symbolH);
				// symbolImageの黒色部を黒に描画
				bitmaskG.setColor(Color.BLACK);
				// Drawing into the one-bit image maps each source pixel to black or white, so
				// every light pixel becomes the transparent index.
				bitmaskG.drawImage(symbolImage, null, 0, 0);

				// bitmaskImageの黒色部を黒(0x000000,不透明)、白色部を透明として描画
				bitmaskG.dispose();

				// Only the black pixels cover the target; the white ones leave what is already
				// drawn on `g` visible.
				g.drawImage(bitmaskImage, null, imageX, imageY);
			}

			int charCount = hrCharList.size();
			for (int i = 0; i < charCount; i++) {
				HumanReadableChar hrChar = hrCharList.get(i);
				int codePoint = hrChar.getCodePoint();
				int chX = hrChar.getX();
				int chY = hrChar.getY();
				HumanReadableMetrics hrMetrics = ((HumanReadableCharImpl)hrChar).getMetrics();
				// `drawString` places text by its baseline, so the ascent is added to turn the
				// character's top y into a baseline y.
				int ascent = hrMetrics.getAscent();

				// The font can differ per code point, and null means no font can draw it, so its
				// outline path is filled instead.
				Font font = hrMetrics.getDrawFont(codePoint); // ここで1文字フォントを取得
				if (font != null) {
					// The font is only reset when it changes, which avoids a `setFont` call for
					// each character in runs that share one font.
					if (font != g.getFont()) {
						// 文字によってフォントが異なるため再設定が必要なのに注意
						g.setFont(font);
					}
					// 文字描画(yはベースラインの位置指定なのに注意)
					g.drawString(new String(new int[] { codePoint }, 0, 1), offsetX+x+chX, offsetY+y+chY+ascent);
				} else {
					// フォント取得できなかったらパス取得
					Shape charPath = hrMetrics.getDrawPath(codePoint);
					// The path is moved to the same baseline position the string would use, then
					// filled with the current black color.
					g.fill(AffineTransform.getTranslateInstance(offsetX+x+chX, offsetY+y+chY+ascent).createTransformedShape(charPath));
				}
			}

		} else { // hrCharListなし

			// Without human readable text the image is drawn directly at `x`,`y` with no bounds
			// offsets.
			if (option.getSymbolTransparency() == DrawOption.SymbolTransparency.OPAQUE) {
				g.drawImage(symbolImage, null, x, y);
			} else {
				// Transparent は2値のIndexedColorModelで作成して、黒のみ変換して描画する.
				int symbolW = symbolImage.getWidth();
				int symbolH = symbolImage.getHeight();

				IndexColorModel colorModel = new IndexColorModel(1,
						2, new byte[] { 0, (byte)0xFF }, new byte[] { 0, (byte)0xFF }, new byte[] { 0, (byte)0xFF }, 1);
				// 1ビット形式で作成
				BufferedImage bitmaskImage = new BufferedImage(
						symbolW, symbolH, BufferedImage.TYPE_BYTE_BINARY, colorModel);
				Graphics2D bitmaskG = bitmaskImage.createGraphics();
				// 白背景
				bitmaskG.setColor(Color.WHITE);
				bitmaskG.fillRect(0, 0, symbolW, symbolH);
				// symbolImageの黒色部を黒に描画
				bitmaskG.setColor(Color.BLACK);
				bitmaskG.drawImage(symbolImage, null, 0, 0);

				// bitmaskImageの黒色部を黒(0x000000,不透明)、白色部を透明として描画
				bitmaskG.dispose();

				// Same transparency handling as above: white pixels are transparent and only black
				// bars are painted.
				g.drawImage(bitmaskImage, null, x, y);
			}
		}
	}

}
