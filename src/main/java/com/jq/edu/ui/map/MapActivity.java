/*
 * Shows one place on an AMap map. onCreate sets the privacy flags, passes the saved state to the
 * MapView and fetches its AMap. initMark then reads latitude, longitude and address from the
 * launching intent's extras. It places a marker there with the address as snippet, opens its info
 * window, grows it in with a scale animation and zooms the camera to it. onResume, onPause and
 * onDestroy forward the MapView lifecycle, and onDestroy nulls the field so later callbacks skip
 * it.
 */
package com.jq.edu.ui.map;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;

public class MapActivity extends BaseActivity {

    @BindView(R.id.map_bmapView)
    MapView mMapView;
    @BindView(R.id.map_addrTV)
    TextView addrTV;

    private AMap mAMap;
    private double mLat;
    private double mLng;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both consent flags are set before mMapView.onCreate and getMap, so they are in place
        // before the map is created or used.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        mMapView.onCreate(savedInstanceState);
        // The null check keeps an existing map instead of fetching it again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        initMark();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_map;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    private void initMark() {
        Bundle extras = getIntent().getExtras();
        // With no extras, mLat and mLng keep their default 0.0. The marker and camera then go to
        // LatLng(0, 0), and the address label keeps its layout text.
        if (extras != null) {
            mLat = extras.getDouble("bundle_to_map_lat");
            mLng = extras.getDouble("bundle_to_map_lng");
            String address = extras.getString("bundle_to_map_addr");
            addrTV.setText(address);
        }
        LatLng latLng = new LatLng(mLat, mLng);
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title("地址")
                .snippet(extras != null ? extras.getString("bundle_to_map_addr") : null)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_loc)));
        Marker marker = mAMap.addMarker(options);
        marker.showInfoWindow();
        // Scales from 0 to 1 on both axes over 3000 ms, so the marker grows from nothing to full
        // size in three seconds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleAnimation.setDuration(3000);
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
        // Zoom level 14 centres the camera on the same point as the marker.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulling the field makes the null checks in onResume and onPause skip a destroyed
            // map.
            mMapView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public int getColor() {
        return 0;
    }
}
