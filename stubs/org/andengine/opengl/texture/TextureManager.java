/* Stand-in for AndEngine, not the engine itself: textures are made against it; it holds nothing. */
package org.andengine.opengl.texture;

public class TextureManager {
}
