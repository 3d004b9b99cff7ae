/*
 * Code 128 rendering reuses the four-bar, four-space linear renderer unchanged.
 */
package com.dorlavik.barcode.code128;

import com.dorlavik.barcode.Linear4Bar4SpaceRenderer;

public class Code128Renderer extends Linear4Bar4SpaceRenderer {
}
