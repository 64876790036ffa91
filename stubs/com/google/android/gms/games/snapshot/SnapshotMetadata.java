// Stand-in for com.google.android.gms.games.snapshot.SnapshotMetadata (Play Games saved game metadata).
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
