/*
 * Shows one check-in record in read-only form. The id taken from the launching intent drives a
 * detail request, and the response fills a map marker, the date and time, the place texts, the
 * note, a type badge and an image strip. onCreate inflates the layout, binds the views and logs
 * the visit, then adds the map fragment and starts the request; bindDetail runs only from the
 * success callback. The images are also kept as a preview list, so a tap on a thumbnail opens
 * CheckinImagePreviewActivity in read-only mode at the tapped position.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.CheckInListItem;
import com.rentafen.android.framework.http.data.CheckinDetailData;
import com.rentafen.android.framework.http.result.CheckinDetailResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.map.fragment.CheckInMapFragment;
import com.rentafen.workbench.module.secondhandhouse.adapter.CheckInListAdapter;
import com.rentafen.workbench.module.task.view.SimpleImageFlexbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckInDetailActivity extends AppBarActivity implements SimpleImageFlexbox.TabClickListenser {

    /**
     * Id of the check-in to show. It goes into the visit log event as signid and into the detail
     * request as attendance_id. It is never null, because initViews substitutes an empty string
     * when the intent lacks the extra.
     */
    private String attendanceId = "";

    private CheckInMapFragment mapFragment;

    /**
     * Payload of the last successful response; it is null until then, so bindDetail must run only
     * after it is set.
     */
    private CheckinDetailData detailData;

    TextView dateView;

    TextView timeView;

    ImageView typeImageView;

    TextView locationView;

    TextView addressView;

    TextView noteView;

    SimpleImageFlexbox picsFlexbox;

    /**
     * Images of the record, in the same order as detailData's image list, handed to the preview
     * screen. It is allocated in initData before the request so that bindDetail can clear and
     * refill it.
     */
    private ArrayList<EditableImage> previewImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_detail);

        // initViews must run first, because it reads attendanceId from the intent, and loadDetail
        // (reached through initData) then sends that id.
        initViews();
        setTitle("签到详情");
        initData();
    }

    private void initViews() {
        dateView = (TextView) findViewById(R.id.date_textView);
        timeView = (TextView) findViewById(R.id.time_textView);
        typeImageView = (ImageView) findViewById(R.id.type_imageView);
        locationView = (TextView) findViewById(R.id.loc_textView);
        addressView = (TextView) findViewById(R.id.addr_textView);
        noteView = (TextView) findViewById(R.id.note_textView);
        picsFlexbox = (SimpleImageFlexbox) findViewById(R.id.pics_flexboxLayout);

        // A missing extra yields null, which is replaced so that the request and log params always
        // carry a string.
        String str = getIntent().getStringExtra("");
        attendanceId = str != null ? str : "";

        // The page id is set before the view event is reported, and the event carries the
        // referring page's id read from the intent.
        setPageId(LogAction.logCode12140000);
        Map<String, Object> params = new HashMap<>();
        params.put("signid", attendanceId);
        UserUtil.reportWmda(LogAction.logCode12140001, LogUtils.getPageId(getIntent()), params);

        // Thumbnail taps come back to onTabClick.
        picsFlexbox.setTabClickListenser(this);
    }

    /**
     * Installs a display-only map with no zoom buttons and no check-in action, then fires the
     * detail request. The map is moved only later, in bindDetail.
     */
    private void initData() {
        mapFragment = new CheckInMapFragment();
        mapFragment.setZoomControls(false);
        mapFragment.setCheckInEnabled(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.map_frameLayout, mapFragment);
        transaction.commit();

        previewImages = new ArrayList<>();

        loadDetail();
    }

    /**
     * Requests the detail for attendanceId together with the account params from
     * HouseConstantUtil. On success the data is stored and bound to the views. On error only a
     * toast is shown, and the views keep their layout defaults.
     */
    private void loadDetail() {
        final Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("attendance_id", attendanceId);
        WorkbenchApi.getAttendanceDetail(params, new RequestLoadingCallback<CheckinDetailResult>(this, true) {
            @Override
            public void onSuccess(CheckinDetailResult result) {
                super.onSuccess(result);
                detailData = result.getData();
                bindDetail();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    private void bindDetail() {
        // Coordinates arrive as strings; each one is parsed with parseDoubleOrZero before the map
        // centers on the point and marks it.
        mapFragment.moveAndMark(new LatLng(HouseConstantUtil.parseDoubleOrZero(detailData.getLatitude()), HouseConstantUtil.parseDoubleOrZero(detailData.getLongitude())));
        // The attendance time string is parsed as a long and formatted twice: once with a null
        // pattern for the date view, and once with "HH:mm" for the time view.
        dateView.setText(HouseConstantUtil.formatDate(Long.valueOf(detailData.getAttendanceTime()), null));
        timeView.setText(HouseConstantUtil.formatDate(Long.valueOf(detailData.getAttendanceTime()), "HH:mm"));

        locationView.setText(detailData.getLocation());
        addressView.setText(detailData.getAddress());
        noteView.setText(detailData.getRemark());

        picsFlexbox.setImages(CheckInListAdapter.extractImageUrls(detailData.getImages()));

        // The badge is made visible first so that a known tag shows. For example, tags "2" picks
        // lbl_list_kq, while any value outside 1 to 4 falls to the default branch and hides the
        // badge.
        typeImageView.setVisibility(View.VISIBLE);
        switch (HouseConstantUtil.parseIntOrZero(detailData.getTags())) {
            case 1:
                typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.lbl_list_gc));
                break;
            case 2:
                typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.lbl_list_kq));
                break;
            case 3:
                typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.lbl_list_sk));
                break;
            case 4:
                typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.lbl_list_dk));
                break;
            default:
                typeImageView.setVisibility(View.GONE);
        }

        // Cleared before refilling so that a repeated bind does not duplicate entries; only each
        // image's src is copied into a new EditableImage.
        previewImages.clear();
        for (CheckInListItem.ImagesBean image : detailData.getImages()) {

            EditableImage editableImage = new EditableImage();
            editableImage.setUri(image.getSrc());
            previewImages.add(editableImage);
        }
    }

    /**
     * Opens the preview at the tapped position with the delete control hidden. Only position is
     * passed on, and the list sent is the one built in bindDetail. The extra keys match the ones
     * CheckinImagePreviewActivity reads.
     */
    @Override
    public void onTabClick(int index, int position) {
        Intent intent = new Intent(this,
                CheckinImagePreviewActivity.class);
        intent.putExtra("intentPosition", position);
        intent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.TYPE_READONLY);
        intent.putParcelableArrayListExtra("imageList", previewImages);
        startActivity(intent);
    }
}
