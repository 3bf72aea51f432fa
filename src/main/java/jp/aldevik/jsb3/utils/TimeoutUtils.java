package jp.aldevik.jsb3.utils;

import android.os.Handler;

/**
 * Timeout 많이 사용하는 Android 용 클래스
 *
 */
public class TimeoutUtils {

    /**
     * Set Timeout
     * @param runnable task to run after the delay
     * @param timeout delay in milliseconds
     * @return handle for clearTimeout
     */
    public static Object setTimeout(Runnable runnable, long timeout) {
        return new TimeoutEvent(runnable, timeout);
    }

    /**
     * Cancel Timeout
     * @param object handle returned by setTimeout
     */
    public static void clearTimeout(Object object) {
        if(object != null && object instanceof TimeoutEvent) {
            TimeoutEvent timeoutEvent = (TimeoutEvent)object;
            timeoutEvent.cancelTimeout();
        }
    }

    /**
     * TimeoutEvent Class
     *
     */
    private static class TimeoutEvent {
        /**
         * Created on first use of TimeoutEvent and bound to that thread's Looper. Every timeout
         * runs there.
         */
        private static Handler handler = new Handler();
        private volatile Runnable runnable;

        private TimeoutEvent(Runnable runnable, long timeout) {
            this.runnable = runnable;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(TimeoutEvent.this.runnable != null)
                        TimeoutEvent.this.runnable.run();
                }
            }, timeout);
        }

        private void cancelTimeout() {
            // The posted callback still fires but finds null and does nothing; volatile lets a
            // cancel from another thread be seen.
            runnable = null;
        }
    }

}
