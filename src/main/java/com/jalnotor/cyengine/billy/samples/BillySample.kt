package com.jalnotor.cyengine.billy.samples

/**
 * Every sample sent by Billy is represented by this class.
 */
open class BillySample {
    /**
     * Reading text before it is assigned throws, because it is lateinit.
     */
    lateinit var text: String
    var type: Int = 0
}
