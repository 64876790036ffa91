/*
 * Adds three integer attributes to the inherited sample: performance, rating category and game
 * score type. Each has its own getter and setter with no validation, so the three values are
 * independent of each other.
 */
package com.jalnotor.cyengine.billy.samples;

public final class BillyPitcherSample extends BillySample
{

    /**
     * Stored exactly as given; the setter accepts any int, including negative values.
     */
    private int performance;
    private int playerRatingCategory;
    /**
     * Like the other two fields, it defaults to zero, so an instance that was never set reads as
     * type 0.
     */
    private int gameScoreType;

    /**
     * Getter.
     *
     * @return Performance.
     */
    public final int getPerformance()
    {
        return performance;
    }

    /**
     * Setter.
     *
     * @param performance Performance.
     */
    public final void setPerformance(int performance)
    {
        this.performance = performance;
    }

    /**
     * Getter.
     *
     * @return Category.
     */
    public final int getPlayerRatingCategory()
    {
        return playerRatingCategory;
    }

    /**
     * Setter.
     *
     * @param playerRatingCategory Category.
     */
    public final void setPlayerRatingCategory(int playerRatingCategory)
    {
        this.playerRatingCategory = playerRatingCategory;
    }

    /**
     * Getter.
     *
     * @return Type.
     */
    public final int getGameScoreType()
    {
        return gameScoreType;
    }

    /**
     * Setter.
     *
     * @param gameScoreType Type.
     */
    public final void setGameScoreType(int gameScoreType)
    {
        this.gameScoreType = gameScoreType;
    }
}
