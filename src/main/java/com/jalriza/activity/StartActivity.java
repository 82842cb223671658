/*
 * Runs a shake game. Accelerometer readings become per-axis speeds: strong shakes fill a progress
 * bar, weak motion drains it, and the score grows once the game is in its scoring phase.
 * onSensorChanged drives everything, using the fields first and count as shared state. first stays
 * true until the bar reaches exactly 300. The next sensor event then saves the score, stops the
 * listener, plays a sound and starts a background thread that cycles images through the Handler
 * built in onCreate. The listener is registered only in onResume, so enableSensor in onCreate must
 * run first.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;

public class StartActivity extends Activity implements SensorEventListener {
    
    private static final String TAG = "StartActivity";
    
    /**
     * Turns the change in one axis between two events into a speed; a change of 2.0 gives 60.
     */
    private static final int SPEED = 30;
    /**
     * Current accelerometer reading per axis. The b-prefixed fields hold the previous event's
     * reading and start at zero, so the first event is measured against zero.
     */
    private float x = 0;
    private float y = 0;
    private float z = 0;
    private float bx = 0;
    private float by = 0;
    private float bz = 0;
    /**
     * Base threshold; the checks use 3, 4, 5 and 7 times it, that is speeds 480, 640, 800 and
     * 1120, which need axis changes of 16, about 21.3, about 26.7 and about 37.3 between two
     * events.
     */
    private float bspeed = 160;
    private float speedX = 0;
    private float speedY = 0;
    private float speedZ = 0;
    private TextView hisscore;
    private TextView youscore;
    Sensor sensor;
    
    private static final String KEY = "mykey";

    private SensorManager sensorMgr;

    private ProgressBar mProgressBar;
    
    private DisplayMetrics dm;

    /**
     * Running score shown in youscore; each updateGUI call adds 0.051 to it.
     */
    private double end = 0;

    /**
     * Game phase: 0 before the first hard shake, 1 once any axis reaches 640 (score counting on),
     * 2 once the bar hits 300 (updateGUI stops adding).
     */
    public int count = 0;
    Handler handler;
    ImageView iView;

    private View imageView;

    /**
     * True while the game runs; once false, the next sensor event takes the game-over branch.
     */
    private boolean first = true;

    Vibrator vibrator;

    private static final int SOUND_EXPLOSION = 1;

    private SoundPool soundPool;

    private HashMap<Integer, Integer> soundHashMap;

    /**
     * Frames for the ending animation; the Handler indexes this with arg1, which CRunCount keeps
     * in 0..3 through i % 4.
     */
    private static int[] CHANGE = { R.drawable.cola_popped_1,
            R.drawable.cola_popped_2, R.drawable.cola_popped_3,
            R.drawable.cola_popped_4 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sized from heightPixels rather than widthPixels, so a 480x800 screen gives a
        // 760-pixel-wide, 13-pixel-high bar.
        mParams.width = dm.heightPixels - 40;
        mParams.height = 13;
        mProgressBar.setLayoutParams(mParams);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.myrotate);
        mProgressBar.startAnimation(animation);
        animation.setFillAfter(true);
        enableSensor();

        initSounds();
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        hisscore = (TextView) findViewById(R.id.hightext);
        youscore = (TextView) findViewById(R.id.yourtext);
        imageView = findViewById(R.id.image);
        
        // The record lives in the private preferences file named by KEY, under an entry with the
        // same name. "00.000" shows when nothing was saved, and the game-over branch treats that
        // exact text as having no record yet.
        SharedPreferences mSharedPreferences = getSharedPreferences(KEY, MODE_PRIVATE);
        String tempscore = mSharedPreferences.getString("mykey", "00.000");
        hisscore.setText(tempscore);
        youscore.setText("00.000");
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 messages are handled; CRunCount sends one every 500 ms to swap
                // the image background to the next frame.
                if (msg.what == 1) {
                    imageView.setBackgroundResource(CHANGE[msg.arg1]);

                } else {
                    super.handleMessage(msg);
                }
            }

        };

    }
    
    private void initSounds() {
        // Allows up to 4 simultaneous streams on the music stream; the one sound is stored under
        // SOUND_EXPLOSION so playSound can look up its SoundPool id.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundHashMap = new HashMap<Integer, Integer>();
        soundHashMap.put(SOUND_EXPLOSION, soundPool.load(this, R.raw.fizzing, 1));
    }
    /**
     * Only looks up the default accelerometer; the listener is registered in onResume.
     */
    private void enableSensor() {
        sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Game loop: each speed is the absolute change since the previous event times SPEED; for
        // example, x going from 1.0 to 18.0 gives speedX 510.
        if (first) {
            x = sensorEvent.values[SensorManager.DATA_X];
            y = sensorEvent.values[SensorManager.DATA_Y];
            z = sensorEvent.values[SensorManager.DATA_Z];

            speedX = Math.abs(x - bx) * SPEED;
            speedY = Math.abs(y - by) * SPEED;
            speedZ = Math.abs(z - bz) * SPEED;
            setTitle(speedX + "  " + speedY + "  " + speedZ);
            // Score is added only after a hard shake has set count to 1, one 0.051 step per event.
            if (count == 1)
                updateGUI();
            // A single axis below 50 (a change under about 1.67) drains one unit, so a shake along
            // one axis still costs a unit when another axis stays still. The gains below can
            // outweigh it.
            if (speedX < 50 || speedY < 50 || speedZ < 50)
                if (mProgressBar.getProgress() > 0)
                    updateBar(0);
            // With progress above 1 the phone vibrates; at 0 or 1 the direct onStop call cancels
            // the vibration.
            if (mProgressBar.getProgress() > 1)
                onSensor();
            else
                onStop();
            // Example from progress 0: a change of 40 on x gives speedX 1200. That sets count to 1
            // and adds 1, 3 and 6 (progress is under 80 and 150), so 10 in one event. The +1 and
            // +3 tiers stop at 80 and 150; the +6 tier has no cap.
            if (speedX >= bspeed * 4 || speedY >= bspeed * 4 || speedZ >= bspeed * 4)
                count = 1;
            if ((speedX >= bspeed * 3 || speedY >= bspeed * 3 || speedZ >= bspeed * 3)
                    && mProgressBar.getProgress() < 80)
                updateBar(2);
            if ((speedX >= bspeed * 5 || speedY >= bspeed * 5 || speedZ >= bspeed * 5)
                    && mProgressBar.getProgress() < 150)
                updateBar(3);

            if (speedX >= bspeed * 7 || speedY >= bspeed * 7 || speedZ >= bspeed * 7)
                updateBar(4);

            // Only an exact progress of 300 ends the game.
            if (mProgressBar.getProgress() == 300) {
                first = false; // stop the game loop
                count = 2;
                onStop();
            }
            // Stored after all checks, so the next event measures its change against this reading.
            bx = x;
            by = y;
            bz = z;

        } else {
            // Game-over branch, reached on the first event after first became false.
            if (!hisscore.getText().toString().equals("00.000")) {
                
                // Both strings follow the "00.000" pattern, so for scores under 100 the string
                // comparison matches numeric order. i >= 0 means the stored score is greater than
                // or equal to the new one, and the lower new score replaces it; for example,
                // "03.060" replaces "05.100".
                int i = hisscore.getText().toString()
                        .compareTo(youscore.getText().toString());
                setTitle("i:" + i);
                sensorMgr.unregisterListener(this);
                onStop();
                if (i >= 0) {
                    hisscore.setText(youscore.getText().toString());
                    SharedPreferences mPreferences = getSharedPreferences(KEY, MODE_PRIVATE);
                    Editor mEditor = mPreferences.edit();
                    mEditor.putString("mykey", youscore.getText().toString());
                    mEditor.commit();
                }
            } else {
                // With no record yet, the new score is saved unconditionally.
                hisscore.setText(youscore.getText().toString());
                getSharedPreferences(KEY, MODE_PRIVATE).edit().putString("mykey", youscore.getText().toString()).commit();
            }

            // Unregistering stops further events, so this branch runs once; onStop here only
            // cancels any running vibration.
            sensorMgr.unregisterListener(this);
            onStop();
            // The thread posts 4000 frame changes 500 ms apart, about 2000 seconds of animation,
            // through the Handler created in onCreate.
            CRunCount cruncount = new CRunCount(handler);
            cruncount.start();
            explode();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; a round that has ended stays ended.
        if (first)
            sensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }
    
    @Override
    protected void onPause() {
        // Vibration and sensor events stop whenever the activity leaves the foreground; onResume
        // registers the listener again only while first is true.
        vibrator.cancel();
        sensorMgr.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Besides the lifecycle call, onSensorChanged calls this directly just to cancel the
        // vibration.
        if (vibrator != null) {
            vibrator.cancel();
        } else
            Log.i(TAG, KEY);
        super.onStop();
    }

    protected void onSensor() {
        // The pattern alternates off and on times: wait 0, vibrate 1000 ms, pause 500, vibrate
        // 1000. Repeat index 2 loops the pause-and-vibrate pair until cancel, and each call starts
        // the pattern anew.
        long[] temp = {
                0, 1000, 500, 1000
        };
        vibrator.vibrate(temp, 2);
    }

    private void updateGUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                // 51 steps of 0.001 add 0.051 per call, skipped once count is 2; for example, 20
                // calls show "01.020".
                for (int j = 51; j > 0; j--) {
                    if (count != 2) {
                        end += 0.001;

                        DecimalFormat df = new DecimalFormat("00.000");
                        youscore.setText(df.format(end));
                    }
                }
            }
        });

    }

    private void updateBar(final int choose) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Cases 0, 2, 3 and 4 change the bar by -1, +1, +3 and +6; any other value does
                // nothing. The new value is also passed to the activity's own setProgress.
                switch (choose) {
                    case 0:
                        mProgressBar.incrementProgressBy(-1);
                        setProgress(mProgressBar.getProgress());
                        break;
                    case 2:
                        mProgressBar.incrementProgressBy(1);
                        setProgress(mProgressBar.getProgress());
                        break;
                    case 3:
                        mProgressBar.incrementProgressBy(3);
                        setProgress(mProgressBar.getProgress());
                        break;
                    case 4:
                        mProgressBar.incrementProgressBy(6);
                        setProgress(mProgressBar.getProgress());
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(null);
        soundHashMap.clear();
        soundPool.release();
        super.onDestroy();
    }

    public void playSound(int sound) {
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Reads the current music volume index before raising the stream one step with the system
        // volume UI shown, then uses that index as both channel volumes.
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        AudioManager audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        soundPool.play(soundHashMap.get(sound), streamVolumeCurrent,
                streamVolumeCurrent, 1, 0, 1.0f);
    }
    
    public void explode() {
        playSound(SOUND_EXPLOSION);
    }

    class CRunCount extends Thread {

        Handler uiHandler;

        public CRunCount(Handler handler) {
            this.uiHandler = handler;
        }

        @Override
        public void run() {
            super.run();
            // The frame index cycles 0, 1, 2, 3 through i % 4; an interrupted sleep is printed and
            // the loop carries on.
            for (int i = 0; i < 4000; i++) {
                try {
                    Thread.sleep(500);

                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                uiHandler.sendMessage(uiHandler.obtainMessage(1, i % 4, 0));

            }

        }

    }
    
}
