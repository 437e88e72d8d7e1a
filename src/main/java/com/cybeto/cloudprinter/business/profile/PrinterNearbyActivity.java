/*
 * Lists print terminals near the device. initData() takes the last known location and asks the
 * server for terminals within 5000 m of it. showApms() then turns the reply into name-and-distance
 * rows, nearest first, and shows the empty view when no rows remain. The same Location is used for
 * both the query and the distances. If there is no location, nothing is requested.
 */
package com.cybeto.cloudprinter.business.profile;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.model.ApmByLLModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

// 附近的打印终端
public class PrinterNearbyActivity extends BaseActivity {

    /**
     * 搜索半径（米）
     */
    private static final String DISTANCE = "5000";

    private ListView mListView;
    private View mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer_nearby;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("附近的打印点");
        mListView = findViewById(R.id.nearby_list);
        mEmptyView = findViewById(R.id.nearby_empty);
        Location location = getLastLocation();
        if (location == null) {
            ToastUtil.showShortToast("无法获取当前位置，请打开定位");
            return;
        }
        // Longitude is passed before latitude here, and all three values are strings.
        getComponent().getNearbyApms(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), DISTANCE)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<List<ApmByLLModel>>() {
                    @Override
                    public void handleResponse(List<ApmByLLModel> apms) {
                        showApms(location, apms);
                    }
                });
    }

    /**
     * Tries the GPS fix first, then the network provider. It returns null when there is no cached
     * fix, when location permission is missing (SecurityException) or when a provider is absent
     * (IllegalArgumentException). No fresh fix is requested, so the location may be old.
     */
    private Location getLastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Nearest first. A terminal whose coordinates are missing or not numbers is left out.
     */
    private void showApms(Location location, List<ApmByLLModel> apms) {
        List<Pair<Float, String>> rows = new ArrayList<>();
        if (apms != null) {
            for (ApmByLLModel apm : apms) {
                try {
                    float[] results = new float[1];
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            Double.parseDouble(apm.getLat()), Double.parseDouble(apm.getLon()), results);
                    // distanceBetween writes the metres into results[0]; the float is kept next to
                    // the text so rows sort by number, not by string.
                    rows.add(new Pair<>(results[0], apm.getAtm_name() + "\n" + formatDistance(results[0])));
                } catch (NullPointerException | NumberFormatException e) {
                    // 坐标缺失
                }
            }
        }
        // Float.compare sorts ascending, so 350 m comes before 1200 m.
        Collections.sort(rows, (a, b) -> Float.compare(a.first, b.first));
        List<String> texts = new ArrayList<>();
        for (Pair<Float, String> row : rows) {
            texts.add(row.second);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        // Also shown when the server returns null or every entry was skipped.
        mEmptyView.setVisibility(texts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Below 1000 m the distance is shown in whole metres, truncated, so 999.7 gives 999米; from
     * 1000 m it is shown in kilometres with one decimal, so 1234 gives 1.2公里.
     */
    private static String formatDistance(float meters) {
        if (meters < 1000) {
            return String.format(Locale.CHINA, "%d米", (int) meters);
        }
        return String.format(Locale.CHINA, "%.1f公里", meters / 1000);
    }
}
