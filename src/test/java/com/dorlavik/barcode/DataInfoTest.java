/*
 * Checks that formatting a DataInfo doubles each '>' in string data and that parse followed by
 * format gives back the input.
 */
package com.dorlavik.barcode;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * DataInfo の書式文字列。
 */
public class DataInfoTest {

    /** 文字列の中のメタ文字「&gt;」は「&gt;&gt;」で書き出し、解析し直すと同じデータになる。 */
    @Test
    public void formatDoublesMetaCharacterInStrings() throws Exception {
        String format = "a>>b>|>{10:X}c";
        assertEquals(format, DataInfo.parse(format).format());
        // The constructor path escapes too: one '>' in plain data becomes '>>' in the formatted
        // text.
        assertEquals("1>>2", new DataInfo("1>2").format());
    }
}
