/*
 * Sets up the API URL and the purchase helper, shows three pages in a tabbed ViewPager, then
 * fetches the client config. Pages are filled only once the config is in: the success callback
 * initializes InterstitialUtils and loads each fragment already present, and a fragment lifecycle
 * callback loads pages whose views are created later. The premium dialogs chain purchase to
 * restore to license key, and each success path ends in setPremium, which stores a local flag and
 * reports the purchase. Every ApiManager and PurchaseUtils callback hops to the UI thread with
 * runOnUiThread before touching views.
 */
package com.alrinix.videosocialdownloader;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrinix.videosocialdownloader.databinding.LayoutLicenseKeyBinding;
import com.alrinix.videosocialdownloader.databinding.LayoutRestoreBinding;
import com.alrinix.videosocialdownloader.databinding.PopupPremiumBinding;
import com.alrinix.videosocialdownloader.mutils.ApiManager;
import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.ConfigListener;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;
import com.alrinix.videosocialdownloader.mutils.LicenseListener;
import com.alrinix.videosocialdownloader.mutils.PurchaseListener;
import com.alrinix.videosocialdownloader.mutils.PurchaseUtils;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {
    /**
     * Must stay false: when true, PurchaseUtils.purchaseItem reports every purchase as successful.
     */
    public static final boolean DEBUG = false;

    /**
     * Also sets the page count; positions 0 and 1 map to the first two pages and every other
     * position gets SettingFragment.
     */
    private static final String[] TITLES = {"Home", "Setting", "Options"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before getConfigOnline, which is called at the end of onCreate.
        ApiManager.getSharedInstance().setApiServerUrl(getString(R.string.api_server_url));
        PurchaseUtils.getSharedInstance().init(this);

        // A page whose view is created after the config came fills itself from it here.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                      @NonNull View v, @Nullable Bundle savedInstanceState) {
                        // Loads the page only when InterstitialUtils already holds a client; pages
                        // whose views exist when the config arrives are loaded by the success
                        // callback instead. Registered non-recursively, so child fragments never
                        // trigger it.
                        if (InterstitialUtils.getSharedInstance().getClient() != null) {
                            loadPage(f);
                        }
                    }
                }, false);

        ViewPager pager = findViewById(R.id.pager);
        // With this behavior only the visible page reaches the resumed state; the others stay
        // started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only when the manager has no fragment for the position, so it must return
                // a new instance each time.
                if (position == 0) {
                    return new HomeFragment();
                } else if (position == 1) {
                    return new NewSettingFragment();
                }
                return new SettingFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        TabLayout tabLayout = findViewById(R.id.main_tab_layout);
        tabLayout.setupWithViewPager(pager);

        // Runs after the pager is set, but the pages may not have views yet, which is why the
        // lifecycle callback also loads them.
        getConfigOnline();
    }

    public void getConfigOnline() {
        ApiManager.getSharedInstance().getConfigOnline(this, new ConfigListener() {
            @Override
            public void getConfigSuccess(ClientConfig config) {
                runOnUiThread(() -> {
                    InterstitialUtils.getSharedInstance().init(MainActivity.this, config);
                    // Covers only fragments the manager holds right now; later ones go through the
                    // lifecycle callback.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        loadPage(fragment);
                    }
                });
            }

            @Override
            public void getConfigFail() {
                // A failure only shows a toast; pages stay unloaded until getConfigOnline is
                // called again.
                runOnUiThread(() -> Toast.makeText(MainActivity.this,
                        "Can not connect to the server", Toast.LENGTH_LONG).show());
            }
        });
    }

    private void loadPage(Fragment fragment) {
        // Fragments of any other type are ignored.
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).loadDataGridView();
        } else if (fragment instanceof NewSettingFragment) {
            ((NewSettingFragment) fragment).loadDataGridView();
        } else if (fragment instanceof SettingFragment) {
            ((SettingFragment) fragment).loadSetting();
        }
    }

    public void openPurchaseDialog() {
        PopupPremiumBinding binding = PopupPremiumBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).create();
        // The item id "premium" is the same for the price, the purchase and the restore calls.
        binding.btnPremium.setText(PurchaseUtils.getSharedInstance().getPrice("premium"));
        binding.btnPremium.setOnClickListener(v -> {
            // The dialog closes before the purchase flow starts, so the result is shown as a toast
            // or via setPremium.
            dialog.dismiss();
            PurchaseUtils.getSharedInstance().purchaseItem(this, "premium", new PurchaseListener() {
                @Override
                public void purchaseSuccess(String item) {
                    runOnUiThread(() -> setPremium());
                }

                @Override
                public void purchaseFailed(String item) {
                    runOnUiThread(() -> Toast.makeText(MainActivity.this, "Purchase failed",
                            Toast.LENGTH_SHORT).show());
                }

                @Override
                public void purchaseCancel(String item) {
                    runOnUiThread(() -> Toast.makeText(MainActivity.this, "Purchase canceled",
                            Toast.LENGTH_SHORT).show());
                }
            });
        });
        binding.btnRestorePremium.setOnClickListener(v -> {
            dialog.dismiss();
            openRestoreDialog();
        });
        dialog.show();
    }

    private void openRestoreDialog() {
        LayoutRestoreBinding binding = LayoutRestoreBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).create();
        binding.btnRestorePurchaseStore.setOnClickListener(v -> {
            dialog.dismiss();
            // The restore result arrives as a boolean; false only shows a toast.
            PurchaseUtils.getSharedInstance().restorePurchasedItem("premium", success -> runOnUiThread(() -> {
                if (success) {
                    setPremium();
                } else {
                    Toast.makeText(this, "No purchase found", Toast.LENGTH_SHORT).show();
                }
            }));
        });
        binding.btnRestorePurchaseLicense.setOnClickListener(v -> {
            dialog.dismiss();
            openLicenseDialog();
        });
        dialog.show();
    }

    private void openLicenseDialog() {
        LayoutLicenseKeyBinding binding = LayoutLicenseKeyBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).create();
        binding.btnPaste.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Pastes only when a clip exists, taking its first item as text.
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                binding.etLicenseKey.setText(clipboard.getPrimaryClip().getItemAt(0).coerceToText(this));
            }
        });
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        binding.btnOk.setOnClickListener(v -> {
            // Trimmed before the check, so a key of only spaces is rejected before any server call
            // and the dialog stays open.
            String key = binding.etLicenseKey.getText().toString().trim();
            if (key.isEmpty()) {
                Toast.makeText(this, "Please enter license key", Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener runs on a worker thread.
            ApiManager.getSharedInstance().license(this, key, new LicenseListener() {
                @Override
                public void onLicenseSuccess() {
                    runOnUiThread(() -> {
                        // The dialog closes only on success; after a failure it stays open for
                        // another attempt.
                        dialog.dismiss();
                        setPremium();
                    });
                }

                @Override
                public void onLicenseFail() {
                    runOnUiThread(() -> Toast.makeText(MainActivity.this, "License key is not valid",
                            Toast.LENGTH_SHORT).show());
                }
            });
        });
        dialog.show();
    }

    private void setPremium() {
        // Same preferences file as the stored device uuid; premium is kept as the int 1.
        getSharedPreferences("adsserver", MODE_PRIVATE).edit().putInt("premium", 1).apply();
        // The server is told of the purchase after the flag is saved locally.
        ApiManager.getSharedInstance().purchase(this);
        Toast.makeText(this, "Premium activated", Toast.LENGTH_SHORT).show();
    }
}
