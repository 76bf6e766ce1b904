/*
 * Robolectric tests of sound playback through MyJniHelper: samples are loaded and then played by
 * asset path, and the results are read from the shadow of the SoundPool inside the activity's
 * MySound.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.pivotgames.puzzleaquarium.gp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

public class SoundTest extends GameTest
{
	ShadowSoundPool pool() throws Exception
	{
		// The pool is private to MySound, so reflection reads it to reach its Robolectric shadow.
		Field field = MySound.class.getDeclaredField("m_SoundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool) field.get(activity.m_Sound));
	}

	@Test
	public void loadedSampleIsPlayedByName() throws Exception
	{
		MyJniHelper.fnSoundLoadJNI();
		MyJniHelper.fnSoundPlayJNI("sound/foward2.ogg", 0.5f);
		// The path "sound/foward2.ogg" must reach raw resource foward2 and not the similarly named
		// foward.
		ShadowSoundPool.Playback play = pool().getResourcePlaybacks(R.raw.foward2).get(0);
		assertEquals(0.5f, play.leftVolume, 0);
		assertEquals(1f, play.rate, 0);
		assertFalse(pool().wasResourcePlayed(R.raw.foward));
	}

	@Test
	public void unloadedOrUnknownNamePlaysNothing() throws Exception
	{
		// This call comes before fnSoundLoadJNI, when nothing is loaded yet.
		MyJniHelper.fnSoundPlayJNI("sound/foward.ogg", 1.0f);
		MyJniHelper.fnSoundLoadJNI();
		MyJniHelper.fnSoundPlayJNI("sound/missing.ogg", 1.0f);
		assertFalse(pool().wasResourcePlayed(R.raw.foward));
		assertFalse(pool().wasResourcePlayed(R.raw.foward2));
	}
}
