/* Stand-in for AndEngine, not the engine itself: a typeface from the assets at a size. No glyphs are rendered; the JVM's font code measures the text. */
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

public class Font {
	private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);

	private final java.awt.Font mFont;

	Font(final java.awt.Font pFont) {
		this.mFont = pFont;
	}

	public void load() {
	}

	public float getLineHeight() {
		return this.mFont.getLineMetrics("", FONT_RENDER_CONTEXT).getHeight();
	}

	public float getTextWidth(final String pText) {
		return (float) this.mFont.getStringBounds(pText, FONT_RENDER_CONTEXT).getWidth();
	}
}
