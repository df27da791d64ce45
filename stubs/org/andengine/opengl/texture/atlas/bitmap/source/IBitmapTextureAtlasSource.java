/* Stand-in for AndEngine, not the engine itself: the kind of source an atlas builder places. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
