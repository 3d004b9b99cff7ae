package com.dorlavik.barcode.code128;

import com.dorlavik.barcode.Linear4Bar4SpaceRenderer;

/**
 * GS1 128 の画像生成クラス。
 * @see Linear4Bar4SpaceRenderer
 */
public class GS1128Renderer extends Linear4Bar4SpaceRenderer {
}
