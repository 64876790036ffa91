package com.jalnotor.cyengine.billy.samples;

/**
 * Sample with two counts, kCount and outs; both default to 0, and the setters accept any int,
 * negatives included.
 */
public final class BillyKSample extends BillySample
{

    private int kCount;
    private int outs;

    /**
     * Getter.
     *
     * @return Count.
     */
    public final int getKCount()
    {
        return kCount;
    }

    /**
     * Setter.
     *
     * @param kCount Count.
     */
    public final void setKCount(int kCount)
    {
        this.kCount = kCount;
    }

    /**
     * Getter.
     *
     * @return Outs.
     */
    public final int getOuts()
    {
        return outs;
    }

    /**
     * Setter.
     *
     * @param outs Outs.
     */
    public final void setOuts(int outs)
    {
        this.outs = outs;
    }
}
