/* Stand-in for AndEngine, not the engine itself: records the state asked for; nothing is drawn. */
package org.andengine.opengl.util;

public class GLState {
	private boolean mDitherEnabled;

	public void enableDither() {
		this.mDitherEnabled = true;
	}
}
