/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java, no rendering. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * The scene drawn over the camera's current scene; the engine updates it and offers it each touch
 * first.
 */
public class HUD extends Scene {
}
