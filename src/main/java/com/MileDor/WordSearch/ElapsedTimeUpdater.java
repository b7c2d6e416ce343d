/*
 * Works out the whole seconds since the activity's startTime and stores them in elapsedSeconds. It
 * shows them in timeText as minutes:seconds, then posts itself on the activity's handler again
 * after 500 ms, so it keeps rescheduling itself.
 */
package com.MileDor.WordSearch;

class ElapsedTimeUpdater implements Runnable {
    final MainActivity activity; ElapsedTimeUpdater(MainActivity mainActivity) { activity = mainActivity; }
    @Override
    public void run() {
            //compute time
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - activity.startTime;
            activity.elapsedSeconds=(int)(elapsedTime/1000);
            //display time
            int seconds = (int) (elapsedTime / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            // For 125000 ms elapsed, 125 seconds gives 2 minutes and 5 seconds, shown as 2:05.
            activity.timeText.setText(String.format("%d:%02d", minutes, seconds));
            activity.handler.postDelayed(this, 500); // refresh interval of the time text
    }
}
