/*
 * Update response whose data object, decoded as N2NGoodId, carries an InfoID alongside result and
 * description.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class N2NUpdateResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("data")
    public N2NGoodId data;
}
