/*
 * Feeds OrientationSensor from Android sensor callbacks. Linear acceleration readings are copied
 * into the owner's array. Each accuracy change is posted on the app bus as a BusAccuracySensor and
 * mapped to the owner's accurate flag.
 */
package ru.aldera.hivetaxidriverapp.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusAccuracySensor;

class OrientationSensorListener implements SensorEventListener {
    final OrientationSensor owner;
    OrientationSensorListener(OrientationSensor os) {
        owner = os;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Posted before the flag changes, for every accuracy value, including ones the switch
        // ignores.
        App.instance.getBus().post(new BusAccuracySensor(accuracy));
        // High and medium count as accurate, low and unreliable as not; any other value leaves the
        // flag as it was.
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                owner.accurate = true;
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                owner.accurate = false;
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                owner.accurate = true;
                break;
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                owner.accurate = false;
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_LINEAR_ACCELERATION:
                // Only the first three values (x, y, z) are copied, overwriting the previous
                // reading in place.
                System.arraycopy(event.values, 0, owner.linearAcceleration, 0, 3);
                break;
        }
    }
}
