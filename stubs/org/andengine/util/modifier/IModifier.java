/* Stand-in for AndEngine, not the engine itself: something that changes an item over time. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	boolean isFinished();

	void reset();
}
