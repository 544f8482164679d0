/*
 * One page of coach results: page index, page size, total count and that page's ChooseCoachItem
 * list.
 */
package com.jq.edu.data.model;

import java.util.List;

public class ChooseCoach {
    public int pageIndex;
    public int pageSize;
    public int total;
    public List<ChooseCoachItem> pageData;
}
