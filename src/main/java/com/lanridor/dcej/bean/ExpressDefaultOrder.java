/*
 * Gson target for a default express order: an id, an address, a default date and time, and the
 * dateAndTimes list to choose from. defaultDate is an int like DateAndTime.date, while defaultTime
 * is a String like ExpressTimes.time.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpressDefaultOrder {

    @SerializedName("id")
    public int id;

    @SerializedName("address")
    public String address;

    @SerializedName("defaultDate")
    public int defaultDate;

    @SerializedName("defaultTime")
    public String defaultTime;

    @SerializedName("dateAndTimes")
    public List<DateAndTime> dateAndTimes;

    @SerializedName("description")
    public String description;
}
