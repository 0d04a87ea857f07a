/*
 * Hosts a WebView that loads the Facebook or Instagram page passed in the "url" extra and injects
 * a site-specific script as the page's resources load. Page JavaScript hands a video address back
 * through getData. getData sends the user either through a reward or interstitial ad prompt, or
 * straight to a filename dialog, depending on whether the "adsserver" preferences contain a
 * "premium" key. The filename dialog passes the address and name to downloadSocial, which queues a
 * DownloadManager request into Downloads/Fb_Insta_File and records a history entry. isFbLink is
 * shared state: onLoadResource writes it and getData reads it.
 */
package com.alrinix.videosocialdownloader;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alrinix.videosocialdownloader.mutils.AdCloseListener;
import com.alrinix.videosocialdownloader.mutils.AdRewardListener;
import com.alrinix.videosocialdownloader.mutils.ApiManager;
import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;

public class BrowserActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar webProgress;
    ProgressDialog dialogLoading;
    private ClientConfig clientConfig;
    /**
     * Set in onLoadResource from the current page URL, true for facebook.com and false for
     * instagram.com, and left unchanged for any other page, so getData reports whichever site
     * matched last.
     */
    private boolean isFbLink;

    @Override
    public void onPause() {
        super.onPause();
        // Lets the WebView pause and resume in step with the activity lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Download video");
        // The shared client config must already be loaded, and the activity is closed when it is
        // missing; finish() only schedules the close, so the setup below still runs in this call.
        clientConfig = InterstitialUtils.getSharedInstance().getClient();
        if (clientConfig == null) {
            finish();
        }

        // A spinner reused later to show "Show ads..." during the wait before an interstitial; it
        // starts hidden and the user cannot cancel it.
        dialogLoading = new ProgressDialog(this);
        dialogLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialogLoading.setIndeterminate(true);
        dialogLoading.setCancelable(false);
        dialogLoading.dismiss();


        webProgress = findViewById(R.id.webProgress);
        webProgress.setVisibility(View.GONE);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods, here getData, to page JavaScript
        // as the global object browser.
        webView.addJavascriptInterface(this, "browser");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("adsdk", "shouldOverrideUrlLoading " + url);
                if (!url.contains("facebook.com") && !url.contains( "instagram.com")) {
                    Toast.makeText(BrowserActivity.this, "Not support this url!!!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                try {
                    if(view.getUrl().contains("instagram.com")){
                        isFbLink = false;
                        view.loadUrl(ScriptUtil.INSTAGRAM_SCRIPT);
                    } else if(view.getUrl().contains("facebook.com")){
                        isFbLink = true;
                        webView.loadUrl(ScriptUtil.FACEBOOK_SCRIPT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(Constants.log_tag, "loadresource failed");
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress<100 && webProgress.getVisibility() == webProgress.GONE){
                    webProgress.setVisibility(webProgress.VISIBLE);
                }
                webProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    webProgress.setProgress(0);
                    webProgress.setVisibility(webProgress.GONE);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                if (super.getDefaultVideoPoster() == null) {
                    return Bitmap.createBitmap(50, 50,
                            Bitmap.Config.ARGB_8888);
                }
                return super.getDefaultVideoPoster();
            }
        });

        // The start page comes from the "url" extra that HomeFragment.loadUrl sets; when there are
        // no extras, nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("url");
            webView.loadUrl(url);
        }
        // Same "adsserver" preference file that HomeFragment opens; getData only checks whether it
        // contains a "premium" key.
        mPrefs = getSharedPreferences("adsserver", MODE_PRIVATE);
        Toast.makeText(this , "Please click on video to download", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void getData(String s) {
        runOnUiThread(() -> {
            if (!(mPrefs.contains("premium"))) {
                showWatchAdsDialog(isFbLink, webView.getUrl(), s);
            } else {
                showPopupDownload(isFbLink, webView.getUrl(), s);
            }
        });
    }

    /**
     * Takes one of three paths: a reward-ad prompt if a reward ad is available, an interstitial
     * prompt if a full-screen ad is available, and otherwise the filename dialog at once. In both
     * ad paths the filename dialog opens whether the ad finishes or turns out to be unavailable,
     * while cancelling the prompt ends the flow without a download.
     */
    public void showWatchAdsDialog(boolean isFbLink, String url, String pathvideo) {

        if (InterstitialUtils.getSharedInstance().isHaveRewardAds()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_reward_video, null);
            builder.setView(view).setCancelable(false);
            Dialog mDialog = builder.create();
            Button btnCancel = view.findViewById(R.id.btn_cancel);
            Button btnSave = view.findViewById(R.id.btn_watch_ads);
            btnCancel.setOnClickListener(v -> {
                mDialog.dismiss();
            });
            btnSave.setOnClickListener(v -> {
                mDialog.dismiss();
                InterstitialUtils.getSharedInstance().showRewardVideoAds(this, new AdRewardListener() {
                    @Override
                    public void onRewarded() {
                        showPopupEnterFileName(isFbLink, url, pathvideo);
                    }

                    @Override
                    public void onAdNotAvailable() {
                        showPopupEnterFileName(isFbLink, url, pathvideo);
                    }
                });
            });
            mDialog.show();
        } else if (InterstitialUtils.getSharedInstance().isHaveFullAds()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_popup_download_fb, null);
            builder.setView(view).setNegativeButton("CANCEL", (dialogInterface, i) -> {
            }).setCancelable(false);
            Dialog mDialog = builder.create();
            Button btnSave = view.findViewById(R.id.btn_watch_ads);
            btnSave.setOnClickListener(v -> {
                mDialog.dismiss();
                // Availability is checked again at click time because the ad may have gone since
                // the prompt opened. The spinner stays up for Constants.DELAY_ADS milliseconds
                // before the interstitial is shown.
                if (InterstitialUtils.getSharedInstance().isHaveFullAds()) {
                    dialogLoading.setMessage("Show ads...");
                    dialogLoading.show();

                    new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                dialogLoading.dismiss();
                                InterstitialUtils.getSharedInstance().showInterstitialAds(BrowserActivity.this, new AdCloseListener() {
                                    @Override
                                    public void onAdClose() {
                                        showPopupEnterFileName(isFbLink, url, pathvideo);
                                    }

                                    @Override
                                    public void onNoAd() {
                                        showPopupEnterFileName(isFbLink, url, pathvideo);
                                    }
                                });
                            }
                        }, Constants.DELAY_ADS);
                } else {
                    showPopupEnterFileName(isFbLink, url, pathvideo);
                }
            });
            mDialog.show();
        } else {
            showPopupEnterFileName(isFbLink, url, pathvideo);
        }
    }

    /**
     * Premium path: skips all ads and goes directly to the filename dialog.
     */
    public void showPopupDownload(boolean isFbLink, String url, String pathvideo) {
        showPopupEnterFileName(isFbLink, url, pathvideo);
    }

    /**
     * Asks for a file name without extension, since downloadSocial appends .mp4. Save proceeds
     * only when the text is non-empty; otherwise a toast asks again and the dialog stays open.
     */
    final void showPopupEnterFileName(boolean isFbLink, final String url, final String pathvideo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_enter_filename, null);
        builder.setView(view).setCancelable(false);
        Dialog mDialog = builder.create();
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSave = view.findViewById(R.id.btn_save);
        btnCancel.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        btnSave.setOnClickListener(v -> {
            TextView mEditText = view.findViewById(R.id.edit_file_name);
            if (mEditText.getText() != null && !mEditText.getText().toString().isEmpty()) {
                mDialog.dismiss();
                downloadSocial(isFbLink,url, pathvideo, mEditText.getText().toString());
            } else {
                Toast.makeText(BrowserActivity.this, "Please enter filename", Toast.LENGTH_SHORT).show();
            }
        });
        mDialog.show();
    }

    /**
     * Queues the video with the system DownloadManager, titled and saved as the file name plus
     * .mp4, so the name clip becomes Downloads/Fb_Insta_File/clip.mp4. It then records a history
     * entry labelled Facebook or Instagram, using the site's mobile home address when the page url
     * is null. Any exception, for example an address that DownloadManager.Request rejects, shows a
     * failure toast instead.
     */
    private void downloadSocial(boolean isFbLink,
                                final String url, final String pathvideo, final String filename) {
        try {
            Uri videoUri = Uri.parse(pathvideo);
            DownloadManager.Request request = new DownloadManager.Request(videoUri);
            request.setTitle(filename + ".mp4");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Fb_Insta_File/" + filename +".mp4");
            request.allowScanningByMediaScanner();

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            if (downloadManager != null) {
                downloadManager.enqueue(request);
            }
            // The toast and the history entry follow even when the download service is null and
            // nothing was queued.
            Toast.makeText(this, "Start downloading video...", Toast.LENGTH_SHORT).show();
            if(isFbLink){
                if(url == null) {
                    ApiManager.getSharedInstance().addToHistory(this, "Facebook Video", "https://m.facebook.com", "facebook");
                } else {
                    ApiManager.getSharedInstance().addToHistory(this, "Facebook Video", url, "facebook");
                }
            } else {
                if(url == null) {
                    ApiManager.getSharedInstance().addToHistory(this, "Instagram Video", "https://m.instagram.com", "instagram");
                }else {
                    ApiManager.getSharedInstance().addToHistory(this, "Instagram Video", url, "instagram");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to download!", Toast.LENGTH_SHORT).show();
        }
    }

    private SharedPreferences mPrefs;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_browser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity, refresh reloads the current page and the file item opens
        // FolderActivity; in every case the item is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        else if (item.getItemId() == R.id.menu_refresh) {
            webView.reload();
        }
        else if (item.getItemId() == R.id.menu_browser_file) {
            startActivity(new Intent(this, FolderActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and only leaves the activity when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
