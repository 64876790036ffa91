// Stand-in for com.google.firebase.FirebaseApp (firebase-common): no google-services options here, so no app is made.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static volatile Context applicationContext;

    private FirebaseApp() {
    }

    /**
     * Returns null, as the real one does when the app carries no google-services options. The
     * application context is kept for the offline stand-ins (remote config reads its defaults
     * through it).
     */
    public static FirebaseApp initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
        Log.i("FirebaseApp", "Default FirebaseApp failed to initialize because no default options were found.");
        return null;
    }

    /** The context given to initializeApp (stand-in helper; null before it). */
    public static Context applicationContext() {
        return applicationContext;
    }
}
