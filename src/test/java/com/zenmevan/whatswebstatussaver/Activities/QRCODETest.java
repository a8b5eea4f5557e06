/*
 * Feeds synthetic camera frames to the QR scanner screen and checks that a decoded code shows its
 * text in a dialog. A fake back camera is registered and the scanner's preview view is awaited.
 * Frames built by frame are then pushed through the shadow camera's preview callback.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QRCODETest {

    /** A preview frame in NV21: white, with the QR code for text (or none) in the middle. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes;
        // for 640x480 that is 307200 + 153600 = 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 0xFF);
        // Chroma 128 is the neutral value, so the frame carries no colour and only luma forms the
        // picture.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text != null) {
            // The code spans half the shorter side and is centred: for 640x480, side is 240, left
            // is 200 and top is 120.
            int side = Math.min(size.width, size.height) / 2;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Dark modules set luma to 0 on the white background; light modules stay
                        // at 0xFF.
                        nv21[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    @Test
    public void aFrameWithAQrCodeShowsItsText() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera so the scanner has one to open.
        ShadowCamera.addCameraInfo(0, back);
        QRCODE qr = Robolectric.setupActivity(QRCODE.class);
        ViewGroup scanner = (ViewGroup) ((ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
        CameraPreview preview = null;
        // The preview view is not present right after setup. The loop idles the looper every 20 ms
        // until the view appears or 10 s pass. If it never appears, preview stays null and the
        // test fails at the next call.
        for (long end = System.currentTimeMillis() + 10_000; preview == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < scanner.getChildCount(); i++) {
                if (scanner.getChildAt(i) instanceof CameraPreview) {
                    preview = (CameraPreview) scanner.getChildAt(i);
                }
            }
        }
        preview.showCameraPreview();
        // The Camera is reached through the private mCameraWrapper field of the preview.
        Camera camera = ((CameraWrapper) ReflectionHelpers.getField(preview, "mCameraWrapper")).mCamera;
        // Frames must match this preview size for their bytes to be read as the picture drawn.
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frame(size, null));
        shadowOf(Looper.getMainLooper()).idle();
        // A blank frame decodes to nothing, so no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(camera).invokePreviewCallback(frame(size, "chosen by the test"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("chosen by the test", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
