/*
 * Shows the settings grid and routes taps on its cells to the purchase dialog, the download-folder
 * screens and the history screen. onCreateView only inflates the layout and attaches the click
 * handler; the grid stays empty until loadDataGridView runs, reads the shared client
 * configuration, builds the label list for the adapter and sets up the update button. The click
 * handler reads the clientConfig field stored by that call, so the position-to-screen mapping
 * follows the config loaded last. A result for request code 10 with RESULT_OK asks the hosting
 * MainActivity to refetch the online config.
 */
package com.alrinix.videosocialdownloader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;
import com.alrinix.videosocialdownloader.mutils.Utils;

import java.util.ArrayList;
import java.util.List;

import us.shandian.giga.ui.DownloadActivity;

public class NewSettingFragment extends Fragment {

    /**
     * Request code matched in onActivityResult; only a result with this code and RESULT_OK
     * triggers a config reload.
     */
    private static final int REQUEST_CODE_EXAMPLE = 10;
    /**
     * Private "adsserver" preferences, read here only for the "premium" int, where 1 means already
     * purchased.
     */
    private SharedPreferences mPrefs;
    private GridView gridView;
    /**
     * Set by loadDataGridView and null until then; the click handler uses it to choose which
     * position mapping applies.
     */
    private ClientConfig clientConfig;
    private Button btn_update;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPrefs = getContext().getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        View view  = inflater.inflate(R.layout.fragment_new_setting, container, false);
        gridView = view.findViewById(R.id.grid_setting);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions must line up with the list built in loadDataGridView: with is_accept 1
                // the cells are Premium, Youtube file, Download file, History, so position 1 opens
                // DownloadActivity and 2 opens FolderActivity.
                if (clientConfig != null && clientConfig.is_accept == 1) {
                        switch (position) {
                            case 0:
                                // A stored premium value of 1 only shows a toast; any other value,
                                // including the default 0 when the key is absent, opens the
                                // purchase dialog on the host activity.
                                if(mPrefs.getInt("premium",0)==1){
                                    Toast.makeText(getContext(),R.string.message_already_purchased,Toast.LENGTH_SHORT).show();
                                }else
                                getMainActivity().openPurchaseDialog();
                                break;
                            case 1:
                                startActivity(new Intent(getContext(),DownloadActivity.class));
                                break;
                            case 2:
                               startActivity(new Intent(getContext(),FolderActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(getContext(),HistoryActivity.class));
                                break;
                        }
                    }else {
                        // Here positions follow the three-cell list: 0 is Premium, 1 is Download
                        // file and 2 is History.
                        switch (position) {
                            case 0:
                                if(mPrefs.getInt("premium",0)==1){
                                    Toast.makeText(getContext(),R.string.message_already_purchased,Toast.LENGTH_SHORT).show();
                                }else
                                getMainActivity().openPurchaseDialog();
                                break;
                            case 1:
                                startActivity(new Intent(getContext(),FolderActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(getContext(),HistoryActivity.class));
                                break;
                        }
                    }
            }
        });
        // Kept so loadDataGridView can relabel it; it gets a click action only when that method
        // finds a newer build.
        btn_update = view.findViewById(R.id.btn_update_app) ;
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EXAMPLE) {
            if (resultCode == Activity.RESULT_OK) {
                getMainActivity().getConfigOnline();
            }
        }
    }

    /**
     * Does nothing while the shared client config is missing or the fragment is detached, so it
     * can be called again once the config arrives; each successful call replaces the grid adapter
     * with a fresh one.
     */
    public void loadDataGridView(){
        clientConfig = InterstitialUtils.getSharedInstance().getClient();

        if (clientConfig != null && isAdded()) {
            List<String> list = new ArrayList<>();
            list.add("Premium");
            // is_accept 0 yields three cells (Premium, Download file, History); any other value
            // inserts Youtube file before Download file, giving four.
            if(clientConfig.is_accept==0){
                list.add("Download file");
            }else {
                list.add("Youtube file");
                list.add("Download file");
            }

           list.add("History");
            ItemSettingAdater adater = new ItemSettingAdater(getActivity(),list);
                // gridView is null if this runs before onCreateView has inflated the layout; the
                // list is then built but not shown.
                if(gridView!=null) {
                    gridView.setAdapter(adater);
                }

            // Compares the server's build number with the installed one: for example, config build
            // 42 against installed 41 turns the button into a store link, while 41 or lower shows
            // the version name instead.
            if (clientConfig.current_build > Utils.getAppBuild(getContext())) {
                if(btn_update!=null) {
                    btn_update.setText("New version, Update now!");
                    btn_update.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btn_update.setOnClickListener(view -> {
                        // The market URI opens the store listing for this package; with no app to
                        // handle it, startActivity throws ActivityNotFoundException, which is
                        // caught to show a toast.
                        Uri uri = Uri.parse("market://details?id=" + this.getContext().getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getContext(), "Unable to find market app", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }else {
                // Unbraced if: only the setText call below depends on the null check.
                if(btn_update!=null)
                btn_update.setText("App version "+ Utils.getAppVersionName(getContext()));
            }
        }
    }

    /**
     * Builds an email chooser with a fixed recipient, subject and a body quoting the client
     * license; it requires the shared client config to be loaded, since its license field is read
     * directly.
     */
    private void sendEmailFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback social video downloader");
        intent.putExtra(Intent.EXTRA_TEXT, "License key: "+InterstitialUtils.getSharedInstance().getClient().license+" (please include license key).\n Your feedback: ");
        // ACTION_SENDTO with mailto data limits the chooser to email-capable apps, while the
        // extras carry the recipient and text.
        intent.setData(Uri.parse("mailto:"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(Intent.createChooser(intent, "Send email using..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "No email clients installed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cast assumes the host is MainActivity; getActivity() returns null once the fragment is
     * detached.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Asks for confirmation before calling sendEmailFeedback; on Lollipop and later the dialog
     * uses the platform Material light alert theme, otherwise the default theme.
     */
    private void showConfirmFeedback() {
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setTitle("Email feedback")
                .setMessage("Would you like to open an email application to give us feedback?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendEmailFeedback();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }
}
