/*
 * Stores a line of human-readable text as a buffer of ints: non-negative values are characters,
 * and a few negative values mark wrap points, line feeds, the start and end of an AI, and
 * parentheses. Editing and reading methods take an index counted in visible characters.
 * getBufferOffset turns that index into a buffer offset, skipping the marks, which add no length,
 * while the two parenthesis values count as characters. The getLines methods flatten the buffer
 * into strings, each splitting at one kind of mark and dropping the others. getLine joins
 * everything, and toString shows the marks as tags.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.util.IntArrayBuffer;

import java.util.ArrayList;
import java.util.List;

public class HumanReadableLine {

    /**
     * All six constants are negative, so they cannot clash with a stored char, whose values run
     * from 0 to 65535. Every scanning loop throws AssertionError on any other negative value.
     */
    private static final int MARK_WRAP = -1;

    private static final int MARK_LF = -2;

    private static final int MARK_AI_START = -3;

    private static final int MARK_AI_END = -4;

    /**
     * Unlike the four marks above, the two parenthesis values stand for visible characters and
     * count towards length and indexes. Only CHAR_LPAREN, not a literal '(' added with
     * append(char), starts a new piece in getLinesByPAREN.
     */
    private static final int CHAR_LPAREN = -5;

    private static final int CHAR_RPAREN = -6;

    /**
     * Holds characters and marks in order; index arguments of the public methods count visible
     * characters, not offsets into this buffer.
     */
    private IntArrayBuffer buffer;

    public HumanReadableLine() {
        buffer = new IntArrayBuffer();
    }

    public HumanReadableLine(String s) {
        this();
        append(s);
    }

    public HumanReadableLine append(String s) {
        for (int i = 0, len = s.length(); i < len; i++) {
            append(s.charAt(i));
        }
        return this;
    }

    /**
     * A char is never negative, so text added here can never be read back as a mark.
     */
    public HumanReadableLine append(char c) {
        buffer.append(c);
        return this;
    }

    /**
     * The AI text sits between start and end marks, which add no length but let getLinesByAI
     * return it as its own piece.
     */
    public HumanReadableLine appendAI(AI ai) {
        buffer.append(MARK_AI_START);
        append(ai.toString());
        buffer.append(MARK_AI_END);
        return this;
    }

    public HumanReadableLine appendLF() {
        buffer.append(MARK_LF);
        return this;
    }

    public HumanReadableLine appendLPAREN() {
        buffer.append(CHAR_LPAREN);
        return this;
    }

    public HumanReadableLine appendRPAREN() {
        buffer.append(CHAR_RPAREN);
        return this;
    }

    /**
     * afterMARK decides which side of the marks sitting at idx the char lands on: false puts it
     * before them, true puts it after them, directly in front of the character now at idx.
     */
    public HumanReadableLine insert(
            int idx,
            char c,
            boolean afterMARK
    ) {
        int off = getBufferOffset(idx, afterMARK);
        buffer.insert(off, c);
        return this;
    }

    public HumanReadableLine insert(
            int idx,
            String s,
            boolean afterMARK
    ) {
        int off = getBufferOffset(idx, afterMARK);
        int len = s.length();
        int[] buf = new int[len];
        for (int i = 0; i < len; i++) {
            buf[i] = s.charAt(i);
        }
        buffer.insert(off, buf);
        return this;
    }

    /**
     * Placement follows the same afterMARK rule as insert; the wrap mark adds no length and only
     * getLinesByWRAP splits at it.
     */
    public HumanReadableLine insertWRAP(
            int idx,
            boolean afterMARK
    ) {
        int off = getBufferOffset(idx, afterMARK);
        buffer.insert(off, MARK_WRAP);
        return this;
    }

    /**
     * With afterMARK true the offset lands on a real character, so only that character is removed
     * and any marks just before it stay.
     */
    public HumanReadableLine deleteAt(int idx) {
        int off = getBufferOffset(idx, true);
        buffer.deleteValueAt(off);
        return this;
    }

    /**
     * With afterMARK false the cut falls before any marks at position length, so they are dropped
     * too; for example 'A','B',LF,'C' cut to length 2 keeps only 'A','B'.
     */
    public HumanReadableLine setLength(int length) {
        int off = getBufferOffset(length, false);
        buffer.setLength(off);
        return this;
    }

    public char charAt(int idx) {
        int off = getBufferOffset(idx, true);
        int ch = buffer.valueAt(off);
        if (ch == CHAR_LPAREN) {
            ch = (int)'(';
        } else if (ch == CHAR_RPAREN) {
            ch = (int)')';
        }
        return (char)ch;
    }

    public int length() {
        return getCharLength();
    }

    /**
     * The start uses afterMARK true and the end uses false, so marks sitting exactly at either
     * boundary are left out of the copy while marks strictly inside are kept.
     */
    public HumanReadableLine subLine(int start, int end) {
        int startOff = getBufferOffset(start, true);
        int endOff = getBufferOffset(end, false);
        HumanReadableLine humanReadable = new HumanReadableLine();
        humanReadable.buffer = new IntArrayBuffer(buffer.subValues(startOff, endOff));
        return humanReadable;

    }

    /**
     * Counts visible characters in clen and stops at the first entry where clen equals idx. A mark
     * there stops the walk only when afterMARK is false; otherwise it is stepped over. For
     * '1',LF,'2' and idx 1, false gives offset 1 (before the LF) and true gives offset 2 (at '2').
     * An idx at or past the length returns the buffer length.
     */
    private int getBufferOffset(
            int idx,
            boolean afterMARK
    ) {
        int off = 0;
        int blen = buffer.length();
        int clen = 0;
        for ( ; off < blen; off++) {
            int ch = buffer.valueAt(off);
            if (ch == MARK_WRAP) {
                if (clen == idx && ! afterMARK) {
                    break;
                }
            }
            else if (ch == MARK_LF) {
                if (clen == idx && ! afterMARK) {
                    break;
                }
            }
            else if (ch == MARK_AI_START) {
                if (clen == idx && ! afterMARK) {
                    break;
                }
            }
            else if (ch == MARK_AI_END) {
                if (clen == idx && ! afterMARK) {
                    break;
                }
            }
            else if (ch == CHAR_LPAREN) {
                // Parenthesis values act like plain characters here: they can be the target
                // position and each adds one to the count.
                if (clen == idx) {
                    break;
                }
                clen++;
            }
            else if (ch == CHAR_RPAREN) {
                if (clen == idx) {
                    break;
                }
                clen++;
            }
            else if (ch < 0) {
                throw new AssertionError(ch);
            }
            else {
                if (clen == idx) {
                    break;
                }
                clen++;
            }
        }
        return off;
    }

    /**
     * Uses the same counting rule as getBufferOffset, so length() agrees with the indexes the
     * editing methods accept.
     */
    private int getCharLength() {
        int clen = 0;
        for (int i = 0, blen = buffer.length(); i < blen; i++) {
            int ch = buffer.valueAt(i);
            if (ch == MARK_WRAP) {
            }
            else if (ch == MARK_LF) {
            }
            else if (ch == MARK_AI_START) {
            }
            else if (ch == MARK_AI_END) {
            }
            else if (ch == CHAR_LPAREN) {
                clen++;
            }
            else if (ch == CHAR_RPAREN) {
                clen++;
            }
            else if (ch < 0) {
                throw new AssertionError(ch);
            }
            else {
                clen++;
            }
        }
        return clen;
    }

    public boolean containsLF() {
        for (int i = 0, len = buffer.length(); i < len; i++) {
            int ch = buffer.valueAt(i);
            if (ch == MARK_LF) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits at line feeds and skips empty pieces, so leading or repeated LF marks yield no empty
     * strings and an empty buffer yields an empty array.
     */
    public String[] getLinesByLF() {
        List<String> lineList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = buffer.length(); i < len; i++) {
            int ch = buffer.valueAt(i);
            if (ch == MARK_WRAP) {
            }
            else if (ch == MARK_LF) {
                if (sb.length() > 0) {
                    lineList.add(sb.toString());
                    sb.setLength(0);
                }
            }
            else if (ch == MARK_AI_START) {
            }
            else if (ch == MARK_AI_END) {
            }
            else if (ch == CHAR_LPAREN) {
                sb.append('(');
            }
            else if (ch == CHAR_RPAREN) {
                sb.append(')');
            }
            else if (ch < 0) {
                throw new AssertionError(ch);
            }
            else {
                sb.append((char)ch);
            }
        }
        if (sb.length() > 0) {
            lineList.add(sb.toString());
            sb.setLength(0);
        }
        return lineList.toArray(new String[lineList.size()]);
    }

    /**
     * Text inside each AI start and end pair becomes its own piece, and text between pairs forms
     * the others. A start mark met while already inside an AI is ignored. For example
     * <AI>01</AI>123 gives "01" and "123".
     */
    public String[] getLinesByAI() {
        List<String> lineList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean inAI = false;
        for (int i = 0, len = buffer.length(); i < len; i++) {
            int ch = buffer.valueAt(i);
            if (ch == MARK_WRAP) {
            }
            else if (ch == MARK_LF) {
            }
            else if (ch == MARK_AI_START) {
                if (! inAI) {
                    if (sb.length() > 0) {
                        lineList.add(sb.toString());
                        sb.setLength(0);
                    }
                    inAI = true;
                }
            }
            else if (ch == MARK_AI_END) {
                if (inAI) {
                    if (sb.length() > 0) {
                        lineList.add(sb.toString());
                        sb.setLength(0);
                    }
                    inAI = false;
                }
            }
            else if (ch == CHAR_LPAREN) {
                sb.append('(');
            }
            else if (ch == CHAR_RPAREN) {
                sb.append(')');
            }
            else if (ch < 0) {
                throw new AssertionError(ch);
            }
            else {
                sb.append((char)ch);
            }
        }
        if (sb.length() > 0) {
            lineList.add(sb.toString());
            sb.setLength(0);
        }
        // When nothing was collected, sb is empty here, so the result is a one-element array
        // holding an empty string, unlike getLinesByLF and getLinesByWRAP, which return an empty
        // array.
        return lineList.size() == 0 ? new String[] { sb.toString() } : lineList.toArray(new String[lineList.size()]);
    }

    /**
     * Each CHAR_LPAREN met outside a parenthesis starts a new piece, and the closing value does
     * not end one, so following text stays with its group. For example, LPAREN 0 1 RPAREN 1 2 3
     * LPAREN 1 0 RPAREN A gives "(01)123" and "(10)A".
     */
    public String[] getLinesByPAREN() {
        List<String> lineList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean inPAREN = false;
        for (int i = 0, len = buffer.length(); i < len; i++) {
            int ch = buffer.valueAt(i);
            if (ch == MARK_WRAP) {
            }
            else if (ch == MARK_LF) {
            }
            else if (ch == MARK_AI_START) {
            }
            else if (ch == MARK_AI_END) {
            }
            else if (ch == CHAR_LPAREN) {
                if (! inPAREN) {
                    if (sb.length() > 0) {
                        lineList.add(sb.toString());
                        sb.setLength(0);
                    }
                    inPAREN = true;
                }
                sb.append('(');
            }
            else if (ch == CHAR_RPAREN) {
                if (inPAREN) {
                    inPAREN = false;
                }
                sb.append(')');
            }
            else if (ch < 0) {
                throw new AssertionError(ch);
            }
            else {
                sb.append((char)ch);
            }
        }
        if (sb.length() > 0) {
            lineList.add(sb.toString());
            sb.setLength(0);
        }
        return lineList.size() == 0 ? new String[] { sb.toString() } : lineList.toArray(new String[lineList.size()]);
    }

    /**
     * Splits only at wrap marks, with the same skipping of empty pieces and empty-buffer result as
     * getLinesByLF.
     */
    public String[] getLinesByWRAP() {
        List<String> lineList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = buffer.length(); i < len; i++) {
            int ch = buffer.valueAt(i);
            if (ch == MARK_WRAP) {
                if (sb.length() > 0) {
                    lineList.add(sb.toString());
                    sb.setLength(0);
                }
            }
            else if (ch == MARK_LF) {
            }
            else if (ch == MARK_AI_START) {
            }
            else if (ch == MARK_AI_END) {
            }
            else if (ch == CHAR_LPAREN) {
                sb.append('(');
            }
            else if (ch == CHAR_RPAREN) {
                sb.append(')');
            }
            else if (ch < 0) {
                throw new AssertionError(ch);
            }
            else {
                sb.append((char)ch);
            }
        }
        if (sb.length() > 0) {
            lineList.add(sb.toString());
            sb.setLength(0);
        }
        return lineList.toArray(new String[lineList.size()]);
    }

    /**
     * Joins every visible character with all marks dropped, giving the text whose size length()
     * reports.
     */
    public String getLine() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = buffer.length(); i < len; i++) {
            int ch = buffer.valueAt(i);
            if (ch == MARK_WRAP) {
            }
            else if (ch == MARK_LF) {
            }
            else if (ch == MARK_AI_START) {
            }
            else if (ch == MARK_AI_END) {
            }
            else if (ch == CHAR_LPAREN) {
                sb.append('(');
            }
            else if (ch == CHAR_RPAREN) {
                sb.append(')');
            }
            else if (ch < 0) {
                throw new AssertionError(ch);
            }
            else {
                sb.append((char)ch);
            }
        }
        return sb.toString();
    }

    /**
     * The parenthesis values print as braces so they can be told apart from literal parentheses
     * added with append.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = buffer.length(); i < len; i++) {
            int ch = buffer.valueAt(i);
            if (ch == MARK_WRAP) {
                sb.append("<WRAP>");
            }
            else if (ch == MARK_LF) {
                sb.append("<LF>");
            }
            else if (ch == MARK_AI_START) {
                sb.append("<AI>");
            }
            else if (ch == MARK_AI_END) {
                sb.append("</AI>");
            }
            else if (ch == CHAR_LPAREN) {
                sb.append('{');
            }
            else if (ch == CHAR_RPAREN) {
                sb.append('}');
            }
            else if (ch < 0) {
                throw new AssertionError(ch);
            }
            else {
                sb.append((char)ch);
            }
        }
        return sb.toString();
    }
}
