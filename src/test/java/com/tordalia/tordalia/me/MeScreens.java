package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicModel;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.fragment.DynamicRealtimeFragment;
import com.tordalia.tordalia.ui.fragment.MyFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** What the Me tab tests do as a user: open the Me tab, answer dialogs, pick an image. */
final class MeScreens {

    private MeScreens() {
    }

    /** Opens the main screen (against the stand-in server) and selects its tab. */
    static MainActivity openMain(int tab) {
        server();
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((android.view.ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(tab).performClick();
        return main;
    }

    /** Opens the main screen and selects its Me tab; waits until the tab's first load is done. */
    static MainActivity openMeTab() {
        MainActivity main = openMain(4);
        waitFor("Me tab", () -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return shown instanceof MyFragment && shown.getView() != null && shown.getView().isShown();
        }, 15000);
        settle(main);
        return main;
    }

    /** Waits until the screen's progress dialog (if any) is gone, i.e. its requests came back. */
    static void settle(Activity activity) {
        waitFor("requests of " + activity.getClass().getSimpleName(), () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing() || d instanceof MaterialDialog;
        }, 15000);
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets time pass: the screens drop a second click on the same view within 500 ms. */
    static void pause() {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end, 2000);
    }

    /** The dialog shown last, as a MaterialDialog. */
    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
    }

    /** Answers the image picker that the activity started last with a new PNG of the colour. */
    static File pickImage(Activity from, int color) throws Exception {
        Intent picker = shadowOf(from).getNextStartedActivity();
        if (picker == null || !picker.getComponent().getClassName().endsWith("MultiImageSelectorActivity")) {
            throw new AssertionError("no image picker started");
        }
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(from.getCacheDir(), "pick-" + Integer.toHexString(color) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        return file;
    }

    static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Opens the main screen's circle tab and answers its list of dynamics, once loaded. */
    static ListView openCircle() {
        MainActivity main = openMain(3);
        ListView[] list = new ListView[1];
        waitFor("dynamics", () -> {
            Fragment circle = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            for (Fragment f : circle.getChildFragmentManager().getFragments()) {
                if (f instanceof DynamicRealtimeFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.swipe_listview);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        }, 15000);
        return list[0];
    }

    /** The row of the list showing the dynamic with this _id, as the list's adapter draws it. */
    static View row(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (id.equals(((DynamicModel) list.getAdapter().getItem(i)).get_id())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no dynamic " + id);
    }
}
