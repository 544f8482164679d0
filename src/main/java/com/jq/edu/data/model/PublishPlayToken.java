/*
 * Read-only bundle of six strings, id, token, sign, us, t and playdefinition, exposed only through
 * getters.
 */
package com.jq.edu.data.model;

public class PublishPlayToken {
    private String id;
    private String token;
    private String sign;
    private String us;
    private String t;
    private String playdefinition;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getUs() {
        return us;
    }

    public String getT() {
        return t;
    }

    public String getPlaydefinition() {
        return playdefinition;
    }
}
