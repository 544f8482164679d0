/*
 * Holds a ctlToken string and a province code. Each is reachable both as a public field and
 * through a getter and setter pair, so the two routes always read the same value.
 */
package com.jq.edu.data.model;

public class BanBan {

    public String ctlToken;
    public String provinceCode;

    public String getCtlToken() {
        return ctlToken;
    }

    public void setCtlToken(String ctlToken) {
        this.ctlToken = ctlToken;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
