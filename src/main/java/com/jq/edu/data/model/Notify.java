/*
 * One notification: a long id, the content, a java.util.Date time and an int ispush flag.
 */
package com.jq.edu.data.model;

import java.util.Date;

public class Notify {

    public long id;
    public String content;
    public Date crdateTime;
    public int ispush;
}
