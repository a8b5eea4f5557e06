package com.zenmevan.whatswebstatussaver.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.zenmevan.whatswebstatussaver.R;

import camera.CameraThread;
import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans QR codes with the default camera and shows each decoded text; OK scans again.
 */
public class QRCODE extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;
    private CameraThread cameraThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner view is the whole screen and is made once; the camera opens and closes with
        // resume and pause.
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, before the camera opens.
        scannerView.setResultHandler(this);
        // The camera opens on its own thread, then the preview is set up on the main thread.
        cameraThread = new CameraThread(scannerView);
        cameraThread.openCamera(CameraUtils.getDefaultCameraId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera stops before its thread quits. A new thread is made on each resume, so the
        // old one must end here.
        scannerView.stopCamera();
        cameraThread.quit();
    }

    @Override
    public void handleResult(Result result) {
        // Only OK calls resumeCameraPreview; closing the dialog any other way does not.
        new AlertDialog.Builder(this)
                .setTitle("QR code")
                .setMessage(result.getText())
                .setPositiveButton(R.string.text_ok, (dialog, which) -> scannerView.resumeCameraPreview(this))
                .show();
    }
}
