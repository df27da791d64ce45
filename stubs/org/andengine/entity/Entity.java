/* Stand-in for AndEngine, not the engine itself: a node of the scene graph: position, size, scale and rotation about a centre, colour, visibility, z-index, children, update handlers and modifiers; it draws nothing. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	protected ArrayList<Entity> mChildren;
	protected float mWidth, mHeight;
	private Entity mParent;
	private float mX, mY;
	private float mRotation, mRotationCenterX = Float.NaN, mRotationCenterY = Float.NaN;
	private float mScale = 1;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true, mIgnoreUpdate;
	private int mZIndex;
	private Object mUserData;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.setPosition(pX, pY);
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), this.mAlpha);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	/** There are no buffers to free. */
	public void dispose() {
	}

	public Entity getParent() {
		return this.mParent;
	}

	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		// Only Entity instances can be attached here, since any other IEntity fails this cast;
		// AndEngine's Entity accepts any IEntity.
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent");
		}
		if (this.mChildren == null) {
			this.mChildren = new ArrayList<Entity>();
		}
		this.mChildren.add(child);
		child.mParent = this;
	}

	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public int getChildCount() {
		return this.mChildren == null ? 0 : this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/** Stable: children with the same z-index keep their order. */
	public void sortChildren() {
		if (this.mChildren != null) {
			Collections.sort(this.mChildren, Comparator.comparingInt(Entity::getZIndex));
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Walks by index, so a callback may register, attach or detach while it runs. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mEntityModifiers.size(); i++) {
			this.mEntityModifiers.get(i).onUpdate(pSecondsElapsed, this);
		}
		this.mEntityModifiers.removeIf(IEntityModifier::isFinished);
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		for (int i = 0; i < this.getChildCount(); i++) {
			this.mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mVisible) {
			this.preDraw(pGLState, pCamera);
			for (int i = 0; i < this.getChildCount(); i++) {
				this.mChildren.get(i).onDraw(pGLState, pCamera);
			}
		}
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	/** Scale about the centre, rotation (degrees) about the rotation centre, then the position. */
	private float[] toParent(final float pX, final float pY, final boolean pInverse) {
		final float centerX = this.mWidth / 2, centerY = this.mHeight / 2;
		final float rotationX = Float.isNaN(this.mRotationCenterX) ? centerX : this.mRotationCenterX;
		final float rotationY = Float.isNaN(this.mRotationCenterY) ? centerY : this.mRotationCenterY;
		final double angle = Math.toRadians(pInverse ? -this.mRotation : this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		float x = pX, y = pY;
		if (pInverse) {
			x -= this.mX + rotationX;
			y -= this.mY + rotationY;
			final float rotatedX = x * cos - y * sin + rotationX, rotatedY = x * sin + y * cos + rotationY;
			return new float[] { (rotatedX - centerX) / this.mScale + centerX, (rotatedY - centerY) / this.mScale + centerY };
		}
		x = (x - centerX) * this.mScale + centerX - rotationX;
		y = (y - centerY) * this.mScale + centerY - rotationY;
		return new float[] { x * cos - y * sin + rotationX + this.mX, x * sin + y * cos + rotationY + this.mY };
	}

	/**
	 * Returns a new array on each call, whereas AndEngine's Entity returns one shared array that
	 * its next such call overwrites.
	 */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] parentCoordinates = this.toParent(pX, pY, false);
		return this.mParent == null ? parentCoordinates
				: this.mParent.convertLocalToSceneCoordinates(parentCoordinates[0], parentCoordinates[1]);
	}

	/**
	 * Also a new array on each call; AndEngine reuses a shared array here too.
	 */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] parentCoordinates = this.mParent == null ? new float[] { pX, pY }
				: this.mParent.convertSceneToLocalCoordinates(pX, pY);
		return this.toParent(parentCoordinates[0], parentCoordinates[1], true);
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	/** The smallest scene-aligned box around the four corners: minX, minY, maxX, maxY. */
	public float[] getSceneBounds() {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int corner = 0; corner < 4; corner++) {
			final float[] point = this.convertLocalToSceneCoordinates(corner % 2 * this.mWidth, corner / 2 * this.mHeight);
			bounds[0] = Math.min(bounds[0], point[0]);
			bounds[1] = Math.min(bounds[1], point[1]);
			bounds[2] = Math.max(bounds[2], point[0]);
			bounds[3] = Math.max(bounds[3], point[1]);
		}
		return bounds;
	}
}
