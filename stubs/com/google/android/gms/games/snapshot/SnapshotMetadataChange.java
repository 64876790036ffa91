// Stand-in for com.google.android.gms.games.snapshot.SnapshotMetadataChange (Play Games): the description to commit, accepted and ignored, as no commit succeeds.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {

    private SnapshotMetadataChange() {
    }

    public static final class Builder {

        public Builder setDescription(String description) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
