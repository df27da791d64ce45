/* Stand-in for AndEngine, not the engine itself: an RGBA colour. */
package org.andengine.util.color;

public class Color {
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color YELLOW = new Color(1, 1, 0);
	public static final Color CYAN = new Color(0, 1, 1);
	public static final Color GREEN = new Color(0, 1, 0);

	/**
	 * There is no alpha here. AndEngine's Color also keeps alpha, which these constants set to 1.
	 */
	private final float mRed, mGreen, mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}
}
