// Stand-in for Facebook app events (an ad-measurement service, not runnable here): the names
// that the game logs.
package com.facebook.appevents;

public class AppEventsConstants
{
	public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
	public static final String EVENT_PARAM_LEVEL = "fb_level";
}
