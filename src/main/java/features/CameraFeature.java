package features;

import android.hardware.camera2.CaptureRequest;

import com.google.android.gms.internal.measurement.O1_2;

/**
 * A camera setting that writes itself into each capture request.
 */
public abstract class CameraFeature {
    public final O1_2 cameraProperties;

    public CameraFeature(O1_2 cameraProperties) {
        this.cameraProperties = cameraProperties;
    }

    public abstract void updateBuilder(CaptureRequest.Builder requestBuilder);
}
