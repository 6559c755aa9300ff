/*
 * Renders device orientation with OpenGL from one of several sensor sources, picked by the
 * launching intent. onCreate maps the "orient_origin" extra to a SensorSourceBase, hands that same
 * instance to a SensorRenderer, and makes a GLSurfaceView running that renderer the whole content.
 * onResume registers the source for every sensor in its sensorList at the source's own rate, and
 * onPause unregisters them. Each of these also makes the matching GLSurfaceView lifecycle call.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.gyro.handlers.OrientationLongClickListener;
import render.SensorRenderer;
import sensors.AccelerometerSource;
import sensors.GameRotationSource;
import sensors.GyroCalibratedSource;
import sensors.RotationVectorSource;
import sensors.SensorSourceBase;

public class Orientation extends AppCompatActivity {

    public GLSurfaceView glView;
    public SensorRenderer renderer;
    public SensorSourceBase sensorSource;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // A missing extra counts as 0. Cases 0 and 1 use the rotation vector at fastest and game
        // rates, 2 the accelerometer, 3 the calibrated gyroscope, and 4 and 5 the game rotation
        // vector at game and fastest rates. Any other value leaves sensorSource unset.
        switch (intent.getIntExtra("orient_origin",0)) {
            case 0:
                sensorSource = new RotationVectorSource(
                        (SensorManager) getSystemService(Context.SENSOR_SERVICE),
                        android.hardware.SensorManager.SENSOR_DELAY_FASTEST
                );
                break;
            case 1:
                sensorSource = new RotationVectorSource(
                        (SensorManager) getSystemService(Context.SENSOR_SERVICE),
                        android.hardware.SensorManager.SENSOR_DELAY_GAME
                );
                break;
            case 2:
                sensorSource = new AccelerometerSource(
                        (SensorManager) getSystemService(Context.SENSOR_SERVICE)
                );
                break;
            case 3:
                sensorSource = new GyroCalibratedSource(
                        (SensorManager) getSystemService(Context.SENSOR_SERVICE)
                );
                break;
            case 4:
                sensorSource = new GameRotationSource(
                        (SensorManager) getSystemService(Context.SENSOR_SERVICE),
                        android.hardware.SensorManager.SENSOR_DELAY_GAME
                );
                break;
            case 5:
                sensorSource = new GameRotationSource(
                        (SensorManager) getSystemService(Context.SENSOR_SERVICE),
                        android.hardware.SensorManager.SENSOR_DELAY_FASTEST
                );
                break;

        }
        renderer = new SensorRenderer();
        // The renderer and the activity share one source object; the activity only registers and
        // unregisters it with the sensor manager.
        renderer.sensorSource = sensorSource;

        glView = new GLSurfaceView(this);
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil buffer.
        glView.setEGLConfigChooser(8,8,8,8,16,0);
        glView.setRenderer(renderer);
        glView.setOnLongClickListener(new OrientationLongClickListener(this));
        setContentView(glView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SensorSourceBase source = sensorSource;
        // detach the source from every sensor it listens to
        for (Sensor sensor : source.sensorList) {
            source.sensorManager.unregisterListener(source, sensor);
        }
        // Sensors are detached before the GL view pauses. onResume uses the reverse order and
        // registers them before resuming rendering.
        glView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SensorSourceBase source = sensorSource;
        for (Sensor sensor : source.sensorList) {
            // Registered at the rate the chosen method stands for.
            source.sensorManager.registerListener(source, sensor, source.rate);
        }
        glView.onResume();
    }
}
