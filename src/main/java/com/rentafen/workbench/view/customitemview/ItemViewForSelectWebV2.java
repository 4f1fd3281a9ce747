/*
 * Builds one row of a site-picking list from a site's data. It inflates the row, shows the site's
 * name, account and logo, and greys out and disables sites whose isIsVip flag is false. A tap on a
 * selected row clears it, while a tap on an unselected, enabled row only reports the site to the
 * registered ItemOnClickListener; the row becomes selected only when setSelected(true) is called.
 * setError, showLoading and hideLoading let the caller show a per-row failure message, or a
 * spinner while work for that row is pending.
 */
package com.rentafen.workbench.view.customitemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.SecondPublishableSitesV2Data;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ItemViewForSelectWebV2 implements View.OnClickListener {

    private boolean selected = false;
    private CheckBox checkBox;
    private TextView nameView;
    private TextView accountView;
    private TextView reasonView;
    private ImageView logoView;
    private View rootView;
    private SecondPublishableSitesV2Data siteData;
    private Context mContext;
    private ItemOnClickListener clickListener;
    private View dividerView;
    /**
     * Whether the divider may be shown; setError reads it to decide whether clearing an error
     * brings the divider back.
     */
    private boolean showDivider = true;
    private ImageView loadingView;
    /**
     * Built once in the constructor and reused for every showLoading call.
     */
    private RotateAnimation rotateAnimation;

    public interface ItemOnClickListener {
        void onSiteClick(int siteId, String accountId);
    }

    public ItemViewForSelectWebV2(SecondPublishableSitesV2Data siteData, Context context) {
        mContext = context;
        this.siteData = siteData;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.item_for_bat_release_select_webv2, null);
        checkBox = (CheckBox) rootView.findViewById(R.id.select_item_cb);
        loadingView = (ImageView) rootView.findViewById(R.id.anim_loading_iv);
        logoView = (ImageView) rootView.findViewById(R.id.select_plat_logo_iv);
        nameView = (TextView) rootView.findViewById(R.id.select_plat_name_tv);
        accountView = (TextView) rootView.findViewById(R.id.acount_name_tv);
        reasonView = (TextView) rootView.findViewById(R.id.disable_reason_tv);
        dividerView = rootView.findViewById(R.id.divider_line);
        rootView.setOnClickListener(this);
        checkBox.setEnabled(true);
        // For a site without the VIP flag the checkbox is disabled, so setSelected and the click
        // report both do nothing for it, and its info text is shown as the reason.
        if (!siteData.isIsVip()) {
            checkBox.setEnabled(false);
            reasonView.setText(siteData.getSiteInfo());
            reasonView.setVisibility(View.VISIBLE);
            nameView.setTextColor(mContext.getResources().getColor(R.color.jkjH3GYColor));
            accountView.setTextColor(mContext.getResources().getColor(R.color.jkjH3GYColor));
            setShowDivider(false);
        }
        nameView.setText(siteData.getSiteName());
        accountView.setText(siteData.getAccountName());
        // Sites 1, 2, 3 and 5 get a bundled logo, the greyed one when not VIP, and their name is
        // replaced by the entry at the same index of HouseConstantUtil.siteNames. Any other id
        // keeps the name from the data and the layout's default logo.
        int siteId = siteData.getSiteId();
        switch (siteId) {
            case 1:
                if (siteData.isIsVip()) {
                    logoView.setImageResource(R.drawable.pic_list_ajk_m);
                } else {
                    logoView.setImageResource(R.drawable.pic_list_ajk_m_u);
                }
                nameView.setText(HouseConstantUtil.siteNames[1]);
                break;
            case 2:
                if (siteData.isIsVip()) {
                    logoView.setImageResource(R.drawable.pic_list_58_m);
                } else {
                    logoView.setImageResource(R.drawable.pic_list_58_m_u);
                }
                nameView.setText(HouseConstantUtil.siteNames[2]);
                break;
            case 3:
                if (siteData.isIsVip()) {
                    logoView.setImageResource(R.drawable.pic_list_gj_m);
                } else {
                    logoView.setImageResource(R.drawable.pic_list_gj_m_u);
                }
                nameView.setText(HouseConstantUtil.siteNames[3]);
                break;
            case 5:
                if (siteData.isIsVip()) {
                    logoView.setImageResource(R.drawable.pic_list_sf_m);
                } else {
                    logoView.setImageResource(R.drawable.pic_list_sf_m_u);
                }
                nameView.setText(HouseConstantUtil.siteNames[5]);
                break;
        }

        // Load the animation resource
        rotateAnimation = (RotateAnimation)AnimationUtils.loadAnimation(context, R.anim.rotating);
        // set linear interpolator to the animation
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        // Example: a selected row tapped once becomes unselected. An unselected row stays
        // unselected, and the listener gets the site id and outer account id.
        if (isSelected()) {
            setSelected(!isSelected());
        } else {
            if (clickListener != null && checkBox.isEnabled()) {
                clickListener.onSiteClick(siteData.getSiteId(), siteData.getOuterAccoutId());
            }
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Disabled rows ignore selection changes, so a non-VIP site can never become selected.
        if (!checkBox.isEnabled()) return;
        this.selected = selected;
        checkBox.setChecked(selected);
    }

    public SecondPublishableSitesV2Data getSiteData() {
        return siteData;
    }

    public void setOnItemClickListener(ItemOnClickListener listener) {
        clickListener = listener;
    }

    public void setError(String error) {
        // A non-empty message shows the reason line and hides the divider. Null or empty clears
        // the line and restores the divider only if showDivider allows it. Clearing also wipes the
        // info text a non-VIP row was given in the constructor.
        if (error != null && !TextUtils.isEmpty(error)) {
            reasonView.setText(error);
            reasonView.setVisibility(View.VISIBLE);
            setDividerVisible(View.GONE);
        } else {
            reasonView.setText("");
            reasonView.setVisibility(View.GONE);
            if (showDivider) {
                setDividerVisible(View.VISIBLE);
            } else {
                setDividerVisible(View.GONE);
            }
        }
    }

    public void showLoading() {
        // The spinner takes the checkbox's place until hideLoading swaps them back and stops the
        // rotation.
        checkBox.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(rotateAnimation);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
        loadingView.clearAnimation();

    }

    public void setDividerVisible(int visible) {
        dividerView.setVisibility(visible);
    }

    public void setShowDivider(boolean isShow) {
        // Turning it on does not show the divider at once; only a later setError without a message
        // does.
        showDivider = isShow;
        if (!showDivider) {
            setDividerVisible(View.GONE);
        }
    }
}
