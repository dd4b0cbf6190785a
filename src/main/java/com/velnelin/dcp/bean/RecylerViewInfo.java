/*
 * Integer view-type codes for list rows: common, header, ad and other.
 */
package com.velnelin.dcp.bean;

public class RecylerViewInfo {
    public static final int TYPE_COM = 1,TYPE_HEAD = 1001,TYPE_AD = 1002,TYPE_OTHER = 1003;
}
