/*
 * Forwards each received broadcast to Myfragment.refreshBankStatus on the fragment given at
 * construction. A null fragment makes every broadcast a no-op.
 */
package com.prinerel.spending.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the fragment's bank status whenever the registered broadcast arrives.
 */
public class BankStatusReceiver extends BroadcastReceiver {

    private final Myfragment fragment;

    public BankStatusReceiver(Myfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment != null) {
            fragment.refreshBankStatus();
        }
    }
}
