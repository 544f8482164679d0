/*
 * One page of consult items; items may arrive under pageData or object, and total is a string.
 */
package com.jq.edu.data.model;

import java.util.List;

public class Consult {

    public int pageIndex;
    public int pageSize;
    public String total;
    public List<ConsultItem> pageData;
    public List<ConsultItem> object;

}
