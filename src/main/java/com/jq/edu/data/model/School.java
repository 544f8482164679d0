/*
 * Holds one page of SchoolItem entries with paging fields, where the total is kept as a String.
 */
package com.jq.edu.data.model;

import java.util.List;

public class School {
    public List<SchoolItem> pageData;
    public int pageIndex;
    public int pageSize;
    public String total;
}
