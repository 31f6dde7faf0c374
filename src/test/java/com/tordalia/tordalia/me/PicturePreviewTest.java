/*
 * Opens the circle and runs two cases. In each, it taps a picture of a dynamic, checks that the
 * preview pager has one page per stored image and starts on the tapped one, moves to another
 * picture through the tab strip, and saves it. saved carries the number of files in the app's
 * pictures directory from one case to the next. The first save must request the storage
 * permission, which the test grants and then delivers itself.
 */
package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.GridView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PicturePreviewActivity;
import com.tordalia.tordalia.ui.widget.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The pictures of a dynamic in the circle, previewed: swipe through them and save the one shown. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewTest {

    @Test
    public void swipesThroughThePicturesAndSavesTheOneShown() {
        MainActivity main = openCircle();
        // dynamic 3 has three pictures, dynamic 8 two; tap one, move to another, save it
        String[][] cases = {{"3", "1", "2"}, {"8", "0", "1"}};
        // saved starts at 0, so the permission request is expected on the first pass only.
        int saved = 0;
        for (String[] c : cases) {
            GridView grid = row(main, c[0]).findViewById(R.id.agv_img);
            grid.performItemClick(null, Integer.parseInt(c[1]), 0);
            PicturePreviewActivity preview = next(main);
            HackyViewPager pager = preview.findViewById(R.id.hackyviewpager);
            int count = server().store().find("dynamics", "_id", c[0]).getAsJsonArray("images").size();
            assertEquals(count, pager.getAdapter().getCount());
            assertEquals(Integer.parseInt(c[1]), pager.getCurrentItem());
            ((SmartTabLayout) preview.findViewById(R.id.viewpagertab)).getTabAt(Integer.parseInt(c[2])).performClick();
            assertEquals(Integer.parseInt(c[2]), pager.getCurrentItem());

            preview.findViewById(R.id.tv_save).performClick();
            if (saved == 0) {
                // the first save asks for the storage permission, and goes on once it is granted
                assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        shadowOf(preview).getLastRequestedPermission().requestedPermissions[0]);
                grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The grant is delivered by calling the callback directly with request code 100,
                // which the activity must use for this request.
                preview.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
            File dir = preview.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            int before = saved;
            // before is copied because saved is reassigned, and the lambda needs an effectively
            // final local. The wait passes once a new file appears.
            waitFor("saved picture", () -> dir.list() != null && dir.list().length > before);
            saved = dir.list().length;
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            // Only the first listed file is decoded, and it must be a readable image.
            assertNotNull(BitmapFactory.decodeFile(dir.listFiles()[0].getPath()));
        }
        // Two cases save one new file each, so the directory ends with 2 files.
        assertEquals(2, saved);
    }
}
