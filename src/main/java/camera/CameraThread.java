/*
 * Opens a camera off the main thread and hands the result back to the UI thread. The constructor
 * starts the handler thread. openCamera posts the open call to that thread's looper, then posts
 * the wrapped camera to the main looper, where the preview listener sets up its preview.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.core.CameraWrapper;

public class CameraThread extends HandlerThread {
    private BarcodeScannerView previewListener;

    public CameraThread(BarcodeScannerView previewListener) {
        super("CameraHandlerThread");
        this.previewListener = previewListener;
        // The thread is started here so that getLooper() in openCamera returns a running looper
        // and does not wait for one.
        start();
    }

    public void openCamera(final int cameraType) {
        new Handler(getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This call runs on this handler thread. Only the wrapping and the preview setup
                // run on the main looper.
                final Camera camera = CameraUtils.getCameraInstance(cameraType);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        previewListener.setupCameraPreview(CameraWrapper.getWrapper(camera, cameraType));
                    }
                });
            }
        });
    }
}
