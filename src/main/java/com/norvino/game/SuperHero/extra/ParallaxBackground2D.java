package com.norvino.game.SuperHero.extra;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

/**
 * A background in one colour with layers over it. Subclasses advance mParallaxValueX and
 * mParallaxValueY; each layer's shape is drawn offset by those values times the layer's factors,
 * wrapped to the shape's size and repeated over the camera along the axes that repeat.
 */
public class ParallaxBackground2D extends Background {
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();
	protected float mParallaxValueX;
	protected float mParallaxValueY;

	public ParallaxBackground2D(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	@Override
	public void onDraw(GLState pGLState, Camera pCamera) {
		super.onDraw(pGLState, pCamera);
		for (ParallaxBackground2dEntity parallaxEntity : this.mParallaxEntities) {
			parallaxEntity.onDraw(pGLState, pCamera, this.mParallaxValueX, this.mParallaxValueY);
		}
	}

	public static class ParallaxBackground2dEntity {
		private final float mParallaxFactorX;
		private final float mParallaxFactorY;
		private final Sprite mShape;
		private final boolean mRepeatX;
		private final boolean mRepeatY;

		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, Sprite pShape,
				boolean pRepeatX, boolean pRepeatY) {
			this.mParallaxFactorX = pParallaxFactorX;
			this.mParallaxFactorY = pParallaxFactorY;
			this.mShape = pShape;
			this.mRepeatX = pRepeatX;
			this.mRepeatY = pRepeatY;
		}

		/**
		 * A repeating axis starts one copy at or before 0, so the copies cover the camera from its
		 * edge: an offset of 100 on an 800-high shape draws it at -700 and at 100.
		 */
		private static float firstPosition(float pOffset, float pSize, boolean pRepeat) {
			if (!pRepeat || pSize <= 0) {
				return pOffset;
			}
			float wrapped = pOffset % pSize;
			return wrapped > 0 ? wrapped - pSize : wrapped;
		}

		public void onDraw(GLState pGLState, Camera pCamera, float pParallaxValueX, float pParallaxValueY) {
			float width = this.mShape.getWidth();
			float height = this.mShape.getHeight();
			float y = firstPosition(pParallaxValueY * this.mParallaxFactorY, height, this.mRepeatY);
			do {
				float x = firstPosition(pParallaxValueX * this.mParallaxFactorX, width, this.mRepeatX);
				do {
					this.mShape.setPosition(x, y);
					this.mShape.onDraw(pGLState, pCamera);
					x += width;
				} while (this.mRepeatX && width > 0 && x < pCamera.getWidth());
				y += height;
			} while (this.mRepeatY && height > 0 && y < pCamera.getHeight());
		}
	}
}
