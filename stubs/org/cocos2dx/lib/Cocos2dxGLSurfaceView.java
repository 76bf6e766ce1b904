// Stand-in for the cocos2d-x engine's GL view: a plain view with no GL thread, so queued events
// run at once on the caller's thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View
{
	private static Cocos2dxGLSurfaceView sInstance;

	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance()
	{
		return sInstance;
	}

	public void queueEvent(Runnable event)
	{
		event.run();
	}
}
