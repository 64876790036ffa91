/*
 * Adds one integer hit count to the inherited sample; it is zero until set and is exposed through
 * a getter and setter.
 */
package com.jalnotor.cyengine.billy.samples;

public final class BillyHitSample extends BillySample
{

    private int hitsCount;


    /**
     * Getter.
     *
     * @return Count.
     */
    public final int getHitsCount()
    {
        return hitsCount;
    }

    /**
     * Setter.
     *
     * @param hitsCount Count.
     */
    public final void setHitsCount(int hitsCount)
    {
        this.hitsCount = hitsCount;
    }
}
