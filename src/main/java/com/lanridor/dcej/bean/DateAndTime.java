/*
 * One date entry read by Gson, with the date as an int, a selection flag, and the times array read
 * into ExpressTimes objects that carry their own flags.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DateAndTime {

    @SerializedName("date")
    public int date;

    @SerializedName("isSelected")
    public int isSelected;//0就是没选中，1是选中

    @SerializedName("times")
    public List<ExpressTimes> expressTimes;
}
