// Stand-in for com.google.android.gms.games.snapshot.SnapshotContents (Play Games saved game data).
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public interface SnapshotContents {
    boolean writeBytes(byte[] content);

    byte[] readFully() throws IOException;
}
