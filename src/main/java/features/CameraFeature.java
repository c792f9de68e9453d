/*
 * The base of the camera settings: each subclass keeps the camera properties it was made with and
 * writes its value into a request builder when updateBuilder is called.
 */
package features;

import android.hardware.camera2.CaptureRequest;

import helpers.CameraPropertiesOrFontCallback;

/**
 * A camera setting that writes itself into each capture request.
 */
public abstract class CameraFeature {
    public final CameraPropertiesOrFontCallback cameraProperties;

    public CameraFeature(CameraPropertiesOrFontCallback cameraProperties) {
        this.cameraProperties = cameraProperties;
    }

    public abstract void updateBuilder(CaptureRequest.Builder requestBuilder);
}
