// Stand-in for Google Play Games services: see Games.
package com.google.android.gms.games.snapshot;

public class SnapshotContents
{
	private byte[] data;

	SnapshotContents(byte[] data)
	{
		this.data = data;
	}

	public boolean writeBytes(byte[] content)
	{
		data = content.clone();
		return true;
	}

	public byte[] readFully()
	{
		return data.clone();
	}
}
