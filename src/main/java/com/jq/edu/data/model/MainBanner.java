package com.jq.edu.data.model;

import java.io.Serializable;

/**
 * 首页banner
 */
public class MainBanner implements Serializable {
    /**
     * A fixed UID keeps serialized banners readable after compatible field changes; changing it
     * breaks reading them.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    // banner 类型
    public String position;
    public String photoId;
    // 开屏 描述
    public String content;
    // banner 状态 1:显示 0:隐藏
    public int status;
    public int urlType;
    // banner 跳转  url
    public String url;
    //banner 标题
    public String title;

}
