/*
 * One page of school results: paging numbers plus the ChooseSchoolItem list for that page.
 */
package com.jq.edu.data.model;

import java.util.List;

public class ChooseSchool {
    public int pageIndex;
    public int pageSize;
    public int total;
    public List<ChooseSchoolItem> pageData;

    /**
     * Prints pageData through each item's own toString; ChooseSchoolItem does not override it, so
     * items show only as class name and hash.
     */
    @Override
    public String toString() {
        return "ChooseSchool{" +
                "pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", pageData=" + pageData +
                '}';
    }
}
