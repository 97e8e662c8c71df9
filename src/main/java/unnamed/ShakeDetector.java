/*
 * Detects a shake as two accelerometer spikes within about two seconds, then calls the listener's
 * onShake. A low-pass filter in mGravity separates gravity from each reading, and mDelta holds
 * each axis's distance from it. Nothing is processed while mEnabled is false, which is its initial
 * value.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    static {
        ShakeDetector.class.getCanonicalName();
    }

    public final SensorManager mSensorManager;
    public final Sensor mAccelerometer;
    public ShakeListener mListener;

    public boolean mEnabled = false;
    public long mFirstShakeTime = 0;
    public int mShakeCount = 0;
    public float[] mGravity = {0.0f, 0.0f, 0.0f};
    public float[] mDelta = {0.0f, 0.0f, 0.0f};

    public ShakeDetector(Context context, ShakeListener listener) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!mEnabled)
            return;

        if (event.sensor == mAccelerometer) {
            // Each axis keeps 80% of its old estimate and adds about 20% of the new reading.
            // Example: with gravity settled at 9.8, a reading of 20 gives gravity 11.84 and a
            // delta of 8.16, which is above the threshold of 8.
            mGravity[0] = 0.8f * mGravity[0] + 0.19999999f * event.values[0];
            mGravity[1] = 0.8f * mGravity[1] + 0.19999999f * event.values[1];
            mGravity[2] = 0.8f * mGravity[2] + 0.19999999f * event.values[2];

            mDelta[0] = Math.abs(event.values[0] - mGravity[0]);
            mDelta[1] = Math.abs(event.values[1] - mGravity[1]);
            mDelta[2] = Math.abs(event.values[2] - mGravity[2]);

            float delta = Math.max(Math.max(mDelta[0], mDelta[1]), mDelta[2]);
            // The time is also used by the reset below, which runs on every reading, not only on
            // spikes.
            long now = System.currentTimeMillis();
            if (delta > 8) {
                if (mFirstShakeTime == 0) {
                    mFirstShakeTime = now;
                    mShakeCount = 0;
                } else {
                    mShakeCount++;
                }

                // The first spike starts the window with count 0. The second makes the count 1 and
                // fires onShake. Further spikes in the same window push the count past 1 without
                // firing again.
                if (mShakeCount == 1) {
                    mListener.onShake();
                }

            }
            // reset after 2 sec
            if (mFirstShakeTime != 0 && now - mFirstShakeTime > 2000) {
                mFirstShakeTime = 0;
            }
        }
    }

    public interface ShakeListener {

        void onShake();
    }
}
