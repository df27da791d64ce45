/* Stand-in for AndEngine, not the engine itself: fonts are made against it; it holds nothing. */
package org.andengine.opengl.font;

public class FontManager {
}
