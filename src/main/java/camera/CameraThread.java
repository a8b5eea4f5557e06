package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class CameraThread extends HandlerThread {
    private CameraPreviewListener previewListener;

    public CameraThread(CameraPreviewListener previewListener) {
        super("CameraHandlerThread");
        this.previewListener = previewListener;
        // Started here so that getLooper() in openCamera has a running looper to return.
        start();
    }

    public void openCamera(final int cameraType) {
        // The camera is opened on this background thread, keeping the blocking open off the UI
        // thread.
        new Handler(getLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Camera camera = CameraOpener.open(cameraType);
                // The preview is built on the main thread because the listener works with views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        previewListener.setupCameraPreview(PreviewFactory.create(camera, cameraType));
                    }
                });
            }
        });
    }
}
