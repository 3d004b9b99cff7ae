package com.dorlavik.barcode.code128;

/**
 * CVS-GS1-128バーコードのレンダリング処理。<br>
 * GS1-128のレンダリングと処理は同じ。
 */
public class CVSGS1128Renderer extends GS1128Renderer {
}
