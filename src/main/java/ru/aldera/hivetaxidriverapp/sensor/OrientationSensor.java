/*
 * Judges whether the device is moving, using Android's linear acceleration sensor. A listener
 * registered in start writes the latest reading and an accuracy flag back into this object's
 * package fields. Call start before readings are expected and stop to unregister. isAccelerating
 * treats any state not known to be accurate as movement.
 */
package ru.aldera.hivetaxidriverapp.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import ru.aldera.hivetaxidriverapp.AppServices;

public class OrientationSensor {
    float[] linearAcceleration = new float[3];
    /**
     * Stays false until the listener reports high or medium accuracy.
     */
    boolean accurate;

    private SensorManager sensorManager;
    private SensorEventListener listener;

    public OrientationSensor() {
        listener = new OrientationSensorListener(this);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    /**
     * If there is no sensor manager or no linear acceleration sensor, nothing registers, accurate
     * stays false and isAccelerating always returns true.
     */
    public void start() {
        sensorManager = (SensorManager) AppServices.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            if (sensor != null) {
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public boolean isAccelerating() {
        if (!accurate) {
            return true;
        }
        // The absolute axis values are summed in m/s²: (0.05, 0.03, 0.01) gives 0.09, which counts
        // as not accelerating.
        float threashold = 0.1f;
        float total = Math.abs(linearAcceleration[0]) + Math.abs(linearAcceleration[1])
                + Math.abs(linearAcceleration[2]);
        return total > threashold;
    }
}
