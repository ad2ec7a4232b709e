/*
 * Stores two app settings, a flag for whether the introduction has been seen and a high score, in
 * a private SharedPreferences file whose name and keys come from string resources. Each setter
 * writes through an editor and commits synchronously, and each getter falls back to a default when
 * nothing is stored.
 */
package com.valvifen.cellatlas.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvifen.cellatlas.R;

public class Storage {
    private Context context;
    private SharedPreferences settingsPreference;

    public Storage(Context context) {
        this.context = context;
        // The file name comes from a string resource, so all Storage instances share one file.
        settingsPreference = context.getSharedPreferences(context.getString(R.string.prefSettings), Context.MODE_PRIVATE);
    }

    /**
     *
     * @param seen true once the introduction has been seen
     */
    public boolean setIntroductionStatus(boolean seen) {
        boolean saved;

        try {
            SharedPreferences.Editor settingsEditor = settingsPreference.edit();
            settingsEditor.putBoolean(context.getString(R.string.introduction), seen);

            // saved becomes false only if an exception is thrown; the boolean that commit returns
            // is not checked.
            settingsEditor.commit();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        return saved;
    }

    public boolean getIntroductionStatus() {
        // Defaults to false, so the introduction counts as unseen until it is set.
        return settingsPreference.getBoolean(context.getString(R.string.introduction), false);
    }

    public void setHighScore(int highScore) {
        SharedPreferences.Editor settingsEditor = settingsPreference.edit();
        settingsEditor.putInt(context.getString(R.string.highScoreString), highScore);

        settingsEditor.commit();
    }

    public int getHighScore() {
        // Returns 0 until a high score has been stored.
        return settingsPreference.getInt(context.getString(R.string.highScoreString), 0);
    }
}
