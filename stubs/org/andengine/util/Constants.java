/* Stand-in for AndEngine, not the engine itself: indices into coordinate pairs. */
package org.andengine.util;

public final class Constants {
	public static final int VERTEX_INDEX_X = 0;
	public static final int VERTEX_INDEX_Y = 1;
}
