/*
 * One page of guide items, with its paging numbers.
 */
package com.jq.edu.data.model;

import java.util.List;

/**
 * 注册驾考
 */
public class GuideInfo {

    public List<GuideItem> pageData;
    public int pageIndex;
    public int pageSize;
    public int total;
}
