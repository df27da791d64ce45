/* Stand-in for AndEngine, not the engine itself: the screen orientations the game asks for. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
