// Robolectric smoke test of the library stand-ins under stubs/libs (EasyRecyclerView paging, ChipsLayoutManager,
// Anko intents, SupportFragment visibility, MultiLanguages, RxPermissions).
package stubcheck;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.hjq.language.LocaleContract;
import com.hjq.language.MultiLanguages;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.jetbrains.anko.internals.AnkoInternals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubsSmokeTest {

    public static class TestActivity extends SupportActivity {
        FrameLayout root;
        @Override protected void onCreate(Bundle b) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(b);
            root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
        }
    }

    public static class LazyFragment extends SupportFragment {
        int lazy, visible, invisible;
        @Override public View onCreateView(android.view.LayoutInflater i, ViewGroup c, Bundle b) { return new FrameLayout(requireContext()); }
        @Override public void onLazyInitView(Bundle b) { lazy++; }
        @Override public void onSupportVisible() { visible++; }
        @Override public void onSupportInvisible() { invisible++; }
    }

    static class Holder extends BaseViewHolder<String> {
        Holder(ViewGroup parent) { super(new TextView(parent.getContext())); }
        @Override public void setData(String data) { ((TextView) itemView).setText(data); }
    }

    @Test
    public void easyRecyclerPaging() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        EasyRecyclerView rv = new EasyRecyclerView(a);
        a.root.addView(rv, new FrameLayout.LayoutParams(1080, 5000));
        AtomicInteger more = new AtomicInteger();
        RecyclerArrayAdapter<String> adapter = new RecyclerArrayAdapter<String>(a) {
            @Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) { return new Holder(parent); }
        };
        adapter.setMore(android.R.layout.simple_list_item_1, new RecyclerArrayAdapter.OnMoreListener() {
            public void onMoreShow() { more.incrementAndGet(); }
            public void onMoreClick() {}
        });
        adapter.setNoMore(android.R.layout.simple_list_item_2);
        adapter.setNotifyOnChange(false);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        AtomicInteger refresh = new AtomicInteger();
        rv.setRefreshListener(refresh::incrementAndGet);
        rv.setRefreshing(true, true);
        assertEquals(1, refresh.get());
        assertTrue(rv.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, more.get());
        adapter.addAll(Arrays.asList("a", "b", "c"));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView r = rv.getRecyclerView();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 5000);
        assertEquals(4, r.getChildCount());
        assertEquals("b", ((TextView) r.getChildAt(1)).getText().toString());
        assertEquals(1, more.get());
        adapter.stopMore();
        adapter.notifyDataSetChanged();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 5000);
        assertEquals(1, more.get());
        ViewGroup footer = (ViewGroup) r.getChildAt(3);
        assertEquals(1, footer.getChildCount());
        assertNotNull(footer.getChildAt(0).findViewById(android.R.id.text2));
        assertEquals(1, adapter.getFooterCount());
        BaseViewHolder h = (BaseViewHolder) r.getChildViewHolder(r.getChildAt(2));
        assertEquals(2, h.getDataPosition());
    }

    @Test
    public void chipsWrap() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView r = new RecyclerView(a);
        r.setLayoutManager(ChipsLayoutManager.newBuilder(a).build());
        r.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(p.getContext()); v.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(v) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {}
            public int getItemCount() { return 5; }
        });
        a.root.addView(r, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        r.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 300, r.getMeasuredHeight());
        assertEquals(100, r.getMeasuredHeight());
        assertEquals(200, r.getChildAt(2).getLeft());
        assertEquals(0, r.getChildAt(3).getLeft());
        assertEquals(50, r.getChildAt(3).getTop());
    }

    @Test
    public void ankoIntent() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        @SuppressWarnings("unchecked")
        Intent i = AnkoInternals.createIntent(a, TestActivity.class, new Pair[]{new Pair<>("i", 3), new Pair<>("s", "x"), new Pair<>("b", true), new Pair<>("l", new ArrayList<>(Arrays.asList(1, 2)))});
        assertEquals(3, i.getIntExtra("i", 0));
        assertEquals("x", i.getStringExtra("s"));
        assertTrue(i.getBooleanExtra("b", false));
        assertEquals(Arrays.asList(1, 2), i.getSerializableExtra("l"));
        AnkoInternals.internalStartActivity(a, TestActivity.class, new Pair[]{new Pair<>("k", 5L)});
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(5L, started.getLongExtra("k", 0));
    }

    @Test
    public void lazyAndVisible() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        LazyFragment f = new LazyFragment();
        a.getSupportFragmentManager().beginTransaction().add(a.root.getId(), f).commitNow();
        assertEquals(1, f.lazy);
        assertEquals(1, f.visible);
        a.getSupportFragmentManager().beginTransaction().hide(f).commitNow();
        assertEquals(1, f.invisible);
        a.getSupportFragmentManager().beginTransaction().show(f).commitNow();
        assertEquals(1, f.lazy);
        assertEquals(2, f.visible);
    }

    @Test
    public void languageAndPermissions() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(MultiLanguages.setAppLanguage(a, LocaleContract.getEnglishLocale()));
        assertEquals("en", MultiLanguages.getAppLanguage(a).getLanguage());
        assertEquals("en", MultiLanguages.attach(a.getApplicationContext()).getResources().getConfiguration().getLocales().get(0).getLanguage());
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        List<Boolean> got = new ArrayList<>();
        new RxPermissions(a).request(android.Manifest.permission.CAMERA).subscribe(got::add);
        assertEquals(Arrays.asList(true), got);
        new RxPermissions(a).request(android.Manifest.permission.READ_CONTACTS).subscribe(got::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertNotNull(req);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), got);
    }
}
