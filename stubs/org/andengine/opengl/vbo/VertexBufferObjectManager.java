/* Stand-in for AndEngine, not the engine itself: no vertex buffers are made; entities only take it. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
