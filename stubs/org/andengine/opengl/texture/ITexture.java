/* Stand-in for AndEngine, not the engine itself: a texture; nothing reaches a GPU. */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();
}
