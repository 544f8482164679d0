/*
 * One consult question: student id and name, answered flag in type, content and timestamp strings.
 */
package com.jq.edu.data.model;

public class ConsultDetail {

    public int id;
    public int studetnId;
    public String stuname;
    /**
     * 类型: 0未回答，1已回答
     */
    public int type;
    public String content;
    public String createTime;
    public String updateTime;

}
