/*
 * Runs as an unbound service that downloads settings JSON with Volley when it is created, copies
 * that data into the local SQLite database, then stops itself. getAppSettingData builds the
 * request from the stored last AMID. Its listener keeps the response and two success flags in
 * fields. startDecodingAppSettingData reads those fields to start a DecodeAppSettingData task for
 * the AppMaster array, and that task's onPostExecute calls back to start the TodayTrandingMaster
 * stage. AppMaster rows are appended and the AMID of the last element is saved for the next
 * request, while trending rows replace the whole table.
 */
package com.mirotro.photoframes.Cambridge;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mirotro.photoframes.London.Burnaby;
import com.mirotro.photoframes.London.Gatineau;
import com.mirotro.photoframes.London.Vaughan;
import com.mirotro.photoframes.Vancouver.Brampton;

import org.json.JSONArray;
import org.json.JSONObject;

public class Whitby extends Service {


    public static String name = "";
    public static String email = "";
    public String CurveMastersuccess = "1";

    /**
     * Set from the response's success flags; each stage runs only when its flag is the string "1",
     * and both the dispatcher and the background task check it.
     */
    String TodayTrandingSuccess, AppDataSuccess;

    Burnaby cd;
    Brampton objDb;
    Vaughan objPref;
    SQLiteDatabase myDatabase;

    private static final String TAG_REQUEST = "MY_TAG";
    JsonObjectRequest jsonObjRequest;
    private RequestQueue mVolleyQueue;
    /**
     * Keeps the whole response so the second stage can read its TodayTrandingMaster array after
     * the first task has finished.
     */
    JSONObject responseAppData;
    AsyncTask<Void, Void, Void> mRegisterTask;
    JSONArray jsonAppData, jsonTrandingData;
    JSONArray jsonArrayImages, jsonArrayStickers;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        // Preferences and the database helper must exist before getAppSettingData runs, because it
        // reads the last AMID from objPref.
        objPref = new Vaughan(Whitby.this);
        objDb = new Brampton(Whitby.this);

        mVolleyQueue = Volley.newRequestQueue(this);
        getAppSettingData();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // Returning null means clients cannot bind; the service only runs as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        stopSelf();
    }

    private void getAppSettingData() {
        String url = Gatineau.SettingUrl;
        // An empty or single-space stored AMID sends amid=0; a stored "57", for example, appends
        // amid=57 to the settings URL.
        if(!objPref.getLastAMID().equals("") && !objPref.getLastAMID().equals(" "))
            url += "amid=" + objPref.getLastAMID();
        else
            url += "amid=0";

        Uri builtUri = Uri.parse(url).buildUpon().build();

        Log.e("URl ", url);
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builtUri.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    responseAppData = response;
                    // getString throws if either flag is missing, and the catch then stops the
                    // service before any database work starts.
                    AppDataSuccess = responseAppData.getString("AppDataSuccess");
                    TodayTrandingSuccess = responseAppData.getString("TodayTrandingSuccess");

                    startDecodingAppSettingData("AppMaster");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    stopSelf();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Whatever the error type, control reaches stopSelf and no database stage runs.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                stopSelf();
            }
        });
        // With Volley's default of one retry and a backoff multiplier of 1.0, the retry also waits
        // 30000 ms, so there are at most two attempts.
        int socketTimeout = 30000;//30 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjRequest.setRetryPolicy(policy);
        // The tag lets the queue cancel this request through cancelAll(TAG_REQUEST).
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Handles one stage per call: AppMaster when its flag is "1", otherwise straight to
     * TodayTrandingMaster, and it stops the service when the trending flag is not "1" or the type
     * is unknown. For example, flags "0" and "1" skip the AppMaster task and run only the trending
     * one.
     */
    public void startDecodingAppSettingData(String type) {
        try {
            if (type.equalsIgnoreCase("AppMaster")) {
                if (AppDataSuccess.equals("1")) {
                    jsonAppData = responseAppData.getJSONArray("AppMaster");
                    // execute returns at once; the next stage starts from onPostExecute, so the
                    // two tasks never write at the same time.
                    new DecodeAppSettingData(jsonAppData, type).execute();
                }else
                    startDecodingAppSettingData("TodayTrandingMaster");
            } else if (type.equalsIgnoreCase("TodayTrandingMaster")){
                if (TodayTrandingSuccess.equals("1")) {
                    jsonTrandingData = responseAppData.getJSONArray("TodayTrandingMaster");
                    new DecodeAppSettingData(jsonTrandingData, type).execute();
                }else
                    stopSelf();

            }else
                stopSelf();
        } catch (Exception ex) {
            ex.printStackTrace();
            stopSelf();
        }
    }

    /**
     * A non-static inner class, so it can use the service's fields, the shared database handle and
     * stopSelf.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr;
        String type;

        public DecodeAppSettingData(JSONArray response, String type) {
            jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Opened on the background thread and closed in finally, so each task holds its
                // own handle only while doInBackground runs.
                myDatabase = openOrCreateDatabase(Brampton.DATABASE_NAME, MODE_PRIVATE, null);

                if (type.equalsIgnoreCase("AppMaster")) {
                    if (AppDataSuccess.equals("1")) {

                        JSONObject jObj;
                        String InsertAppMasterQuery = "INSERT INTO AppMaster(AMID, DAID, PackageName," +
                                " AppName, IconPath, FullScreenPath, Category, Status) VALUES (?,?,?,?,?,?,?,?);";


                        // Compiled once and reused for every row; clearBindings resets the eight
                        // parameters between rows.
                        SQLiteStatement InsertAppMasterStatement = myDatabase.compileStatement(InsertAppMasterQuery);

                        myDatabase.beginTransaction();

                        try {
                            for (int i = 0; i < jsonArr.length(); i++) {

                                jObj = jsonArr.getJSONObject(i);

                                InsertAppMasterStatement.clearBindings();

                                // Every column is bound as a string, IDs included; getString
                                // throws on a missing key, which stops the loop before the batch
                                // is marked successful.
                                InsertAppMasterStatement.bindString(1, jObj.getString("AMID")); //AMID
                                InsertAppMasterStatement.bindString(2, jObj.getString("DAID")); //DAID
                                InsertAppMasterStatement.bindString(3, jObj.getString("PackageName")); //PackageName
                                InsertAppMasterStatement.bindString(4, jObj.getString("AppName")); //AppName
                                InsertAppMasterStatement.bindString(5, jObj.getString("IconPath")); //IconPath
                                InsertAppMasterStatement.bindString(6, jObj.getString("FullScreenPath")); //FullScreenPath
                                InsertAppMasterStatement.bindString(7, jObj.getString("Category")); //Category
                                InsertAppMasterStatement.bindString(8, jObj.getString("Status")); //Status
                                InsertAppMasterStatement.execute();
                            }
                            myDatabase.setTransactionSuccessful();
                            // The last array element's AMID becomes the amid sent by the next
                            // request. With an empty array the transaction is already marked
                            // successful, then getJSONObject(-1) throws and the stored AMID stays
                            // as it was.
                            jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            objPref.setLastAMID(jObj.getString("AMID"));
                            Log.e("AMID ", " :: " + objPref.getLastAMID());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                    if (TodayTrandingSuccess.equals("1")) {

                        JSONObject jObj;

                        // WHERE 1 matches every row, so the trending table is emptied and refilled
                        // from this response inside the same transaction.
                        String DeleteData = "DELETE FROM TodayTrandingMaster WHERE 1";
                        SQLiteStatement DeleteDataStatement = myDatabase.compileStatement(DeleteData);

                        String InsertTodayTrandingQuery = "INSERT INTO TodayTrandingMaster(TTID, AMID) VALUES (?,?);";

                        SQLiteStatement InsertTodayTrandingStatement = myDatabase.compileStatement(InsertTodayTrandingQuery);

                        myDatabase.beginTransaction();

                        try {
                            DeleteDataStatement.clearBindings();
                            DeleteDataStatement.execute();

                            for (int i = 0; i < jsonArr.length(); i++) {

                                jObj = jsonArr.getJSONObject(i);

                                InsertTodayTrandingStatement.clearBindings();

                                InsertTodayTrandingStatement.bindString(1, jObj.getString("TTID")); //TTID
                                InsertTodayTrandingStatement.bindString(2, jObj.getString("AMID")); //AMID
                                InsertTodayTrandingStatement.execute();
                            }
                            myDatabase.setTransactionSuccessful();
                            jObj = jsonArr.getJSONObject(jsonArr.length() - 1);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // A batch is marked successful only once all its rows are written; after an inner
                // failure this rolls the whole batch back, the trending delete included.
                myDatabase.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
                System.gc();
            } finally {
                // Logged on every path through doInBackground, so this message does not show
                // whether the inserts worked.
                Log.e("Insert ", "Success");
                myDatabase.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the main thread after doInBackground. The AppMaster stage always moves on to
            // trending, even when its inserts failed, and the trending stage ends the service.
            if (type.equalsIgnoreCase("AppMaster")) {
                startDecodingAppSettingData("TodayTrandingMaster");
            } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                stopSelf();
            }else
                stopSelf();
        }
    }
}
