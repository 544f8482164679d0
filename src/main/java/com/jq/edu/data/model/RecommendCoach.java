/*
 * Holds one page of recommended coach entries with its page index, page size and overall total.
 */
package com.jq.edu.data.model;

import java.util.List;

public class RecommendCoach {

    public List<CoachDetailItem> pageData;
    public int pageIndex;
    public int pageSize;
    public int total;
}
