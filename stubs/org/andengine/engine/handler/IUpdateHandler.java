/* Stand-in for AndEngine, not the engine itself: something updated every frame. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
