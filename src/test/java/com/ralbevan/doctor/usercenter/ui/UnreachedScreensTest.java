/*
 * A registered doctor with a profile supplies the data these screens need. Its info is fetched
 * over the Api, and the first hospital in it feeds the hospital detail screen through the
 * hospitalInfo extra. The disease-tag picker and the add-info screen are then opened without
 * extras, and each screen is checked for what it loads or shows.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.usercenter.model.DoctorInfoModel;
import com.ralbevan.doctor.utils.MyShareprefrence;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Declared screens that nothing in the app starts (or only a hospital-listed doctor reaches) open with their extras. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Test
    public void declaredScreensOpenWithTheirExtras() throws Exception {
        Doctor me = Doctor.registered();
        me.profile("周大夫", "主治医师", "市中医院", "骨伤科");
        // getHospitals().get(0) below needs this info to list at least one hospital after the
        // profile call above.
        DoctorInfoModel info = me.apiSession().getDoctorInfo().toBlocking().first().getResp_data();
        MyShareprefrence.getInstance().setStringData("", "MORING_MAX");

        // The hospital grid's row of a hospital-listed doctor: the hospital as "hospitalInfo".
        final UserCenterHospitalDetailActivity hospital = Robolectric.buildActivity(UserCenterHospitalDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterHospitalDetailActivity.class)
                        .putExtra("hospitalInfo", info.getHospitals().get(0))).setup().get();
        assertEquals("市中医院", ((TextView) hospital.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("健康大道88号", ((TextView) hospital.findViewById(R.id.tv_hospital_address)).getText().toString());
        // The day quotas arrive over HTTP after the screen opens, so the afternoon text is polled
        // for. The morning text is read only after that text has appeared.
        Doctor.waitUntil("the day quotas", () -> ((TextView) hospital.findViewById(R.id.tv_reservation_afternoon)).getText().toString().equals("下午 15人"));
        assertEquals("上午 20人", ((TextView) hospital.findViewById(R.id.tv_reservation_morning)).getText().toString());

        final ChooseDiseaseTagActivity tags = Robolectric.buildActivity(ChooseDiseaseTagActivity.class).setup().get();
        final RecyclerView list = tags.findViewById(R.id.recycler_select_tag);
        // The adapter may be set only after the tags load, so the wait checks both that it exists
        // and that it holds three rows.
        Doctor.waitUntil("the disease tags", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("脊柱", Doctor.rowText(list, 0, R.id.parent_tag));

        AddInfoActivity add = Robolectric.buildActivity(AddInfoActivity.class).setup().get();
        assertEquals("完善资料", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
    }
}
