/*
 * Shows the signed-in user's profile, lets the user change the avatar, and routes taps to the
 * phone, real-name and company screens. Text fields are first filled from UserSession in onCreate,
 * and phone and real name are re-read on every onResume. Each resume also fetches the user's
 * company review status from the server; the response sets status, company and department fields,
 * then judgeIfHasCompany picks one of three layouts for the company row. The avatar change runs as
 * a chain through sourceUri and outputUri: camera or gallery result, then square crop, then image
 * upload, then an avatar update request, then the new image is shown.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.connectivity.NetworkUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ExtraKeys;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.AppConfig;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.UploadImageData;
import com.rentafen.android.gatherer.http.data.User;
import com.rentafen.android.gatherer.http.result.AvatarResult;
import com.rentafen.android.gatherer.http.result.GetUserInfoResult;
import com.rentafen.android.gatherer.http.result.UploadResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.photo.crop.Crop;
import com.rentafen.android.gatherer.module.base.photo.pick.EditableImage;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.UploadImageTask;
import com.rentafen.android.gatherer.view.dialog.CompleteInfoDialog;
import com.rentafen.android.gatherer.view.dialog.HeadIconDialog;
import com.rentafen.android.gatherer.view.dialog.LoadingDialog;
import com.rentafen.android.gatherer.view.dialog.ViewAvatarDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.File;

/**
 * 我-个人资料
 */
public class PersonalInfoActivity extends AppBarActivity implements View.OnClickListener, CompleteInfoDialog.CompleteListener, HeadIconDialog.ImageChooseListener {
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a gallery pick
     * from a camera capture.
     */
    private static final int CHOOSE_PICTURE = 100;  // 选择照片
    private static final int CAPTURE_PICTURE = 101; // 拍照

    /**
     * Review states of the user's company application, as returned in the user info review_status;
     * judgeIfHasCompany maps each state to a layout.
     */
    private static final int STATUS_YI_TI_JIAO = 1; // 已提交
    private static final int STATUS_YI_TONG_GUO = 2;  // 已通过
    private static final int STATUS_YI_BO_HUI = 3;    // 已驳回
    private static final int STATUS_WEI_TI_JIAO = 4;  // 未提交

    private SimpleDraweeView headIconSv;  // 头像

    private RelativeLayout headIconRl;    // 头像父布局
    private RelativeLayout telRl;         // 手机号父布局
    private RelativeLayout companyRl;     // 公司父布局
    private RelativeLayout realnameRl;    // 真实姓名父布局
    private RelativeLayout departmentRl;  // 部门父布局

    private TextView nicknameTv;    // 登陆名
    private TextView realnameTv;    // 真实姓名
    public TextView telTv;         //手机号
    private TextView districtTv;    // 管理城区
    private TextView companyTv;     // 公司
    private TextView departmentTv;  // 部门
    private TextView addTv;         // 添加
    private ImageView addIv;        // 添加
    private ImageView companyIv;    //公司

    private String nickname;    // 昵称
    private String realname;    // 姓名
    private String district;    // 所在区域
    private String tel;         // 手机号
    private String avatar;      // 头像
    private String companyName; // 公司名称
    private String departmentName; // 部门名称
    private long companyId;   // 公司ID
    private long departmentId;  // 部门ID
    /**
     * Stays 0 until the first user info response arrives; judgeIfHasCompany has no case for 0, so
     * the company row keeps its layout defaults until then.
     */
    private int status;         // 申请状态   	1：已提交 ，2：已通过，3：已驳回,4 未提交

    /**
     * Target file of the crop step; read back in onActivityResult to find the cropped image to
     * upload.
     */
    private Uri outputUri;

    private File outputFile;

    private LoadingDialog uploadImageDialog;

    /**
     * Camera output file, or the gallery item's content Uri; it is the input to cropImage.
     */
    private Uri sourceUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.PERSONAL_INFO_PAGE, TrackEvents.PERSONAL_INFO_REFERRER);
        super.onCreate(savedInstanceState);
        // outputUri is restored here because the process can be recreated while the camera or crop
        // screen is in front, and the crop result branch of onActivityResult dereferences it.
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("outputUri");
        }
        setContentView(R.layout.activity_personalinfo);
        // getData must run before initView, because initView writes these fields into the views it
        // binds.
        getData();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outputUri", outputUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Phone and real name are re-read here and not only in getData, so values changed while
        // another screen was in front show on return.
        tel = UserSession.getTel();
        realname = UserSession.getRealname();
        checkText(telTv, tel);
        checkText(realnameTv, realname);
        selectCompanyApplyStatus(); //返回个人资料页，判断审核状态，更新UI
    }

    /**
     * 初始化View
     */
    private void initView() {
        setTitle(getString(R.string.personalinfo_title));
        headIconSv = (SimpleDraweeView) findViewById(R.id.icon_sv);
        headIconRl = (RelativeLayout) findViewById(R.id.headicon_rl);
        telRl = (RelativeLayout) findViewById(R.id.tel_rl);
        companyRl = (RelativeLayout) findViewById(R.id.company_rl);
        realnameRl = (RelativeLayout) findViewById(R.id.realname_rl);
        departmentRl = (RelativeLayout) findViewById(R.id.department_rl);

        nicknameTv = (TextView) findViewById(R.id.nickname_tv);
        realnameTv = (TextView) findViewById(R.id.realname_tv);
        telTv = (TextView) findViewById(R.id.persontel_tv);
        districtTv = (TextView) findViewById(R.id.district_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        departmentTv = (TextView) findViewById(R.id.department_tv);
        addIv = (ImageView) findViewById(R.id.add_iv);
        companyIv = (ImageView) findViewById(R.id.company_iv);
        addTv = (TextView) findViewById(R.id.add_tv);

        checkText(nicknameTv, nickname);
        checkText(realnameTv, realname);
        checkText(telTv, tel);

        // Unlike the fields passed to checkText, an empty district gets no placeholder; the view
        // keeps its layout text.
        if (!TextUtils.isEmpty(district)) {
            districtTv.setText(district);
        }
        companyRl.setOnClickListener(this);
        realnameRl.setOnClickListener(this);
        headIconRl.setOnClickListener(this);
        telRl.setOnClickListener(this);
        headIconSv.setOnClickListener(this);

        // The avatar is loaded only when UserSession holds a non-empty value; otherwise the view
        // keeps its layout default.
        if (!TextUtils.isEmpty(avatar)) {
            Uri uri = Uri.parse(avatar);
            FrescoUtil.showImage(headIconSv, uri, ImageSizes.AVATAR_SIZE, ImageSizes.AVATAR_SIZE);
        }
    }

    /**
     * Submitted (1) and rejected (3) share applyforCompany, which reads status again to pick its
     * label. Approved (2) shows the company and department; not submitted (4) shows the add
     * prompt. Any other value leaves the row unchanged.
     */
    public void judgeIfHasCompany() {
        switch (status) {
            case STATUS_YI_TI_JIAO:    //已提交
                applyforCompany();
                break;
            case STATUS_YI_TONG_GUO:  // 已通过
                enteredCompany();
                break;
            case STATUS_YI_BO_HUI:    // 已驳回
                applyforCompany();
                break;
            case STATUS_WEI_TI_JIAO:    //未提交
                noCompany();
                break;
        }
    }

    /**
     * 获取用户状态接口
     */
    private void selectCompanyApplyStatus() {
        HouseApi.getUserInfo(UserSession.getUserId(), createGetUserInfoListener());
    }

    /**
     * 用户信息回调
     */
    private ResponseCallback<GetUserInfoResult> createGetUserInfoListener() {
        // Both callback methods call the base HttpCallback methods first, before this screen's own
        // handling.
        return new HttpCallback<GetUserInfoResult>(this, true) {
            @Override
            public void onResponse(BaseResult baseResult) {
                GetUserInfoResult result = (GetUserInfoResult) baseResult;
                super.onResponse(result);
                if (result.isSuccess() && result.getData() != null) {
                    User user = result.getData().getUser();
                    // A successful response whose data is null changes nothing; the fields and the
                    // company row keep their previous values.
                    status = user.getReview_status();
                    // The literal "无" is treated like an empty name and stored as "", so
                    // enteredCompany shows a blank and AddCompanyActivity receives "" rather than
                    // the placeholder.
                    if (!"无".equals(user.getCompanyName()) && !TextUtils.isEmpty(user.getCompanyName())) {
                        companyName = user.getCompanyName();
                    } else {
                        companyName = "";
                    }
                    if (!"无".equals(user.getDepartmentName()) && !TextUtils.isEmpty(user.getDepartmentName())) {
                        departmentName = user.getDepartmentName();
                    } else {
                        departmentName = "";
                    }
                    companyId = user.getCompanyId();
                    departmentId = user.getDepartmentId();
                    judgeIfHasCompany();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // When the status request fails, the company row is disabled so the user cannot
                // open the company flow with stale status fields.
                companyRl.setEnabled(false);
            }
        };
    }

    /**
     * 申请中、已驳回
     */
    private void applyforCompany() {
        departmentRl.setVisibility(View.GONE);
        companyTv.setVisibility(View.VISIBLE);
        companyIv.setVisibility(View.VISIBLE);
        //判断是已提交还是已驳回
        if (status == STATUS_YI_TI_JIAO) {    //已提交，审核中
            companyTv.setText("审核中");
        } else {                         // 已驳回
            companyTv.setText("已驳回");
        }
        addTv.setVisibility(View.GONE);
        addIv.setVisibility(View.GONE);
        companyRl.setEnabled(true);

        // 调整公司编辑文本的布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, R.id.company_iv);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(0, 0, (int) (1 * 8), 0);
        companyTv.setLayoutParams(params);
    }

    /**
     * 进入公司
     */
    private void enteredCompany() {
        departmentRl.setVisibility(View.VISIBLE);
        companyTv.setVisibility(View.VISIBLE);
        companyIv.setVisibility(View.GONE);
        companyTv.setText(companyName);
        departmentTv.setText(departmentName);
        addTv.setVisibility(View.GONE);
        addIv.setVisibility(View.GONE);
        // After approval the company row stops responding to taps, so AddCompanyActivity cannot be
        // opened from here.
        companyRl.setEnabled(false);
        // 调整公司编辑文本的布局
        RelativeLayout.LayoutParams eidtParams = (RelativeLayout.LayoutParams) companyTv.getLayoutParams();
        eidtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        eidtParams.setMargins(0, 0, 0, 0);
        companyTv.setLayoutParams(eidtParams);
    }

    /**
     * 没有公司
     */
    private void noCompany() {
        departmentRl.setVisibility(View.GONE);
        addTv.setVisibility(View.VISIBLE);
        companyTv.setVisibility(View.GONE);
        companyIv.setVisibility(View.GONE);
        addIv.setVisibility(View.VISIBLE);
        // With no company, the row stays tappable so the user can start an application.
        companyRl.setEnabled(true);
    }

    /**
     * 检查文本是否为空
     */
    public void checkText(TextView text, String textString) {
        // Null and "" both give the placeholder string; any other text, including "无", is shown as
        // is.
        if (TextUtils.isEmpty(textString)) {
            text.setText(getString(R.string.personalinfo_nullinfo));
        } else {
            text.setText(textString);
        }
    }

    /**
     * 点击公司布局：未填写姓名时提示补全信息，否则跳转到添加公司页
     */
    private void onCompanyRlClick() {
        // A real name of "无" counts as missing. The user is asked to complete it first, and only a
        // named user gets to AddCompanyActivity.
        if (TextUtils.isEmpty(realname) || realname.equals("无")) {
            CompleteInfoDialog completeInfoDialog = new CompleteInfoDialog(this);
            completeInfoDialog.showDialog();
        } else {
            Intent intent = IntentFactory.createIntent(TrackEvents.PERSONAL_INFO_PAGE);
            intent.setClass(this, AddCompanyActivity.class);
            // Passes the current company fields and status, as last set by the user info response,
            // to the next screen. Before any response these are null names, zero ids and status 0.
            intent.putExtra(ExtraKeys.COMPANY_NAME, companyName);
            intent.putExtra(ExtraKeys.DEPARTMENT_NAME, departmentName);
            intent.putExtra(ExtraKeys.COMPANY_ID, companyId);
            intent.putExtra(ExtraKeys.DEPARTMENT_ID, departmentId);
            intent.putExtra(ExtraKeys.STATUS, status);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_rl:                //手机号
                EventTracker.track(TrackEvents.EVENT_TEL_CLICK);
                // A stored flag of 1, which is also the default when the key is absent, opens
                // TelphoneChangeActivity. Any other value opens ChangeTelApplyActivity.
                int telExistFlag = SharedPrefs.getInt("telExistTag", 1);
                Intent intent = IntentFactory.createIntent(TrackEvents.PERSONAL_INFO_PAGE);
                if (telExistFlag == 1) {
                    intent.setClass(this, TelphoneChangeActivity.class);
                } else {
                    intent.setClass(this, ChangeTelApplyActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.company_rl:        // 公司
                EventTracker.track(TrackEvents.EVENT_COMPANY_CLICK);
                onCompanyRlClick();
                break;
            case R.id.headicon_rl:  //点击头像布局,编辑头像
                EventTracker.track(TrackEvents.EVENT_HEAD_ICON_CLICK);
                // Tapping the avatar row opens the edit choices, which call back into
                // onCaptureClick or onPickClick. Tapping the image itself only opens a viewer.
                HeadIconDialog headIconDialog = new HeadIconDialog(this);
                headIconDialog.showDialog();
                break;
            case R.id.icon_sv:
                ViewAvatarDialog avatarDialog = new ViewAvatarDialog(this);
                avatarDialog.showDialog();
                break;

            case R.id.realname_rl:    //姓名
                EventTracker.track(TrackEvents.EVENT_REALNAME_CLICK);
                Intent realIntent = IntentFactory.createIntent(TrackEvents.PERSONAL_INFO_PAGE);
                realIntent.setClass(this, RealNameActivity.class);
                startActivity(realIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取相关数据
     */
    public void getData() {
        tel = UserSession.getTel();
        nickname = UserSession.getNickname();
        realname = UserSession.getRealname();
        avatar = UserSession.getAvatar();
        district = UserSession.getDistrict();
    }

    /**
     * 头像编辑对话框中的点击事件
     * <p>
     * 拍照按钮
     */
    @Override
    public void onCaptureClick() {
        // The camera writes the full image into this cache file. It must be kept in sourceUri
        // because the capture result branch crops from sourceUri, not from the returned Intent.
        sourceUri = Uri.fromFile(createOutputFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        startActivityForResult(intent, CAPTURE_PICTURE);
    }

    /**
     * 头像编辑对话框中的点击事件
     * <p>
     * 选择相册按钮
     */
    @Override
    public void onPickClick() {
        // The picked image comes back as the result Intent's data Uri, not as a file this class
        // creates.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PICTURE);
    }

    /**
     * 处理选图、拍照和裁剪的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled capture leaves its empty cache
        // file behind.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_PICTURE) {
                sourceUri = data.getData();
                cropImage(sourceUri);
            } else if (requestCode == CAPTURE_PICTURE) {
                cropImage(sourceUri);
            } else if (requestCode == 6709) { // 裁剪完成
                // The cropped image is located through outputUri, which cropImage set just before
                // launching the crop screen.
                EditableImage image = new EditableImage();
                image.setUri(outputUri.toString());
                uploadImage(image);
            }
        }
    }

    private void cropImage(Uri uri) {
        // A null Uri, such as a gallery result with no data, stops the chain silently with no crop
        // and no upload.
        if (uri != null) {
            // Each crop gets a fresh output file, so the source file and the crop output never
            // share a path.
            outputFile = createOutputFile();
            outputUri = Uri.fromFile(outputFile);
            Crop.of(uri, outputUri).asSquare().start(this);
        }
    }

    private File createOutputFile() {
        // Files go in the app's external cache directory and are named by the current millisecond
        // count.
        return new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()));
    }

    private void uploadImage(EditableImage image) {
        // Without a network connection only a toast is shown and no loading dialog is created.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.networkNotAvailable);
        } else {
            // The dialog is kept in a field because every success and failure path below,
            // including the one in requestUpdateAvatar, has to dismiss it.
            uploadImageDialog = new LoadingDialog(this);
            uploadImageDialog.show();
            new UploadImageTask(AppConfig.UPLOAD_URL, null, new UploadImageTask.UploadResourceListener() {
                @Override
                public void onUploadProgress(Object tag, int progress, int total) {

                }

                @Override
                public void onResult(Object tag, String responseResult) {
                    UploadResult result = new Gson().fromJson(responseResult, UploadResult.class);
                    // Success requires a non-null parse and a status equal to "ok", ignoring case.
                    // Only then does the second request register the uploaded image as the avatar,
                    // and the dialog stays up until that request finishes.
                    if (result != null && "ok".equalsIgnoreCase(result.getStatus())) {
                        requestUpdateAvatar(result.getUrl());
                    } else {
                        uploadImageDialog.dismiss();
                    }
                }

                @Override
                public void onError(Object tag, String message) {
                    uploadImageDialog.dismiss();
                    ToastUtil.showToast("头像上传失败");
                }
            }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, image);
        }
    }

    private void requestUpdateAvatar(UploadImageData data) {
        HouseApi.updateAvatar(data.getHost(), data.getId(), data.getHash(), data.getWidth(), data.getHeight(), new ResponseCallback<AvatarResult>() {
            @Override
            public void onResponse(BaseResult res) {
                AvatarResult result = (AvatarResult) res;
                // The dialog is dismissed before the result is checked, so it closes on both
                // success and failure.
                uploadImageDialog.dismiss();
                if (result.isSuccess()) {
                    ToastUtil.showToast("头像上传成功");
                    String avatarUrl = result.getData().getUrl();
                    // The new URL is saved in UserSession as well as displayed, so later reads of
                    // the session avatar, such as getData in a new instance of this screen, show
                    // it.
                    UserSession.setAvatar(avatarUrl);
                    FrescoUtil.showImage(headIconSv, Uri.parse(avatarUrl), ImageSizes.AVATAR_SIZE, ImageSizes.AVATAR_SIZE);
                } else {
                    ToastUtil.showToast("头像上传失败");
                }
            }

            @Override
            public void onErrorResponse() {
                uploadImageDialog.dismiss();
                ToastUtil.showToast("头像上传失败");
            }
        });
    }

    /**
     * 补全信息对话框中的点击事件
     * <p>
     * 去完善资料
     */
    @Override
    public void onCompleteClick() {
        // Reached from the complete-info dialog opened by onCompanyRlClick; it opens the same
        // real-name screen as tapping the name row.
        Intent intent = IntentFactory.createIntent(TrackEvents.PERSONAL_INFO_PAGE);
        intent.setClass(this, RealNameActivity.class);
        startActivity(intent);
    }

}
