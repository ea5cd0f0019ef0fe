/*
 * Runs the breeding screens against the local server's store. The choosePet helper does the
 * start-for-result round trip by hand: it builds the pet list from the captured intent, taps a row
 * and feeds the result back. One test saves a record and follows it into its detail, its stage
 * article, the knowledge list and an article's text. Others cover favouriting a name idea from its
 * popup and refusing a save that has no mating date. Another swaps the name route for a failing
 * one and holds main-thread delivery until the screen is destroyed, so any late error would reach
 * RxJava's global handler.
 */
package com.selvenor.petalarm.media;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.breed.BreedAddActivity;
import com.selvenor.petalarm.ui.breed.BreedDetailActivity;
import com.selvenor.petalarm.ui.breed.BreedKnowLedgeActivity;
import com.selvenor.petalarm.ui.breed.BreedPetNameActivity;
import com.selvenor.petalarm.ui.breed.BreedPetNameFavoriteActivity;
import com.selvenor.petalarm.ui.breed.BreedPetListActivity;
import com.selvenor.petalarm.ui.social.StudyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import petalarm.server.LocalServer;
import petalarm.server.Refused;
import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BreedTest extends MediaTestBase {

    /** Picks the pet on the breeding pet list that BreedAddActivity opened, and returns it there. */
    private static void choosePet(BreedAddActivity add) {
        click(add.findViewById(R.id.llChosePet));
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(BreedPetListActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the pet list is built from the
        // exact intent BreedAddActivity sent.
        BreedPetListActivity pets = Robolectric.buildActivity(BreedPetListActivity.class, started.intent).setup().get();
        idle();
        click(row(list(pets), 0));
        assertTrue(pets.isFinishing());
        // Hands the pet list's result code and intent back, so BreedAddActivity gets the chosen
        // pet as if the list had returned normally.
        shadowOf(add).receiveResult(started.intent, shadowOf(pets).getResultCode(), shadowOf(pets).getResultIntent());
        idle();
    }

    // Add a pregnant pet with its mating date, then open the record's detail.
    @Test
    public void aBreedingRecordIsAddedAndItsDetailShown() {
        Store.User user = userWithPet("13900000801", "Mimi");
        BreedAddActivity add = Robolectric.buildActivity(BreedAddActivity.class).setup().get();
        choosePet(add);
        assertEquals("Mimi", ((TextView) add.findViewById(R.id.tvType)).getText().toString());
        click(add.findViewById(R.id.llChoseTime));
        // Confirms the date picker unchanged; the expected-date check further down assumes this
        // leaves today as the mating date.
        clickText(latestDialog().getWindow().getDecorView(), add.getString(android.R.string.ok));
        click(add.findViewById(R.id.btnSave));

        List<Map<String, Object>> breeds = records(user, "breed");
        assertEquals(1, breeds.size());
        assertTrue(add.isFinishing());

        // The detail screen reads a JSON bean extra, and only the id is passed: an id of 7 gives
        // {"id":7}.
        Intent intent = new Intent().putExtra("bean", "{\"id\":" + breeds.get(0).get("id") + "}");
        BreedDetailActivity detail = Robolectric.buildActivity(BreedDetailActivity.class,
                intent.setClass(add, BreedDetailActivity.class)).setup().get();
        idle();
        assertEquals("Mimi", ((TextView) detail.findViewById(R.id.tvBreedPetName)).getText().toString());
        assertEquals("待确认怀孕", ((TextView) detail.findViewById(R.id.tvBreedStatus)).getText().toString());
        Calendar expected = Calendar.getInstance();
        // The expected birth date is the mating date (today) plus 63 days, so a mating on the 1st
        // of a 31-day month expects the 3rd of the next month.
        expected.add(Calendar.DAY_OF_MONTH, 63);
        // Checked with endsWith because the view's text may carry words before the date.
        assertTrue(((TextView) detail.findViewById(R.id.tvBreedExpected)).getText().toString()
                .endsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(expected.getTime())));
        // The stage tab shown (early pregnancy) lists that stage's article.
        Fragment early = detail.getSupportFragmentManager().getFragments().get(0);
        // The article list is wrapped in an EasyRecyclerView, so its inner RecyclerView is
        // unwrapped before rows are read.
        RecyclerView articles = ((com.jude.easyrecyclerview.EasyRecyclerView) early.requireView()
                .findViewById(R.id.rvList)).getRecyclerView();
        assertTrue(findText(row(articles, 0), "孕早期：确认怀孕") != null);

        // The knowledge list opened from the detail shows the breeding articles.
        click(detail.findViewById(R.id.tvBreedKnowledge));
        BreedKnowLedgeActivity knowledge = open(detail, BreedKnowLedgeActivity.class);
        assertEquals(4, count(knowledge));
        assertTrue(findText(row(list(knowledge), 3), "产后：照顾母子") != null);
        // Tapping an article opens its detail with the article's text.
        click(row(list(knowledge), 3));
        StudyDetailActivity article = open(knowledge, StudyDetailActivity.class);
        WebView web = article.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("观察每只幼崽是否都能吃到奶"));
    }

    // A name idea is added to the favourites.
    @Test
    public void aNameIdeaIsAddedToTheFavourites() {
        Store.User user = userWithPet("13900000803", "Rex");
        BreedPetNameActivity names = Robolectric.buildActivity(BreedPetNameActivity.class).setup().get();
        idle();
        Fragment chinese = names.getSupportFragmentManager().getFragments().get(0);
        ExpandableListView groups = chinese.requireView().findViewById(R.id.expand_listview);
        groups.expandGroup(0);
        // An expanded group gets child views only after measure and layout, so the list is sized
        // by hand (1080 wide, at most 4000 tall) before clickText looks for the name.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, groups.getMeasuredWidth(), groups.getMeasuredHeight());
        clickText(groups, "团子");
        // The name's popup is found through the application shadow's latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.imagv_breed_name_favorite));

        List<Map<String, Object>> favourites = records(user, "name_favorite");
        assertEquals(1, favourites.size());
        assertEquals("团子", favourites.get(0).get("name"));

        // the favourites entry opens the grid of favourite names
        clickText(names.getWindow().getDecorView(), string(R.string.string_breed_name_favorite));
        BreedPetNameFavoriteActivity favourite = open(names, BreedPetNameFavoriteActivity.class);
        assertNotNull(findText(favourite.findViewById(R.id.gridview__pet_name), "团子"));
    }

    // Closing the name ideas before their failed replies arrive drops the replies, and nothing fails.
    @Test
    public void closingTheNameIdeasBeforeTheirRepliesArriveFailsNothing() throws Exception {
        userWithPet("13900000804", "Rex");
        // The private routes map is read by reflection so the real name handler can be kept and
        // put back in the finally block.
        Field routes = LocalServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, Object> byPath = (Map<String, Object>) routes.get(server);
        Object real = byPath.get("foodEat/getpetnames");
        // Every request to the name route now fails with Refused.
        server.open("foodEat/getpetnames", c -> {
            throw new Refused("Network unavailable");
        });
        List<Throwable> errors = new ArrayList<>();
        // Collects errors RxJava sends to its global handler, which is where a failure arriving
        // after disposal would land.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Replies wait until the screen is gone.
        TestScheduler main = new TestScheduler();
        // With this TestScheduler as the main thread, nothing is delivered until triggerActions
        // runs, which happens only after destroy.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> main);
        try {
            Robolectric.buildActivity(BreedPetNameActivity.class).setup().pause().stop().destroy();
            main.triggerActions();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            byPath.put("foodEat/getpetnames", real);
        }
        // An empty list shows no reply, failed or not, was raised after the screen closed.
        assertEquals(List.of(), errors);
    }

    // Saving without a mating date is refused on the screen.
    @Test
    public void aRecordWithoutAMatingDateIsNotSent() {
        Store.User user = userWithPet("13900000802", "Rex");
        BreedAddActivity add = Robolectric.buildActivity(BreedAddActivity.class).setup().get();
        choosePet(add);
        click(add.findViewById(R.id.btnSave));
        // The mating date is never chosen here, so no breed record may reach the store and a toast
        // must say why.
        assertTrue(records(user, "breed").isEmpty());
        assertEquals("请选择配种时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
