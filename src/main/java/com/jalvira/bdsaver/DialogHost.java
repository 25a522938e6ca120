/*
 * As an AsyncTask, doInBackground reads the serialized config map from the files directory, adds
 * or replaces the tweak under its name and writes the whole map back. onPostExecute then runs on
 * the UI thread: it adds the name to helper.tweakNames if it is new, rebinds the tweak spinner,
 * selects the tweak, fills the login fields and shows a dialog. If the save fails, only a log
 * message appears, and neither the list nor the fields change.
 */
package com.jalvira.bdsaver;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.in.hammervpn.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Map;

import util.helper;

/**
 * Imports a tweak and a login read from a QR code: saves the tweak in the config map, adds it to
 * the tweak list, fills the login fields and tells the user.
 */
class DialogHost extends AsyncTask<Void, Void, Boolean> {
    final MainActivity activity;
    final Context context;
    final String tweakName;
    final String tweakConfig;
    final String user;
    final String pass;

    DialogHost(MainActivity activity, Context context, String tweakName, String tweakConfig, String user, String pass) {
        this.activity = activity;
        this.context = context;
        // Trimmed so that the map key and the spinner entry match; " A " and "A" become the same
        // tweak. A null name throws here.
        this.tweakName = tweakName.trim();
        this.tweakConfig = tweakConfig;
        this.user = user;
        this.pass = pass;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File file = new File(context.getFilesDir(), helper.configAssetName);
        try {
            Map<String, String> map;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // Any read failure, including a missing file or an object that is not a Map, goes
                // to the catch and returns false.
                map = (Map<String, String>) in.readObject();
            }
            // put replaces an existing entry of the same name, so importing a tweak again
            // overwrites its config.
            map.put(tweakName, tweakConfig);
            // Opening the stream truncates the file, and then the whole map is written again.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(map);
            }
            return true;
        } catch (Exception e) {
            helper.appendEncodedLog(e.toString());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (!saved) {
            helper.postLogMessage(context.getString(R.string.tweak_not_saved));
            return;
        }
        // A null list counts as empty, so the first import gives a one-entry list.
        String[] list = helper.tweakNames == null ? new String[0] : helper.tweakNames;
        // For the list {"A","B"} and the name "C", indexOf gives -1, the array grows to three,
        // position becomes 2 and "C" goes last; a name already present keeps its index and is not
        // added twice.
        int position = Arrays.asList(list).indexOf(tweakName);
        if (position < 0) {
            list = Arrays.copyOf(list, list.length + 1);
            position = list.length - 1;
            list[position] = tweakName;
            helper.tweakNames = list;
        }
        Spinner tweakSpinner = activity.findViewById(R.id.tweak);
        // The adapter reads helper.tweakNames when it is built, so it has to be created after the
        // list update above.
        tweakSpinner.setAdapter(new ServerSpinnerAdapter(activity));
        tweakSpinner.setSelection(position);
        activity.userNameText.setText(user);
        activity.passwordField.setText(pass);
        new AlertDialog.Builder(activity)
                .setMessage(context.getString(R.string.tweak_imported, tweakName))
                .setPositiveButton(R.string.ok, new CloseClickListener(this))
                .setNegativeButton(R.string.close, new DismissClickListener(this))
                .show();
    }
}
