/*
 * Opens FilterActivity from the zero-buy tab's filter button and checks its starting state: four
 * first-level categories with the first selected, the sub-category box hidden, and six sort
 * options. It then picks category 1, sub-category 1, sort option 1 and a keyword, and checks the
 * result screen's first row and title. Pressing back on that screen must finish it. Option texts
 * are compared as one string joined by "|".
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.entity.common.ProductCouple;
import com.tf8.banana.ui.adapter.ProductCoupleAdapter;
import com.tf8.banana.ui.fragment.main.ZeroBuyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilterTest extends AppTest {

    /** The catalogue's filter button: category, sub-category, sort order and keyword give the matching products. */
    @Test
    public void filter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_zero_buy).performClick();
        View tab = main.findFragment(ZeroBuyFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.product_list_recycler_view);
        // The filter button is used only once the catalogue has loaded its adapter.
        waitFor("the products", () -> list.getAdapter() != null);
        tab.findViewById(R.id.btn_filter).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());

        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, next).setup().get();
        ViewGroup first = filter.findViewById(R.id.first_category);
        ViewGroup second = filter.findViewById(R.id.second_category);
        ViewGroup sorting = filter.findViewById(R.id.sorting);
        // The categories load asynchronously; the wait ends when all four are present.
        waitFor("the filter content", () -> first.getChildCount() == 4);
        assertTrue(first.getChildAt(0).isSelected());
        assertEquals(View.GONE, filter.findViewById(R.id.second_category_box).getVisibility());
        assertEquals("综合|金币从高到低|金币从低到高|销量从高到低|销量从低到高|新品", texts(sorting));

        first.getChildAt(1).performClick();
        // Choosing a first-level category shows its sub-categories, with the first one selected.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.second_category_box).getVisibility());
        assertEquals("全部|杯壶|收纳", texts(second));
        assertTrue(second.getChildAt(0).isSelected());
        second.getChildAt(1).performClick();
        sorting.getChildAt(1).performClick();
        ((EditText) filter.findViewById(R.id.keyword_input)).setText("杯");
        filter.findViewById(R.id.btn_complete_filter).performClick();
        // Completing the filter starts the result screen, which gets the chosen filter from the
        // intent.
        Intent result = shadowOf(filter).getNextStartedActivity();
        assertEquals(FilterResultActivity.class.getName(), result.getComponent().getClassName());

        FilterResultActivity results = Robolectric.buildActivity(FilterResultActivity.class, result).setup().get();
        RecyclerView rv = results.findViewById(R.id.product_list_recycler_view);
        waitFor("the filtered products", () -> rv.getAdapter() != null);
        ProductCouple row = ((ProductCoupleAdapter) rv.getAdapter()).getData().get(0);
        // The adapter must hold exactly one item beyond the first row, and that row holds two
        // products that both match the keyword.
        assertEquals(1, rv.getAdapter().getItemCount() - 1);
        assertEquals("不锈钢保温杯 500ml", row.item1.title);
        assertEquals("陶瓷马克杯 350ml", row.item2.title);
        assertEquals(results.getString(R.string.filter_result), ((TextView) results.findViewById(R.id.toolbar_title)).getText().toString());
        results.onBackPressed();
        // Back finishes the result screen without starting another one.
        assertTrue(results.isFinishing());
    }

    /**
     * Joins the children's texts with "|" and no separator before the first, so an empty box gives
     * an empty string; every child must be a TextView.
     */
    private static String texts(ViewGroup box) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            sb.append(i == 0 ? "" : "|").append(((TextView) box.getChildAt(i)).getText());
        }
        return sb.toString();
    }
}
