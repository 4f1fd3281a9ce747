/*
 * Shows one check-in record: its id comes from the launching intent, a detail request fetches it,
 * and the reply fills a map fixed on the spot, the date and time, place, address, note, a type
 * badge and a row of photos. onCreate binds the views, reads the id and logs the page entry, then
 * installs the map fragment and sends the request. refreshView runs only after a successful reply,
 * and it also rebuilds the images list that imageClicked passes to CheckinImagePreviewActivity in
 * show mode. start attaches the id and launches the page.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.CheckInListItem;
import com.rentafen.android.gatherer.http.data.CheckinDetailData;
import com.rentafen.android.gatherer.http.result.CheckinDetailResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.map.fragment.CheckInMapFragment;
import com.rentafen.android.gatherer.module.base.photo.pick.EditableImage;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CheckInListAdapter;
import com.rentafen.android.gatherer.module.task.view.SimpleImageFlexbox;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到详情页面。
 */
public class CheckInDetailActivity extends AppBarActivity implements SimpleImageFlexbox.TabClickListenser {
    public static final String CHECKIN_ID_KEY = "";

    @Bind(R.id.date_textView)
    TextView date_textView;
    @Bind(R.id.time_textView)
    TextView time_textView;
    @Bind(R.id.type_imageView)
    ImageView type_imageView;
    @Bind(R.id.loc_textView)
    TextView loc_textView;
    @Bind(R.id.addr_textView)
    TextView addr_textView;
    @Bind(R.id.note_textView)
    TextView note_textView;
    @Bind(R.id.pics_flexboxLayout)
    SimpleImageFlexbox pics_flexboxLayout;

    /**
     * Created in initData before requestData runs, so it exists by the time refreshView moves it.
     */
    private CheckInMapFragment mapFragment;

    private String checkin_id = "";

    /**
     * Null until a successful reply arrives; refreshView reads every displayed value from it.
     */
    private CheckinDetailData checkinDetail;

    /**
     * Starts empty in initData and is refilled by refreshView; it becomes the image list handed to
     * the preview screen.
     */
    private ArrayList<EditableImage> images;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_detail);
        // Must follow setContentView, because the binder looks views up in the inflated layout,
        // and must precede initViews, which uses pics_flexboxLayout.
        ButterKnife.bind(this);
        initViews();
        setTitle("签到详情");
        initData();
    }

    private void initViews() {
        // getStringExtra returns null when the extra is missing; the replacement keeps null out of
        // the tracking map and the request parameters.
        checkin_id = getIntent().getStringExtra(CHECKIN_ID_KEY);
        if (checkin_id == null)
            checkin_id = "";
        setPageId(TrackEvents.CHECKIN_DETAIL_PAGE);
        Map<String, Object> map = new HashMap<>();
        map.put("signid", checkin_id);
        // The enter event records the page the intent came from and the check-in id under
        // "signid".
        EventTracker.trackWithParams(TrackEvents.CHECKIN_DETAIL_ENTER, IntentFactory.getFromPage(getIntent()), map);
        pics_flexboxLayout.setTabClickListenser(this);
    }

    private void initData() {
        mapFragment = new CheckInMapFragment();
        mapFragment.setAllGuesture(false);
        mapFragment.setToAdjust(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.map_frameLayout, mapFragment);
        transaction.commit();
        images = new ArrayList<>();
        requestData();
    }

    private void requestData() {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("attendance_id", checkin_id);
        // The reply is cast to CheckinDetailResult; a successful one is stored and drawn, an
        // unsuccessful one leaves the page as it was, and a failed request shows an error toast.
        HouseApi.getCheckinDetail(params, new HttpCallback(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                handleResult((CheckinDetailResult) result);
            }

            public void handleResult(CheckinDetailResult result) {
                // The base callback's onResponse still receives the result before success is
                // checked.
                super.onResponse(result);
                if (result.isSuccess()) {
                    checkinDetail = result.getData();
                    refreshView();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    private void refreshView() {
        // Coordinates arrive as strings and are parsed with parseDoubleOrZero before the map is
        // centred on them.
        mapFragment.moveToLoc(new LatLng(HouseConstantUtil.parseDoubleOrZero(checkinDetail.getLatitude()), HouseConstantUtil.parseDoubleOrZero(checkinDetail.getLongitude())));
        // The same timestamp is formatted twice, once with the helper's default pattern (null) for
        // the date and once with "HH:mm" for the time, for example "09:05". Long.valueOf requires
        // a decimal string and throws NumberFormatException otherwise.
        date_textView.setText(HouseConstantUtil.formatDate(Long.valueOf(checkinDetail.getAttendanceTime()), null));
        time_textView.setText(HouseConstantUtil.formatDate(Long.valueOf(checkinDetail.getAttendanceTime()), "HH:mm"));
        loc_textView.setText(checkinDetail.getLocation());
        addr_textView.setText(checkinDetail.getAddress());
        note_textView.setText(checkinDetail.getRemark());
        // The flexbox gets its own converted list; the list for the preview screen is built
        // separately below.
        pics_flexboxLayout.reset(CheckInListAdapter.convertList(checkinDetail.getImages()));
        // The badge is made visible first and only the default branch hides it, so tags 1 to 4
        // each show their own drawable and any other number leaves no badge.
        type_imageView.setVisibility(View.VISIBLE);
        switch (HouseConstantUtil.parseIntOrZero(checkinDetail.getTags())) {
            case 1:
                type_imageView.setImageDrawable(getResources().getDrawable(R.drawable.lbl_list_gc));
                break;
            case 2:
                type_imageView.setImageDrawable(getResources().getDrawable(R.drawable.lbl_list_kq));
                break;
            case 3:
                type_imageView.setImageDrawable(getResources().getDrawable(R.drawable.lbl_list_sk));
                break;
            case 4:
                type_imageView.setImageDrawable(getResources().getDrawable(R.drawable.lbl_list_dk));
                break;
            default:
                type_imageView.setVisibility(View.GONE);
                break;
        }
        // Clearing first means a repeated reply replaces the images instead of appending
        // duplicates; only each image's src is kept, as its URI.
        images.clear();
        for (CheckInListItem.ImagesBean bean : checkinDetail.getImages()) {
            EditableImage image = new EditableImage();
            image.setUri(bean.getSrc());
            images.add(image);
        }

    }

    @Override
    public void imageClicked(int index, int position) {
        Intent intent = new Intent(this, CheckinImagePreviewActivity.class);
        intent.putExtra(CheckinImagePreviewActivity.INTENT_POSITION, position);
        intent.putExtra(CheckinImagePreviewActivity.VIEW_TYPE_KEY, CheckinImagePreviewActivity.VIEW_TYPE_SHOW);
        intent.putParcelableArrayListExtra(CheckinImagePreviewActivity.IMAGE_LIST, images);
        startActivity(intent);
    }

    /**
     * pageName goes into IntentFactory.createIntent, and initViews reads it back through
     * IntentFactory.getFromPage for the enter event.
     */
    public static void start(Context context, String pageName, String checkin_id) {
        Intent intent = IntentFactory.createIntent(pageName);
        intent.setClass(context, CheckInDetailActivity.class);
        intent.putExtra(CHECKIN_ID_KEY, checkin_id);
        context.startActivity(intent);
    }
}
