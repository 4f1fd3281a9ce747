/*
 * Hosts one editor fragment for an extra field of a house being registered, chosen by the request
 * code in the launching intent. The code sets the custom title text, whether the save button
 * shows, and which fragment class is added. The fragment reads the code, the text data, the
 * optional parcelable object and the second-hand flag back through the getters. The back key and
 * the title's back button both call the fragment's resetInput. Save asks the fragment to check its
 * input unless setSaveEnabled(false) has disabled it.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.fragment.AbsRegisterHouseExtralFragment;
import com.rentafen.workbench.module.batrelease.fragment.RegisterHouse58AttachmentExtralFragment;
import com.rentafen.workbench.module.batrelease.fragment.RegisterHouseDescExtralFragment;
import com.rentafen.workbench.module.batrelease.fragment.RegisterHouseTitleExtralFragment;
import com.rentafen.workbench.module.batrelease.fragment.RegisterRentDescExtralFragment;
import com.rentafen.workbench.module.batrelease.fragment.RegisterRentHouseTitleExtralFragment;

public class ExtraEditorForRegisterActivity extends AppBarActivity implements View.OnClickListener, AppBarActivity.TitleBarClickListener{
    /**
     * Request code from REQUEST_FOR_EXTRA_FRAGMENT. Codes 2021 and 2022 pick the rent description
     * and rent title editors. Codes 1021 and 1022 pick the house description and title editors.
     * Codes 1023 and 1026 to 1028 pick the attachment editor with save hidden.
     */
    private int mReqCode=0;
    private Object extraObj=null;
    /**
     * Gate for save taps, toggled by setSaveEnabled; it starts as true.
     */
    private boolean canSave=true;
    private AbsRegisterHouseExtralFragment registerExtralFragment;
    private TextView saveTv;
    private String extraData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing code defaults to 1021, which gives the house description editor.
        mReqCode = getIntent().getIntExtra("REQUEST_FOR_EXTRA_FRAGMENT",1021);
        extraData = getIntent().getStringExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT");
        // extraObj stays null unless the extra is present. Fragments read it through
        // getExtraObj.
        if(getIntent().hasExtra("REQUEST_EXTRA_OBJ_FOR_EXTRA_FRAGMENT")){
            extraObj = getIntent().getParcelableExtra("REQUEST_EXTRA_OBJ_FOR_EXTRA_FRAGMENT");
        }
        // Must come before addFragment, which adds the editor into a container of this layout.
        setContentView(R.layout.activity_new_house_distribution);
        initView();
        addFragment();
    }

    private void initView() {
        initCustomTitle();
    }

    private void initCustomTitle() {
        // The custom title view fills the action bar and is centred.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        lp.gravity= Gravity.CENTER;
        View customTitleView = LayoutInflater.from(this).inflate(R.layout.title_bar_second_house_register,null);
        customTitleView.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        TextView showTitleTv = (TextView) customTitleView.findViewById(R.id.show_title_tv);
        saveTv = ((TextView)customTitleView.findViewById(R.id.save_tv));
        saveTv.setOnClickListener(this);
        // An unknown code leaves the title text as inflated and save visible, while addFragment
        // falls back to the description editor.
        switch (mReqCode) {
            case 2021:
                showTitleTv.setText(R.string.extra_second_house_register_editor_desc_edit);
                break;
            case 2022:
                showTitleTv.setText(R.string.extra_second_house_register_editor_title_edit);
                break;
            case 1023:
                showTitleTv.setText(R.string.extra_second_house_register_editor_58att_edit);
                // The attachment editors (codes 1023 and 1026 to 1028) hide save, so save taps
                // never reach them.
                saveTv.setVisibility(View.GONE);
                break;
            case 1026:
                showTitleTv.setText(R.string.extra_second_house_register_editor_58feature_edit);
                saveTv.setVisibility(View.GONE);
                break;
            case 1027:
                showTitleTv.setText(R.string.extra_second_house_register_editor_ajkfeature_edit);
                saveTv.setVisibility(View.GONE);
                break;
            case 1028:
                showTitleTv.setText(R.string.extra_second_house_register_editor_gjfeature_edit);
                saveTv.setVisibility(View.GONE);
                break;
            case 1021:
                showTitleTv.setText(R.string.extra_second_house_register_editor_desc_edit);
                break;
            case 1022:
                showTitleTv.setText(R.string.extra_second_house_register_editor_title_edit);
                break;
        }
        setCustomTitleView(customTitleView,lp);
        showTitleHome(false);
    }

    @Override
    public void onBackPressed() {
        // Back never calls the superclass, so the activity does not finish here; what follows is
        // up to the fragment's resetInput.
        registerExtralFragment.resetInput();
    }

    private void addFragment(){
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the attached editor is reused and stored in registerExtralFragment, so
        // back and save still reach it.
        if(fm.findFragmentById(R.id.new_house_list_fl) instanceof AbsRegisterHouseExtralFragment){
            registerExtralFragment = (AbsRegisterHouseExtralFragment) fm.findFragmentById(R.id.new_house_list_fl);
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        switch(mReqCode){
            case 2021:
                registerExtralFragment = new RegisterRentDescExtralFragment();
                break;
            case 2022:
                registerExtralFragment = new RegisterRentHouseTitleExtralFragment();
                break;
            case 1023:
                registerExtralFragment = new RegisterHouse58AttachmentExtralFragment();
                break;
            case 1026:
                registerExtralFragment = new RegisterHouse58AttachmentExtralFragment();
                break;
            case 1027:
                registerExtralFragment = new RegisterHouse58AttachmentExtralFragment();
                break;
            case 1028:
                registerExtralFragment = new RegisterHouse58AttachmentExtralFragment();
                break;
            case 1021:
                registerExtralFragment = new RegisterHouseDescExtralFragment();
                break;
            case 1022:
                registerExtralFragment = new RegisterHouseTitleExtralFragment();
                break;
            // Any other code gets the house description editor, which matches the 1021 default.
            default:
                registerExtralFragment = new RegisterHouseDescExtralFragment();
        }
        ft.add(R.id.new_house_list_fl,registerExtralFragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goto_back_iv:
                onBackPressed();
                break;
            case R.id.save_tv:
                // While setSaveEnabled(false) is in effect, save taps are dropped.
                if(canSave){
                    // Save only triggers the fragment's input check; this activity reads no result
                    // from it.
                    registerExtralFragment.isInputValid();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHomeClick(MenuItem item) {

    }

    /**
     * Lets the editor fragment read the request code the screen was opened with.
     */
    public int getRequestType() {
        return mReqCode;
    }

    /**
     * True when the caller opened the editor for a company second-hand house (extra
     * "is_sec_house"); the second-hand editors then read their length limits from the stored
     * second-house properties.
     */
    public boolean isSecHouseMode() {
        return getIntent().getBooleanExtra("is_sec_house", false);
    }

    public String getExtraData() {
        return extraData;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    /**
     * Updates the gate and recolours the save text to match. saveTv is assigned in
     * initCustomTitle, so this must not run before onCreate has finished.
     */
    public void setSaveEnabled(boolean enable) {
        canSave = enable;
        if(canSave){
            saveTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
        }else{
            saveTv.setTextColor(getResources().getColor(R.color.jkjDisableColor));
        }
    }
}
