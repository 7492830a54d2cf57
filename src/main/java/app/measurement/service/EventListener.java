/*
 * Callback contract that receives one named event with its origin, parameter bundle and timestamp.
 */
package app.measurement.service;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String eventName, Bundle params, long timestamp);
}
