package com.jalvira.bdsaver;

import android.widget.ArrayAdapter;

import com.in.hammervpn.R;

import util.helper;

/**
 * The tweak spinner's adapter: the tweak names of the saved config map.
 */
class ServerSpinnerAdapter extends ArrayAdapter<String> {

    ServerSpinnerAdapter(MainActivity activity) {
        // Reads helper.tweakNames as it is at construction. The array must be non-null, so set it
        // before building the adapter.
        super(activity, R.layout.color_spinner_layout, helper.tweakNames);
    }
}
