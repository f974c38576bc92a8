/*
 * Forum test helpers that add posts through the Api and find the RecyclerView behind one of
 * DocBbsActivity's tabs. post makes two blocking calls on the same Api: addBbs, then a one-row
 * page of the user's own posts to read back the new id. list looks for the tab by the "Type"
 * argument of its fragment rather than by its position.
 */
package com.ralbevan.doctor.docbbs.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.widget.RefreshListShow;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** Forum helpers: seeding posts through the Api, and the lists of DocBbsActivity's two tabs. */
class Forum {

    /** Posts as the signed-in user of the api session; answers the new post's id. */
    static long post(Api api, String title, String content) throws InterruptedException {
        Thread.sleep(2); // each post its own creation time, so newest-first is one order
        Map<String, RequestBody> post = new HashMap<>();
        post.put("title", CommonUtils.getStringRequestBody(title));
        post.put("content", CommonUtils.getStringRequestBody(content));
        BaseModel answer = api.addBbs(post).toBlocking().first();
        // assertEquals takes the message first, so a failed add reports the server's resp_info
        // text and shows resp_status against the expected "OK".
        assertEquals(answer.getResp_info(), "OK", answer.getResp_status());
        // Reads the top row of a one-row page of this user's posts. With the gap above, that row
        // is the post just added, provided nothing else posts as this user in between.
        return api.getMyBbsList(0, 1).toBlocking().first().getResp_data().get(0).id;
    }

    /** The list of tab 1 (all posts) or 2 (my posts). */
    static RecyclerView list(DocBbsActivity forum, int type) {
        for (Fragment f : forum.getSupportFragmentManager().getFragments()) {
            // Both tabs use the same fragment class, so only the "Type" argument tells them apart.
            if (f instanceof BbsHotFragment2 && f.getArguments().getInt("Type") == type) {
                // The fragment's root view must be a RefreshListShow for this cast to hold.
                return ((RefreshListShow) f.getView()).getRecyclerView();
            }
        }
        // Reached when no fragment of that type is attached yet, for example before the activity
        // has been set up.
        throw new AssertionError("no list of type " + type);
    }
}
