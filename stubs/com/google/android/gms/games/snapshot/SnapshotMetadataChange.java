// Stand-in for Google Play Games services: see Games.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange
{
	public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();
}
