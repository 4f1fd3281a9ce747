/*
 * Builds the profile home tab, which shows the user's name, badge, department and avatar and opens
 * profile screens from five rows. onCreateView binds the views, creates the two request callbacks
 * and injects mAccountManager. onResume then requests user info and the reference-friend link, so
 * the injection must come first. The user-info reply broadcasts the new user locally, stores its
 * review status and redraws the header from mAccountManager. The reference reply decides whether
 * the refer row is shown and which url a click on it passes on.
 */
package com.rentafen.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.fragment.AbsHomeFragment;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.LogUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.profile.activity.PersonalInfoActivity;
import com.rentafen.profile.activity.PortManageActivity;
import com.rentafen.profile.activity.ReferenceFriendActivity;
import com.rentafen.profile.activity.SettingActivity;
import com.rentafen.profile.activity.SuggestionActivity;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.data.ReferenceFriendData;
import com.rentafen.profile.http.result.GetUserInfoResult;
import com.rentafen.profile.http.result.ReferenceFriendResult;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortefen.wmda.autobury.WmdaAgent;

@Route(path = "/profile/main")
public class MineFragment extends AbsHomeFragment implements View.OnClickListener {

    private RelativeLayout infoRl;
    private RelativeLayout portManagerRl;
    private RelativeLayout referRl;
    private RelativeLayout suggestionRl;
    private RelativeLayout settingRl;
    private SimpleDraweeView headIconSv;
    private TextView nameTv;
    private ImageView identifyIv;
    private TextView departmentTv;
    /**
     * Review status from the last user-info reply; it starts at 0, so the personal badge shows
     * until a reply says otherwise.
     */
    private int status;
    private RequestCallback userInfoCallback;
    private RequestCallback referenceFriendCallback;
    /**
     * Link passed to ReferenceFriendActivity; it stays null until a reply with a visible row
     * supplies one.
     */
    private String url;

    /**
     * Pixel sizes read from dimension resources in onCreateView. They are static, so all instances
     * share them, and they stay 0 until a view is first created.
     */
    public static int headIconMineSize;
    public static int headIconBigSize;

    // Injected by MineFragment$$ARouter$$Autowired
    AccountManager mAccountManager;

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected boolean shouldUseDarkText() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        departmentTv = (TextView) view.findViewById(R.id.department_tv);
        identifyIv = (ImageView) view.findViewById(R.id.identify_iv);
        infoRl = (RelativeLayout) view.findViewById(R.id.info_rl);
        headIconSv = (SimpleDraweeView) view.findViewById(R.id.head_icon_sv);
        portManagerRl = (RelativeLayout) view.findViewById(R.id.port_manager_rl);
        suggestionRl = (RelativeLayout) view.findViewById(R.id.suggestion_rl);
        referRl = (RelativeLayout) view.findViewById(R.id.refer_rl);
        settingRl = (RelativeLayout) view.findViewById(R.id.setting_rl);
        infoRl.setOnClickListener(this);
        portManagerRl.setOnClickListener(this);
        suggestionRl.setOnClickListener(this);
        referRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
        // The callbacks must exist before onResume issues the requests that use them.
        initCallbacks();
        // Sets mAccountManager, which onResume and updateUserViews read; without this step those
        // calls would throw NullPointerException.
        ARouter.getInstance().inject(this);
        headIconMineSize = getResources().getDimensionPixelSize(R.dimen.head_icon_mine_size);
        headIconBigSize = getResources().getDimensionPixelSize(R.dimen.head_icon_big_size);
        return view;
    }

    private void initCallbacks() {
        userInfoCallback = new RequestCallback<GetUserInfoResult>() {
            @Override
            public void onSuccess(GetUserInfoResult result) {
                if (result.getData() != null) {
                    User user = result.getData().getUser();
                    Intent intent = new Intent();
                    // The broadcast goes through LocalBroadcastManager, so only receivers in this
                    // process registered for ACTION_UPDATE_USER get the User under KEY_USER.
                    intent.setAction("ACTION_UPDATE_USER");
                    intent.putExtra("KEY_USER", user);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    // The reply's data must carry a non-null user, or getReview_status throws
                    // here.
                    status = user.getReview_status();
                    // The header text is read from mAccountManager, not from this user object.
                    updateUserViews();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // On failure the header is redrawn with the last stored status and the current
                // account values.
                updateUserViews();
            }
        };
        referenceFriendCallback = new RequestCallback<ReferenceFriendResult>() {
            @Override
            public void onSuccess(ReferenceFriendResult result) {
                ReferenceFriendData data = result.getData();
                // A reply without data leaves the row as it was. Hiding the row keeps the previous
                // url. Only a visible response replaces it.
                if (data == null) {
                    return;
                }
                if (data.isIsHidden()) {
                    referRl.setVisibility(View.GONE);
                } else {
                    referRl.setVisibility(View.VISIBLE);
                    url = data.getLink();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // Shows a short server-error toast, and the refer row keeps its current visibility
                // and url.
                PopupUtils.showShortToast("服务器出错");
            }
        };
    }

    @Override
    protected boolean isAppBarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning to the tab refreshes the header and the
        // refer row.
        ProfileProvider.getUserInfo(mAccountManager.getAccountId(), userInfoCallback);
        ProfileProvider.getReferenceFriends(mAccountManager.getCityId(), referenceFriendCallback);
    }

    private void updateUserViews() {
        nameTv.setText(mAccountManager.getTrueName());
        // review status 2: verified company account
        if (status == 2) {
            departmentTv.setVisibility(View.VISIBLE);
            // The company and department names are joined with no separator: "X" and "Y" give
            // "XY".
            departmentTv.setText(mAccountManager.getCompanyName() + mAccountManager.getDepartmentName());
            identifyIv.setBackgroundResource(R.drawable.lbl_qy);
        } else {
            departmentTv.setVisibility(View.GONE);
            identifyIv.setBackgroundResource(R.drawable.lbl_gr);
        }
        // A null or empty avatar skips loading and leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(mAccountManager.getAvatar())) {
            Uri glideUrl = Uri.parse(mAccountManager.getAvatar());
            // The image is resized to a square of headIconMineSize; a size of 120 requests a 120
            // by 120 decode.
            loadImage(headIconSv, glideUrl, headIconMineSize, headIconMineSize);
        }
    }

    /**
     * Loads the url into any DraweeView through Fresco and has the pipeline resize the decoded
     * image to width by height. Passing the old controller lets Fresco reuse it instead of
     * building a fresh one.
     */
    public static void loadImage(DraweeView view, Uri url, int width, int height) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(imageRequest)
                .build();
        view.setController(controller);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics agent before dispatching on the view id.
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        // Each row logs its own page-view code, builds an intent tagged with the shared code
        // logCode5110000, and starts its own activity.
        if (i == R.id.info_rl) {
            UserUtil.trackPageView(LogAction.logCode5110002);
            Intent intent = LogUtils.buildPageIntent(LogAction.logCode5110000);
            intent.setClass(getContext(), PersonalInfoActivity.class);
            startActivity(intent);
        } else if (i == R.id.port_manager_rl) {
            UserUtil.trackPageView(LogAction.logCode5110004);
            Intent intent = LogUtils.buildPageIntent(LogAction.logCode5110000);
            intent.setClass(getContext(), PortManageActivity.class);
            startActivity(intent);
        } else if (i == R.id.suggestion_rl) {
            UserUtil.trackPageView(LogAction.logCode5110005);
            Intent intent = LogUtils.buildPageIntent(LogAction.logCode5110000);
            intent.setClass(getContext(), SuggestionActivity.class);
            startActivity(intent);
        } else if (i == R.id.refer_rl) {
            UserUtil.trackPageView(LogAction.logCode5110008);
            Intent intent = LogUtils.buildPageIntent(LogAction.logCode5110000);
            intent.setClass(getContext(), ReferenceFriendActivity.class);
            // The url may still be null if no visible reference reply has arrived yet.
            intent.putExtra("referenceUrl", url);
            startActivity(intent);
        } else if (i == R.id.setting_rl) {
            UserUtil.trackPageView(LogAction.logCode5110006);
            Intent intent = LogUtils.buildPageIntent(LogAction.logCode5110000);
            intent.setClass(getContext(), SettingActivity.class);
            startActivity(intent);
        }
    }
}
