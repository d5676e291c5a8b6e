/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java, no rendering. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
