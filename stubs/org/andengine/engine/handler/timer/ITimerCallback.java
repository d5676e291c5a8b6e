/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java, no rendering. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
