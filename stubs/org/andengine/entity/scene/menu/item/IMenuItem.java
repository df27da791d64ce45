/* Stand-in for AndEngine, not the engine itself: an entry of a MenuScene. */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

public interface IMenuItem extends IEntity {
	int getID();
}
