// Stand-in for the unserved com.lljjcoder city picker library: a small working replacement written from this app's calls.
package com.lljjcoder.bean;

/** One entry of the picker: a code and a name. */
public class CustomCityData {

    private final String id;
    private final String name;

    public CustomCityData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
