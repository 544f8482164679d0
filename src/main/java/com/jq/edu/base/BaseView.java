package com.jq.edu.base;

/**
 * MVP 中 View 的公共部分。
 */
public interface BaseView {
    void showMessage(String message);
}
