package com.ray.waterresistancetest;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the classes that have none of their own.
 */
public class WRTApplication extends Application
{
    public static Context context;

    @Override public void onCreate()
    {
        super.onCreate();
        context = getApplicationContext();
    }
}
