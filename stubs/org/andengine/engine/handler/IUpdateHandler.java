/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java, no rendering. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
