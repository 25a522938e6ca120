/*
 * Click handler that only appends a fixed entry to the encoded log. The activity argument is not
 * kept.
 */
package com.jalvira.bdsaver;

import android.view.View;

import util.helper;

class HelpClickListener implements View.OnClickListener {

    HelpClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(View v) {
        helper.appendEncodedLog(helper.protect("045170169123167170169162123203205192206206192191123202201123196200188194192"));
    }
}
