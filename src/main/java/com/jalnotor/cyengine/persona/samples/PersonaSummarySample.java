/*
 * Adds a final atEnd flag that the constructor always sets false.
 */
package com.jalnotor.cyengine.persona.samples;

public class PersonaSummarySample extends PersonaSample {

    public final boolean atEnd;

    public PersonaSummarySample() {
        atEnd = false;
    }

}
