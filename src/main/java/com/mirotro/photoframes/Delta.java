/*
 * Prepares the app process at startup: it stores the application context in a static field and
 * creates the local database.
 */
package com.mirotro.photoframes;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.mirotro.photoframes.Vancouver.Brampton;

public class Delta extends Application {

        private RequestQueue mRequestQueue;
        Brampton objDb;

        private static Delta mInstance;
        private static Context mContext;

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                mContext = getApplicationContext();
                mInstance = this;
                objDb = new Brampton(getApplicationContext());
                // A failure here is only printed, so the app still starts.
                objDb.createDatabase();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Returns null if called before onCreate has run.
         */
        public static Context getAppContext() {
            return mContext;
        }

    }
