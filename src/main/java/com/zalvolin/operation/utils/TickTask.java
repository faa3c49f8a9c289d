package com.zalvolin.operation.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * Counts down the seconds given to execute on a "send code" button: the button is disabled and
 * shows the seconds left, and gets its text back and is enabled again at the end or on stopTick.
 */
public class TickTask extends AsyncTask<Integer, Integer, Void> {

    private TextView view;
    private CharSequence originalText;

    public TickTask(Context context, TextView view) {
        this.view = view;
    }

    @Override
    protected void onPreExecute() {
        originalText = view.getText();
        view.setEnabled(false);
    }

    @Override
    protected Void doInBackground(Integer... params) {
        for (int seconds = params[0]; seconds > 0 && !isCancelled(); seconds--) {
            publishProgress(seconds);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // An update already queued when stopTick ran must not overwrite the restored text.
        if (isCancelled()) {
            return;
        }
        view.setText(values[0] + "秒后重发");
    }

    @Override
    protected void onPostExecute(Void result) {
        restore();
    }

    @Override
    protected void onCancelled() {
        restore();
    }

    public void stopTick() {
        cancel(true);
        restore();
    }

    private void restore() {
        if (originalText != null) {
            view.setText(originalText);
        }
        view.setEnabled(true);
    }
}
