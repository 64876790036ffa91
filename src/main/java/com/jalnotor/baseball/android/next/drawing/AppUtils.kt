/*
 * Formats second counts as hour and minute text and converts objects to and from Java
 * serialization bytes.
 */
package com.jalnotor.baseball.android.next.drawing

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale

object AppUtils {

    fun formatDuration(duration: Int, showSeconds: Boolean = true): String {
        val output = StringBuilder()
        // Example: 3725 gives minutes 62, seconds 5, hours 1 and minutesLeft 2, so the result is
        // "01h02m05"; 59 gives "00m59" because hours appear only when positive.
        val minutes = duration / 60
        val seconds = duration % 60
        val hours = minutes / 60
        val minutesLeft = minutes % 60
        if (hours > 0) output.append(String.format(Locale.US, "%02d", hours)).append("h")
        output.append(String.format(Locale.US, "%02d", minutesLeft)).append("m")
        if (showSeconds) output.append(String.format(Locale.US, "%02d", seconds))
        return output.toString()
    }

    @Throws(IOException::class)
    fun serialize(obj: Any): ByteArray {
        val byteOut = ByteArrayOutputStream()
        val objOut = ObjectOutputStream(byteOut)
        objOut.writeObject(obj)
        return byteOut.toByteArray()
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    fun deserialize(data: ByteArray): Any {
        val byteIn = ByteArrayInputStream(data)
        val objIn = ObjectInputStream(byteIn)
        return objIn.readObject()
    }
}
