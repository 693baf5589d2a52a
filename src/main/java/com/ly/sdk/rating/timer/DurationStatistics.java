/*
 * Counts play time in fixed intervals and calls LYReport.reportTime at the end of each one, as a
 * process-wide singleton. Starting loads the leftover milliseconds of an interrupted interval from
 * SharedPreferences and runs a CountDownTimer on its own HandlerThread. Stopping cancels the timer
 * and writes the leftover back, so a paused interval resumes instead of restarting. When a
 * countdown finishes, it reports, clears the leftover and chains a fresh full-length timer.
 */
package com.ly.sdk.rating.timer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.HandlerThread;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystemConfig;

public class DurationStatistics {
    /**
     * Interval and tick length in milliseconds, 120000 and 30000 by default. Both fields keep
     * their last value across starts, and rate only ever shrinks.
     */
    private int DEFAUTL_COUNT_TIME = 2 * 60 * 1000;   // 上报时间间隔
    private int countdownTime = DEFAUTL_COUNT_TIME;

    private int countdownTimeSecond = -1;
    private int rate = DEFAUTL_COUNT_TIME / 4;

    /**
     * Milliseconds left in the current interval, updated on each tick; 0 means the next timer runs
     * a full interval.
     */
    private long costTime = 0;
    private static volatile DurationStatistics instance;
    private static CountDownTimer countDownTimer;
    /**
     * The thread whose looper runs the timer; quit by cancel, which drops a timer made after it.
     */
    private static HandlerThread timerThread;

    /**
     * 是否为主进程
     */
    private boolean isMainProcess = true;

    private DurationStatistics() {
        isMainProcess = LYSDK.getInstance().isMainProcess();
    }

    public static DurationStatistics getInstance() {
        if (instance == null) {
            synchronized (DurationStatistics.class) {
                if (instance == null) {
                    instance = new DurationStatistics();
                }
            }
        }
        return instance;
    }

    public synchronized void startStaticscicsTask() {
        if (!isMainProcess) {  //多进程影响
            Log.i("LYSDK", "no the MainProcess");
            return;
        }

        if (LYRatingSystemConfig.reportOnlineSeconds > 0) {
            countdownTime = LYRatingSystemConfig.reportOnlineSeconds * 1000;
        }
        // Keeps the tick shorter than the interval. Example: reportOnlineSeconds 10 gives
        // countdownTime 10000, and rate 30000 exceeds that, so rate becomes 5000.
        if (rate > countdownTime) {
            rate = countdownTime / 2;
        }
        //防护，游戏中 多次调用 startStaticscicsTask 和 stopStaticscicsTask
        Log.i("LYSDK", "startStaticscicsTask by countdownTime = " + countdownTime);
        cancel();
        if (countdownTime <= 0) {
            Log.e("LYSDK", "countdownTime must bigger than zero, current countdownTime =  " + countdownTime);
            return;
        }
        // loadCostTime and the timer are created inside onLooperPrepared so the CountDownTimer's
        // Handler binds to this thread's looper and its callbacks run there.
        timerThread = new HandlerThread("countdownTime") {
            @Override
            protected void onLooperPrepared() {
                loadCostTime(LYSDK.getInstance().getApplication());
                createNewTimer().start();
            }
        };
        timerThread.start();

    }


    public synchronized void stopStaticscicsTask() {

        cancel();
        saveCostTime();
    }

    private void saveCostTime() {
        new HandlerThread("saveCountTime") {
            @Override
            protected void onLooperPrepared() {
                Context ctx = LYSDK.getInstance().getApplication();
                SharedPreferences pref = ctx.getSharedPreferences("LY_GameDurationStatistics", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putLong("costTime", costTime);
                edit.commit();
                Log.i("LYSDK", "save costtime = " + costTime);
                quit();
            }
        }.start();
    }

    public void loadCostTime(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("LY_GameDurationStatistics", Context.MODE_PRIVATE);
        costTime = pref.getLong("costTime", 0);
    }

    private void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        if (timerThread != null) {
            timerThread.quit();
        }
    }

    private CountDownTimer createNewTimer() {
        Log.i("LYSDK", "createNewTimer" + countdownTime);
        long count = countdownTime;
        // Example: with a 120000 ms interval stopped at 45000 ms left, the next start counts down
        // 45000 ms, reports, then begins full 120000 ms cycles.
        if (costTime != 0) {
            count = costTime;  //暂停 计时
        }
        countDownTimer = new CountDownTimer(count, rate) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive every rate ms, so the saved leftover can lag the true remainder by
                // up to one tick.
                costTime = millisUntilFinished;
                Log.i("LYSDK", "costTime: " + costTime);
            }

            @Override
            public void onFinish() {
                Log.i("LYSDK", "onFinish");
                if (!isMainProcess) {  //多进程影响
                    Log.i("LYSDK", "no the MainProcess  stop report");
                    return;
                }
                LYReport.reportTime();
                costTime = 0;
                createNewTimer().start();
            }
        };
        return countDownTimer;
    }

    public int getCountdownTime() {
        // Seconds are computed once, from countdownTime at the first call; later changes to
        // countdownTime do not alter the value returned. Example: 120000 ms gives 120.
        if(countdownTimeSecond <= 0) {
            countdownTimeSecond = countdownTime / 1000;
        }
        return countdownTimeSecond;
    }
}
