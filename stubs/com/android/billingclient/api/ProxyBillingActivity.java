package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.n_2;

import result.ActivityOutcome;

/**
 * A plain stand-in for the billing library's proxy activity (billing is not rebuilt here): it
 * starts the dialog intent it is given for a result and hands that result, through an n_2 of
 * itself, to the ResultReceiver of its starting intent. It answers unpaid: it makes no result of
 * its own.
 */
public class ProxyBillingActivity extends Activity {
    public static final String RESULT_RECEIVER = "alternative_billing_only_dialog_result_receiver";
    public static final String DIALOG_INTENT = "alternative_billing_only_dialog_intent";
    // The n_2 role number of the billing dialog's result callback.
    static final int RESULT_CALLBACK = 32;
    static final int DIALOG_REQUEST = 110;

    public ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultReceiver = getIntent().getParcelableExtra(RESULT_RECEIVER, ResultReceiver.class);
        // Starts the dialog on every create, with saved state or without; the billing library's
        // activity starts its flow only when savedInstanceState is null.
        startActivityForResult(getIntent().getParcelableExtra(DIALOG_INTENT, Intent.class), DIALOG_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DIALOG_REQUEST) {
            new n_2(this, RESULT_CALLBACK).onActivityResult(new ActivityOutcome(resultCode, data));
        }
    }
}
