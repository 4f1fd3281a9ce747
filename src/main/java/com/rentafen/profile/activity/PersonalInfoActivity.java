/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real name, phone, city, company
 * review state and an optional third-party account binding. Cached values from the injected
 * account manager fill the views in onCreate, then every onResume asks the server for the user
 * record and redraws the company rows and binding text from it. Changing the avatar runs as a
 * chain: the chooser dialog calls back into camera or gallery, the result goes to a 1:1 crop
 * screen, the cropped file is uploaded, and the returned image data is saved as the new avatar.
 * The other rows open separate screens for phone, real name and company details.
 */
package com.rentafen.profile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.FileProviderUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.utils.UploadImageTask;
import com.rentafen.android.framework.view.LoadingDialog;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.profile.MineFragment;
import com.rentafen.profile.R;
import com.rentafen.profile.activity.view.CompleteInfoDialog;
import com.rentafen.profile.activity.view.HeadIconBigPhotoDialog;
import com.rentafen.profile.activity.view.HeadIconDialog;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.data.UploadImageData;
import com.rentafen.profile.http.result.AvatarResult;
import com.rentafen.profile.http.result.GetUserInfoResult;
import com.rentafen.profile.http.result.ThirdAuthLinkResult;
import com.rentafen.profile.http.result.UploadImageResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;

@Route(path = "/profile/personal_info")
public class PersonalInfoActivity extends AppBarActivity implements View.OnClickListener, CompleteInfoDialog.CompleteListener, HeadIconDialog.ImageChooseListener {

    /**
     * Request codes tell onActivityResult which started screen is answering; the select, capture,
     * crop and bind codes (the last declared at the end of the class) are all distinct.
     */
    private final int REQUEST_CODE_SELECT_PHOTO = 100;
    private final int REQUEST_CODE_CAPTURE_PHOTO = 101;
    /**
     * The crop screen is reached through the router, and its result comes back under this code.
     */
    private static final int REQUEST_CODE_CROP_PHOTO = 6709;
    /**
     * Pixel size of the avatar, read from resources in onCreate and passed as both width and
     * height each time an avatar image is loaded.
     */
    public static int headIconSize;
    private RelativeLayout telLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout realNameLayout;
    private RelativeLayout departmentLayout;
    private TextView nicknameTv;
    private TextView realNameTv;
    public TextView personTelTv;
    private TextView districtTv;
    private TextView companyTv;
    private TextView departmentTv;
    private RelativeLayout headIconLayout;
    private RelativeLayout accountLayout;
    private SimpleDraweeView avatarView;
    private ImageView addIcon;
    private ImageView companyIcon;
    private TextView addTv;
    private String nickname, trueName, telephone, district, avatar;
    private String companyName; // 公司名称
    private String departmentName; // 部门名称
    private long companyId; // 公司id
    private long departmentId; // 部门id
    /**
     * Review status from the server. refreshReviewView maps 1 and 3 to the review-state row, 2 to
     * the company details and 4 to the add prompt, and leaves the views alone for any other value,
     * including the initial 0.
     */
    private int status; // 个人信息审核状态
    private LoadingDialog loadingDialog;
    /**
     * The camera output URI is kept in a field because the capture result is cropped from this
     * field rather than from the returned intent; gallery picks overwrite it.
     */
    private Uri imageUri;
    private Uri cropOutputUri;
    /**
     * Target file of the current crop. It is saved in onSaveInstanceState and restored in
     * onCreate, so the crop result can still be read if the activity is recreated while the crop
     * screen is open.
     */
    private File cropFile;
    private TextView accountTv;
    /**
     * Set by each user-info response; it decides whether tapping the account text asks to unbind
     * or fetches a link to bind.
     */
    boolean hasThirdAccount = false;


    /**
     * Filled by ARouter.inject in onCreate; every cached value and server call in this class goes
     * through it.
     */
    @Autowired(name = "/gather/account_service")
    public AccountManager mAccountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode5120000, LogAction.logCode5120001);
        super.onCreate(savedInstanceState);
        // Only a recreated activity has saved state; on first launch cropFile stays null until
        // cropImage sets it.
        if (savedInstanceState != null) {
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
        }
        // Injection must come before loadLocalUserInfo, which reads mAccountManager; called any
        // later, the manager would still be null there.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_personalinfo);

        headIconSize = getResources().getDimensionPixelSize(R.dimen.head_icon_person_size);

        // Cached values are loaded before initView because initView writes them into the text
        // views and starts the avatar load.
        loadLocalUserInfo();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cropFile", cropFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Telephone and real name are re-read from the account manager each time the screen
        // returns to the front, so values stored there while another screen was open show up. The
        // server copy is then requested.
        telephone = mAccountManager.getTelephone();
        trueName = mAccountManager.getTrueName();
        setTextOrPlaceholder(personTelTv, telephone);
        setTextOrPlaceholder(realNameTv, trueName);
        loadUserInfo();
    }

    private void initView() {
        setTitle(getString(R.string.personalinfo_title));

        avatarView = findViewById(R.id.icon_sv);
        headIconLayout = findViewById(R.id.headicon_rl);
        telLayout = findViewById(R.id.tel_rl);
        companyLayout = findViewById(R.id.company_rl);
        realNameLayout = findViewById(R.id.realname_rl);
        departmentLayout = findViewById(R.id.department_rl);

        nicknameTv = findViewById(R.id.nickname_tv);
        realNameTv = findViewById(R.id.realname_tv);
        personTelTv = findViewById(R.id.persontel_tv);
        districtTv = findViewById(R.id.district_tv);
        companyTv = findViewById(R.id.company_tv);
        departmentTv = findViewById(R.id.department_tv);
        addIcon = findViewById(R.id.add_iv);
        companyIcon = findViewById(R.id.company_iv);
        addTv = findViewById(R.id.add_tv);

        accountTv = findViewById(R.id.account_tv);
        accountLayout = findViewById(R.id.account_rl);

        // The third-party account row is shown only when GatherHelper reports the Jkj app; the
        // user-info response may hide it again for special account types.
        if (GatherHelper.isJkjApp()) {
            accountLayout.setVisibility(View.VISIBLE);
        } else {
            accountLayout.setVisibility(View.GONE);
        }

        setTextOrPlaceholder(nicknameTv, nickname);
        setTextOrPlaceholder(realNameTv, trueName);
        setTextOrPlaceholder(personTelTv, telephone);

        // Unlike the other text rows, an empty city leaves the layout's own text in place rather
        // than showing the placeholder.
        if (!TextUtils.isEmpty(district)) {
            districtTv.setText(district);
        }

        companyLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        headIconLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        accountTv.setOnClickListener(this);

        // The avatar string is parsed as a URI and drawn at headIconSize square; with no cached
        // avatar the view keeps its default.
        if (!TextUtils.isEmpty(avatar)) {
            Uri avatarUri = Uri.parse(avatar);
            MineFragment.loadImage(avatarView, avatarUri, headIconSize, headIconSize);
        }

    }

    /**
     * For example, status 3 runs showCompanyReviewState, whose text check sees a value other than
     * 1 and shows the "已驳回" label.
     */
    public void refreshReviewView() {
        switch (status) {
            case 1:
                showCompanyReviewState();
                break;
            case 2:
                showCompanyInfo();
                break;
            case 3:
                showCompanyReviewState();
                break;
            case 4:
                showAddCompanyPrompt();
                break;
        }
    }

    private void loadUserInfo() {
        // Each call creates a new callback with a loading indicator; its success handler redraws
        // the company rows and the binding text.
        ProfileProvider.getUserInfo(mAccountManager.getAccountId(), createGetUserInfoListener());
    }

    private RequestCallback<GetUserInfoResult> createGetUserInfoListener() {
        return new RequestLoadingCallback<GetUserInfoResult>(this, true) {

            @Override
            public void onSuccess(GetUserInfoResult baseResult) {
                super.onSuccess(baseResult);
                // A response without data leaves every field and view as it was.
                if (baseResult.getData() == null) {
                    return;
                }
                User user = baseResult.getData().getUser();

                status = user.getReview_status();
                // An empty name or the literal "无" is stored as an empty string, so
                // showCompanyInfo and AddCompanyActivity get "" rather than that marker.
                if (TextUtils.isEmpty(user.getCompanyName()) || user.getCompanyName().equals("无")) {
                    companyName = "";
                } else {
                    companyName = user.getCompanyName();
                }
                if (TextUtils.isEmpty(user.getDepartmentName()) || user.getDepartmentName().equals("无")) {
                    departmentName = "";
                } else {
                    departmentName = user.getDepartmentName();
                }
                companyId = user.getCompanyId();
                departmentId = user.getDepartmentId();
                refreshReviewView();
                // Accounts of type "1" never see the binding row; the checks below write the text
                // only while the row is visible.
                if (isSpecialAccountType(user.getAccountType())) {
                    accountLayout.setVisibility(View.GONE);
                }
                // With no third-party account the text reads "绑定". Otherwise it reads the account
                // in gray, two spaces, then "解绑" in orange, where the span from 0 to 2 covers both
                // characters of that word.
                if (TextUtils.isEmpty(user.getThreeNetworkAccount())) {
                    hasThirdAccount = false;
                    if (accountLayout.getVisibility() == View.VISIBLE) {
                        accountTv.setText("绑定");
                    }

                } else {
                    hasThirdAccount = true;
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    String account = user.getThreeNetworkAccount();
                    SpannableString spannableString = new SpannableString(account);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    spannableString.setSpan(foregroundColorSpan, 0, account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spannableString);
                    spannableStringBuilder.append("  ");
                    SpannableString string = new SpannableString("解绑");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF6600"));
                    string.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(string);
                    if (accountLayout.getVisibility() == View.VISIBLE) {
                        accountTv.setText(spannableStringBuilder);
                    }
                }


            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // A failed lookup disables the company row, so taps on it do nothing until a later
                // response puts it back into the review or add-prompt state.
                companyLayout.setEnabled(false);
            }


        };
    }

    /**
     * Only the exact string "1" counts; null or any other value returns false.
     */
    private boolean isSpecialAccountType(String accountType) {
        return TextUtils.equals(accountType, "1");
    }

    /**
     * 已添加过公司：审核中/已驳回
     */
    private void showCompanyReviewState() {
        companyLayout.setVisibility(View.VISIBLE);
        departmentLayout.setVisibility(View.GONE);
        companyTv.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.VISIBLE);
        if (status == 1) {
            companyTv.setText("审核中");
        } else {
            companyTv.setText("已驳回");
        }
        addTv.setVisibility(View.GONE);
        addIcon.setVisibility(View.GONE);
        companyLayout.setEnabled(true);

        // Fresh layout params place the text left of the company icon, centered vertically, with
        // an 8-pixel right margin (setMargins takes pixels).
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.LEFT_OF, R.id.company_iv);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(0, 0, 8, 0);
        companyTv.setLayoutParams(params1);
    }

    /**
     * 已认证：显示公司名称及部门名称
     */
    private void showCompanyInfo() {
        companyLayout.setVisibility(View.VISIBLE);
        departmentLayout.setVisibility(View.VISIBLE);
        companyTv.setVisibility(View.VISIBLE);
        // The verified state hides the arrow icon and disables the row, so the company can no
        // longer be opened from here.
        companyIcon.setVisibility(View.GONE);
        companyTv.setText(companyName);
        departmentTv.setText(departmentName);

        addTv.setVisibility(View.GONE);
        addIcon.setVisibility(View.GONE);
        companyLayout.setEnabled(false);

        // The text view's current params are reused and aligned to the parent's right edge with
        // zero margins, because the icon it sat beside is now hidden.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) companyTv.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.setMargins(0, 0, 0, 0);
        companyTv.setLayoutParams(params1);
    }

    /**
     * 去进行公司认证：认证提示
     */
    private void showAddCompanyPrompt() {
        departmentLayout.setVisibility(View.GONE);
        companyLayout.setVisibility(View.VISIBLE);

        addTv.setVisibility(View.VISIBLE);
        companyTv.setVisibility(View.GONE);
        companyIcon.setVisibility(View.GONE);
        addIcon.setVisibility(View.VISIBLE);
        // The row stays tappable so the user can start adding a company.
        companyLayout.setEnabled(true);
    }

    public void setTextOrPlaceholder(TextView textView, String text) {
        // Null and empty text both show the shared placeholder string.
        if (TextUtils.isEmpty(text)) {
            textView.setText(getString(R.string.personalinfo_nullinfo));
        } else {
            textView.setText(text);
        }
    }

    private void openCompanyInfo() {
        // A missing real name, including the literal "无", opens the completion dialog instead; its
        // confirm callback, onConfirm, opens RealNameActivity.
        if (TextUtils.isEmpty(trueName) || trueName.equals("无")) {
            new CompleteInfoDialog(this).show();
            return;
        }

        // Company fields and status are passed as they stand; before the first user-info response
        // they are still null strings, 0 ids and status 0.
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode5120000);
        intent.setClass(this, AddCompanyActivity.class);
        intent.putExtra(AddCompanyActivity.companyNameKey, companyName);
        intent.putExtra(AddCompanyActivity.departmentNameKey, departmentName);
        intent.putExtra(AddCompanyActivity.companyIdKey, companyId);
        intent.putExtra(AddCompanyActivity.departmentIdKey, departmentId);
        intent.putExtra(AddCompanyActivity.applyStatusKey, status);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to WmdaAgent before it is dispatched by view id.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.icon_sv) {
            new HeadIconBigPhotoDialog(this, mAccountManager.getAvatar()).show();
        } else if (id == R.id.headicon_rl) {
            UserUtil.trackPageView(LogAction.logCode5120002);
            new HeadIconDialog(this).show();
        } else if (id == R.id.tel_rl) {
            UserUtil.trackPageView(LogAction.logCode5120005);
            // A stored "telExistTag" of 1, which is also the default when nothing is stored, opens
            // TelphoneChangeActivity; any other value opens ChangeTelApplyActivity.
            int isExistType = Preference.getInt("telExistTag", 1);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode5120000);
            if (isExistType == 1) {
                intent.setClass(this, TelphoneChangeActivity.class);
            } else {
                intent.setClass(this, ChangeTelApplyActivity.class);
            }
            startActivity(intent);
        } else if (id == R.id.company_rl) {
            UserUtil.trackPageView(LogAction.logCode5120007);
            openCompanyInfo();
        } else if (id == R.id.realname_rl) {
            UserUtil.trackPageView(LogAction.logCode5120006);
            Intent nicknameIntent = LogUtils.createPageIdIntent(LogAction.logCode5120000);
            nicknameIntent.setClass(this, RealNameActivity.class);
            startActivity(nicknameIntent);
        } else if (id == R.id.account_tv) {
            if (hasThirdAccount){
                BrokerDialog brokerDialog = new BrokerDialog();
                brokerDialog.setMessage("确定解除绑定？");
                brokerDialog.setPrimaryText("确定");
                brokerDialog.setSecondaryText("取消");
                // The dialog's button result is routed to onUnbindDialogResult.
                brokerDialog.setClickListener((dialog,which)->onUnbindDialogResult(dialog,which));
                brokerDialog.show(getFragmentManager(),"");
            } else {
                // With no account bound, a "binding" link is requested. The returned target URL
                // opens ThirdBindActivity, whose OK result is handled under REQUEST_CODE_BIND_AC;
                // a response without data does nothing.
                ProfileProvider.getThirdAuthLink(mAccountManager.getAccountId(), "binding",
                        4, new RequestCallback<ThirdAuthLinkResult>() {
                            @Override
                            public void onError(ErrorInfo errorHandler) {
                                super.onError(errorHandler);
                                NetErrorTip.showError(errorHandler.getErrorMsg());
                            }

                            @Override
                            public void onSuccess(ThirdAuthLinkResult authLinkResult) {
                                ThirdAuthLinkResult.ThirdAuthLinkData data = authLinkResult.getData();
                                if (data!=null){
                                    String target = data.getTarget();
                                    Intent intent = new Intent();
                                    intent.setClass(PersonalInfoActivity.this, ThirdBindActivity.class);
                                    intent.putExtra("mUrl", target);
                                    startActivityForResult(intent, REQUEST_CODE_BIND_AC);
                                }
                            }
                        });
            }
        }
    }

    private void onUnbindDialogResult(BrokerDialog dialog, int which) {
        // Only BUTTON_NEUTRAL starts the unbind request; BUTTON_NEGATIVE and any other value do
        // nothing here.
        switch (which){
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                ProfileProvider.unboundAccount(mAccountManager.getAccountId(), new RequestLoadingCallback<BaseResult>(this,true) {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        super.onSuccess(baseResult);
                        TipUtil.showToast("解绑成功！");
                        // After a successful unbind, the user info is reloaded so hasThirdAccount
                        // and the account text switch back to the bind state.
                        loadUserInfo();
                    }

                    @Override
                    public void onError(ErrorInfo errorHandler) {
                        super.onError(errorHandler);
                    }
                });
                break;

        }
    }

    /**
     * Copies the cached profile values from the account manager into fields, so mAccountManager
     * must already be injected.
     */
    public void loadLocalUserInfo() {
        telephone = mAccountManager.getTelephone();
        nickname = mAccountManager.getAccountName();
        trueName = mAccountManager.getTrueName();
        avatar = mAccountManager.getAvatar();
        district = mAccountManager.getCityName();
    }

    @Override
    public void onCameraGranted() {
        File imageFile = createTempImageFile();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, FileProviderUtil.getAuthority(this), imageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The URI stays in imageUri, because the capture result is cropped from that field.
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_PHOTO);
    }

    @Override
    public void onPickFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, REQUEST_CODE_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results for every request code stop here, so nothing below sees a
        // non-OK result.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
            // A gallery pick returns the chosen image as the intent's data; a null URI is dropped
            // by cropImage.
            imageUri = data.getData();
            cropImage(imageUri);
        } else if (requestCode == REQUEST_CODE_CAPTURE_PHOTO) {
            cropImage(imageUri);
        } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {
            final EditableImage editableImage = new EditableImage();
            String outputPath = cropFile.getAbsolutePath();
            editableImage.setUri("file://" + outputPath);
            uploadImage(editableImage);
        } else if (requestCode == REQUEST_CODE_BIND_AC) {

            // Any OK result from the bind screen counts as success; the user info is reloaded to
            // show the bound account.
            TipUtil.showToast("绑定成功");
            loadUserInfo();
        }
    }

    private void cropImage(Uri input) {
        if (input==null){
            return;
        }
        // Each crop writes to a new cache file, kept in cropFile so the result handler can find
        // it.
        cropFile = createTempImageFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropOutputUri = FileProvider.getUriForFile(this, FileProviderUtil.getAuthority(this), cropFile);
        } else {
            cropOutputUri = Uri.fromFile(cropFile);
        }
        Bundle options = new Bundle();
        // The bundle carries the source, the destination and a 1 by 1 aspect ratio to the crop
        // route, which gives a square avatar.
        options.putParcelable("input", input);
        options.putParcelable("output", cropOutputUri);
        //目前编辑头像只支持1:1的比例
        options.putInt("aspect_x", 1);
        options.putInt("aspect_y", 1);

        ARouter.getInstance()
                .build("/framework/image_crop")
                .with(options)
                .navigation(this, REQUEST_CODE_CROP_PHOTO);
    }

    private File createTempImageFile() {
        // Files are named by the current time in milliseconds, with no extension, in the external
        // cache directory; two calls in the same millisecond get the same name.
        return new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()));
    }

    private void uploadImage(EditableImage image) {
        // Without a network a toast is shown, and no dialog or upload is started.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            PopupUtils.showLongToast(R.string.networkNotAvailable);
            return;
        }
        // The loading dialog stays up across both the upload and updateAvatar; each ending path
        // dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The upload runs on AsyncTask's serial executor, so uploads started one after another run
        // in that order, not in parallel.
        new UploadImageTask(ApiHostUtil.uploadUrl, null,
                new UploadImageTask.UploadResourceListener() {

                    @Override
                    public void onUploadSuccess(Object o, String s) {
                        Gson gson = new Gson();
                        UploadImageResult uploadImageResult = gson.fromJson(s, UploadImageResult.class);
                        // The response body is parsed with Gson. Only a status of "ok", in any
                        // letter case, goes on to save the avatar; anything else just closes the
                        // dialog without a message.
                        if (uploadImageResult != null && "ok".equalsIgnoreCase(uploadImageResult.getStatus())) {
                            UploadImageData uploadImageData = uploadImageResult.getImage();
                            updateAvatar(uploadImageData);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onUploadCancelled(Object o, String s) {
                        loadingDialog.dismiss();
                        PopupUtils.showLongToast("头像上传失败");
                    }

                    @Override
                    public void onUploadProgress(Object o, int i, int i1) {
                    }
                }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, image);

    }

    //更新头像
    private void updateAvatar(UploadImageData uploadImageData) {
        // The uploaded image's host, id, hash, width and height are sent to the server to become
        // the account's avatar.
        ProfileProvider.updateAvatar(mAccountManager.getAccountId(), uploadImageData.getHost(), uploadImageData.getId(),
                uploadImageData.getHash(), uploadImageData.getWidth(), uploadImageData.getHeight(), new RequestCallback<AvatarResult>() {
                    @Override
                    public void onSuccess(AvatarResult baseResult) {
                        loadingDialog.dismiss();
                        PopupUtils.showLongToast("头像上传成功");
                        //更新成功时更换显示头像
                        String newAvatar = baseResult.getData().getAvatar();
                        // Storing the new URL in the account manager also makes the big-photo
                        // dialog show it, since onClick passes the avatar from there.
                        mAccountManager.setAvatar(newAvatar);
                        MineFragment.loadImage(avatarView, Uri.parse(newAvatar), headIconSize, headIconSize);
                    }

                    @Override
                    public void onError(ErrorInfo errorHandler) {
                        super.onError(errorHandler);
                        loadingDialog.dismiss();
                        PopupUtils.showLongToast("头像上传失败");
                    }
                });
    }

    @Override
    public void onConfirm() {
        // Confirming the completion dialog leads to the real-name screen, with the same page log
        // code as the other launches.
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode5120000);
        intent.setClass(this, RealNameActivity.class);
        startActivity(intent);
    }

    /**
     * Request code for ThirdBindActivity, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_BIND_AC = 546;

}
