/*
 * Creates a single AppPrefs on the first getInstance call and returns it afterwards; the
 * constructor opens the private "WTRRESISTANCETESTER" preferences through WRTApplication.context.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.ray.waterresistancetest.WRTApplication;

/**
 * Lazily created holder of the app's shared preferences.
 */

public final class AppPrefs
{
    public static AppPrefs instance;
    public SharedPreferences prefs;

    public AppPrefs()
    {
        prefs = WRTApplication.context.getSharedPreferences("WTRRESISTANCETESTER", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls at once cannot both construct; WRTApplication.context
     * must already be set, because the constructor reads it.
     */
    public synchronized static AppPrefs getInstance()
    {
        if(instance == null)
            instance = new AppPrefs();
        return instance;
    }
}
