/*
 * A titled group holding its list of NoticeItem entries.
 */
package com.jq.edu.data.model;

import java.util.List;

public class Notice {

    public int id;
    public String title;
    public List<NoticeItem> studyNoticeList;
}
