/*
 * Shows the given Camera's preview on this SurfaceView: the constructor registers the view as its
 * holder's callback, surfaceCreated attaches the holder and starts the preview, and surfaceChanged
 * stops it and runs surfaceCreated again.
 */
package com.prisaria.apps.timerapp;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview on this view's surface while the surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // Without this registration none of the callbacks below would run, and the preview would
        // never start.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            // A failed attach is only logged, so the view stays blank and nothing is thrown.
            Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null)
            return;
        // The preview is stopped before surfaceCreated attaches the holder again and restarts it.
        mCamera.stopPreview();
        surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
