/*
 * Opens DebugActivity when the device is shaken, but only when APIService.isDebug was true as the
 * activity was created. While the activity is resumed it listens to the accelerometer and stops
 * again on pause. The sensor manager is obtained in setContentView(int), so a subclass must call
 * that before onResume, or registering fails on a null manager.
 */
package com.selmenix.herowang.ui.base;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v7.app.AppCompatActivity;

import com.selmenix.herowang.DebugActivity;
import com.selmenix.herowang.api.APIService;

public abstract class ShakeActivity extends AppCompatActivity implements SensorEventListener {

    SensorManager sensorManager = null;
    /**
     * Read once per instance when it is constructed.
     */
    boolean isDebug = APIService.isDebug;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(isDebug) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer values are in m/s² and include gravity (about 9.8 at rest), so a
                // device lying still does not trigger. The limit is checked per axis: a reading of
                // (2, 18.5, 8) triggers because of the y value.
                if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)) {
                    Intent intent = new Intent(this, DebugActivity.class);
                    startActivity(intent);
                    // Stops listening right after the launch, so a shake that goes on does not
                    // start DebugActivity again; onResume registers again on return.
                    sensorManager.unregisterListener(this);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消监听
        if(isDebug) {
            // Pairs with onResume, so no sensor events arrive while the activity is not in the
            // foreground.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始监听
        if(isDebug) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
