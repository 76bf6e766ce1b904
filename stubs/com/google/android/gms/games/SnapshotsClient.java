// Stand-in for Google Play Games services: see Games.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient
{
	public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
	/** Committed saved games by name. */
	public static final Map<String, byte[]> saved = new HashMap<>();

	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy)
	{
		// Ignores createIfNotFound and the policy: a missing name opens empty, and nothing ever
		// conflicts.
		byte[] data = saved.get(name);
		return Tasks.forResult(new DataOrConflict<>(new Snapshot(name, data == null ? new byte[0] : data)));
	}

	public Task<Void> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change)
	{
		saved.put(snapshot.name, snapshot.getSnapshotContents().readFully());
		return Tasks.forResult(null);
	}

	public static class DataOrConflict<T>
	{
		private final T data;

		DataOrConflict(T data)
		{
			this.data = data;
		}

		public T getData()
		{
			return data;
		}
	}
}
