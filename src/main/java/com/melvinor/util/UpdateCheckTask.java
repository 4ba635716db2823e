/*
 * Builds the URL from AppUpdateHelper.configUrl and configFileName and reads it off the main
 * thread. Each IOException starts a fresh attempt, and the first full read is returned as one
 * UTF-8 string. onPostExecute then passes it to the callback on the main thread.
 */
package com.melvinor.util;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the app-metadata file, trying up to retryLimit times, and hands its text to the
 * callback on the main thread, or null when it can't be had.
 */
class UpdateCheckTask extends AsyncTask<String, Void, String> {

    private final UpdateCallback callback;

    UpdateCheckTask(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // With a retryLimit of 0 or less, the loop never runs and the result is null.
        for (int i = 0; i < AppUpdateHelper.retryLimit; i++) {
            try {
                InputStream in = new URL(AppUpdateHelper.configUrl + AppUpdateHelper.configFileName).openStream();
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies in 4096-byte chunks until read returns -1; the whole body is held in
                    // memory.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // The return is inside try, so finally still closes the stream.
                    return out.toString("UTF-8");
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // The failure is only printed, and the next attempt starts at once with no delay.
                System.out.println("ERROR - APP META DATA DOWNLOAD ==== " + e);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        // A null result stays null rather than becoming an array that holds null.
        callback.onResult(response == null ? null : new String[]{response});
    }
}
