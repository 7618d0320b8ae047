/*
 * One group-buy category, id and name, read from GroupBuyCategoryResult.data or built in code.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

/**
 * 类说明：分类
 */

public class GroupBuyCategoryBean {

    @SerializedName("categroyId")
    public int CategroyId;
    @SerializedName("categoryName")
    public String CategoryName;

    /**
     * Gson does not run this constructor when parsing, as the class has no no-argument one.
     */
    public GroupBuyCategoryBean(int categroyId, String categoryName) {
        CategroyId = categroyId;
        CategoryName = categoryName;
    }
}
