/*
 * Click listener that builds a new SettingsDialog on the MainActivity and shows it, once per
 * click.
 */
package com.lorvaria.quan.main.main;

import android.view.View;

import com.lorvaria.quan.main.dialog.SettingsDialog;

class HelpClickListener implements View.OnClickListener {

    final MainActivity activity;

    HelpClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsDialog settings = new SettingsDialog(activity);
        settings.show();
    }
}
