/* Stand-in for AndEngine, not the engine itself: what the game reads of any entity. */
package org.andengine.entity;

public interface IEntity {
	int getZIndex();

	void setZIndex(int pZIndex);

	float[] getSceneCenterCoordinates();
}
