/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java, no rendering. */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * What modifiers and their listeners change on the entity they run on.
 */
public interface IEntity extends IUpdateHandler {
	public void setX(final float pX);

	public void setY(final float pY);

	public void setPosition(final float pX, final float pY);

	public void setScale(final float pScaleX, final float pScaleY);

	public void setRotation(final float pRotation);

	public void setAlpha(final float pAlpha);

	public void setVisible(final boolean pVisible);
}
