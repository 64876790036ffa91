// Stand-in for io.paperdb.PaperDbException (PaperDB): thrown when stored data cannot be read or written.
package io.paperdb;

public class PaperDbException extends RuntimeException {
    public PaperDbException(String detailMessage) {
        super(detailMessage);
    }

    public PaperDbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
