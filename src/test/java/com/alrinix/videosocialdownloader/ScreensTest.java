/*
 * Checks that screens and generated view bindings inflate. layoutOnlyScreensOpenOnTheirLayouts
 * opens three activities and reads each one's title from the first child of the first child of the
 * content view. everyBindingInflatesItsLayoutAndFindsItsViews inflates each binding and checks
 * that one of the views it binds is present.
 */
package com.alrinix.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.alrinix.videosocialdownloader.databinding.FolderFragmentBinding;
import com.alrinix.videosocialdownloader.databinding.LayoutFabDownloadDialogBinding;
import com.alrinix.videosocialdownloader.databinding.LayoutLicenseKeyBinding;
import com.alrinix.videosocialdownloader.databinding.LayoutPopupDownloadFbBinding;
import com.alrinix.videosocialdownloader.databinding.LayoutRestoreBinding;
import com.alrinix.videosocialdownloader.databinding.LayoutRewardVideoBinding;
import com.alrinix.videosocialdownloader.databinding.LayoutTipsBinding;
import com.alrinix.videosocialdownloader.databinding.ListEmptyViewBinding;
import com.alrinix.videosocialdownloader.databinding.MissionsBinding;
import com.alrinix.videosocialdownloader.databinding.MissionsHeaderBinding;
import com.alrinix.videosocialdownloader.databinding.PopupDetectDownloadBinding;
import com.alrinix.videosocialdownloader.databinding.PopupDownloadBinding;
import com.alrinix.videosocialdownloader.databinding.PopupPremiumBinding;
import com.alrinix.videosocialdownloader.databinding.StreamQualityItemBinding;
import com.alrinix.videosocialdownloader.databinding.ToolbarLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void layoutOnlyScreensOpenOnTheirLayouts() {
        // screens and titles are parallel lists, and index i pairs each activity with its expected
        // title.
        List<Class<? extends AppCompatActivity>> screens = List.of(GenkActivity.class, PremiumActivity.class, PrivacyActivity.class);
        List<String> titles = List.of("About this app", "Premium", "Privacy policy");
        for (int i = 0; i < screens.size(); i++) {
            AppCompatActivity activity = Robolectric.buildActivity(screens.get(i)).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // This expects each layout's root to be a ViewGroup whose first child is the title
            // TextView. A layout that puts something else first fails the cast or the text check.
            TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(titles.get(i), title.getText().toString());
        }
    }

    @Test
    public void everyBindingInflatesItsLayoutAndFindsItsViews() {
        // The application context is wrapped in AppTheme so that theme attributes used by the
        // layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        assertNotNull(FolderFragmentBinding.inflate(inflater).recycleView);
        assertNotNull(LayoutFabDownloadDialogBinding.inflate(inflater).llPurchaseDl);
        assertNotNull(LayoutLicenseKeyBinding.inflate(inflater).etLicenseKey);
        assertNotNull(LayoutPopupDownloadFbBinding.inflate(inflater).btnWatchAds);
        assertNotNull(LayoutRestoreBinding.inflate(inflater).btnRestorePurchaseLicense);
        assertNotNull(LayoutRewardVideoBinding.inflate(inflater).tvWatchAds);
        assertNotNull(LayoutTipsBinding.inflate(inflater).cb1);
        assertNotNull(ListEmptyViewBinding.inflate(inflater).getRoot());
        // For a binding that includes another layout, the nested binding's root is checked, which
        // shows the include was bound as well.
        assertNotNull(MissionsBinding.inflate(inflater).listEmptyView.getRoot());
        assertNotNull(MissionsHeaderBinding.inflate(inflater).itemName);
        assertNotNull(PopupDetectDownloadBinding.inflate(inflater).getRoot());
        assertNotNull(PopupDownloadBinding.inflate(inflater).listViewDownload);
        assertNotNull(PopupPremiumBinding.inflate(inflater).option4);
        assertNotNull(StreamQualityItemBinding.inflate(inflater).woSoundIcon);
        assertNotNull(ToolbarLayoutBinding.inflate(inflater).toolbarSpinner);
    }
}
