/*
 * Hosts a WebView for browsing YouTube and offers to download the video on the page being shown.
 * On each resource load, the WebView client shows the download button only while the page URL is a
 * YouTube watch link. A press cuts the URL down to a plain watch link, extracts the stream info on
 * a background thread and keeps it in result. showDownloadPlanDialog then picks a path from the
 * premium preference and ad availability: the download dialog at once, a rewarded video, or an
 * offer with an interstitial. When the activity is not visible, the download dialog is deferred
 * through isPendingShowDownload until onPostResume.
 */
package com.alrinix.videosocialdownloader;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.alrinix.videosocialdownloader.mutils.AdCloseListener;
import com.alrinix.videosocialdownloader.mutils.AdRewardListener;
import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import us.shandian.giga.ui.DownloadActivity;
import us.shandian.giga.ui.DownloadDialog;
import us.shandian.giga.util.ACCEPT_DOWNLOAD;
import us.shandian.giga.util.ExtractorHelper;
import us.shandian.giga.util.ListHelper;

public class YtubeActivity extends AppCompatActivity {
    private FloatingActionButton fab_download;
    private WebView webView;
    private ProgressBar webProgress;
    ProgressDialog dialogLoading;
    /**
     * Set when the download dialog has to wait for the activity to be visible again; onPostResume
     * clears it and shows the dialog.
     */
    protected Boolean isPendingShowDownload = false;
    /**
     * Stream info from the last successful lookup; showDirectDialogDownload does nothing while it
     * is null.
     */
    protected StreamInfo result;
    /**
     * True from onPostResume until onPause; decides whether the download dialog is shown now or
     * deferred.
     */
    private boolean activityVisible;
    /**
     * Handed to the download dialog; showDownloadPlanDialog resets it to FULL, and no other value
     * is assigned in this class.
     */
    protected ACCEPT_DOWNLOAD accept_download = ACCEPT_DOWNLOAD.FULL;
    private SharedPreferences mPrefs;
    /**
     * The plan or reward dialog created last, kept so that its button handlers can dismiss it.
     */
    private AlertDialog alertDialog;
    private ClientConfig clientConfig;
    private RelativeLayout banner_ads_top, banner_ads_bottom;
    /**
     * Each downloadYoutube call replaces this with the subscription of the newest lookup.
     */
    private Disposable streamLookup;

    @Override
    protected void onPause() {
        super.onPause();
        // Ad and lookup callbacks that arrive after this point queue the download dialog rather
        // than show it.
        activityVisible = false;
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A lookup still running when the activity goes is disposed, so its result touches no window.
        if (streamLookup != null) {
            streamLookup.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytube);
        // Keeps the current orientation, so turning the device does not rotate the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Download Youtube");
        clientConfig = InterstitialUtils.getSharedInstance().getClient();
        // The activity closes when no client configuration has been loaded.
        if (clientConfig == null) {
            finish();
        }
        // One non-cancelable spinner is built here and reused by both the extraction and the ad
        // delay, with a different message for each.
        dialogLoading = new ProgressDialog(YtubeActivity.this);
        dialogLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialogLoading.setIndeterminate(true);
        dialogLoading.setCancelable(false);
        dialogLoading.dismiss();
        webProgress = findViewById(R.id.webProgress);
        webProgress.setVisibility(View.GONE);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(Constants.log_tag, "onPageStarted " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if ((view.getUrl().contains("youtube.com") || view.getUrl().contains("youtu.be")) && view.getUrl().contains("?v=")) {
                    fab_download.show();
                } else {
                    fab_download.hide();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar appears on the first update below 100. At 100 it is reset to 0 and
                // hidden, so the next page load starts from empty.
                if (newProgress < 100 && webProgress.getVisibility() == View.GONE){
                    webProgress.setVisibility(View.VISIBLE);
                }

                webProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    webProgress.setProgress(0);
                    webProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // When the platform gives no default poster, a blank 50x50 bitmap is returned
                // instead, so this method never returns null.
                if (super.getDefaultVideoPoster() == null) {
                    return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                }
                return super.getDefaultVideoPoster();
            }
        });
        fab_download = findViewById(R.id.btnDownload);
        fab_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any page has loaded the URL is null, and a press does nothing.
                if (webView.getUrl() != null) {
                    downloadYoutube(webView.getUrl());
                }
            }
        });
        fab_download.hide();
        // The page to open arrives in the "url" extra; with no extras the WebView stays blank.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String url = extras.getString("url");
            webView.loadUrl(url);
        }

        // This preference file holds the "premium" entry read by addBannerAds and
        // showDownloadPlanDialog, so it has to be opened before addBannerAds runs.
        mPrefs = getSharedPreferences("adsserver", MODE_PRIVATE);
        addBannerAds();
    }

    /**
     * Banners appear only with a loaded config, a nonzero is_accept and a "premium" value of 0 or
     * absent; otherwise both slots collapse to height 0. is_banner_top picks the slot and the
     * other collapses. nextInt(100) yields 0 to 99, so per_ad_banner works as a percentage: at 30,
     * the Google ad is chosen for draws 0 to 29. Any other draw falls back to the Facebook banner
     * id when it is non-empty, and collapses the slot otherwise.
     */
    private void addBannerAds() {
        banner_ads_top = findViewById(R.id.banner_ads_top);
        banner_ads_bottom = findViewById(R.id.banner_ads_bottom);
        if (clientConfig != null && clientConfig.is_accept != 0 && mPrefs.getInt("premium", 0) == 0) {
            if (clientConfig.is_banner_top) {
                banner_ads_bottom.getLayoutParams().height = 0;
                if (new Random().nextInt(100) < clientConfig.per_ad_banner &&
                        !"".equals(clientConfig.id_banne_ad)) {
                    float density = getResources().getDisplayMetrics().density;
                    int heightDp = getAdSize().getHeight();
                    // Converts the adaptive height from dp to pixels with rounding, so the slot is
                    // sized before the ad loads: 50 dp at density 2.75 gives 137.5 + 0.5 = 138 px.
                    int heightPixel = (int) (heightDp * density + 0.5f);
                    banner_ads_top.getLayoutParams().height = heightPixel;
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(clientConfig.id_banne_ad);
                    banner_ads_top.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                } else if (!"".equals(clientConfig.id_banner_fb)) {
                    // The slot keeps its layout height for this banner; only the Google branch
                    // resizes it.
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(YtubeActivity.this,
                            clientConfig.id_banner_fb, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adView.loadAd(adView.buildLoadAdConfig().build());
                    banner_ads_top.addView(adView);
                } else {
                    banner_ads_top.getLayoutParams().height = 0;
                }
            } else {
                banner_ads_top.getLayoutParams().height = 0;
                if (new Random().nextInt(100) < clientConfig.per_ad_banner &&
                        !"".equals(clientConfig.id_banne_ad)) {
                    float density = getResources().getDisplayMetrics().density;
                    int heightDp = getAdSize().getHeight();
                    int heightPixel = (int) (heightDp * density + 0.5f);
                    banner_ads_bottom.getLayoutParams().height = heightPixel;
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(clientConfig.id_banne_ad);
                    banner_ads_bottom.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                } else if (!"".equals(clientConfig.id_banner_fb)) {
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(YtubeActivity.this,
                            clientConfig.id_banner_fb, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adView.loadAd(adView.buildLoadAdConfig().build());
                    banner_ads_bottom.addView(adView);
                } else {
                    banner_ads_bottom.getLayoutParams().height = 0;
                }
            }
        } else {
            banner_ads_top.getLayoutParams().height = 0;
            banner_ads_bottom.getLayoutParams().height = 0;
        }
    }

    /**
     * Measures the screen width in dp for the adaptive banner and truncates it: 1080 px at density
     * 2.625 gives 411 dp. Each call measures again.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ytube, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_refresh) {
            webView.reload();
        } else if(item.getItemId() == R.id.menu_browser_file){
            startActivity(new Intent(this, DownloadActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Visibility is set here, after the activity has fully resumed, so a deferred dialog
        // fragment is shown only once resuming is complete.
        activityVisible = true;
        if (isPendingShowDownload) {
            // The flag is cleared before the call, so a call that defers again can set it anew.
            isPendingShowDownload = false;
            showDirectDialogDownload();
        }
    }

    /**
     * Shows the blocking spinner, then starts one extraction whose callbacks close it.
     */
    public void downloadYoutube(String url) {
        dialogLoading.setMessage("Extract data...");
        dialogLoading.show();
        // Reduce playlist links and extra query parameters to a plain watch URL
        if (url.contains("?list")) {
            if (url.contains("&v=")) {
                String[] subWatch_by_v = url.split("&v=");
                if (subWatch_by_v[1].contains("&")) {
                    url = "https://m.youtube.com/watch?v=" + subWatch_by_v[1].split("&")[0];
                } else {
                    url = "https://m.youtube.com/watch?v=" + subWatch_by_v[1];
                }
            }
        } else if (url.contains("?v=")) {
            url = url.split("&")[0];
        }
        // Runs the lookup off the main thread and handles the result on it, so both callbacks may
        // touch views. 0 is the service id and true forces a fresh load.
        streamLookup = ExtractorHelper.getStreamInfo(0, url, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The stream info is stored in the field because the download dialog may open
                    // later, after an ad, and reads it from there.
                    this.result = result;
                    if (!isDestroyed()) {
                        dialogLoading.dismiss();
                    }
                    showDownloadPlanDialog();
                }, e -> {
                    Log.d("adsdk", "errror");
                    if (!isDestroyed()) {
                        dialogLoading.dismiss();
                    }
                    // On failure the user gets only a toast; result keeps whatever the previous
                    // lookup stored.
                    Toast.makeText(this, R.string.link_error, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Shows the download dialog now when the activity is visible, and otherwise sets the pending
     * flag for onPostResume. With no stream info it returns without setting the flag. Video
     * streams with audio and video-only streams are merged into one sorted list, and the
     * preselected entry comes from the default-resolution setting.
     */
    final void showDirectDialogDownload() {
        if (activityVisible) {
            if (result == null) {
                return;
            }
            List<VideoStream> videoStreams = ListHelper.getSortedStreamVideosList(
                    this, result.getVideoStreams(), result.getVideoOnlyStreams(), false);
            int selectedVideoStreamIndex = ListHelper.getDefaultResolutionIndex(this, videoStreams);
            FragmentManager fm = getSupportFragmentManager();
            DownloadDialog downloadDialog = DownloadDialog.newInstance(result);
            downloadDialog.setVideoStreams(videoStreams);
            downloadDialog.setAudioStreams(result.getAudioStreams());
            downloadDialog.setSelectedVideoStream(selectedVideoStreamIndex);
            downloadDialog.setAcceptDownload(accept_download);
            downloadDialog.show(fm, "downloadDialog");
            fm.beginTransaction().commitAllowingStateLoss();
        } else {
            isPendingShowDownload = true;
        }
    }

    /**
     * Tries each choice in order: a stored "premium" entry, whatever its value, goes straight to
     * the download; next a rewarded video; next an offer dialog when an interstitial is ready;
     * otherwise the download dialog opens at once.
     */
    private void showDownloadPlanDialog() {
        accept_download = ACCEPT_DOWNLOAD.FULL;
        if (mPrefs.contains("premium")) {
            showDirectDialogDownload();
        } else if (InterstitialUtils.getSharedInstance().isHaveRewardAds()) {
            showRewardDialog();
        } else if (InterstitialUtils.getSharedInstance().isHaveFullAds()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(YtubeActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            LayoutInflater inflater = getLayoutInflater();
            View view_dl = inflater.inflate(R.layout.layout_fab_download_dialog, null);
            // The dialog cannot be cancelled by touching outside it; CANCEL only closes it, and no
            // download follows.
            builder.setTitle(R.string.title_dl_plan_dialog)
                    .setView(view_dl)
                    .setNegativeButton("CANCEL", (dialog, id) -> {
                    })
                    .setCancelable(false);
            alertDialog = builder.create();
            Button btn_free_download = view_dl.findViewById(R.id.btn_free_download);
            btn_free_download.setOnClickListener(v -> {
                alertDialog.dismiss();
                // Availability is checked again because time passes between building the offer and
                // the press.
                if (InterstitialUtils.getSharedInstance().isHaveFullAds()) {
                    dialogLoading.setMessage("Show ads...");
                    dialogLoading.show();
                    // The spinner stays up for Constants.DELAY_ADS before the interstitial is
                    // requested.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogLoading.dismiss();
                            InterstitialUtils.getSharedInstance().showInterstitialAds(YtubeActivity.this, new AdCloseListener() {
                                @Override
                                public void onAdClose() {
                                    // After an ad closes, only the pending flag is set; the dialog
                                    // opens at the next onPostResume.
                                    isPendingShowDownload = true;
                                }

                                @Override
                                public void onNoAd() {
                                    // With no ad to show, the download dialog opens right away.
                                    showDirectDialogDownload();
                                }
                            });
                        }
                    }, Constants.DELAY_ADS);
                } else {
                    showDirectDialogDownload();
                }
            });
            alertDialog.show();
        } else {
            showDirectDialogDownload();
        }
    }

    /**
     * Offers a rewarded video in front of the download. Cancel only dismisses the dialog, so no
     * download follows.
     */
    private void showRewardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(YtubeActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_reward_video, null);
        builder.setTitle("Watch ads video?")
                .setView(view)
                .setCancelable(false);
        alertDialog = builder.create();
        Button btn_watch_ads = view.findViewById(R.id.btn_watch_ads);
        view.findViewById(R.id.btn_cancel).setOnClickListener(view1 -> alertDialog.dismiss());
        btn_watch_ads.setOnClickListener(v -> {
            alertDialog.dismiss();
            InterstitialUtils.getSharedInstance().showRewardVideoAds(
                    YtubeActivity.this, new AdRewardListener() {
                        @Override
                        public void onRewarded() {
                            // As with the interstitial, the reward only marks the dialog pending
                            // for onPostResume.
                            isPendingShowDownload = true;
                        }

                        @Override
                        public void onAdNotAvailable() {
                            // When no video is available the download goes ahead anyway, and a
                            // toast explains why no ad appeared.
                            showDirectDialogDownload();
                            Toast.makeText(YtubeActivity.this, R.string.reward_video_unavailable,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        alertDialog.show();
    }
}
