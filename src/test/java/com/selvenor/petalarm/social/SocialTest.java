/*
 * Walks the social square with two or more users in one test: one signs in with enter and posts,
 * another signs in and finds, opens, comments on, likes, follows, reports or shields the post, and
 * the first signs in again to see messages and fans. Each result is checked on both sides, in rows
 * read from server.store and in texts found in the rebuilt screens. Screens are built by hand from
 * the Intents their predecessors started, with idle after each build so loaded data shows before
 * it is searched. The tab helper pulls a pager tab's view out of a host fragment.
 */
package com.selvenor.petalarm.social;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.social.MessageCenterActivity;
import com.selvenor.petalarm.ui.social.MsgListActivity;
import com.selvenor.petalarm.ui.social.MyFanListActivity;
import com.selvenor.petalarm.ui.social.MyFollowListActivity;
import com.selvenor.petalarm.ui.social.PostDetailActivity;
import com.selvenor.petalarm.ui.social.PostQaEditActivity;
import com.selvenor.petalarm.ui.social.SearchActivity;
import com.selvenor.petalarm.ui.social.TopicSquareActivity;
import com.selvenor.petalarm.ui.square.SquareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The social square as two users meet there: post, feed, detail, comment, like, follow, messages. */
public class SocialTest extends SocialBase {

    @Test
    public void aPostFromTheSquareIsStoredAndShownInAnothersFeed() throws Exception {
        enter("13900000001");
        // A finishing editor shows the save went through; the row is then read back as this user's
        // last post.
        Activity editor = publish("My cat sleeps all day");
        assertTrue(editor.isFinishing());
        Map<String, Object> post = lastPost(me());
        assertEquals("My cat sleeps all day", post.get("content"));

        // A second user signs in and a fresh square is built, so the feed loads under the new
        // token.
        enter("13900000002");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        assertTrue(shows(square.getWindow().getDecorView(), "My cat sleeps all day"));
    }

    @Test
    public void aPostWithoutTextIsRefused() throws Exception {
        enter("13900000003");
        // The count before is kept, so rows from this user's earlier posts cannot upset the check.
        int before = server.store.list(me(), POST).size();
        Activity editor = publish("");
        // The empty content is refused with a toast and the post count is unchanged.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.list(me(), POST).size());
    }

    @Test
    public void aQuestionNeedsATitleAndIsStoredAsAsk() throws Exception {
        enter("13900000015");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        click(square.findViewById(R.id.llAdd));
        // btnAddQA opens the same editor in question mode, which needs the etQuestion field as
        // well.
        click(latestDialog().findViewById(R.id.btnAddQA));
        Activity editor = Robolectric.buildActivity(PostQaEditActivity.class, nextStarted(square)).setup().get();
        ((EditText) editor.findViewById(R.id.etContent)).setText("He eats grass");
        click(editor.findViewById(R.id.btnToolbar));
        // Content alone is refused: the question field is still empty and nothing is stored.
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.list(me(), POST).isEmpty());

        Thread.sleep(2100); // the editor ignores taps within two seconds of the last one
        ((EditText) editor.findViewById(R.id.etQuestion)).setText("Is grass safe for dogs?");
        click(editor.findViewById(R.id.btnToolbar));
        Map<String, Object> ask = lastPost(me());
        assertEquals("Is grass safe for dogs?", ask.get("title"));
        // type 2 marks the stored post as a question.
        assertEquals(2, ask.get("type"));
        // The detail screen is opened straight from the stored id, through the same key_id extra
        // the square's tap uses.
        Activity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("key_id", (Integer) ask.get("id"))).setup().get();
        idle();
        assertTrue(shows(window(detail), "Is grass safe for dogs?"));
    }

    @Test
    public void commentLikeAndFollowReachTheAuthorsMessagesAndFans() throws Exception {
        enter("13900000004");
        publish("Dog at the beach");
        Store.User author = me();
        // The author's post id is kept to check the Intent that the other user's tap starts.
        int postId = (Integer) lastPost(author).get("id");

        enter("13900000005");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        clickText(window(square), "Dog at the beach");
        Intent open = nextStarted(square);
        // The tap on the text climbs to its row and opens the detail of that exact post.
        assertEquals(postId, open.getIntExtra("key_id", 0));
        Activity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        idle();
        assertTrue(shows(detail.getWindow().getDecorView(), "Dog at the beach"));
        // The comment box opens as a dialog; its content field and send button are reached through
        // latestDialog.
        click(detail.findViewById(R.id.tvInput));
        ((EditText) latestDialog().findViewById(R.id.edtContent)).setText("So happy!");
        click(latestDialog().findViewById(R.id.btnSend));
        click(detail.findViewById(R.id.tvPostLike));
        click(detail.findViewById(R.id.btnFollow));
        // The comment is stored under the commenting user, the one me() now returns.
        assertEquals("So happy!", server.store.list(me(), COMMENT).get(0).get("content"));
        // The personal section on the first square leads to the follow list.
        click(square.findViewById(R.id.llPersonal));
        click(square.findViewById(R.id.llProfileFollow));
        Activity following = Robolectric.buildActivity(MyFollowListActivity.class, nextStarted(square)).setup().get();
        idle();
        // The author's mobile shows masked: 13900000004 becomes 139****0004, with the first three
        // and last four digits kept.
        assertTrue(shows(window(following), "139****0004"));
        Activity again = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        ((ViewPager) again.findViewById(R.id.vpSquare)).setCurrentItem(1);
        idle();
        assertTrue(shows(tab(again, "FragmentA", com.selvenor.petalarm.ui.social.fragment.PostListFragment.class), "Dog at the beach"));
        ((ViewPager) square.findViewById(R.id.vpProfile)).setCurrentItem(3);
        idle();
        assertTrue(shows(tab(square, "FragmentB", com.selvenor.petalarm.ui.social.fragment.MyLikeListFragment.class), "Dog at the beach"));

        // Back as the author, whose message centre should now count one of each kind.
        login("13900000004");
        Activity home = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        click(home.findViewById(R.id.ivMessage));
        Intent toCenter = nextStarted(home);
        assertEquals(MessageCenterActivity.class.getName(), toCenter.getComponent().getClassName());
        Activity center = Robolectric.buildActivity(MessageCenterActivity.class, toCenter).setup().get();
        idle();
        // Comment, favorite and fans counts are each 1: one comment, one like and one follow.
        for (int tip : new int[]{R.id.textview_comment_number_tip, R.id.textview_favorite_number_tip,
                R.id.textview_fans_number_tip}) {
            assertEquals("1", ((TextView) center.findViewById(tip)).getText().toString());
        }
        // Each tile opens MsgListActivity, and each list must name the second user.
        for (int[] kind : new int[][]{{R.id.relative_messagecenter_comment}, {R.id.realtive_messagecenter_favorite},
                {R.id.relative_messagecenter_fans}}) {
            click(center.findViewById(kind[0]));
            Intent next = nextStarted(center);
            assertEquals(MsgListActivity.class.getName(), next.getComponent().getClassName());
            Activity msgs = Robolectric.buildActivity(MsgListActivity.class, next).setup().get();
            idle();
            // The nickname comes from the store row for the second user's mobile, so it matches
            // whatever the server assigned.
            String nick = String.valueOf(server.store.userByField("mobile", "13900000005").fields.get("nickname"));
            assertTrue(kind[0] + " lists " + nick, shows(msgs.getWindow().getDecorView(), nick));
        }
        click(home.findViewById(R.id.llPersonal));
        // The fans list is reached from the profile of the author's square.
        click(home.findViewById(R.id.llProfileFans));
        Intent toFans = nextStarted(home);
        assertEquals(MyFanListActivity.class.getName(), toFans.getComponent().getClassName());
        Activity fans = Robolectric.buildActivity(MyFanListActivity.class, toFans).setup().get();
        idle();
        assertTrue(shows(fans.getWindow().getDecorView(),
                String.valueOf(server.store.userByField("mobile", "13900000005").fields.get("nickname"))));
    }

    @Test
    public void aHiddenPostLeavesTheFeedAndAReportIsStored() throws Exception {
        enter("13900000006");
        publish("Parrot says hello");
        enter("13900000007");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        clickText(window(square), "Parrot says hello");
        Activity detail = Robolectric.buildActivity(PostDetailActivity.class, nextStarted(square)).setup().get();
        idle();
        click(detail.findViewById(R.id.image));
        // The report entry is found by its string resource in the dialog opened from the detail's
        // image button, then confirmed with btnOk.
        clickText(latestDialog().getWindow().getDecorView(), detail.getString(R.string.string_report));
        click(latestDialog().findViewById(R.id.btnOk));
        // One report row is stored for the reporting user.
        assertEquals(1, server.store.list(me(), new Store.Kind("report")).size());

        View item = find(window(square), "Parrot says hello");
        // Climbs from the post text to the first ancestor whose subtree holds an ivShield, which
        // is the row's shield button.
        while (item.findViewById(R.id.ivShield) == null) {
            item = (View) item.getParent();
        }
        click(item.findViewById(R.id.ivShield));
        // llShieldUnInterest hides this one post and stores one shield row.
        click(latestDialog().findViewById(R.id.llShieldUnInterest));
        assertEquals(1, server.store.list(me(), new Store.Kind("shield")).size());
        // A rebuilt square loads the feed again without the shielded post.
        square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        assertFalse(shows(window(square), "Parrot says hello"));
    }

    @Test
    public void shieldingAnAuthorDropsAllTheirPostsFromTheRecommendedList() throws Exception {
        enter("13922220001");
        publish("Rabbit digs a hole");
        publish("Rabbit eats clover");
        enter("13922220002");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        View item = find(window(square), "Rabbit eats clover");
        while (item.findViewById(R.id.ivShield) == null) {
            item = (View) item.getParent();
        }
        click(item.findViewById(R.id.ivShield));
        // llShieldPeople shields the author; both of their posts leave the square already on
        // screen, with no rebuild.
        click(latestDialog().findViewById(R.id.llShieldPeople));
        assertFalse(shows(window(square), "Rabbit eats clover"));
        assertFalse(shows(window(square), "Rabbit digs a hole"));
    }

    @Test
    public void aPostsTopicRowOpensTheTopic() throws Exception {
        enter("13922220003");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        click(square.findViewById(R.id.llAdd));
        click(latestDialog().findViewById(R.id.btnAddPost));
        // The image extra is put on the started Intent before the editor is built, as publish
        // does.
        Activity editor = Robolectric.buildActivity(PostQaEditActivity.class,
                nextStarted(square).putExtra("image_path", image())).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.etContent)).setText("Kitten chases string");
        // Tapping the topic label in the editor selects it; the post is stored with topicid 1.
        clickText(window(editor), "萌宠日常");
        click(editor.findViewById(R.id.btnToolbar));
        assertEquals(1, lastPost(me()).get("topicid"));

        square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        View item = find(window(square), "Kitten chases string");
        // linTopic is the row's topic link; climbing stops at the first ancestor holding one.
        while (item.findViewById(R.id.linTopic) == null) {
            item = (View) item.getParent();
        }
        click(item.findViewById(R.id.linTopic));
        Intent open = nextStarted(square);
        assertEquals(TopicSquareActivity.class.getName(), open.getComponent().getClassName());

        // the author edits the post from its row and saves without choosing the topic again
        click(item.findViewById(R.id.tvVisibility));
        // The row's menu, opened from tvVisibility, offers the edit entry by its label.
        clickText(latestDialog().getWindow().getDecorView(), "编辑");
        Intent edit = nextStarted(square);
        assertEquals(PostQaEditActivity.class.getName(), edit.getComponent().getClassName());
        editor = Robolectric.buildActivity(PostQaEditActivity.class, edit).setup().get();
        idle();
        EditText content = editor.findViewById(R.id.etContent);
        // The existing content is loaded into the editor, and " and yarn" is appended to it.
        content.setText(content.getText() + " and yarn");
        click(editor.findViewById(R.id.btnToolbar));
        assertEquals("Kitten chases string and yarn", lastPost(me()).get("content"));
        // topicid stays 1 after saving without choosing the topic again.
        assertEquals(1, lastPost(me()).get("topicid"));
    }

    @Test
    public void aTopicFromTheSquareCanBeFollowed() {
        enter("13900000008");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        ((ViewPager) square.findViewById(R.id.vpSquare)).setCurrentItem(3);
        idle();
        clickText(window(square), "喵星人");
        Intent open = nextStarted(square);
        assertEquals(TopicSquareActivity.class.getName(), open.getComponent().getClassName());
        Activity topic = Robolectric.buildActivity(TopicSquareActivity.class, open).setup().get();
        idle();
        assertTrue(shows(window(topic), "All about cats"));
        // one post list, not a second one added when the topic's details arrive
        assertEquals(1, ((ViewGroup) topic.findViewById(R.id.flContainer)).getChildCount());
        // Following the topic stores one topic_follow row with topicid 2, the id of the topic
        // opened.
        click(topic.findViewById(R.id.btnFollow));
        List<Map<String, Object>> follows = server.store.list(me(), new Store.Kind("topic_follow"));
        assertEquals(1, follows.size());
        assertEquals(2, follows.get(0).get("topicid"));
    }

    @Test
    public void followingARecommendedAuthorFromTheirPostRowIsHandledByTheFeed() throws Exception {
        enter("13922220004");
        for (String text : new String[]{"Gecko on the glass", "Gecko sheds its skin", "Gecko eats a cricket"}) {
            publish(text); // the most posts, so the author is among the recommended users
        }
        Store.User author = me();
        enter("13922220005");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        View item = find(window(square), "Gecko eats a cricket");
        while (item.findViewById(R.id.tvFollow) == null) {
            item = (View) item.getParent();
        }
        // Clearing the log first leaves only the entries written during this click.
        ShadowLog.clear();
        click(item.findViewById(R.id.tvFollow));
        // The follow row's follow_id is the author's id.
        assertEquals(author.id, server.store.list(me(), new Store.Kind("follow")).get(0).get("follow_id"));
        // every feed of the square, shown or not yet, takes the follow change without failing
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
            // Log.ERROR and above fail the test; lower levels under the EventBus tag pass.
            assertFalse(log.msg, log.type >= Log.ERROR);
        }
    }

    @Test
    public void searchFromTheSquareFindsPostsAndUsers() throws Exception {
        enter("13900000009");
        publish("Hamster wheel night");
        enter("13900000010");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        click(square.findViewById(R.id.ivSearch));
        Intent open = nextStarted(square);
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("Hamster");
        // The editor action starts the search without a button; idle lets the results load.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(shows(window(search), "Hamster wheel night"));

        // The last four digits of the first user's mobile find them on page 3, the user results,
        // shown masked as 139****0009.
        box.setText("0009");
        ((ViewPager) search.findViewById(R.id.vpList)).setCurrentItem(3);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(shows(window(search), "139****0009"));
    }

    /** The view of the tab of that class in the host fragment's pager. */
    private static View tab(Activity a, String host, Class<?> cls) {
        // Keeps the view of the last matching child fragment, or null when none matches or its
        // view is not created yet.
        View found = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag(host).getChildFragmentManager().getFragments()) {
            found = cls.isInstance(f) ? f.getView() : found;
        }
        return found;
    }
}
