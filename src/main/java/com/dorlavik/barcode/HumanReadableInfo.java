/*
 * Wraps a list of human-readable character objects, storing and returning the list reference as
 * given and letting the setter replace it.
 */
package com.dorlavik.barcode;

import java.util.List;

public class HumanReadableInfo {

    private List<HumanReadableCharImpl> hrCharList;

    public HumanReadableInfo(List<HumanReadableCharImpl> hrCharList) {
        this.hrCharList = hrCharList;
    }

    public List<HumanReadableCharImpl> getHumanReadableCharList() {
        return hrCharList;
    }
    public void setHumanReadableCharList(List<HumanReadableCharImpl> hrCharList) {
        this.hrCharList = hrCharList;
    }
}
