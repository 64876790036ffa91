// Stand-in for io.paperdb.Paper (PaperDB): entry point to the default Book, kept in the app's files folder.
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File filesDir;
    private static Book defaultBook;

    public static synchronized void init(Context context) {
        filesDir = context.getApplicationContext().getFilesDir();
        defaultBook = null;
    }

    public static synchronized Book book() {
        if (filesDir == null) {
            throw new PaperDbException("Paper.init is not called");
        }
        if (defaultBook == null) {
            defaultBook = new Book(new File(filesDir, "io.paperdb"));
        }
        return defaultBook;
    }
}
