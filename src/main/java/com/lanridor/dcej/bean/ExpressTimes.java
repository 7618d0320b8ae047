/*
 * One time slot within a date, held as a String alongside a selection flag.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class ExpressTimes {

    @SerializedName("time")
    public String time;

    @SerializedName("isSelected")
    public int isSelected;//0就是没选中，1是选中


}
