/*
 * Plays short sound effects by name through a SoundPool. fnInit creates the pool and keeps the
 * context. fnSoundLoad then loads the two bundled clips and records each under its "sound/..."
 * name with the id that load returns. fnPlaySound looks a name up in that list and plays the
 * matching id.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.pivotgames.puzzleaquarium.gp.R;

import java.util.Vector;

public class MySound 
{
	
	private SoundPool m_SoundPool = null;
	private Vector<tagPlayingSoundInfo> m_vSound = null;
	private Context m_context = null;
	
	public void fnInit(Context context)
	{
		// At most five streams play at once, all on the music stream; the final 0 is the
		// sample-rate quality argument.
		m_SoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		m_context = context;
	}
	
	public void fnSoundLoad()
	{
		// Replaces any earlier list, so calling again reloads both clips into the pool under new
		// ids.
		m_vSound = new Vector<tagPlayingSoundInfo>();
		
		tagPlayingSoundInfo info1 = new tagPlayingSoundInfo();
		info1.fnInit("sound/foward.ogg", m_SoundPool.load(m_context, R.raw.foward, 1));
		m_vSound.add(info1);
		tagPlayingSoundInfo info2 = new tagPlayingSoundInfo();
		info2.fnInit("sound/foward2.ogg", m_SoundPool.load(m_context, R.raw.foward2, 1));
		m_vSound.add(info2);
	}
	

	/**
	 * Does nothing until fnSoundLoad has run. The first entry whose name matches exactly is
	 * played at volume fVolum and normal rate.
	 */
	public void fnPlaySound(String cFileName, float fVolum)
	{
		Log.d("Sound Check", "playSound(): " + cFileName + "  " + fVolum);	
		
		if(m_vSound == null)
		{
			return;
		}
		
		if(m_vSound.size() == 0)
		{
			return;
		}
		
		int nCount = m_vSound.size();
		for(int i=0; i<nCount; ++i)
		{
			tagPlayingSoundInfo info = m_vSound.elementAt(i);
			if(info != null)
			{	
				if(info.m_czFileName.equals(cFileName) == true)
				{
					m_SoundPool.play(info.m_nLodingNumber, fVolum, fVolum, 0, 0, 1);					
					break;
				}
			}
		}
	}
	
	
	/**
	 * Pairs the lookup name a caller passes with the SoundPool id used to play it.
	 */
	public class tagPlayingSoundInfo
	{
		public String m_czFileName;
		public int m_nLodingNumber;

		public void fnInit(String file, int LoadingNumber)
		{
			m_czFileName = file;
			m_nLodingNumber = LoadingNumber;
		}
	}
	
}
