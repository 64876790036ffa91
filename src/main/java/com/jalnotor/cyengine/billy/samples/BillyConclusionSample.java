/*
 * Adds one boolean flag, behind, to the inherited sample; it is false until set and is read and
 * written through a getter and setter.
 */
package com.jalnotor.cyengine.billy.samples;

public final class BillyConclusionSample extends BillySample
{

    private boolean behind;

    /**
     * Getter.
     *
     * @return Bool.
     */
    public final boolean getBehind()
    {
        return behind;
    }

    /**
     * Setter.
     *
     * @param behind Bool.
     */
    public final void setBehind(boolean behind)
    {
        this.behind = behind;
    }
}
