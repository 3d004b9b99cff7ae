package com.dorlavik.barcode.pdf417;

/**
 * Micro PDF417のレンダラーです。<br>
 * 
 */
public class MicroPDF417Renderer extends PDF417Renderer
{
}
