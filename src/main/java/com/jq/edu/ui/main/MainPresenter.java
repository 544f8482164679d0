/*
 * Main screen presenter holding a user info and a sorted string-keyed map, both starting null.
 */
package com.jq.edu.ui.main;

import com.jq.edu.data.entity.UserInfo;

import java.util.TreeMap;

public class MainPresenter extends MainContract.Presenter {

    private UserInfo info = null;
    private TreeMap<String, Object> treeMap = null;


}
