/*
 * Declares a subclass with an empty body, so every behavior comes from
 * LinearNarrowWideGapRenderer.
 */
package com.dorlavik.barcode.codabar;

import com.dorlavik.barcode.LinearNarrowWideGapRenderer;

public class CodabarRenderer extends LinearNarrowWideGapRenderer
{

}
