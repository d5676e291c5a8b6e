/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java, no rendering. */
package org.andengine.opengl.vbo;

/**
 * Without a renderer there are no vertex buffers to manage; sprites only carry a reference.
 */
public class VertexBufferObjectManager {
}
