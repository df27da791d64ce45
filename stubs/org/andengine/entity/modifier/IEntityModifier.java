/* Stand-in for AndEngine, not the engine itself: changes an entity as update time passes. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	/** Returns the seconds it used of pSecondsElapsed. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	interface IEntityModifierListener {
		void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
