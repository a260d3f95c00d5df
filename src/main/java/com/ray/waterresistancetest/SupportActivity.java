/*
 * Builds the support screen from the billing manager's sorted product details, adding one button
 * per product labelled with its cleaned title and price text. Tapping a button hands that same
 * details object to the billing client's purchase flow.
 */
package com.ray.waterresistancetest;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.BillingManager;
import app.billing.SkuTitles;

import c.a.a.a.l;

import com.ray.waterresistancetester.R;

/**
 * Lists the support tiers on sale, cheapest first. Tapping one starts its purchase.
 */
public class SupportActivity extends AppCompatActivity
{
    public static final String TAG = SupportActivity.class.getSimpleName();

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ViewGroup tierList = findViewById(R.id.tier_list);

        // The list is read once, in onCreate, so an empty list leaves the screen without buttons
        // until the activity is created again.
        for(final l skuDetails : BillingManager.getInstance().getSortedSkuDetails())
        {
            Button tierButton = new Button(this);
            // tier_fmt receives two arguments: the title with its app label stripped, then the
            // store's price text as given.
            tierButton.setText(getString(R.string.tier_fmt, SkuTitles.cleanTitle(skuDetails), skuDetails.a()));
            tierButton.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    Log.v(TAG, "Starting the purchase of " + skuDetails.b());
                    // The result of d is not checked here; the purchase's outcome arrives later
                    // through the client's purchases listener, not through this call.
                    BillingManager.getInstance().billingClient.d(SupportActivity.this, skuDetails);
                }
            });
            tierList.addView(tierButton);
        }
    }
}
