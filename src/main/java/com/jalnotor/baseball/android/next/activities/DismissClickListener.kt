/*
 * Click listener that dismisses the AlertDialog given at construction, whatever view was clicked.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.AlertDialog
import android.view.View

internal class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) = dialog.dismiss()
}
