/*
 * Adds a potential score to a message, which is -1 when not given.
 */
package com.jalnotor.cyengine.postman

class PostmanDraftScoutingMessage(
    id: String,
    sender: String,
    subject: String,
    body: String,
    val potential: Int = -1
) : PostmanMessage(id, sender, subject, body)
