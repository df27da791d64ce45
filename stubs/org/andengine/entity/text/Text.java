/* Stand-in for AndEngine, not the engine itself: a line or lines of text whose size is measured with its font. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Throws when the text is longer than the capacity given at construction. */
	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalArgumentException("Text too long for its capacity of " + this.mCharactersMaximum);
		}
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		this.mWidth = 0;
		for (final String line : lines) {
			this.mWidth = Math.max(this.mWidth, this.mFont.getTextWidth(line));
		}
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}
}
