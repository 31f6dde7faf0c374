/*
 * Opens a job from the Work tab and runs through its details screen in an order the steps depend
 * on. Signed out, both the star and the send button lead to login; signed in without the resume
 * preference, sending is refused. Favouriting is checked in the server's store, on the star's icon
 * and in the collection list, then undone. Sending marks the job applied on this screen, in the
 * delivery record and on a fresh details screen opened from it. That screen's share button is then
 * checked for two targets.
 */
package com.tordalia.tordalia.work;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.work.WorkTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.content.Intent;

import com.tordalia.server.FavouriteRoutes;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.MyResumeActivity;
import com.tordalia.tordalia.ui.activity.PublishShareActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job details: favourite, send the resume (then the delivery record shows it), share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class JobDetailsTest {

    @Test
    public void favouriteSendAndShareAJob() {
        Store store = server().store();
        MainActivity main = openWorkTab();
        // Adapter position 2 is the second recommended position, job 2, which the share target id
        // confirms at the end.
        JobDetailsActivity details = launch(clickRow(main, (RecyclerView) main.findViewById(R.id.swipe_recyclerview), 2, JobDetailsActivity.class));
        waitForTexts(details, "资深文案", "15k-25k", "北京", "星火互动", "数字营销/50-99人", "北京市朝阳区三里屯路19号", "专注社交媒体与互动传播。");
        ImageView star = details.findViewById(R.id.iv_right);
        Button send = details.findViewById(R.id.btn_delivery);

        // signed out, the star and the button lead to login; without a resume the button is refused
        tap(star);
        started(details, LoginActivity.class);
        tap(send);
        started(details, LoginActivity.class);
        signIn("1");
        tap(send);
        assertEquals("请完善简历", ShadowToast.getTextOfLatestToast());
        started(details, MyResumeActivity.class);
        SPUtils.put(RuntimeEnvironment.getApplication(), "has_resume_app", 1);

        // the star adds the job to the collection list, a second tap takes it out
        tap(star);
        // The wait ends only when the store records the favourite and the star shows the checked
        // drawable, so neither the request nor the icon change can lag behind the next step.
        waitFor("favourite", () -> FavouriteRoutes.isFavourite(store, "1", "3", "2")
                && shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_collection_checked);
        Activity collection = openFromMe(main, R.id.item_my_collection);
        waitForTexts(collection, "资深文案", "15k-25k");
        tap(star);
        waitFor("not favourite", () -> !FavouriteRoutes.isFavourite(store, "1", "3", "2")
                && shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_collection_normal);

        // sent once, the job shows as applied, here, in the delivery record and when opened again
        tap(send);
        waitForToast("投递成功");
        assertEquals("已投递", send.getText().toString());
        // The button relabels and disables after one send, so a second tap is not possible here.
        assertFalse(send.isEnabled());
        Activity record = openFromMe(main, R.id.item_delivery_record);
        waitForTexts(record, "资深文案");
        ((AdapterView<?>) record.findViewById(R.id.swipe_listview)).performItemClick(null, 0, 0);
        JobDetailsActivity again = next(record);
        waitForTexts(again, "资深文案", "已投递");
        assertFalse(again.findViewById(R.id.btn_delivery).isEnabled());

        // share: to the circle with a title made of the details, or to another platform
        ViewGroup titleBar = again.findViewById(R.id.title_bar);
        // The share control is found as the view right after the star in the title bar, by
        // position rather than by its own id.
        titleBar.getChildAt(titleBar.indexOfChild(titleBar.findViewById(R.id.iv_right)) + 1).performClick();
        AdapterView<?> platforms = platforms();
        platforms.performItemClick(null, 3, 3);
        Intent share = started(again, PublishShareActivity.class);
        // The title is the salary in brackets, then the job name, a dash and the city, then a
        // space and the company: 15k-25k, 资深文案, 北京, 星火互动.
        assertEquals("【15k-25k】资深文案-北京 星火互动", share.getStringExtra("title"));
        // targetUrl carries the job id, not a web address.
        assertEquals("2", share.getStringExtra("targetUrl"));
        platforms.performItemClick(null, 0, 0);
        waitForToast("分享成功");
    }
}
