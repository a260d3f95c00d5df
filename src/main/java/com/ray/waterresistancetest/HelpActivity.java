/*
 * Shows the help screen with a banner ad and hides the banner when BillingManager reports at least
 * one purchased SKU.
 */
package com.ray.waterresistancetest;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.BillingManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ray.waterresistancetester.R;

public class HelpActivity extends AppCompatActivity
{
    public static final String TAG = HelpActivity.class.getSimpleName();

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        AdView ad = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        ad.loadAd(new AdRequest(builder));

        // The check runs once, in onCreate, against whatever purchases BillingManager holds at
        // that moment; the ad has already been requested, so a purchaser's banner is hidden, not
        // skipped.
        if(!BillingManager.getInstance().getPurchasedSkus().isEmpty())
        {
            Log.v(TAG, "Premium user detected. Hiding ads and enabling premium features.");
            ad.setVisibility(View.GONE);
        }
    }
}
