/* Stand-in for AndEngine, not the engine itself: an Engine that runs the given number of frames a second. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFrameMilliseconds = 1000.0 / pFramesPerSecond;
	}
}
