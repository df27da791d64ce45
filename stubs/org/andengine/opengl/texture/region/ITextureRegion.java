/* Stand-in for AndEngine, not the engine itself: a part of a texture, sized like its image. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
