/*
 * Shows one collected house listing and lets the user collect it, reveal the owner's contact, call
 * through a relay number, and send feedback. onCreate reads the house id, type and house type from
 * the launching intent or saved state, builds the views and request callbacks, and asks the server
 * for the privacy-call setting; onResume then fetches the details each time the screen comes to
 * the front. The details and contacts callbacks write owner fields (remain, status, telephone,
 * name) into shared fields, and the rendering methods and click handlers read them from there. A
 * DetailScrollView hosting a photo fragment drives the title bar fade and the photo
 * expand/collapse state.
 */
package com.rentafen.discovery.module.collecthouse.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.HouseInfoData;
import com.rentafen.android.framework.http.data.OwnerData;
import com.rentafen.android.framework.http.data.PictureData;
import com.rentafen.android.framework.http.result.AlternateTelNumResult;
import com.rentafen.android.framework.http.result.CertificationResult;
import com.rentafen.android.framework.http.result.CheckPrivacyCallOffResult;
import com.rentafen.android.framework.http.result.CollectHouseResourceResult;
import com.rentafen.android.framework.http.result.GetContactsResult;
import com.rentafen.android.framework.http.result.HouseCollectionDetailsResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CollectHouseRecourseDialogView;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.android.framework.view.PullableBaseRelativeLayout;
import com.rentafen.android.framework.view.ToastDialog;
import com.rentafen.android.framework.view.dialog.CallCertificationDialog;
import com.rentafen.android.framework.view.dialog.VIPDialog;
import com.rentafen.android.framework.view.photoview.DetailScrollView;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.framework.view.photoview.PhotoViewControllerListener;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.model.FkResult;
import com.rentafen.discovery.view.dialog.FkDialog;
import com.rentafen.discovery.view.dialog.GetHouseResourceFailDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter registers this activity under this path, so other modules open it by the path string and
 * pass the extras that getPreviousData reads.
 */
@Route(path = "/discovery/route_house_collection_detail")
public class HouseCollectionDetailsActivity extends AppBarActivity implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener, CollectHouseRecourseDialogView.onViewButtonClickListener, CallCertificationDialog.OnCertificationDialogClickListener, PhotoViewControllerListener {
    public static String imagesKey = "images";
    public static String positionKey = "position";
    private PhotoViewEndLessFragment photoFragment;
    private PullableBaseRelativeLayout topView;
    private RelativeLayout contractLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout topTitleLayout;
    private LinearLayout normalLayout;
    private VIPDialog vipDialog;
    private CollectHouseRecourseDialogView collectDialog;
    private CallCertificationDialog certificationDialog;
    private CommonSingleButtonDialog singleButtonDialog;
    private String houseId;
    private TextView titleTv;
    private ImageButton backBtn;
    private ImageButton menuButton;
    private RequestCallback houseDetailCallback;
    private RequestCallback collectCallback;
    private RequestCallback contactsCallback;
    private RequestCallback phoneCallback;
    private RequestCallback certificationCallback;
    private RequestCallback privacyCallback;
    /**
     * Images built from the latest details response; loadPictures clears and refills it, and the
     * photo callbacks index into it by pager position.
     */
    private List<HouseImage> list = new ArrayList<>();
    private DetailScrollView contentScroll;
    private ValueAnimator alphaAnimator;
    /**
     * Current alpha (0 to 255) of the title bar shadow; animateTitleAlpha uses it as the start
     * value of the next fade and its update listener writes it on every frame.
     */
    private int titleAlpha = 0;
    /**
     * True while the solid state is shown; showTransparentTitleBar and showSolidTitleBar check it
     * so each one animates only on a real change of state.
     */
    private boolean titleBarOpaque = true;
    private Drawable titleBarShadow;
    private View fragmentView;
    /**
     * Set only by privacyCallback, so it stays false until that check answers; until then contact
     * rendering and the contract click take the false branch.
     */
    private boolean privacyCallOff;
    private String fakePhoneJson = "{\"status\":200,\"code\":\"20065\",\"message\":\"\",\"data\":{\"phone_number\":\"13800000000\"}}";
    private Map<String, Object> logParams = new HashMap<>();
    /**
     * Defaults to 1, which selects the sale layout, label and unit in bindHouseInfo; any other
     * value selects the rent layout.
     */
    private int houseType = 1;
    private long accountId;
    private int cityId;
    private TextView titleIndicatorTv;
    private RelativeLayout infoLayout;
    /**
     * Compared against 1, 2 and 3 below; 2 changes the source text, the log codes, the relay call
     * codes and the contact flow, and 3 is sent as 1 when feedback is submitted.
     */
    private int type;
    private RelativeLayout importantLayout;

    private PopupWindow popupWindow;
    private RelativeLayout feedbackLayout;
    private ImageView feedbackIcon;
    private TextView feedbackTv;
    /**
     * True when the details carry feedback flag "1" or after a successful submit; while true the
     * feedback menu item shows as done and its clicks return early.
     */
    private boolean feedbackDone = false;

    //详情填充值
    private int remain;
    /**
     * Owner status from the details response, overwritten by the contacts response; 2 enables the
     * collect button, 3 shows it as already collected, 0 triggers a retry toast, and 1 and 4 pick
     * the layout by type.
     */
    private int status;
    private String telephone;
    private String name;

    private TextView publishTv;
    private TextView sourceTv;
    private TextView quickCollectTv;
    private TextView priceNumTv;
    private TextView priceNumUnitTv;
    private TextView priceTv;
    private TextView areaNumTv;
    private TextView roomNumTv;
    private TextView hallNumTv;
    private TextView communityTv;
    private TextView addressTv;
    private LinearLayout rentLayout;
    private LinearLayout saleLayout;
    private TextView unitPriceTv;
    private TextView floorTv;
    private TextView orientationTv;
    private TextView fitmentTv;
    private TextView houseTitleTv;
    private TextView descriptionTv;
    private TextView rentFloorTv;
    private TextView feedbackFlagTv;
    private TextView leftTimesTv;
    private TextView nameTv;
    private TextView telTv;
    private TextView getContractTv;

    /**
     * Logging runs right after initData, so it uses the type read from the intent; the saved-state
     * values below are applied after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (type == 1) {
            UserUtil.trackPageWithParams(LogAction.logCode2130001, getBp(), logParams);
        } else if (type == 2) {
            UserUtil.trackPageWithParams(LogAction.logCode2140001, getBp(), logParams);
        }
        // Restored values replace the intent values. onSaveInstanceState always writes all three
        // keys, so they are present whenever a saved state exists.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            houseId = savedInstanceState.getString("QunFaXiangQingIdKey");
            houseType = savedInstanceState.getInt("house_type");
        }
        // setContentView must come before initView, because the fragment and the views are looked
        // up from this layout.
        setContentView(R.layout.activity_housecollectiondetails);
        initView();
        initCallbacks();
        bindListener();
        // initCallbacks must have run first, or a null privacyCallback would be passed here. The
        // result only sets privacyCallOff and does not redraw the contact text.
        DiscoveryProvider.checkPrivacyCallOffStatus(AppUserUtil.getAccountId(), privacyCallback);
    }

    /**
     * Builds the six response handlers once; every later request reuses them, so all responses of
     * one kind land in the same handler. All of them except the privacy check use the loading
     * variant, which takes this activity.
     */
    private void initCallbacks() {
        houseDetailCallback = new RequestLoadingCallback<HouseCollectionDetailsResult>(this, true) {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast("服务器异常");
            }

            @Override
            public void onSuccess(HouseCollectionDetailsResult houseCollectionDetailsResult) {
                super.onSuccess(houseCollectionDetailsResult);
                // A response without data or house is dropped after the base handling, and the
                // screen keeps its previous content.
                if (houseCollectionDetailsResult.getData() != null && houseCollectionDetailsResult.getData().getHouse() != null) {
                    HouseInfoData houseInfoData = houseCollectionDetailsResult.getData().getHouse();
                    // Order matters: saveOwnerInfo stores remain and status before
                    // updateContractButton reads remain and bindHouseInfo reads status.
                    saveOwnerInfo(houseInfoData);
                    updateContractButton();
                    bindHouseInfo(houseInfoData);
                    loadPictures(houseInfoData);
                }
            }
        };
        collectCallback = new RequestLoadingCallback<CollectHouseResourceResult>(this, true) {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg());
            }

            @Override
            public void onSuccess(CollectHouseResourceResult collectHouseResourceResult) {
                super.onSuccess(collectHouseResourceResult);
                // A new dialog is created on each success and kept in the field so onDestroy can
                // dismiss it.
                collectDialog = new CollectHouseRecourseDialogView(HouseCollectionDetailsActivity.this);
                // Marks the button as collected in the same way status 3 does in bindHouseInfo,
                // without fetching the details again.
                collectLayout.setEnabled(false);
                quickCollectTv.setText("已入库");
                collectLayout.setBackgroundResource(R.color.jkjH4GYColor);
                // The response can arrive after the activity is destroyed; in that case the dialog
                // is not shown.
                if (!getSupportFragmentManager().isDestroyed()) {
                    collectDialog.show();
                }
            }
        };
        contactsCallback = new RequestLoadingCallback<GetContactsResult>(this, true) {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast("服务器异常");
            }

            @Override
            public void onSuccess(GetContactsResult getContactsResult) {
                super.onSuccess(getContactsResult);
                if (getContactsResult.getData() != null) {
                    OwnerData ownerData = getContactsResult.getData();
                    // Overwrites status, telephone and name from the details response; remain is
                    // not updated here, so the get-contact button keeps its state.
                    status = ownerData.getStatus();
                    telephone = ownerData.getTelephone();
                    name = ownerData.getName();

                    // Status 2 shows the important layout with collect enabled, and status 3 shows
                    // it disabled. Any other status shows the failure dialog and greys out the
                    // get-contact button.
                    if (status == 2) {
                        // 可入库
                        normalLayout.setVisibility(View.GONE);
                        importantLayout.setVisibility(View.VISIBLE);
                        collectLayout.setBackgroundResource(R.color.jkjOGColor);
                        collectLayout.setEnabled(true);
                    } else if (status == 3) {
                        // 已入库
                        normalLayout.setVisibility(View.GONE);
                        importantLayout.setVisibility(View.VISIBLE);
                        collectLayout.setBackgroundResource(R.color.jkjH4GYColor);
                        collectLayout.setEnabled(false);
                    } else {
                        GetHouseResourceFailDialog dialog = new GetHouseResourceFailDialog(HouseCollectionDetailsActivity.this);
                        getContractTv.setEnabled(false);
                        getContractTv.setBackgroundResource(R.color.jkjH4GYColor);
                        dialog.show();
                    }
                    // Redraws the contact text with the new name and phone, using the privacy
                    // setting as currently stored.
                    updateContactText(privacyCallOff);
                } else {
                    TipUtil.printDebug("服务器开小差了，请稍后重试");
                }
            }
        };
        // Raw callback type: onSuccess casts the result to AlternateTelNumResult, and
        // dialAlternateTel calls the base onSuccess before it reads the result.
        phoneCallback = new RequestLoadingCallback(this, true) {
            @Override
            public void onSuccess(BaseResult result) {
                dialAlternateTel((AlternateTelNumResult) result);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }

            public void dialAlternateTel(AlternateTelNumResult result) {
                super.onSuccess(result);
                // A success and the GET_SAMLL_TEL_FAILED code are handled alike: a non-empty relay
                // number opens the dialer, and an empty one shows an invalid-number toast.
                // ACTION_DIAL only prefills the dialer and does not place the call.
                if (result.isSuccess()) {
                    String smallPhoneNumber = result.getData().getSmallPhoneNumber();
                    if (!TextUtils.isEmpty(smallPhoneNumber)) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + smallPhoneNumber));
                        startActivity(callIntent);
                    } else {
                        PopupUtils.showShortToast("提供的电话无效");
                    }
                } else if (result.getCode() == ResponseCode.GET_SAMLL_TEL_FAILED) {
                    String smallPhoneNumber = result.getData().getSmallPhoneNumber();
                    if (!TextUtils.isEmpty(smallPhoneNumber)) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + smallPhoneNumber));
                        startActivity(callIntent);
                    } else {
                        PopupUtils.showShortToast("提供的电话无效");
                    }
                } else {
                    // Any other code shows the server's message.
                    PopupUtils.showShortToast(result.getMessage());
                }
            }
        };
        certificationCallback = new RequestLoadingCallback<CertificationResult>(this, true) {
            @Override
            public void onSuccess(CertificationResult certificationResult) {
                super.onSuccess(certificationResult);
                // A true result opens the call certification dialog, whose button clicks come back
                // to onCallClick and onChangeTelClick. A false result shows a single-button notice
                // that real-name certification is not done.
                if (certificationResult.getData().isResult()) {
                    certificationDialog = new CallCertificationDialog(HouseCollectionDetailsActivity.this);
                    certificationDialog.setClickListener(HouseCollectionDetailsActivity.this);
                    certificationDialog.show();
                } else {
                    singleButtonDialog = new CommonSingleButtonDialog(HouseCollectionDetailsActivity.this);
                    singleButtonDialog.setTitle("提示").setContent("您尚未通过实名认证，请登录电脑端完成认证")
                            .setLeftButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);
                                    singleButtonDialog.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }
        };
        privacyCallback = new RequestCallback<CheckPrivacyCallOffResult>() {
            @Override
            public void onSuccess(CheckPrivacyCallOffResult checkPrivacyCallOffResult) {
                // House type 1 reads the collection flag; any other house type reads the
                // rent-collection flag.
                if (houseType == 1) {
                    privacyCallOff = checkPrivacyCallOffResult.getData().isCollectionPrivacyCall();
                } else {
                    privacyCallOff = checkPrivacyCallOffResult.getData().isRentCollectionPrivacyCall();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast("服务器异常");
            }
        };
    }

    /**
     * Hides the base class title bar; the layout's own top_title_rl acts as the title bar and its
     * background fades with scrolling.
     */
    public void initView() {
        showTitleBar(false);
        // A single shadow drawable whose alpha the title animation changes; it is set again as the
        // background on every frame.
        titleBarShadow = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        titleTv = findViewById(R.id.title_tv);
        infoLayout = findViewById(R.id.info_rl);

        backBtn = findViewById(R.id.back_btn);
        menuButton = findViewById(R.id.menu_show_ibtn);
        // The menu button opens the feedback popup built in showMenuPopup.
        menuButton.setVisibility(View.VISIBLE);
        titleIndicatorTv = findViewById(R.id.title_indicator_tv);

        topTitleLayout = (RelativeLayout) findViewById(R.id.top_title_rl);
        contentScroll = (DetailScrollView) findViewById(R.id.content_scroll);
        topView = (PullableBaseRelativeLayout) findViewById(R.id.top_view);

        normalLayout = findViewById(R.id.normal_ll);
        importantLayout = (RelativeLayout) findViewById(R.id.important_rl);
        collectLayout = (RelativeLayout) findViewById(R.id.collect_rl);
        contractLayout = (RelativeLayout) findViewById(R.id.contract_rl);

        publishTv = findViewById(R.id.publish_tv);
        sourceTv = findViewById(R.id.source_tv);
        quickCollectTv = findViewById(R.id.quickcollect_tv);
        priceNumTv = findViewById(R.id.price_num_tv);
        priceNumUnitTv = findViewById(R.id.price_num_u_tv);
        areaNumTv = findViewById(R.id.area_num_tv);
        roomNumTv = findViewById(R.id.room_num_tv);
        hallNumTv = findViewById(R.id.hall_num_tv);
        communityTv = findViewById(R.id.community_tv);
        addressTv = findViewById(R.id.address_tv);
        priceTv = findViewById(R.id.price_tv);
        unitPriceTv = findViewById(R.id.unit_price_tv);
        floorTv = findViewById(R.id.floor_tv);
        orientationTv = findViewById(R.id.orientation_tv);
        fitmentTv = findViewById(R.id.fitment_tv);
        houseTitleTv = findViewById(R.id.house_title_tv);
        descriptionTv = findViewById(R.id.description_tv);
        leftTimesTv = findViewById(R.id.lefttimes_tv);
        getContractTv = findViewById(R.id.getcontract_tv);
        nameTv = findViewById(R.id.name_tv);
        telTv = findViewById(R.id.tel_tv);
        rentLayout = findViewById(R.id.house_rent_lin);
        saleLayout = findViewById(R.id.house_lin);
        rentFloorTv = findViewById(R.id.rent_floor_tv);
        feedbackFlagTv = findViewById(R.id.fk_imv);

        // The photo fragment is declared in the layout, so it exists once setContentView has run.
        // Its click listener leads to onPhotoClicked.
        photoFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoFragment.setClickListener(this);
        fragmentView = photoFragment.getView();

        // The scroll view gets the fragment it expands. Its listeners report top-of-scroll changes
        // to updateTitleBar, and expand, collapse and page changes to onExpanded, onCollapsed and
        // onScrollPositionChanged.
        contentScroll.setmPhotoViewFragment(photoFragment);
        contentScroll.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean atTop) {
                updateTitleBar(atTop);
            }
        });
        contentScroll.setControllerListener(HouseCollectionDetailsActivity.this);
    }

    /**
     * Clearing first keeps repeated fetches on resume from adding duplicates; with 3 pictures, two
     * resumes still leave 3 images, not 6. Every image gets category 0.
     */
    public void loadPictures(HouseInfoData houseInfoData) {
        List<PictureData> pictureDataList = houseInfoData.getPics();
        list.clear();
        for (int i = 0; i < pictureDataList.size(); i++) {
            HouseImage image = new HouseImage();
            image.setCategory(0);
            image.setSrc(pictureDataList.get(i).getSrc());
            image.setThumb(pictureDataList.get(i).getThumb());
            list.add(image);
        }
        photoFragment.setHouseImages(list);
    }

    /**
     * houseId is replaced by the server id. Without an owner, remain, telephone, name and status
     * keep their earlier values.
     */
    public void saveOwnerInfo(HouseInfoData houseInfoData) {
        houseId = houseInfoData.getId();
        if (houseInfoData.getOwner() != null) {
            remain = houseInfoData.getOwner().getRemain();
            telephone = houseInfoData.getOwner().getTelephone();
            name = houseInfoData.getOwner().getName();
            status = houseInfoData.getOwner().getStatus();
        }
    }

    public void bindHouseInfo(HouseInfoData houseInfoData) {
        // Recomputed on every bind, so a flag other than "1" in a later response clears a locally
        // set done state.
        feedbackDone = TextUtils.equals(houseInfoData.getFeedbackFlag(), "1");
        String formatElapsedTime = HouseConstantUtil.formatElapsedTime(houseInfoData.getPublishTime());
        publishTv.setText(formatElapsedTime);

        // Type 2 always shows the fixed "互联网" source. Other types show the server source, or "暂无"
        // when it is empty.
        if (type == 2) {
            sourceTv.setText("互联网");
        } else if (!TextUtils.isEmpty(houseInfoData.getSource())) {
            sourceTv.setText(houseInfoData.getSource());
        } else {
            sourceTv.setText("暂无");
        }
        // Numbers are joined with an empty string to form text; setTextOrDefault replaces only
        // null or empty strings with "暂无".
        setTextOrDefault(priceNumTv, "" + houseInfoData.getPrice());
        setTextOrDefault(areaNumTv, "" + houseInfoData.getArea());
        setTextOrDefault(roomNumTv, "" + houseInfoData.getRoom());
        setTextOrDefault(hallNumTv, "" + houseInfoData.getHall());
        setTextOrDefault(communityTv, houseInfoData.getCommunityName());
        setTextOrDefault(addressTv, "" + houseInfoData.getAddress());
        if (TextUtils.equals(houseInfoData.getFeedbackFlag(), "1")) {
            feedbackFlagTv.setVisibility(View.VISIBLE);
        } else {
            feedbackFlagTv.setVisibility(View.GONE);
        }
        // House type 1 shows the sale price label, the 万 unit and the sale block. Any other house
        // type shows the rent label, the 元/月 unit and the rent block, with floor over total
        // floors; floor 5 of 18 reads "5/18".
        if (houseType == 1) {
            priceTv.setText("售价");
            priceNumUnitTv.setText("万");
            rentLayout.setVisibility(View.GONE);
            saleLayout.setVisibility(View.VISIBLE);
        } else {
            priceTv.setText("租金");
            priceNumUnitTv.setText("元/月");
            rentLayout.setVisibility(View.VISIBLE);
            saleLayout.setVisibility(View.GONE);
            rentFloorTv.setText(houseInfoData.getFloor() + "/" + houseInfoData.getAllFloor());
        }
        if (!TextUtils.isEmpty("" + houseInfoData.getPrice())) {
            unitPriceTv.setText(houseInfoData.getUnitPrice() + "元/㎡");
        } else {
            unitPriceTv.setText("暂无");
        }
        if (!TextUtils.isEmpty("" + houseInfoData.getFloor())
                && !TextUtils.isEmpty("" + houseInfoData.getAllFloor())) {
            floorTv.setText(houseInfoData.getFloor() + "/" + houseInfoData.getAllFloor());
        } else {
            floorTv.setText("暂无");
        }
        setTextOrDefault(orientationTv, houseInfoData.getOrientation());
        setTextOrDefault(fitmentTv, houseInfoData.getFitment());

        houseTitleTv.setText(houseInfoData.getTitle());
        descriptionTv.setText(houseInfoData.getDescription());

        // The status here was stored by saveOwnerInfo from this same response. Status 1 or 4 with
        // type 1 or 2 shows the normal layout, and 4 also disables get-contact; other types show
        // the important layout.
        if (houseInfoData.getOwner() != null) {
            setTextOrDefault(leftTimesTv, "" + houseInfoData.getOwner().getRemain());

            if (status == 1) {
                if (type == 1 ||
                        type == 2) {
                    importantLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                } else {
                    normalLayout.setVisibility(View.GONE);
                    importantLayout.setVisibility(View.VISIBLE);
                }
            } else if (status == 4) {
                if (type == 1 ||
                        type == 2) {
                    importantLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                    getContractTv.setBackgroundResource(R.color.jkjH4GYColor);
                    getContractTv.setEnabled(false);
                } else {
                    normalLayout.setVisibility(View.GONE);
                    importantLayout.setVisibility(View.VISIBLE);
                }
            } else if (status == 0) {
                setTextOrDefault(leftTimesTv, "" + houseInfoData.getOwner().getRemain());
                TipUtil.showToast("服务器开小差了，请稍后重试");
            } else {
                // Any status other than 0, 1 and 4 shows the important layout; only 2 and 3 then
                // change the collect button.
                importantLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                if (status == 3) {
                    collectLayout.setEnabled(false);
                    quickCollectTv.setText("已入库");
                    collectLayout.setBackgroundResource(R.color.jkjH4GYColor);
                }
                if (status == 2) {
                    collectLayout.setEnabled(true);
                    collectLayout.setBackgroundResource(R.color.jkjOGColor);
                }
            }
        } else {
            // With no owner, the remaining count shows "暂无", and status, name and telephone keep
            // their earlier values.
            setTextOrDefault(leftTimesTv, "");
            TipUtil.printDebug("服务器开小差了，请稍后重试");
        }

        // The contact text is rendered last, from the stored name and telephone.
        updateContactText(privacyCallOff);

    }

    /**
     * Shows "暂无" for a null or empty string, otherwise the string itself.
     */
    public void setTextOrDefault(TextView textView, String string) {
        if (TextUtils.isEmpty(string)) {
            textView.setText("暂无");
        } else {
            textView.setText(string);
        }
    }

    /**
     * Type 2 and the not-off case share one rule: neither field set gives the no-contact text,
     * phone only puts the phone in the name view, and a name fills both views. With privacy
     * calling off, the phone is never shown, and the phone-only case leaves the name view
     * unchanged.
     */
    public void updateContactText(boolean privacyCallOff) {
        if (type == 2) {
            if (TextUtils.isEmpty(name) & TextUtils.isEmpty(telephone)) {
                nameTv.setText("暂无联系方式");
            } else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(telephone)) {
                nameTv.setText(telephone);
            } else if (!TextUtils.isEmpty(name)) {
                nameTv.setText(name);
                telTv.setText(telephone);
            }
        } else {
            if (!privacyCallOff) {
                if (TextUtils.isEmpty(name) & TextUtils.isEmpty(telephone)) {
                    nameTv.setText("暂无联系方式");
                } else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(telephone)) {
                    nameTv.setText(telephone);
                } else if (!TextUtils.isEmpty(name)) {
                    nameTv.setText(name);
                    telTv.setText(telephone);
                }
            } else {
                if (TextUtils.isEmpty(name) & TextUtils.isEmpty(telephone)) {
                    nameTv.setText("暂无联系方式");
                } else if (!TextUtils.isEmpty(name)) {
                    nameTv.setText(name);
                }
            }
        }
    }

    /**
     * Caches the account and city ids for the requests; onCallClick and the privacy check read
     * AppUserUtil directly instead.
     */
    public void loadUserInfo() {
        accountId = AppUserUtil.getAccountId();
        cityId = AppUserUtil.getCityId();
    }

    /**
     * Without extras, houseId stays null, type stays 0 and houseType keeps its default of 1. The
     * house id is also stored as vpid for page logging.
     */
    public void getPreviousData() {
        if (getIntent().getExtras() != null) {
            houseId = getIntent().getExtras().getString("QunFaXiangQingIdKey");
            type = getIntent().getExtras().getInt("type");
            houseType = getIntent().getExtras().getInt("house_type", 1);
            logParams.put("vpid", houseId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same three keys are read back in onCreate.
        outState.putString("QunFaXiangQingIdKey", houseId);
        outState.putInt("type", type);
        outState.putInt("house_type", houseType);

    }

    /**
     * Intent values are read first, then the user ids, so both are ready before onCreate logs the
     * page.
     */
    public void initData() {
        getPreviousData();
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so the screen is refreshed after returning from the
        // collected-list, dialer or VIP screens; the details callback redraws everything.
        DiscoveryProvider.getCollectHouseDetails(accountId, cityId, houseId, type, houseType, houseDetailCallback);
    }

    public void bindListener() {
        // The feedback row in the popup gets its listener in showMenuPopup, because it does not
        // exist until the popup is built.
        collectLayout.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        getContractTv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    /**
     * Type 2 logs the second code; every other type logs the first.
     */
    public void logClick(String logSale, String logRent) {
        if (type == 2) {
            UserUtil.trackPageWithVpid(logRent, houseId);
        } else {
            UserUtil.trackPageWithVpid(logSale, houseId);
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v) ;
        int i = v.getId();
        if (i == R.id.collect_rl) {
            logClick(LogAction.logCode2130003, LogAction.logCode2140002);
            // The collect request takes the house type and type; collectCallback then marks the
            // button as collected and shows the success dialog.
            DiscoveryProvider.collectHouseResource(accountId, cityId, houseId, houseType, type, collectCallback);

        } else if (i == R.id.contract_rl) {
            logClick(LogAction.logCode2130004, LogAction.logCode2140003);

            // With privacy calling off or type 2, the number is not dialed here; the certification
            // dialog leads to a relay-number request in onCallClick. Otherwise the stored phone
            // opens the dialer, and an empty phone does nothing.
            if (privacyCallOff || type == 2) {
                // 不处理电话,弹框验证
                certificationDialog = new CallCertificationDialog(HouseCollectionDetailsActivity.this);
                certificationDialog.setClickListener(HouseCollectionDetailsActivity.this);
                certificationDialog.show();
            } else {
                if (!TextUtils.isEmpty(telephone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                    startActivity(intent);
                }
            }

        } else if (i == R.id.getcontract_tv) {
            if (type != 2) {
                UserUtil.trackPageWithVpid(LogAction.logCode2130002, houseId);
            }
            // Contacts are fetched only for VIP users; requestContacts shows the VIP dialog
            // otherwise.
            requestContacts(AppUserUtil.getIsVip());

        } else if (i == R.id.back_btn) {
            onBackPressed();

        } else if (i == R.id.menu_show_ibtn) {
            showMenuPopup();

        } else if (i == R.id.fk_rl) {
            // Returns before dismissing, so the popup stays open when feedback was already sent.
            if (feedbackDone) {
                return;
            }
            dismissMenuPopup();
            DiscoveryProvider.getCollectHouseFkItems("", type, new RequestCallback<FkResult>() {
                @Override
                public void onSuccess(final FkResult fkResult) {
                    super.onSuccess(fkResult);
                    if (fkResult.isSuccess()) {
                        // Marks the first problem as selected so the dialog opens with a choice
                        // already made.
                        fkResult.getData().getFeedbackProblems().get(0).setSelected(true);
                        new FkDialog(HouseCollectionDetailsActivity.this, fkResult.getData().getFeedbackProblems(), new FkDialog.DataChangedListener() {
                            @Override
                            public void onChoiceSelected(int position) {
                                // Sends the chosen problem's enum id; type 3 is sent as 1 and
                                // every other type unchanged.
                                DiscoveryProvider.submitCollectHouseFk(accountId, houseId, fkResult.getData().getFeedbackProblems().get(position).getEnumId(),
                                        houseType, type == 3 ? 1 : type,
                                        new RequestCallback<BaseResult>() {
                                            @Override
                                            public void onSuccess(BaseResult baseResult) {
                                                super.onSuccess(baseResult);
                                                // Only a successful result shows the toast dialog
                                                // and marks feedback done; a failed result shows
                                                // nothing.
                                                if (baseResult.isSuccess()) {
                                                    ToastDialog toastDialog = new ToastDialog(HouseCollectionDetailsActivity.this);
                                                    toastDialog.setType(0);
                                                    toastDialog.setText("问题反馈成功");
                                                    toastDialog.show(1);
                                                    markFeedbackDone();
                                                }
                                            }

                                            @Override
                                            public void onError(ErrorInfo error) {
                                                super.onError(error);
                                                TipUtil.showToast(error.getErrorMsg());
                                            }
                                        });
                            }
                        }).show();
                    }

                }

                @Override
                public void onError(ErrorInfo error) {
                    super.onError(error);
                    TipUtil.showToast(error.getErrorMsg());
                }
            });
        }
    }

    private void showMenuPopup() {
        // The popup and its views are inflated once and reused on later opens. The non-null
        // background lets touches outside close the focusable popup.
        if (popupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.fbpop, null);
            feedbackLayout = (RelativeLayout) popView.findViewById(R.id.fk_rl);
            feedbackIcon = (ImageView) popView.findViewById(R.id.icon_fk_iv);
            feedbackTv = (TextView) popView.findViewById(R.id.fk_tv);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setOutsideTouchable(true);
            feedbackLayout.setOnClickListener(this);
        }
        // The done styling is applied on each show once feedbackDone is set and is never reverted.
        if (feedbackDone) {
            feedbackIcon.setBackgroundResource(R.drawable.com_icon_more_yfk);
            feedbackTv.setText("已反馈");
            feedbackTv.setTextColor(getResources().getColor(R.color.MediumGrayColor));
        }
        int x = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
        // Anchored at the top right: x is a margin from dimens, and y is the status bar plus the
        // title bar height minus 25 px. A 60 px status bar and a 150 px title bar give y = 185.
        int y = ScreenUtil.getStatusBarHeight(this) + topTitleLayout.getMeasuredHeight() - 25;
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, x, y);

    }

    private void dismissMenuPopup() {
        // Checked for null because the popup exists only after the menu button has been pressed
        // once; onDestroy also calls this.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void markFeedbackDone() {
        feedbackDone = true;
        // The feedback views are assigned only when the popup is built, so they are updated only
        // if it exists.
        if (popupWindow != null) {
            feedbackIcon.setBackgroundResource(R.drawable.com_icon_more_yfk);
            feedbackTv.setText("已反馈");
            feedbackTv.setTextColor(getResources().getColor(R.color.MediumGrayColor));
        }
    }

    private void requestContacts(boolean isVIP) {
        // The VIP dialog is kept in a field so onDestroy can dismiss it.
        if (isVIP) {
            DiscoveryProvider.getContacts(accountId, houseId, houseType, type, contactsCallback);
        } else {
            vipDialog = new VIPDialog(this);
            vipDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // A hidden info layout means onExpanded ran and the photos are expanded, so back collapses
        // them instead of finishing.
        if (infoLayout.getVisibility() != View.VISIBLE) {
            contentScroll.animateTo(true);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing each dialog that was created keeps its window from outliving the activity.
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
        if (collectDialog != null) {
            collectDialog.dismiss();
        }
        if (certificationDialog != null) {
            certificationDialog.dismiss();
        }
        if (singleButtonDialog != null) {
            singleButtonDialog.dismiss();
        }
        dismissMenuPopup();
    }

    public void updateContractButton() {
        // remain comes from saveOwnerInfo; a count of 3 enables the button with the orange color,
        // and 0 disables it and turns it grey.
        if (remain > 0) {
            getContractTv.setEnabled(true);
            getContractTv.setBackgroundResource(R.color.jkjOGColor);
        } else {
            getContractTv.setEnabled(false);
            getContractTv.setBackgroundResource(R.color.jkjH4GYColor);
        }
    }

    @Override
    public void onExpanded(int position, int size) {
        titleIndicatorTv.setVisibility(View.VISIBLE);
        // The pager position is zero-based, so position 0 of 5 images reads "1/5".
        titleIndicatorTv.setText((position + 1) + "/" + size);
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCollapsed() {
        titleIndicatorTv.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollPositionChanged(int current, int size) {
        titleIndicatorTv.setText((current + 1) + "/" + size);
        if (list != null) {
            // Every image from loadPictures has category 0, so the indicator always selects item 0
            // for these pictures.
            photoFragment.getRadioIndicator().selectItemSilently(list.get(current).getCategory());
        }
    }

    //    CollectHouseRecourseDialogView.onViewButtonClickListener
    @Override
    public void onConfirm(Dialog dialog) {
        // Opens the collected-houses list for the same house type, then closes the success dialog
        // that called this.
        Intent intent = new Intent();
        intent.putExtra("houseType", houseType);
        intent.setClass(this, ShowGotHouseListActivity.class);
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onPhotoClicked() {
        // Toggles between the collapsed and expanded photo states. This runs before the empty
        // check, so it animates even when there are no pictures.
        if (contentScroll.isAtMinHeight()) {
            contentScroll.animateTo(false);
        } else {
            contentScroll.animateTo(true);
        }
        if (list.size() == 0) {
            Toast.makeText(this, "暂时没有图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Logging happens only when pictures exist, with the type 2 code or the other code.
        if (type == 2) {
            UserUtil.trackPageView(LogAction.logCode2140004);
        } else {
            UserUtil.trackPageView(LogAction.logCode2130005);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A result for request 311 carries the position under "showNumthKey", defaulting to 0; the
        // pager jumps to it without animation.
        if (requestCode == 311) {
            int position = data.getIntExtra("showNumthKey", 0);
            photoFragment.getViewPager().setCurrentItem(position, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void updateTitleBar(boolean isTop) {
        // At the top, the back button gets the gray circle, the title text is hidden and the
        // shadow fades to 0; away from the top, the shadow fades to 255 and the title text shows.
        if (isTop)
            showSolidTitleBar();
        else
            showTransparentTitleBar();
    }

    public void showTransparentTitleBar() {
        if (titleBarOpaque) {
            titleBarOpaque = false;
            backBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            backBtn.setImageResource(R.drawable.tool_bar_back);
            animateTitleAlpha(false);
            titleTv.setVisibility(View.VISIBLE);

        }
    }

    public void showSolidTitleBar() {
        if (!titleBarOpaque) {
            titleBarOpaque = true;
            backBtn.setBackgroundResource(R.drawable.circle_gray_bg);
            backBtn.setImageResource(R.drawable.icon_nav_arrow_wh);
            animateTitleAlpha(true);
            titleTv.setVisibility(View.GONE);
        }
    }

    private void animateTitleAlpha(boolean isTop) {
        // Calling end() on a running animator jumps it to its final value through its update
        // listener, so titleAlpha holds that value and the new 500 ms fade starts from it. A
        // fade-in stopped at 120 ends at 255, then fades 255 to 0.
        if (!isTop) {
            if (alphaAnimator != null) {
                alphaAnimator.end();
            }
            alphaAnimator = ValueAnimator.ofInt(titleAlpha, 255).setDuration(500);
        } else {
            if (alphaAnimator != null) {
                alphaAnimator.end();
            }
            alphaAnimator = ValueAnimator.ofInt(titleAlpha, 0).setDuration(500);
        }
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                titleAlpha = (Integer) animation.getAnimatedValue();
                titleBarShadow.setAlpha(titleAlpha);
                // The drawable is set as the background again after each alpha change so the title
                // bar shows the new value.
                topTitleLayout.setBackgroundDrawable(titleBarShadow);
            }
        });
        alphaAnimator.start();
    }

    @Override
    public void onCallClick() {

        // The certification dialog is dismissed before the relay-number request, whose answer
        // phoneCallback handles by dialing.
        certificationDialog.dismiss();

        // Type 2 sends one pair of fixed codes and every other type sends another pair, along with
        // the stored phone and house id.
        if (type == 2) {
            DiscoveryProvider.getAlternateTelNum(telephone, AppUserUtil.getCityId(), AppUserUtil.getAccountId(), "96", "16", houseId, phoneCallback);
        } else {
            DiscoveryProvider.getAlternateTelNum(telephone, AppUserUtil.getCityId(), AppUserUtil.getAccountId(), "10", "15", houseId, phoneCallback);
        }
    }

    @Override
    public void onChangeTelClick() {
        // Opens the change-phone route with this page's log code, then closes the certification
        // dialog.
        ARouter.getInstance().build("/profile/change_tel").withString("pageId", LogAction.logCode2130000).navigation();
        certificationDialog.dismiss();
    }

}
