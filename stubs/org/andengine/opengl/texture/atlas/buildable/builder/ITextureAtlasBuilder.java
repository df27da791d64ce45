/* Stand-in for AndEngine, not the engine itself: places sources in an atlas. */
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
	class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
