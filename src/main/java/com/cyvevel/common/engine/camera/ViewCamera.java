package com.cyvevel.common.engine.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Orthographic camera that also gives view-projection matrices for parallax layers.
 */
public class ViewCamera extends OrthographicCamera {

    private final Matrix4 parallaxView = new Matrix4();
    private final Matrix4 parallaxCombined = new Matrix4();
    private final Vector3 eye = new Vector3();
    private final Vector3 target = new Vector3();

    public ViewCamera(int width, int height) {
        super(width, height);
    }

    /**
     * View-projection matrix with the camera position scaled by the factors: 0 keeps a layer
     * fixed, 1 scrolls it with the camera. Uses the projection of the last update(); the returned
     * matrix is reused by the next call.
     */
    public Matrix4 calculateParallaxMatrix(float parallaxX, float parallaxY) {
        eye.set(position.x * parallaxX, position.y * parallaxY, position.z);
        target.set(eye).add(direction);
        parallaxView.setToLookAt(eye, target, up);
        return parallaxCombined.set(projection).mul(parallaxView);
    }
}
