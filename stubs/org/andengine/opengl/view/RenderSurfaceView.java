/* Stand-in for AndEngine, not the engine itself: the view the game is shown in; it renders nothing and hands its touches to the engine. */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		this.setOnTouchListener(pEngine);
	}
}
