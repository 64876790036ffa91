package com.jalnotor.cyengine.billy.samples;

/**
 * Sample holding outs and hits counts; both start at 0 and are stored as given, without range
 * checks.
 */
public final class BillyOutSample extends BillySample
{

    private int outs;
    private int hits;

    /**
     * Getter.
     *
     * @return Count.
     */
    public final int getOuts()
    {
        return outs;
    }

    /**
     * Setter.
     *
     * @param outs Count.
     */
    public final void setOuts(int outs)
    {
        this.outs = outs;
    }

    /**
     * Getter.
     *
     * @return Count.
     */
    public final int getHits()
    {
        return hits;
    }

    /**
     * Setter.
     *
     * @param hits Count.
     */
    public final void setHits(int hits)
    {
        this.hits = hits;
    }
}
