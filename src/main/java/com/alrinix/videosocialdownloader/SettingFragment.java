/*
 * Builds the settings screen from the pref_setting preference XML and attaches click actions to
 * its entries. onCreate wires the entries that need no server data: the system downloads list, the
 * premium purchase entry and the version summary. loadSetting, called from onViewCreated and
 * callable again later, handles the download-folder entry once the shared client config is
 * available. The isLoadSetting flag keeps that step from running more than once.
 */
package com.alrinix.videosocialdownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;
import com.alrinix.videosocialdownloader.mutils.Utils;

import us.shandian.giga.ui.DownloadActivity;

public class SettingFragment extends PreferenceFragmentCompat {

    private SharedPreferences mPrefs;
    /**
     * Set true by the first loadSetting call that finds a config, so the download-folder entry is
     * linked or removed only once per fragment instance.
     */
    private boolean isLoadSetting = false;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSetting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_setting);
        // Same "adsserver" preferences file that NewSettingFragment reads for the premium flag.
        mPrefs = getContext().getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        final Preference folder_other_download = findPreference(getString(R.string.key_download_other_folder));
        folder_other_download.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // ACTION_VIEW_DOWNLOADS opens the system download manager's list rather than a
                // screen of this app.
                Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity(i);
                return true;
            }
        });

        final Preference premium = findPreference(getString(R.string.key_premium));
        // Premium state is checked once when the screen is built: if it is already 1, the entry is
        // disabled and labelled Purchased; otherwise the listener checks again on each tap, so a
        // purchase made after opening shows the toast instead of another dialog.
        if(mPrefs.getInt("premium",0)!=1) {
            premium.setOnPreferenceClickListener(clickedPreference -> {
                if(mPrefs.getInt("premium",0)==1) {
                    Toast.makeText(getContext(), R.string.message_already_purchased, Toast.LENGTH_SHORT).show();
                }else {
                    getMainActivity().openPurchaseDialog();
                }
                return true;
            });
        }
        else {
            premium.setEnabled(false);
            premium.setSummary("Purchased");
        }
        final Preference app_version = findPreference(getString(R.string.key_app_version));
        app_version.setSummary(Utils.getAppVersionName(getContext()));

    }

    public void loadSetting(){
        // Returns without work while the config is missing or the fragment is detached, leaving
        // isLoadSetting false so a later call can retry.
        if(InterstitialUtils.getSharedInstance().getClient()!=null && isAdded() && ! isLoadSetting)
        {

            isLoadSetting = true;
            Preference folder_download = findPreference(getString(R.string.key_download_folder));
                // A nonzero is_accept keeps the entry and links it to DownloadActivity; 0 removes
                // it from the screen.
                if(InterstitialUtils.getSharedInstance().getClient()!=null && InterstitialUtils.getSharedInstance().getClient().is_accept!=0) {
                    folder_download.setOnPreferenceClickListener(
                            new Preference.OnPreferenceClickListener() {
                                @Override
                                public boolean onPreferenceClick(Preference preference) {
                                    startActivity(new Intent(getContext(), DownloadActivity.class));
                                    return true;
                                }
                            }
                    );
                }else {
                    getPreferenceScreen().removePreference(folder_download);
                }
        }
    }

    /**
     * Preferences are already added in onCreate through addPreferencesFromResource, so this
     * callback adds nothing.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
