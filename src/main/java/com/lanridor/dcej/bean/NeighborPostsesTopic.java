/*
 * Topic reference nested in NeighborPostses, holding only an integer id and a name.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/*
*   属于NeighborPostses的成员变量，社区发帖对象
* */
public class NeighborPostsesTopic {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

}
