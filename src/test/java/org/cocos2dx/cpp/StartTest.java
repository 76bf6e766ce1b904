/*
 * Start-up checks: the inherited game activity registers itself with MyJniHelper, has its
 * notification and sound helpers, and reports the same country as MyJniHelper; a separately built
 * plugin MainActivity shows a LinearLayout as its content.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bz.loadPlugin.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTest
{
	@Test
	public void appActivityStartsWithItsHelpers()
	{
		assertSame(activity, MyJniHelper.m_MyJniHelper.m_Activity);
		assertNotNull(activity.m_Notification);
		assertNotNull(activity.m_Sound);
		assertEquals(activity.fnCurrenttCountry(), MyJniHelper.fnPhoneCountry());
	}

	@Test
	public void pluginActivityShowsItsLayout()
	{
		MainActivity plugin = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = plugin.findViewById(android.R.id.content);
		// android.R.id.content holds what setContentView set, so child 0 is the root of the
		// layout.
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
	}
}
