/*
 * Stand-in for the push messaging service (Firebase Cloud Messaging), which cannot be had here:
 * it hands out one device token per process, so that the app can start.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Stand-in for the push messaging service: hands out one device token per process. */
public class FirebaseMessaging {
    private static final FirebaseMessaging instancia = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() { return instancia; }

    /**
     * Already complete; Firebase's real token arrives asynchronously.
     */
    public Task<String> getToken() { return Tasks.forResult(token); }
}
