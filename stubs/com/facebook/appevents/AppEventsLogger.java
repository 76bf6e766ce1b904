// Stand-in for Facebook app events (an ad-measurement service, not runnable here): it keeps the
// events it is given, in order.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger
{
	public static final List<Pair<String, Bundle>> events = new ArrayList<>();

	public static AppEventsLogger newLogger(Context context)
	{
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, Bundle parameters)
	{
		events.add(Pair.create(eventName, parameters));
	}
}
