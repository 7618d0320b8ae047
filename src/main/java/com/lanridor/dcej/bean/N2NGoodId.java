/*
 * Holds the id that Gson reads from the key InfoID, which is spelled differently from the field
 * InfoId.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class N2NGoodId {
    @SerializedName("InfoID")
    public int InfoId;
}
