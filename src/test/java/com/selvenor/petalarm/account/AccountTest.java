/*
 * End-to-end tests of the pet expense book. Each test logs in under its own mobile number and
 * seeds bills straight into the fake server's store under the "book" kind. It then drives the
 * book, create, edit, search, chart and merge screens with clicks and checks both the stored
 * records and the texts shown. openBook reaches the book through the home grid. open builds
 * whichever activity the previous screen started, from that screen's intent. item lays out a list
 * so its rows can be clicked. The static pet_id in AccountMainActivity.Companion is set by opening
 * the book, and the tests read it afterwards.
 */
package com.selvenor.petalarm.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.account.AccountEditActivity;
import com.selvenor.petalarm.ui.account.AccountMainActivity;
import com.selvenor.petalarm.ui.account.activity.AccountCreateActivity;
import com.selvenor.petalarm.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import module.net.IApiKt;
import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static com.selvenor.petalarm.home.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    /**
     * Store collection that holds the bills: addBill writes to it and bills() reads it back.
     */
    static final Store.Kind BOOK = new Store.Kind("book");

    /** Logs in with one pet, opens home and taps the expense book tile; returns the book screen. */
    static AccountMainActivity openBook(String mobile) {
        // Login comes first, because user() and the API client depend on the token it saves.
        login(mobile);
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        // The pet is created through the app's own API client, and blockingFirst waits for the
        // call to finish. This means the pet exists on the server before the home screen loads its
        // pets.
        IApiKt.getApi(false).addPet(null, "Momo", null, null, null, null, null, null, null, 0).blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Position 1 of the home grid is the expense book tile. HomeTest's tile list has
        // AccountMainActivity at index 1.
        click(item(main.findViewById(R.id.rvFunc), 1));
        Intent next = nextStarted(main);
        assertEquals(AccountMainActivity.class.getName(), next.getComponent().getClassName());
        // The book is built from the started intent so that any extras the tile put on it reach
        // the activity.
        AccountMainActivity book = Robolectric.buildActivity(AccountMainActivity.class, next).setup().get();
        idle();
        return book;
    }

    /**
     * Pops the intent the from activity started, checks that it targets cls, then builds and sets
     * up that activity with the intent. This gives the same hand-over as a real tap-through.
     */
    static <A extends Activity> A open(Activity from, Class<A> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        A a = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return a;
    }

    /**
     * An EasyRecyclerView wraps a plain RecyclerView, so the inner one is unwrapped first.
     * Activities under Robolectric are not laid out on their own, so the list is measured at an
     * exact 1080 px width and up to 5000 px height, then laid out. Only then are view holders
     * bound.
     */
    static View item(View list, int position) {
        RecyclerView rv = list instanceof EasyRecyclerView ? ((EasyRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // A position that was not laid out has no view holder, so asking for a row beyond the
        // measured height would fail here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Slots are adapter positions in the amount keypad, not digits. The worked inputs below give
     * 0→"1", 1→"2", 2→"3", 4→"4", 5→"5", 7→"+", 12→".", 13→"0" and 14→clear. Slot 15 evaluates
     * while a sum is pending and completes the bill otherwise: 0,1,7,2,15,15 types 12+3, shows 15,
     * then saves. The main thread is idled after every key so each press is fully handled before
     * the next.
     */
    static void keys(Activity create, int... slots) {
        AdapterView<?> pad = create.findViewById(R.id.gridview_amount);
        for (int slot : slots) {
            pad.performItemClick(null, slot, slot);
            idle();
        }
    }

    /**
     * Looks the current user up by the token saved at login. The "" fallback applies when no login
     * happened.
     */
    static Store.User user() {
        return server.store.userByToken(SharedPreferencesUtil.get("token", ""));
    }

    /**
     * The tests read index 1 as the bill added second, so they rely on this list keeping the order
     * bills were added.
     */
    static List<Map<String, Object>> bills() {
        return server.store.list(user(), BOOK);
    }

    /**
     * getCount counts data rows only, without headers. Where a list has a header at adapter
     * position 0, data rows sit at positions 1..count, which is why some tests click item 1 for
     * the first bill.
     */
    static int count(View list) {
        return ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) ((EasyRecyclerView) list).getAdapter()).getCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void billsAddedShowByDayWithTheMonthTotal() {
        AccountMainActivity book = openBook("13900000001");
        int pet = AccountMainActivity.Companion.getPet_id();
        // an income on another day of this month
        LocalDate today = LocalDate.now();
        // Chooses another day of the current month. That is day 1, unless today is the 1st, in
        // which case it is day 2. On the 15th this gives the 1st; on the 1st it gives the 2nd.
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        addBill(pet, 202, "8", other.toString(), 2, "");

        click(book.findViewById(R.id.iv_action_add));
        AccountCreateActivity create = open(book, AccountCreateActivity.class);
        // Picks the first bill type before typing. Without a type, saving is refused, as
        // aBillNeedsATypeBeforeItIsSaved shows.
        click(item(create.findViewById(R.id.rvList), 0));
        keys(create, 0, 1, 7, 2, 15, 15); // 12 + 3 = 15, then complete
        // The seeded income plus the bill just completed, so the new bill is at index 1.
        assertEquals(2, bills().size());
        Map<String, Object> bill = bills().get(1);
        assertEquals(15.0, bill.get("amount"));
        assertEquals(pet, bill.get("pet_id"));
        // Type 1 is an expense and type 2 an income, as the income toggle test confirms.
        assertEquals(1, bill.get("type"));
        assertEquals(today.toString(), bill.get("bookkeeping_date"));

        idle();
        // The book shows whole amounts without decimals, "￥15", while search shows "￥30.0".
        assertEquals("￥15", text(book, R.id.tvOutPut));
        assertEquals("￥8", text(book, R.id.tvInCome));
        EasyRecyclerView days = book.accountListFragment.getView().findViewById(R.id.rvList);
        assertEquals(4, count(days)); // two day titles, each with its bill
    }

    /**
     * The toolbar's item_1 carries a custom action view. Its "text" child is the tappable action:
     * delete in the bill editor, save in the type editor.
     */
    static View menuText(Activity a) {
        androidx.appcompat.widget.Toolbar bar = a.findViewById(R.id.toolbar);
        return bar.getMenu().findItem(R.id.item_1).getActionView().findViewById(R.id.text);
    }

    /** A bill stored on the server as the book's endpoints keep it. */
    static void addBill(int pet, int noteType, String amount, String date, int io, String remark) {
        Map<String, Object> bill = new java.util.LinkedHashMap<>();
        bill.put("pet_id", pet);
        bill.put("note_type", noteType);
        bill.put("amount", Double.valueOf(amount));
        bill.put("bookkeeping_date", date);
        bill.put("type", io);
        bill.put("images", "[]");
        bill.put("description", remark);
        server.store.add(user(), BOOK, bill);
    }

    @Test
    public void aBillIsEditedAndDeletedFromTheList() {
        AccountMainActivity book = openBook("13900000002");
        int pet = AccountMainActivity.Companion.getPet_id();
        addBill(pet, 201, "30", LocalDate.now().toString(), 1, "kibble");
        // The bill was added after the book loaded, so the list is reloaded before its rows are
        // clicked.
        book.accountListFragment.getData(true);
        idle();

        // Position 0 is the day title and position 1 is the bill under it.
        click(item(book.accountListFragment.getView().findViewById(R.id.rvList), 1));
        AccountEditActivity edit = open(book, AccountEditActivity.class);
        ((TextView) edit.findViewById(R.id.etCost)).setText("42.5");
        // Opening the date picker and confirming without changing anything must leave the shown
        // date as it was.
        String shown = text(edit, R.id.tvDate);
        click(edit.findViewById(R.id.tvDate));
        clickText(latestDialog().getWindow().getDecorView(), edit.getString(android.R.string.ok));
        assertEquals(shown, text(edit, R.id.tvDate));
        click(edit.findViewById(R.id.btnSave));
        assertEquals(42.5, bills().get(0).get("amount"));
        // Saving an edit updates the existing bill rather than adding a second one.
        assertEquals(1, bills().size());
        idle();
        assertEquals("￥42.5", text(book, R.id.tvOutPut));

        click(item(book.accountListFragment.getView().findViewById(R.id.rvList), 1));
        edit = open(book, AccountEditActivity.class);
        click(menuText(edit));
        // The confirm button comes from a different module's R class than the app's own layouts.
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        assertTrue(bills().isEmpty());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editingOnlyTheAmountKeepsAnIncomeAnIncome() {
        AccountMainActivity book = openBook("13900000091");
        addBill(AccountMainActivity.Companion.getPet_id(), 202, "8", LocalDate.now().toString(), 2, "");
        book.accountListFragment.getData(true);
        idle();
        click(item(book.accountListFragment.getView().findViewById(R.id.rvList), 1));
        AccountEditActivity edit = open(book, AccountEditActivity.class);
        ((TextView) edit.findViewById(R.id.etCost)).setText("9");
        click(edit.findViewById(R.id.btnSave));
        assertEquals(9.0, bills().get(0).get("amount"));
        // Only the amount changed, so the stored type stays 2 (income) instead of falling back to
        // an expense.
        assertEquals(2, bills().get(0).get("type"));
    }

    // The editor's type dialog offers the bill types, and the bill's type is changed.
    @Test
    public void theEditorChangesABillsType() {
        AccountMainActivity book = openBook("13900000090");
        addBill(AccountMainActivity.Companion.getPet_id(), 201, "30", LocalDate.now().toString(), 1, "");
        Map<String, Object> own = new java.util.LinkedHashMap<>();
        own.put("type", 2);
        own.put("name", "Vet");
        own.put("is_use", 1);
        own.put("rank", 0);
        // A user-defined type stored next to the served ones. It adds one row to the editor's type
        // dialog.
        server.store.add(user(), new Store.Kind("note_type"), own);
        book.accountListFragment.getData(true);
        idle();
        click(item(book.accountListFragment.getView().findViewById(R.id.rvList), 1));
        AccountEditActivity edit = open(book, AccountEditActivity.class);
        click(edit.findViewById(R.id.llType));
        RecyclerView types = latestDialog().findViewById(com.torvivan.keepPet.R.id.rvList);
        assertEquals(9, types.getAdapter().getItemCount()); // the seven served, Vet and Custom
        // Row 2 is Toys, which is saved as note_type 203. The charts test below pairs 201 with
        // Food and 203 with Toys.
        click(item(types, 2));
        assertEquals("Toys", text(edit, R.id.tvType));
        click(edit.findViewById(R.id.btnSave));
        assertEquals(203, bills().get(0).get("note_type"));
    }

    @Test
    public void theEditorRefusesAZeroAmount() {
        AccountMainActivity book = openBook("13900000003");
        addBill(AccountMainActivity.Companion.getPet_id(), 201, "30", LocalDate.now().toString(), 1, "");
        book.accountListFragment.getData(true);
        idle();
        click(item(book.accountListFragment.getView().findViewById(R.id.rvList), 1));
        AccountEditActivity edit = open(book, AccountEditActivity.class);
        ((TextView) edit.findViewById(R.id.etCost)).setText("0");
        click(edit.findViewById(R.id.btnSave));
        assertEquals(edit.getString(R.string.string_enter_positive_amount), ShadowToast.getTextOfLatestToast());
        // The refused save leaves the stored amount at its seeded 30.0.
        assertEquals(30.0, bills().get(0).get("amount"));
    }

    @Test
    public void aBillNeedsATypeBeforeItIsSaved() {
        AccountMainActivity book = openBook("13900000004");
        click(book.findViewById(R.id.iv_action_add));
        AccountCreateActivity create = open(book, AccountCreateActivity.class);
        // Types 4 and completes without picking a type. The toast asks for a type and nothing is
        // stored.
        keys(create, 4, 15);
        assertEquals(create.getString(R.string.string_please_select_type), ShadowToast.getTextOfLatestToast());
        assertTrue(bills().isEmpty());
    }

    @Test
    public void incomeIsSavedAsIncomeWhenToggled() {
        AccountMainActivity book = openBook("13900000005");
        click(book.findViewById(R.id.iv_action_add));
        AccountCreateActivity create = open(book, AccountCreateActivity.class);
        // The income toggle is tapped before a type is chosen, so the picked row 1 is an income
        // type.
        click(create.findViewById(R.id.tvInCome));
        click(item(create.findViewById(R.id.rvList), 1));
        keys(create, 5, 13, 15); // 50
        assertEquals(2, bills().get(0).get("type"));
        assertEquals(50.0, bills().get(0).get("amount"));
    }

    @Test
    public void theKeypadIgnoresADanglingOperatorAndRoundsASum() {
        AccountMainActivity book = openBook("13900000092");
        click(book.findViewById(R.id.iv_action_add));
        AccountCreateActivity create = open(book, AccountCreateActivity.class);
        click(item(create.findViewById(R.id.rvList), 0));
        keys(create, 4, 7, 15); // "4+" then "=": nothing to evaluate
        assertTrue(bills().isEmpty());
        keys(create, 14, 14, 0, 12, 0, 7, 1, 12, 1, 15, 15); // cleared, then 1.1 + 2.2 = 3.3, then complete
        // In double arithmetic 1.1 + 2.2 is 3.3000000000000003, so an exact 3.3 here shows that
        // the keypad rounds the sum before saving.
        assertEquals(3.3, bills().get(0).get("amount"));
    }

    @Test
    public void chartsRankTheTypesAndTheTrendShowsTheMonth() {
        AccountMainActivity book = openBook("13900000006");
        int pet = AccountMainActivity.Companion.getPet_id();
        String today = LocalDate.now().toString();
        addBill(pet, 201, "30", today, 1, "");
        addBill(pet, 203, "10", today, 1, "");
        // The chart fragment is refreshed because both bills were seeded after the book loaded.
        book.accountChartFragment.refresh();
        idle();
        click(((android.view.ViewGroup) book.findViewById(R.id.tabLayout)).getChildAt(1));
        // 30 + 10 = 40, shown without currency sign or decimals.
        assertEquals("40", text(book, R.id.tvOnlyAmount));
        // The first child fragment of the chart tab is the month view holding the ranking list.
        androidx.fragment.app.Fragment month = book.accountChartFragment.getChildFragmentManager().getFragments().get(0);
        EasyRecyclerView ranking = month.getView().findViewById(R.id.rvList);
        // after the pie header, Food before Toys
        assertEquals(2, count(ranking));
        assertEquals("Food", ((TextView) item(ranking, 1).findViewById(R.id.tvName)).getText().toString());

        click(((android.view.ViewGroup) book.findViewById(R.id.tabLayout)).getChildAt(2));
        EasyRecyclerView trend = book.accountTrendListFragment.getView().findViewById(R.id.rvList);
        boolean found = false;
        // The trend list has a header at position 0, so the loop runs from 1 through count
        // inclusive. The test passes if any row shows the 40 total.
        for (int i = 1; i <= count(trend); i++) {
            found |= ((TextView) item(trend, i).findViewById(R.id.tv_expend)).getText().toString().equals("￥40");
        }
        assertTrue(found);
    }

    @Test
    public void searchFindsBillsByRemark() {
        AccountMainActivity book = openBook("13900000007");
        int pet = AccountMainActivity.Companion.getPet_id();
        addBill(pet, 201, "30", LocalDate.now().toString(), 1, "salmon kibble");
        addBill(pet, 203, "10", LocalDate.now().toString(), 1, "ball");
        click(book.findViewById(R.id.rl_search_account));
        Activity search = open(book, com.selvenor.petalarm.ui.account.AccountSearchActivity.class);
        ((TextView) search.findViewById(R.id.edtSearchAccount)).setText("kibble");
        idle();
        // Only "salmon kibble" contains the search text, so one bill is counted and its 30 shown
        // as "￥30.0".
        assertEquals("1笔", text(search, R.id.tvBillNum));
        assertEquals("￥30.0", text(search, R.id.tvXGZhiChu));
    }

    @Test
    public void switchingToTheSharedBookShowsItsBills() {
        AccountMainActivity book = openBook("13900000008");
        // pet_id 0 stands for the shared book rather than a pet.
        addBill(0, 201, "7", LocalDate.now().toString(), 1, "");
        click(book.findViewById(R.id.llChooseAccount));
        // Row 0 of the book chooser is the pet's book and row 1 the shared book.
        click(item(latestDialog().findViewById(com.torvivan.keepPet.R.id.rvList), 1));
        assertEquals(0, AccountMainActivity.Companion.getPet_id());
        assertEquals(book.getString(R.string.string_public_accounts), text(book, R.id.tvTitle));
        assertEquals("￥7", text(book, R.id.tvOutPut));
    }

    @Test
    public void booksAreMerged() {
        AccountMainActivity book = openBook("13900000009");
        int pet = AccountMainActivity.Companion.getPet_id();
        addBill(0, 201, "7", LocalDate.now().toString(), 1, "");
        click(book.findViewById(R.id.llChooseAccount));
        // The chooser on the book screen shows the merge entry.
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.llBill).getVisibility());
        clickText(latestDialog().getWindow().getDecorView(), book.getString(R.string.string_bill_merge));
        Activity merge = open(book, com.selvenor.petalarm.ui.account.AccountBillActivity.class);
        click(merge.findViewById(R.id.ivBillOld));
        // The merge screen reuses the chooser dialog but hides its merge entry.
        assertEquals(View.GONE, latestDialog().findViewById(R.id.llBill).getVisibility()); // no merge entry here
        click(item(latestDialog().findViewById(com.torvivan.keepPet.R.id.rvList), 1)); // shared book
        click(merge.findViewById(R.id.ivBillFrom));
        click(item(latestDialog().findViewById(com.torvivan.keepPet.R.id.rvList), 0)); // the pet's
        click(merge.findViewById(R.id.btnSave));
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        // The bill seeded in the shared book now carries the pet's id, and the merge screen closes
        // after confirming.
        assertEquals(pet, bills().get(0).get("pet_id"));
        assertTrue(merge.isFinishing());
    }

    @Test
    public void aBookIsNotMergedIntoItself() {
        AccountMainActivity book = openBook("13900000010");
        int pet = AccountMainActivity.Companion.getPet_id();
        addBill(pet, 201, "7", LocalDate.now().toString(), 1, "");
        click(book.findViewById(R.id.llChooseAccount));
        click(latestDialog().findViewById(R.id.llBill));
        Activity merge = open(book, com.selvenor.petalarm.ui.account.AccountBillActivity.class);
        click(merge.findViewById(R.id.btnSave));
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        // First refusal: saving with no books chosen.
        assertEquals("请选择被合并的账本", ShadowToast.getTextOfLatestToast());
        click(merge.findViewById(R.id.ivBillOld));
        click(item(latestDialog().findViewById(com.torvivan.keepPet.R.id.rvList), 0));
        click(merge.findViewById(R.id.ivBillFrom));
        click(item(latestDialog().findViewById(com.torvivan.keepPet.R.id.rvList), 0));
        click(merge.findViewById(R.id.btnSave));
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        // Second refusal: both sides set to the same book, row 0. The screen must stay open.
        assertEquals("Please choose two different books", ShadowToast.getTextOfLatestToast());
        assertTrue(!merge.isFinishing());
    }

    @Test
    public void theTypedListAndTheMonthAnalysisShowTheBills() {
        openBook("13900000011");
        int pet = AccountMainActivity.Companion.getPet_id();
        LocalDate today = LocalDate.now();
        addBill(pet, 201, "30", today.toString(), 1, "kibble");
        addBill(pet, 203, "10", today.toString(), 1, "");
        // Built directly with extras instead of through a tap. With type 201, only the Food bill
        // of the two is listed, and this list has no header, so its first row is item 0.
        Activity typed = Robolectric.buildActivity(com.selvenor.petalarm.ui.account.AccountListActivity.class,
                new Intent().putExtra("pet_id", pet).putExtra("type", 201).putExtra("nickname", "Momo")).setup().get();
        idle();
        EasyRecyclerView list = typed.findViewById(R.id.rvList);
        assertEquals(1, count(list));
        assertEquals("kibble", ((TextView) item(list, 0).findViewById(R.id.tvRemark)).getText().toString());

        Activity analysis = Robolectric.buildActivity(com.selvenor.petalarm.ui.account.AccountAnalysisActivity.class,
                new Intent().putExtra("pet_id", pet).putExtra("year", today.getYear()).putExtra("month", today.getMonthValue())).setup().get();
        idle();
        // The month analysis for the current year and month mentions the 40 total of both bills.
        assertTrue(text(analysis, R.id.tvBasicAna).contains("40"));
    }
}
