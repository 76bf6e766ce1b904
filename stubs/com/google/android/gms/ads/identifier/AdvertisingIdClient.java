// Stand-in for the advertising id service of Google Play services (not served by the
// registries): one random id for the life of the process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient
{
	private static final String ID = UUID.randomUUID().toString();

	public static Info getAdvertisingIdInfo(Context context)
	{
		return new Info();
	}

	public static class Info
	{
		public String getId()
		{
			return ID;
		}
	}
}
