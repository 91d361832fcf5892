/*
 * Callback through which a batch of loaded ringtones reaches its receiver.
 */
package com.miritro.javafile;

/**
 * Receives the ringtones that LoadRingtonThread publishes, on the UI thread.
 */
public interface ResultLoadListner {
    void onResultLoad(RingtoneDetails... values);
}
