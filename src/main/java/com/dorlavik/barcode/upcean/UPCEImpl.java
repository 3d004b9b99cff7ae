/*
 * Builds a UPC-E barcode by handing the base class its symbology, an encoder, a renderer and a set
 * of default sizes, so encoding and drawing are done by those collaborators and the shared
 * properties. The accessors add no state of their own: each one forwards to a base-class method.
 * Guard-bar and addon settings go to the base class's UPC/EAN-specific methods. Human-readable
 * text settings go to the shared methods with a symbol-part key, PRIMARY for the main symbol and
 * ADDON for the addon.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeImpl;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.util.UnitConverter;

public class UPCEImpl extends BarcodeImpl implements UPCE {

	public UPCEImpl() {
		// The defaults come from a static helper because arguments to super() cannot use instance
		// state, so the properties must be fully built before the base constructor runs.
		super(BarcodeConstants.Symbology.UPCE,
				new UPCEEncoder(), new UPCERenderer(),
				initialProperties());
	}

	/**
	 * Fills a fresh properties object with default UPC-E sizes in dots, derived from millimetre
	 * values at the object's default resolution.
	 */
	private static BarcodeProperties initialProperties() {
		BarcodeProperties props = new BarcodeProperties();
		// One module width of 0.33 mm is converted with props.resolution, so the resolution must
		// already hold its default when this runs.
		props.moduleWidths = new int[]{ UnitConverter.mmToDot(0.33, props.resolution) };
		props.moduleHeight = UnitConverter.mmToDot(22.86, props.resolution);
		// The default symbol width is 51 modules; for example, if 0.33 mm converted to 4 dots, the
		// width would be 4 × 51 = 204 dots.
		props.symbolWidth = props.moduleWidths[0] * 51;
		// The symbol height starts equal to the module height, with no extra room added here for
		// guard bars or text.
		props.symbolHeight = props.moduleHeight;
		props.elementWidths = null;
		// The element height starts at the full module height of 22.86 mm converted to dots.
		props.elementHeight = props.moduleHeight;
		return props;
	}

	/**
	 * ガードバーの要素を表す横棒の突出量を設定します。
	 * @param guardBarExtraHeight 要素を表す横棒の突出量
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	public void setGuardBarExtraHeight(int guardBarExtraHeight) {
		// The integer, dot-based overload keeps the base method's own name.
		super.setGuardBarExtraHeight(guardBarExtraHeight);
	}

	/**
	 * ガードバーの要素を表す横棒の突出量を取得します。
	 * @return ガードバーの要素を表す横棒の突出量
	 */
	public int getGuardBarExtraHeight() {
		return super.getGuardBarExtraHeight();
	}

	/**
	 * ガードバーの要素を表す横棒の突出量を設定します。
	 * @param guardBarExtraHeight 要素を表す横棒の突出量
	 * @param sizeUnit 単位
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	public void setGuardBarExtraHeight(double guardBarExtraHeight, BarcodeConstants.SizeUnit sizeUnit) {
		// The unit-aware overload goes instead to the UPC/EAN-specific base setter, which takes
		// the value together with its unit.
		super.setUpceanGuardBarExtraHeight(guardBarExtraHeight, sizeUnit);
	}

	/**
	 * ガードバーの要素を表す横棒の突出量を取得します。
	 * @param sizeUnit 単位
	 * @return ガードバーの要素を表す横棒の突出量
	 */
	public double getGuardBarExtraHeight(BarcodeConstants.SizeUnit sizeUnit) {
		// The unit-aware getter reads through the UPC/EAN-specific base method, mirroring the
		// setter above.
		return super.getUpceanGuardBarExtraHeight(sizeUnit);
	}

	/**
	 * アドオンの種別を設定します。
	 * @param addonType アドオンの種別
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	public void setAddonType(BarcodeConstants.UpceanAddonType addonType) {
		// The addon type is stored through the UPC/EAN-specific base setter, and the base class
		// may reject an invalid type.
		super.setUpceanAddonType(addonType);
	}

	/**
	 * アドオンの種別を取得します。
	 * @return アドオンの種別
	 */
	public BarcodeConstants.UpceanAddonType getAddonType() {
		return super.getUpceanAddonType();
	}

	/**
	 * 可読文字が可視かどうかを設定します。
	 * @param isVisible 可読文字が可視であれば<code>true</code>
	 */
	public void setHumanReadableVisible(boolean isVisible) {
		// The PRIMARY key aims this setting at the main symbol's human-readable text; the addon
		// methods below use ADDON instead.
		super.setHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY, isVisible);
	}

	/**
	 * 可読文字が可視かどうかを取得します。
	 * @return 可読文字が可視であれば<code>true</code>
	 */
	public boolean isHumanReadableVisible() {
		return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.PRIMARY);
	}

	/**
	 * 可読文字の配置を設定します。
	 * @param layout 可読文字の配置
	 */
	public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout) {
		super.setHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY, layout);
	}

	/**
	 * 可読文字の配置を取得します。
	 * @return 可読文字の配置
	 */
	public BarcodeConstants.HumanReadableLayout getHumanReadableLayout() {
		return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.PRIMARY);
	}

	/**
	 * 可読文字の配置揃えを設定します。
	 * @param alignment 可読文字の配置揃え
	 */
	public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment) {
		super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY, alignment);
	}

	/**
	 * 可読文字の配置揃えを取得します。
	 * @return 可読文字の配置揃え
	 */
	public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment() {
		return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.PRIMARY);
	}

	/**
	 * 可読文字の折り返しの有無を設定します。
	 * @param lineFeed 可読文字の折り返しの有無
	 */
	public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed) {
		super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY, lineFeed);
	}

	/**
	 * 可読文字の折り返しの有無を取得します。
	 * @return 可読文字の折り返しの有無
	 */
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed() {
		return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.PRIMARY);
	}

	/**
	 * アドオンの可読文字が可視かどうかを設定します。
	 * @param isVisible アドオンの可読文字が可視であれば<code>true</code>
	 */
	public void setHumanReadableAddonVisible(boolean isVisible) {
		// The ADDON key aims these accessors at the addon's human-readable settings, which are
		// kept apart from the PRIMARY ones.
		super.setHumanReadableVisible(BarcodeConstants.SymbolPart.ADDON, isVisible);
	}

	/**
	 * アドオンの可読文字が可視かどうかを取得します。
	 * @return アドオンの可読文字が可視であれば<code>true</code>
	 */
	public boolean isHumanReadableAddonVisible() {
		return super.isHumanReadableVisible(BarcodeConstants.SymbolPart.ADDON);
	}

	/**
	 * アドオンの可読文字の配置を設定します。
	 * @param layout アドオンの可読文字の配置
	 */
	public void setHumanReadableAddonLayout(BarcodeConstants.HumanReadableLayout layout) {
		super.setHumanReadableLayout(BarcodeConstants.SymbolPart.ADDON, layout);
	}

	/**
	 * アドオンの可読文字の配置を取得します。
	 * @return アドオンの可読文字の配置
	 */
	public BarcodeConstants.HumanReadableLayout getHumanReadableAddonLayout() {
		return super.getHumanReadableLayout(BarcodeConstants.SymbolPart.ADDON);
	}

	/**
	 * アドオンの可読文字の配置揃えを設定します。
	 * @param alignment アドオンの可読文字の配置揃え
	 */
	public void setHumanReadableAddonAlignment(BarcodeConstants.HumanReadableAlignment alignment) {
		super.setHumanReadableAlignment(BarcodeConstants.SymbolPart.ADDON, alignment);
	}

	/**
	 * アドオンの可読文字の配置揃えを取得します。
	 * @return アドオンの可読文字の配置揃え
	 */
	public BarcodeConstants.HumanReadableAlignment getHumanReadableAddonAlignment() {
		return super.getHumanReadableAlignment(BarcodeConstants.SymbolPart.ADDON);
	}

	/**
	 * アドオンの可読文字の折り返しの有無を設定します。
	 * @param lineFeed アドオンの可読文字の折り返しの有無
	 */
	public void setHumanReadableAddonLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed) {
		super.setHumanReadableLineFeed(BarcodeConstants.SymbolPart.ADDON, lineFeed);
	}

	/**
	 * アドオンの可読文字の折り返しの有無を取得します。
	 * @return アドオンの可読文字の折り返しの有無
	 */
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableAddonLineFeed() {
		// Reads the addon's line-feed setting under the ADDON key, so it can differ from the main
		// symbol's value.
		return super.getHumanReadableLineFeed(BarcodeConstants.SymbolPart.ADDON);
	}

}
