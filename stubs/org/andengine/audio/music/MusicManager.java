/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java; it keeps the state of play and plays nothing. */
package org.andengine.audio.music;

public class MusicManager {
}
