/*
 * Shows a grid of supported site URLs taken from the shared client config and opens the one
 * tapped. YouTube links go to YtubeActivity and all others go to BrowserActivity, with the URL in
 * the "url" extra. The grid is filled only after loadDataGridView has found a loaded config: at
 * once if the view exists, otherwise later in onViewCreated. The fragment also provides alert
 * dialogs for unsupported YouTube pages and download errors, plus a URL check.
 */
package com.alrinix.videosocialdownloader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HomeFragment extends Fragment {

    private GridView gridView;
    private ClientConfig clientConfig;
    public boolean clearHistory = false;
    private boolean isFbLink = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        gridView = view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same urlAccept list the adapter was built from, so the
                // grid order and the URL list must stay aligned.
                loadUrl(InterstitialUtils.getSharedInstance().getClient().urlAccept.get(i));
            }
        });
        mPrefs = getContext().getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only loadDataGridView sets clientConfig, so nothing is shown here until it has run at
        // least once; an adapter that is already set is kept.
        if (clientConfig == null) {
            return;
        }
        if (gridView.getAdapter() == null) {
            ItemAdater itemAdater = new ItemAdater(getActivity(), InterstitialUtils.getSharedInstance().getClient().urlAccept);
            if (gridView != null) {
                gridView.setAdapter(itemAdater);
            }
        }

    }

    /**
     * Fetches the config and rebuilds the adapter, returning early when the config is not loaded
     * yet or the fragment is not attached. If the view does not exist yet, gridView is null, so
     * only the config is stored and onViewCreated builds the adapter later.
     */
    public void loadDataGridView() {
        clientConfig = InterstitialUtils.getSharedInstance().getClient();
        if (clientConfig == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        ItemAdater itemAdater = new ItemAdater(getActivity(), InterstitialUtils.getSharedInstance().getClient().urlAccept);
        if (gridView != null) {
            gridView.setAdapter(itemAdater);
        }
    }

    /**
     * A substring test on "youtube" picks the screen, so a youtube.com link opens YtubeActivity;
     * any other URL, including null, goes to BrowserActivity.
     */
    public void loadUrl(final String url) {
        if(url != null && url.contains("youtube")) {
            Intent intent = new Intent(getContext(), YtubeActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    public void showNotSupportYoutube() {
        AlertDialog.Builder builder;
        // The Material dialog theme exists only from Lollipop on, so older versions fall back to
        // the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setTitle(R.string.title_not_youtube)
                .setMessage(R.string.message_not_youtube)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).create();
        builder.show();
    }

    public void showErrorDownload() {
        // Posted to the UI thread so it can be called from a background thread; getActivity() must
        // be non-null when it is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.error_download_title)
                        .setMessage(R.string.error_download_page)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).create();
                builder.show();
            }
        });
    }

    private SharedPreferences mPrefs;
    private MainActivity getMainActivity() {
        return (MainActivity)getActivity();
    }

    /**
     * Accepts a string only when java.net.URL parses it and both URLUtil.isValidUrl and the
     * Patterns.WEB_URL pattern match it; a parse failure returns false.
     */
    private boolean isValidUrl(String string) {
        try {
            new URL(string);
            return URLUtil.isValidUrl(string) && Patterns.WEB_URL.matcher(string).matches();
        } catch (MalformedURLException e) {
            return false;
        }
    }

}
