/*
 * Adds two refusal flags to a message; both are false unless the caller sets them.
 */
package com.jalnotor.cyengine.postman

class PostmanRefusalMessage(
    id: String,
    sender: String,
    subject: String,
    body: String,
    val isPreferringAnotherOffer: Boolean = false,
    val isNegociating : Boolean = false
) : PostmanMessage(id, sender, subject, body)
