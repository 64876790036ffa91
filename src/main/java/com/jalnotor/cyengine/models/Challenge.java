package com.jalnotor.cyengine.models;

import java.util.Date;

/**
 * A challenge read by Gson from data/challenges.json; field names are the JSON keys.
 * rewardType: 0 = fans, 1 = energy, 2 = money.
 */
public class Challenge {

    private int id;
    private String name;
    private String description;
    private int rewardType;
    private int rewardAmount;
    private int[] unlockedQuests;
    private Date endTime;
    private boolean featured;
    private String featuredImageName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int[] getUnlockedQuests() {
        return unlockedQuests;
    }

    public Date getEndTime() {
        return endTime;
    }

    public boolean getFeatured() {
        return featured;
    }

    public String getFeaturedImageName() {
        return featuredImageName;
    }
}
