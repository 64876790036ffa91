/*
 * Describes the outcome of one play in a drive: a type code taken from the companion constants, a
 * title, a text and a touchdown flag.
 */
package com.jalnotor.baseball.android.next.models

class GameDriveResult {

    companion object {
        val TYPE_PASS_FAILED = 0
        var TYPE_PASS_SUCCESSFUL = 1
            private set
        var TYPE_RECEPTION_FAILED = 2
            private set
        var TYPE_PASS_AND_RUSH = 3
            private set
        var TYPE_SACK = 4
            private set
        var TYPE_INTERCEPTION = 5
            private set


        var TYPE_TOUCHDOWN = 6
            private set


        var TYPE_RUSH = 7
            private set
        var TYPE_RUSH_FAILED = 8
            private set
        @JvmField
        var TYPE_PUNT = 9
        @JvmField
        var TYPE_FG = 10
    }

    var actionType: Int
    var actionTitle: String
    var actionText: String

    var isTouchDown: Boolean = false

    constructor(actionType: Int, actionTitle: String, actionText: String) {
        this.actionType = actionType
        this.actionTitle = actionTitle
        this.actionText = actionText
    }

    /**
     * Only this constructor sets isTouchDown; the three-argument one leaves it false.
     */
    constructor(actionType: Int, actionTitle: String, actionText: String, touchDown: Boolean) {
        this.actionType = actionType
        this.actionTitle = actionTitle
        this.actionText = actionText
        this.isTouchDown = touchDown
    }
}
