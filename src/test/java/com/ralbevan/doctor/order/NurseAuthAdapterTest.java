/*
 * Checks that NurseAuthAdapter does not carry one row's state into the next row when a holder is
 * reused. It builds four required rows, two with shown text and two empty, and binds holders made
 * by onCreateViewHolder to different positions in turn. Every onEditValueChanged call is recorded
 * in order as "position=result". One text holder is bound to rows 0, 1 and 0 again, and each
 * report must name the row bound at that moment. One image holder is bound to rows 2 and 3, and
 * the second picture must be hidden after the move.
 */
package com.ralbevan.doctor.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbevan.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Rows of the nurse authentication form bound into holders that a previous row used. */
@RunWith(RobolectricTestRunner.class)
public class NurseAuthAdapterTest {

    @Test
    public void reboundHolderReportsAndShowsOnlyItsNewRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NurseAuthAdapter adapter = new NurseAuthAdapter(activity);
        // Rows 0 and 1 show text and rows 2 and 3 are empty. The later view types (2 for a text
        // row, 0 for an image row) are the ones the adapter's onCreateViewHolder accepts.
        String[] shown = {"张三", "市第一人民医院", "", ""};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String show : shown) {
            Map<String, Object> map = new HashMap<>();
            map.put("item_name", "项");
            map.put("listNecessary", true);
            map.put("listShow", show);
            map.put("listHint", "");
            map.put("authStatus", 0);
            rows.add(map);
        }
        adapter.addDatas(rows);
        // Only edit changes are recorded, as "position=result". The click and image callbacks are
        // left empty so they add nothing to the list.
        final List<String> reports = new ArrayList<>();
        adapter.setOnItemClickListener(new NurseAuthAdapter.OnItemClickListener() {
            public void onClick(int position, Object itemData, View v) {
            }

            public void onImgSelectClick(int position, Object slot, View image, View delete) {
            }

            public void onEditValueChanged(int position, String result) {
                reports.add(position + "=" + result);
            }
        });
        FrameLayout parent = new FrameLayout(activity);

        // A holder moved between the text rows reports each text under its own row, once from
        // its one watcher and once at bind time.
        RecyclerView.ViewHolder text = adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder(text, 0);
        adapter.onBindViewHolder(text, 1);
        adapter.onBindViewHolder(text, 0);
        // Traced through the binds, there are five entries. The first bind gives one report for
        // row 0, then each rebind gives two for its new row. No entry carries the position of the
        // row the holder held before.
        assertEquals("[0=张三, 1=市第一人民医院, 1=市第一人民医院, 0=张三, 0=张三]", reports.toString());

        // Only the ID row (2) shows a second picture, also after its holder goes to row 3.
        RecyclerView.ViewHolder image = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(image, 2);
        adapter.onBindViewHolder(image, 3);
        // The second picture's visibility is read after the move to row 3, so it fails if the
        // visibility set for row 2 stays on the reused view.
        assertEquals(View.GONE, image.itemView.findViewById(R.id.img_02).getVisibility());
    }
}
