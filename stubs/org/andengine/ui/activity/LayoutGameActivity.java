/* Stand-in for AndEngine, not the engine itself: a game activity whose content is a layout holding the render view. */
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		this.setContentView(this.getLayoutID());
		((RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID())).setRenderer(this.mEngine);
	}
}
