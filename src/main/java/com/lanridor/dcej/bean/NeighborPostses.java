/*
 * One community post decoded by Gson. Counters and integer flags sit beside the nested creator,
 * topic and image-list objects, which are mapped from the keys creater, topic and images.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description : 社区发帖，帖子的对象
 */
public class NeighborPostses {

    @SerializedName("id")
    public int id;

    @SerializedName("content")
    public String content;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("commentCount")
    public int commentCount;

    @SerializedName("favoriteCount")
    public int favoriteCount;

    @SerializedName("viewCount")
    public int viewCount;

    /**
     * isEssence, hasFollowCreater and hasFavorited are plain ints, not booleans, and absent keys
     * decode as zero.
     */
    @SerializedName("isEssence")
    public int isEssence;

    @SerializedName("hasFollowCreater")
    public int hasFollowCreater;

    @SerializedName("hasFavorited")
    public int hasFavorited;

    @SerializedName("creater")
    public NeighborPostsesCreater neighborPostsesCreater;

    @SerializedName("topic")
    public NeighborPostsesTopic neighborPostsesTopic;

    @SerializedName("images")
    public List<ImageBean> neighborPostsesImage;

    /**
     * This explicit no-arg constructor lets Gson create the object before it sets the fields from
     * JSON.
     */
    public NeighborPostses() {
    }
}
