/*
 * Checks the app's start under Robolectric: the splash agreement dialog, the splash handoff to the
 * main screen, the main title and login redirect, the home banners and nearby schools, and picking
 * the city by hand or by location. Tests build activities directly, settle pending work with
 * Host.settle, and read SpUtil's stored preferences to confirm what was saved. A location is
 * delivered by calling the App's private listener through reflection. find and findList search
 * view trees depth first for the first match.
 */
package com.jq.edu;

import static com.jq.edu.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jq.edu.ui.App;
import com.jq.edu.ui.advertise.AdvertiseActivity;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.ui.login.SplashActivity;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.schooldtl.SchoolDetailActivity;
import com.jq.edu.utils.SpUtil;
import com.lljjcoder.bean.CustomCityData;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** S1-S5: the first start, the splash, the main screen, the home tab and the city. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void grant() {
        // Location and storage permissions are granted so the screens go on without asking.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Dialog agreementDialog() {
        // Returns the latest dialog only if it shows and has an agree button, else null, so tests
        // can also check that it is absent.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.agree) != null ? d : null;
    }

    @Test
    public void s1_disagreeTwiceCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = agreementDialog();
        assertNotNull(d);
        d.onBackPressed(); // the agreement is answered with its buttons, not put away
        assertTrue(d.isShowing());
        TextView content = d.findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("感谢您"));
        // The first disagree only changes the text and keeps the splash; the second finishes it
        // without storing agreement.
        d.findViewById(R.id.disagree).performClick();
        assertTrue(content.getText().toString().startsWith("您需要同意用户协议与隐私政策"));
        assertFalse(splash.isFinishing());
        d.findViewById(R.id.disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SpUtil.getAgreement());
    }

    @Test
    public void s1_agreeIsStoredAndSkippedNextTime() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        agreementDialog().findViewById(R.id.agree).performClick();
        assertTrue(SpUtil.getAgreement());
        // Agreeing closes the dialog and stores the flag, so it isn't shown again.
        assertNull(agreementDialog());
        // Dialog tracking is cleared, so the second check sees only dialogs from the new splash.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(agreementDialog());
    }

    @Test
    public void s2_adsFailAndMainOpensWithTeaching11() {
        // Agreement is already stored, so the splash goes on to its ads, which fail, and then to
        // main.
        SpUtil.setAgreement(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getExtras().getInt("bundle_to_main_teaching"));
        assertTrue(splash.isFinishing());
    }

    private static MainActivity main() {
        // Builds main with the same extra the splash passes, 11.
        Intent i = new Intent(App.getInstance(), MainActivity.class).putExtra("bundle_to_main_teaching", 11);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        Host.settle();
        return main;
    }

    @Test
    public void s3_homeTitleAndUserTabNeedsLogin() {
        MainActivity main = main();
        String[] titles = main.getResources().getStringArray(R.array.titles);
        assertEquals(titles[0], ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        ViewGroup tabs = main.findViewById(R.id.tabStrip);
        // The second tab without a login opens the login screen with course 1, and main finishes.
        tabs.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getExtras().getInt("course"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void s4_homeShowsBannerAndNearbySchools() {
        // The stored flag is set before main opens, as in each test that reads the home lists or
        // the city.
        SpUtil.setDw(true);
        MainActivity main = main();
        Banner banner = main.findViewById(R.id.home_banner);
        assertEquals(3, banner.getRealCount()); // the seed's live banners of imgType 21
        RecyclerView schools = visibleList(main);
        assertTrue(schools.getAdapter().getItemCount() > 0);
        layout(main);
        View row = schools.getChildAt(0);
        assertEquals("兰州安达机动车驾驶员培训学校", ((TextView) row.findViewById(R.id.neary_school_name)).getText().toString());
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its school code to the detail screen as a long.
        assertEquals(6201000001L, next.getLongExtra("bundle_to_school_detail_inscode", 0));
    }

    @Test
    public void s4_bannerOfUrlType0OpensAdvertise() {
        SpUtil.setDw(true);
        MainActivity main = main();
        Banner banner = main.findViewById(R.id.home_banner);
        layout(main);
        // Banner pages live in ViewPager2's inner RecyclerView; its first child is tapped.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertiseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void s5_pickingAProvinceStoresItAndReloads() {
        SpUtil.setDw(true);
        MainActivity main = main();
        main.findViewById(R.id.tvLeft).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = findList(picker.getWindow().getDecorView());
        int row = -1;
        // Finds the index of the wanted city in the picker; the last match wins, and -1 stays if
        // there is none.
        for (int i = 0; i < list.getCount(); i++) if (((CustomCityData) list.getItemAtPosition(i)).getName().equals("白银市")) row = i;
        list.performItemClick(list.getChildAt(row), row, row);
        clickText(picker.getWindow().getDecorView(), "确定");
        Host.settle();
        assertEquals("白银市", SpUtil.getLoc());
        assertEquals("6204", SpUtil.getLocCode());
        assertEquals("白银市", ((TextView) main.findViewById(R.id.tvLeft)).getText().toString());
        // After the reload only the picked city's school is listed.
        assertEquals(java.util.Collections.singletonList("白银远航驾驶员培训学校"), shownSchools(main));
    }

    @Test
    public void s5_autoLocateStoresTheCityOrFallsBack() throws Exception {
        main();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意"); // the permission explanation
        Host.settle();
        // A city inside the province is kept, with its longitude.
        locate(located("白银市", 36.54, 104.17));
        assertEquals("白银市", SpUtil.getLoc());
        assertEquals(104.17, SpUtil.getLon(), 0.001);

        // The code is cleared before each further round, so the later check of 6201 reflects that
        // round and not the stored 6204.
        SpUtil.setLocCode("");
        main();
        locate(located("上海市", 31.2, 121.4));
        // A city outside the province brings up a dialog and falls back to the default code.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("定位上海市不在甘肃,将改为默认兰州市"));
        assertEquals("6201", SpUtil.getLocCode());

        SpUtil.setLocCode("");
        main();
        AMapLocation failed = new AMapLocation("");
        // A failed fix, error code 12, also falls back to the default city and code.
        failed.setErrorCode(12);
        locate(failed);
        assertEquals("兰州市", SpUtil.getLoc());
        assertEquals("6201", SpUtil.getLocCode());
    }

    private static AMapLocation located(String city, double lat, double lon) {
        AMapLocation l = new AMapLocation("");
        l.setCity(city);
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    /** Plays the device: AMap's client never answers here, so the app's own listener is handed the location. */
    private static void locate(AMapLocation location) throws Exception {
        // Reads App's private listener so the test can feed it locations directly.
        Field f = App.class.getDeclaredField("locationListener");
        f.setAccessible(true);
        ((AMapLocationListener) f.get(App.getInstance())).onLocationChanged(location);
        Host.settle();
    }

    private static RecyclerView visibleList(Activity main) {
        // Only a shown view with this id is returned, skipping hidden ones with the same id.
        return (RecyclerView) find(main.getWindow().getDecorView(), R.id.comm_rv);
    }

    private static java.util.List<String> shownSchools(Activity main) {
        // Laid out first, so the children read below match what is on screen.
        layout(main);
        RecyclerView rv = visibleList(main);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.neary_school_name)).getText().toString());
        return names;
    }

    private static View find(View v, int id) {
        // Pre-order search: a shown match is returned before its children are searched.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    private static ListView findList(View v) {
        // The picker's first ListView in depth-first order.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }
}
