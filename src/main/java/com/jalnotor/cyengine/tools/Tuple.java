package com.jalnotor.cyengine.tools;

import java.io.Serializable;

/**
 * A mutable pair; the fields are read and assigned directly.
 */
public class Tuple<A, B> implements Serializable {

    public A first;
    public B second;

    public Tuple() { }

    public Tuple(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
