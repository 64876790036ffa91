package com.jalnotor.baseball.android.next.drawing;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class FileHelper {

    private FileHelper() { }

    /**
     * Replaces the file's content with text, as UTF-8. A write failure is only printed.
     */
    public static void writeFile(Context context, File file, String text) {
        try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole file as UTF-8, or null when it is missing or unreadable.
     */
    public static String readFile(File file) {
        try (FileInputStream input = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = input.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return new String(data, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
