/*
 * Robolectric tests that walk the campus library and search screens as a user would: from the home
 * list into LibraryActivity2 and LibrarySubActivity, and from the search box into SearchActivity
 * and SearchDetailActivity. Each step checks the model objects in each RecyclerView's adapter and
 * the views bound from them. The helpers read adapter items through HomeJobsTest.items. They wait
 * with TestSupport.waitUntil for asynchronous loads and idle the main looper by hand, so posted
 * work runs before an assertion. Every test logs in a different number through home, which keeps
 * server-side data from one test out of another. A list must be loaded before its rows are read,
 * and a refresh header must finish closing before the next refresh is started.
 */
package com.cybeto.cloudprinter.business.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.base.FilePreviewActivity2;
import com.cybeto.cloudprinter.business.home.library.EmptyItem;
import com.cybeto.cloudprinter.business.home.library.LibraryActivity2;
import com.cybeto.cloudprinter.business.home.library.LibrarySubActivity;
import com.cybeto.cloudprinter.business.home.search.HeaderItem;
import com.cybeto.cloudprinter.business.home.search.SearchActivity;
import com.cybeto.cloudprinter.business.home.search.SearchDetailActivity;
import com.cybeto.cloudprinter.model.LibModel;
import com.cybeto.cloudprinter.model.LibraryModel;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.widget.FlowRadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.cybeto.cloudprinter.business.home.HomeJobsTest.home;
import static com.cybeto.cloudprinter.business.home.HomeJobsTest.items;
import static com.cybeto.cloudprinter.TestSupport.open;
import static com.cybeto.cloudprinter.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus library and the search, from the home tab's library tile and search box, against the stand-in print service. */
@RunWith(RobolectricTestRunner.class)
public class LibrarySearchJobsTest {

    @Before
    public void setUp() {
        // Runs before every test so the helpers and screens below have the test server to talk to.
        TestSupport.server();
    }

    /**
     * Blocks until the screen's recycler_view adapter holds at least size items, then returns the
     * list. The wait is labelled with the activity's simple name, so a timeout says which screen
     * stalled; ">=" lets lists that grow past the count still pass.
     */
    private static RecyclerView loaded(android.app.Activity screen, int size) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(screen.getClass().getSimpleName() + " list", () -> items(list).size() >= size);
        return list;
    }

    /** What each row shows: a file, recommendation or cell name, a title, or the item's class. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : items(list)) {
            // Checked in this order: file beans, recommendations, library cells, plain strings
            // (section titles such as "热门专业"). Anything else is reported by its class's simple
            // name, so placeholder items such as EmptyItem can be asserted by name too.
            names.add(item instanceof LibModel.FileBean ? ((LibModel.FileBean) item).getName()
                    : item instanceof RecommendModel ? ((RecommendModel) item).getName()
                    : item instanceof LibraryModel.ListBean ? ((LibraryModel.ListBean) item).getName()
                    : item instanceof String ? (String) item : item.getClass().getSimpleName());
        }
        return names;
    }

    /** The hot keywords in the search page's header. */
    private static List<String> keywords(RecyclerView list) {
        // Takes item 0 to be the HeaderItem, so the search list must be loaded and its header must
        // be first.
        List<String> keywords = new ArrayList<>();
        ((HeaderItem) items(list).get(0)).getHotKeys().forEach(key -> keywords.add(key.getKeyword()));
        return keywords;
    }

    /**
     * The library tile sits in the second home row (index 1); open returns the LibraryActivity2
     * that the tap started.
     */
    private static LibraryActivity2 library(MainActivity main) {
        RecyclerView homeList = main.findViewById(R.id.recycler_view);
        row(homeList, 1).findViewById(R.id.home_library).performClick();
        return open(main, LibraryActivity2.class);
    }

    /** Taps the library cell of that name (its image, or the cell when it shows the name) and opens the sub-library. */
    private static LibrarySubActivity subLibrary(LibraryActivity2 library, String name) {
        // Waits for the full 15-item section list before looking up the cell by its display name.
        RecyclerView list = loaded(library, 15);
        View cell = row(list, names(list).indexOf(name));
        // A cell whose image is visible takes the tap on the image; otherwise the whole cell is
        // tapped.
        View image = cell.findViewById(R.id.library_image);
        (image.getVisibility() == View.VISIBLE ? image : cell).performClick();
        return open(library, LibrarySubActivity.class);
    }

    /**
     * Performs the click, then drains the main looper so the loads, adapter updates and activity
     * starts it posts have run before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void libraryShowsSectionsAndAMajorsSubjectsWithLatestAndHotFiles() {
        // Row 0 is the String section title and row 1 the first major's cell, which is why
        // names(list).get(1) is checked.
        LibraryActivity2 library = library(home("13800000611"));
        RecyclerView list = loaded(library, 15);
        assertEquals("热门专业", items(list).get(0));
        assertEquals("计算机科学与技术", names(list).get(1));
        assertEquals("校园文库", library.getTitle().toString());
        // a pull to refresh while the list scrolls
        row(list, 0);
        // Two seconds of looper time let the first load's refresh header finish closing, so
        // autoRefresh below really starts a new refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((PtrFrameLayout) library.findViewById(R.id.ptr_frame)).autoRefresh();
        // Scrolls while that refresh runs; loaded then requires the list to be back at 15 items
        // afterwards.
        list.scrollBy(0, 1500);
        loaded(library, 15);

        LibrarySubActivity sub = subLibrary(library, "计算机科学与技术");
        assertEquals("计算机科学与技术", sub.getTitle().toString());
        // In the sub-library, row 0 is the selector row, so file names start at index 1: five
        // items are the selector and four files.
        RecyclerView files = loaded(sub, 5);
        assertEquals(5, items(files).size());
        assertEquals("数据结构课件第三章.pdf", names(files).get(1));
        View selector = row(files, 0);
        // Runs work posted while row 0 was bound, before its category buttons are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup categories = selector.findViewById(R.id.sublib_category);
        // Four buttons: "全部" first, then the subjects; index 2 is the subject clicked further
        // down.
        assertEquals(4, categories.getChildCount());
        assertEquals("全部", ((RadioButton) categories.getChildAt(0)).getText().toString());
        assertEquals("数据结构", ((RadioButton) categories.getChildAt(2)).getText().toString());

        // The hot toggle reorders the same files, so a different file comes first after the
        // selector.
        click(selector.findViewById(R.id.sublib_newhot_b));
        assertEquals("C语言程序设计期末复习.pdf", names(files).get(1));
        click(categories.getChildAt(2));
        // Picking a subject reloads the list to two items: the selector row plus the one file of
        // that subject.
        TestSupport.waitUntil("subject files", () -> items(files).size() == 2);
        assertEquals("数据结构课件第三章.pdf", names(files).get(1));

        row(files, 1).performClick();
        // getNextStartedActivity reads the intent the row tap started, without launching
        // FilePreviewActivity2.
        assertEquals(FilePreviewActivity2.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelZeroMajorListsItsFilesAndEmptyMajorsShowRecommendations() {
        LibraryActivity2 library = library(home("13800000612"));
        RecyclerView list = loaded(library, 15);
        // the empty section: "no data", then the recommendations from the home tab
        List<String> names = names(list);
        // The "我的收藏" section has no files, so it is followed by an EmptyItem, then the "相关推荐"
        // title, then the recommendation rows.
        int empty = names.indexOf("我的收藏");
        assertEquals(EmptyItem.class.getSimpleName(), names.get(empty + 1));
        assertEquals("相关推荐", names.get(empty + 2));
        assertEquals("考研英语核心词汇.pdf", names.get(empty + 3));
        // Sections, empty item and recommendations together come to exactly 15 rows for this
        // account.
        assertEquals(15, names.size());
        // The EmptyItem row's view is itself a TextView, so its text is read directly.
        assertEquals("暂无数据", ((TextView) row(list, empty + 1)).getText().toString());

        // level "0": the files of the major, no subjects
        RecyclerView files = loaded(subLibrary(library, "考研资料"), 3);
        assertEquals("考研英语核心词汇.pdf", names(files).get(1));
        assertEquals(3, items(files).size());
        shadowOf(Looper.getMainLooper()).idle();
        // A level "0" major has no subjects, so its category group holds a single button.
        assertEquals(1, ((RadioGroup) row(files, 0).findViewById(R.id.sublib_category)).getChildCount());

        // no files at all: a toast and the recommendations under their header
        RecyclerView none = loaded(subLibrary(library, "计算机等级考试"), 5);
        // The toast comes from the sub-library load that found no files; the list then shows
        // recommendations, with recommend_layout visible in header row 0.
        assertEquals("无匹配到的文件", ShadowToast.getTextOfLatestToast());
        assertEquals("考研英语核心词汇.pdf", names(none).get(1));
        assertEquals(View.VISIBLE, row(none, 0).findViewById(R.id.recommend_layout).getVisibility());
    }

    @Test
    public void searchShowsHotKeywordsAndRecommendationsAndOpensTheResults() {
        // Opens search from the home search box on a freshly logged-in account.
        MainActivity main = home("13800000613");
        main.findViewById(R.id.home_search).performClick();
        SearchActivity search = open(main, SearchActivity.class);
        RecyclerView list = loaded(search, 5);
        List<String> batch = keywords(list);
        // A batch is six hot keywords inside the header item; the list has five items in all.
        assertEquals(6, batch.size());
        assertEquals(5, items(list).size());

        // another batch, once the refresh header has closed (a refresh is not restarted while it closes): the list
        // again with other keywords, not appended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Keeps the current header object: a new one at index 0 while the size stays 5 shows the
        // list was replaced by the new batch, not appended to.
        Object before = items(list).get(0);
        click(row(list, 0).findViewById(R.id.anotherBatch));
        TestSupport.waitUntil("another batch", () -> items(list).size() == 5 && items(list).get(0) != before);
        assertEquals(6, keywords(list).size());
        // No keyword may appear in both batches.
        assertTrue(Collections.disjoint(batch, keywords(list)));

        // a hot keyword opens its results
        shadowOf(Looper.getMainLooper()).idle();
        // The hot keywords are radio buttons in a group that reuses the sublib_category id inside
        // header row 0.
        RadioButton keyword = (RadioButton) ((RadioGroup) row(list, 0).findViewById(R.id.sublib_category)).getChildAt(0);
        assertEquals(keywords(list).get(0), keyword.getText().toString());
        // The second pass checks the same button still starts SearchDetailActivity, carrying the
        // keyword under "SearchDetailActivityKey", after a first use.
        for (int i = 0; i < 2; i++) {    // and again, back from its results
            click(keyword);
            assertEquals(keywords(list).get(0), TestSupport.started(search, SearchDetailActivity.class).getStringExtra("SearchDetailActivityKey"));
        }

        // the keywords wrap at a narrow width, and at the list's width again fit one row as tall as its buttons
        FlowRadioGroup hot = row(list, 0).findViewById(R.id.sublib_category);
        // Measuring at a sixth of the width forces the keywords to wrap. The height spec 0 is
        // UNSPECIFIED with size 0. requestLayout and row(list, 0) then lay the group out again at
        // the list's width.
        hot.measure(View.MeasureSpec.makeMeasureSpec(hot.getWidth() / 6, View.MeasureSpec.EXACTLY), 0);
        hot.requestLayout();
        row(list, 0);
        // isInFirstRow(5) means the sixth button is back on the first row, and the group is
        // exactly one button tall.
        assertTrue(hot.isInFirstRow(5));
        assertEquals(hot.getChildAt(0).getHeight(), hot.getHeight());
        // the first keyword hidden: the others still start at the top
        hot.getChildAt(0).setVisibility(View.GONE);
        row(list, 0);
        // With child 0 GONE, the next visible child is placed at top 0 rather than below a hidden
        // slot.
        assertEquals(0, hot.getChildAt(1).getTop());

        EditText input = search.findViewById(R.id.quickprint_search);
        // An empty field only shows a toast; no detail screen starts.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The keyword is typed with surrounding spaces and still finds its one file.
        input.setText(" 线性代数 ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchDetailActivity detail = open(search, SearchDetailActivity.class);
        RecyclerView results = loaded(detail, 1);
        // Comparing the list's toString asserts exactly one row with that name.
        assertEquals("[线性代数知识点.pdf]", names(results).toString());
        row(results, 0).performClick();
        assertEquals(FilePreviewActivity2.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchDetailReloadsForANewKeywordAndShowsRecommendationsWithoutMatch() {
        // A different account from the other search test, so server-side search state is not
        // shared.
        MainActivity main = home("13800000614");
        main.findViewById(R.id.home_search).performClick();
        SearchActivity search = open(main, SearchActivity.class);
        EditText input = search.findViewById(R.id.quickprint_search);
        input.setText("高等数学");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchDetailActivity detail = open(search, SearchDetailActivity.class);
        RecyclerView results = loaded(detail, 2);
        assertEquals("[高等数学上册公式汇总.pdf, 高等数学期末真题.pdf]", names(results).toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first search's refresh header closes
        EditText again = detail.findViewById(R.id.quickprint_search);
        // The second search uses the detail screen's own input; results is the same RecyclerView,
        // so the wait below sees it reloaded in place.
        again.setText("没有这个文档");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntil("recommendations", () -> items(results).size() == 5);
        assertEquals("无匹配到的文件", ShadowToast.getTextOfLatestToast());
        // Without a match the list becomes a String "title" header followed by RecommendModel
        // rows, five items in all.
        assertEquals("title", items(results).get(0));
        assertTrue(items(results).get(1) instanceof RecommendModel);
    }
}
