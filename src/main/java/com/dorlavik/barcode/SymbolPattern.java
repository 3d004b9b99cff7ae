package com.dorlavik.barcode;

/**
 * シンボルパターンを表すインタフェース。<br>
 * パターンデータを二次元パターンデータとして提供する。<br>
 */
public interface SymbolPattern extends LinearSymbolElement {
	/**
	 * シンボルのパーツを取得します。
	 * 
	 * @return SymbolPart シンボルのパーツ
	 */
	BarcodeConstants.SymbolPart getSymbolPart();
	
	/**
	 * 2次元のパターンデータを返す。<br>
	 * 
	 * @return 2次元のパターンデータ
	 */
	byte[][] getMatrixPattern();
	
	
}
