/*
 * Tests Robolectric flows that start on the square screen and home page: the banner entries, a
 * course's comment and reply threads, the food list's stage dialog, the level page's daily sign-in
 * and the interest-tag picker. Each test signs a distinct mobile number in through enter, builds
 * the starting activity, drives its views with the base class's click helpers, then checks the
 * next activity, the latest dialog or toast, and the records the in-process server stored for the
 * signed-in user. Activities reached by navigation are built with next, so each carries the intent
 * the previous screen actually sent.
 */
package com.selvenor.petalarm.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.breed.BreedEatActivityNew;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.social.StudyDetailActivity;
import com.selvenor.petalarm.ui.social.StudyMainActivity;
import com.selvenor.petalarm.ui.square.SquareActivity;
import com.selvenor.petalarm.ui.user.UserlevelActivity;
import com.selvenor.petalarm.widget.dialog.SelectTagListDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** What the square's banner, courses, sign-in and tag picker lead to. */
public class SquareHubTest extends SocialBase {

    /**
     * Follows a navigation step: reads the intent the from activity started, fails unless it
     * targets expected, then creates, starts and resumes that activity with the same intent and
     * idles so its startup requests finish before the caller inspects it.
     */
    static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return a;
    }

    @Test
    public void theHomePagesSquareButtonOpensTheSquare() {
        enter("13900000016");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.btnSquare));
        Activity square = next(main, SquareActivity.class);
        assertTrue(shows(window(square), square.getString(R.string.string_square_recommend)));
    }

    @Test
    public void theBannersCourseEntryOpensACourseWhoseCommentsTakeReplies() {
        enter("13900000011");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        click(square.findViewById(R.id.imageA));
        Activity study = next(square, StudyMainActivity.class);
        clickText(window(study), "Litter box basics");
        Activity detail = next(study, StudyDetailActivity.class);
        assertTrue(shows(window(detail), "Litter box basics"));

        // Tapping the input strip opens a compose dialog, and the send button is looked up on the
        // newest dialog again because it is that same compose dialog.
        click(detail.findViewById(R.id.tvInput));
        ((EditText) latestDialog().findViewById(R.id.edtContent)).setText("Two boxes here");
        click(latestDialog().findViewById(R.id.btnSend));
        // The first stored comment is the one just sent, since this user had no comments before.
        List<Map<String, Object>> comments = server.store.list(me(), COMMENT);
        assertEquals("Two boxes here", comments.get(0).get("content"));

        // Tapping the posted comment opens its thread dialog; the reference is kept because the
        // reply compose dialog opened next becomes the latest one.
        clickText(window(detail), "Two boxes here");
        Dialog thread = latestDialog();
        click(thread.findViewById(R.id.cvInput));
        ((EditText) latestDialog().findViewById(R.id.etInput)).setText("Same for us");
        click(latestDialog().findViewById(R.id.btnOk));
        comments = server.store.list(me(), COMMENT);
        // The reply is the last stored comment, and its p_comment_id must equal the first
        // comment's id, compared as strings so number types from the store don't matter.
        Map<String, Object> reply = comments.get(comments.size() - 1);
        assertEquals("Same for us", reply.get("content"));
        assertEquals(String.valueOf(comments.get(0).get("id")), String.valueOf(reply.get("p_comment_id")));
        // The reply must also appear in the still-open thread dialog, not only on the server.
        assertTrue(shows(thread.getWindow().getDecorView(), "Same for us"));
    }

    @Test
    public void theBannersFoodEntryListsWhatAPetMayEat() {
        enter("13900000012");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        click(square.findViewById(R.id.imageC));
        Activity food = next(square, BreedEatActivityNew.class);
        assertTrue(shows(window(food), "鸡胸肉"));
        clickText(window(food), "鸡胸肉"); // which life stages may eat it
        RecyclerView stages = latestDialog().findViewById(R.id.recyclerView);
        // The dialog's list is measured at 1080 wide and at most 1000 high and laid out by hand,
        // so its rows are bound before their text is searched.
        stages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        stages.layout(0, 0, stages.getMeasuredWidth(), stages.getMeasuredHeight());
        assertTrue(shows(stages, "小奶猫") && shows(stages, "成猫")); // all three stages fit
    }

    @Test
    public void theLevelPagesSignInTaskSignsInOncePerDay() {
        enter("13900000013");
        Activity level = Robolectric.buildActivity(UserlevelActivity.class).setup().get();
        idle();
        View task = find(level.findViewById(R.id.rv_level_growth), "登录签到");
        // Climbs from the matched task label through its parents until reaching a view that
        // contains the status button, which is that task's row.
        while (task.findViewById(R.id.textview_level_status) == null) {
            task = (View) task.getParent();
        }
        click(task.findViewById(R.id.textview_level_status));
        click(latestDialog().findViewById(R.id.btnToSign));
        // The first sign-in of the day shows the one-day streak message and stores exactly one
        // sign record.
        assertTrue(shows(latestDialog().getWindow().getDecorView(), "1天连续签到成功"));
        assertEquals(1, server.store.list(me(), new petalarm.server.Store.Kind("sign")).size());

        // A second sign-in on the same row only shows the already-signed toast, and the sign
        // record count stays at 1.
        click(task.findViewById(R.id.textview_level_status));
        click(latestDialog().findViewById(R.id.btnToSign));
        assertEquals("You have already signed in today", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.list(me(), new petalarm.server.Store.Kind("sign")).size());

        // A freshly built level page must show the growth the server now holds for the user, both
        // as the number text and as the progress bar value; the growth must no longer be "0".
        Activity again = Robolectric.buildActivity(UserlevelActivity.class).setup().get();
        idle();
        String growth = String.valueOf(me().fields.get("growth"));
        assertNotEquals("0", growth);
        assertEquals(growth, ((android.widget.TextView) again.findViewById(R.id.tv_growth_number)).getText().toString());
        assertEquals(Integer.parseInt(growth), ((android.widget.ProgressBar) again.findViewById(com.torvivan.keepPet.R.id.progressBar)).getProgress());
    }

    @Test
    public void interestTagsNeedThreeAndComeBackChosen() {
        enter("13900000014");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        // The tag dialog is opened directly on the square, so this test does not depend on any
        // path that shows it.
        new SelectTagListDialog(square).show();
        idle();
        Dialog tags = latestDialog();
        // Only two tags are picked here, one short of the three the save button requires.
        clickText(tags.getWindow().getDecorView(), "猫");
        clickText(tags.getWindow().getDecorView(), "狗");
        click(tags.findViewById(R.id.tvSave));
        assertEquals("请至少选择三个标签哟~", ShadowToast.getTextOfLatestToast());
        // tag_ids is read with an empty-string default, so an absent field and an empty saved
        // value both count as not saved.
        assertEquals("", String.valueOf(me().fields.getOrDefault("tag_ids", "")));

        clickText(tags.getWindow().getDecorView(), "手工");
        click(tags.findViewById(R.id.tvSave));
        assertNotEquals("", String.valueOf(me().fields.getOrDefault("tag_ids", "")));

        // Reopening the picker reloads the user's tags; each row whose icon was created from
        // ic_tag_select counts as chosen, and exactly the three saved tags must be marked.
        new SelectTagListDialog(square).show();
        idle();
        Dialog again = latestDialog();
        androidx.recyclerview.widget.RecyclerView list = again.findViewById(com.torvivan.keepPet.R.id.rvList);
        int chosen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.ImageView icon = list.getChildAt(i).findViewById(R.id.ivTag);
            if (org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_tag_select) {
                chosen++;
            }
        }
        assertEquals(3, chosen);
    }
}
