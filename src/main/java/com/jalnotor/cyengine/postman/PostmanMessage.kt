/*
 * A base message of four read-only strings, left open so that subclasses can add fields.
 */
package com.jalnotor.cyengine.postman

open class PostmanMessage(
    val id: String,
    val sender: String,
    val subject: String,
    val body: String
)
