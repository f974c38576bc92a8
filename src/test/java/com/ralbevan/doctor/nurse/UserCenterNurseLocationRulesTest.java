/*
 * Checks that a nurse's location list pages without gaps or repeats. A new nurse account adds 13
 * locations through the API, and its uuid and token go into preferences so that UserPresenter's
 * requests run as that nurse. Pages 0 and 1 are then fetched one after the other through an IView
 * that collects each list it is handed. The test expects 10 rows, then 3 rows, and 13 distinct ids
 * in all.
 */
package com.ralbevan.doctor.nurse;

import static org.junit.Assert.assertEquals;

import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.usercenter.model.NurseLocationModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the location list rests on: pages follow one another without repeating a row.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterNurseLocationRulesTest {

    @Test
    public void consecutivePagesHoldEveryLocationOnce() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("分页护士");
        // Thirteen rows make one full page of 10 plus a remainder of 3. The index suffix gives
        // every position a different text.
        for (int i = 1; i <= 13; i++) {
            nurse.call("POST", "1.0/mp/position/add/", "flag=0&position=%E5%9C%B0%E5%9D%80" + i);
        }
        // These keys must be set before the presenter makes its first call, because its requests
        // carry the session stored under UUID and TOKEN.
        MyShareprefrence.getInstance().setStringData(nurse.uuid, "UUID");
        MyShareprefrence.getInstance().setStringData(nurse.token, "TOKEN");

        // Pages are kept in the order next() receives them. The cast expects each result to be a
        // list of locations.
        final List<List<NurseLocationModel>> pages = new ArrayList<>();
        IView view = new IView() {
            @Override
            public void next(Object o) {
                pages.add((List<NurseLocationModel>) o);
            }

            @Override
            public void complete() {
            }
        };
        UserPresenter presenter = new UserPresenter();
        presenter.getNurseLocationList(view, 0);
        // Page 1 is only requested once page 0 has arrived, so pages.get(0) is page 0 and
        // pages.get(1) is page 1.
        NurseApp.until("page 0", () -> pages.size() == 1);
        presenter.getNurseLocationList(view, 1);
        NurseApp.until("page 1", () -> pages.size() == 2);

        assertEquals(10, pages.get(0).size());
        assertEquals(3, pages.get(1).size());
        // A set of ids counts each location once, so any row repeated across the two pages would
        // leave fewer than 13.
        Set<Integer> ids = new HashSet<>();
        for (List<NurseLocationModel> page : pages) {
            for (NurseLocationModel m : page) ids.add(m.getId());
        }
        assertEquals(13, ids.size());
    }
}
