package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Holds the views of the rent house register base info layout. A subclass supplies every view
 * through the constructor and does the actual binding.
 */
public abstract class ActivityCompanyRentHouseRegisterBaseInfoBinding extends ViewDataBinding {

    /**
     * The view fields are public and final, so they are set once by the constructor and read
     * directly by callers. This class never checks them for null.
     */
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck1;
    public final android.widget.TextView textView1;
    public final android.widget.RelativeLayout relativeLayout1;
    public final android.widget.ImageView imageView1;
    public final android.widget.TextView textView2;
    public final android.widget.TextView textView3;
    public final android.widget.RelativeLayout relativeLayout2;
    public final android.widget.ImageView imageView2;
    public final android.widget.TextView textView4;
    public final android.widget.TextView textView5;
    public final android.widget.TextView textView6;
    public final android.widget.TextView textView7;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck2;
    public final android.widget.ImageView imageView3;
    public final android.widget.TextView textView8;
    public final android.widget.RelativeLayout relativeLayout3;
    public final android.widget.TextView textView9;

    public final android.widget.LinearLayout linearLayout1;
    public final android.widget.TextView textView10;

    public final android.widget.LinearLayout linearLayout2;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck3;
    public final android.widget.TextView textView11;
    public final android.widget.TextView textView12;
    public final android.widget.ImageView icon;
    public final android.widget.ToggleButton toggleButton1;
    public final com.rentafen.android.framework.utils.WordWrapView wordWrapView1;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck4;
    public final android.widget.TextView textView13;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck5;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck6;
    public final android.widget.ImageView imageView4;
    public final android.widget.TextView textView14;

    public final android.widget.RelativeLayout relativeLayout4;
    public final android.widget.ImageView imageView5;
    public final android.widget.TextView textView15;

    public final android.widget.RelativeLayout relativeLayout5;
    public final android.widget.TextView textView16;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck7;
    public final android.widget.TextView textView17;
    public final android.widget.ImageView imageView6;
    public final android.widget.TextView textView18;

    public final android.widget.RelativeLayout relativeLayout6;
    public final android.widget.TextView textView19;
    public final android.widget.ImageView imageView7;
    public final android.widget.TextView textView20;
    public final android.widget.RelativeLayout relativeLayout7;
    public final android.widget.TextView textView21;
    public final android.widget.RadioGroup radioGroup1;
    public final android.widget.RadioButton radioButton1;
    public final android.widget.TextView textView22;
    public final android.widget.RelativeLayout relativeLayout8;
    public final android.widget.RadioButton radioButton2;
    public final android.widget.TextView textView23;
    public final android.widget.ImageView imageView8;
    public final android.widget.TextView textView24;

    public final android.widget.RelativeLayout relativeLayout9;
    public final android.widget.TextView textView25;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck8;
    public final android.widget.TextView textView26;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck9;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck10;
    public final android.widget.RadioGroup radioGroup2;
    public final android.widget.TextView textView27;
    public final android.widget.RadioButton radioButton3;
    public final android.widget.RelativeLayout relativeLayout10;
    public final android.widget.RadioButton radioButton4;
    public final android.widget.TextView textView28;
    public final com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck11;
    /**
     * Not final and never assigned in this class, so it stays null until something else sets it.
     */
    protected com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData data;

    /**
     * All arguments are positional. Many neighbouring parameters share a type, such as TextView,
     * so passing views in the wrong order still compiles but puts views in the wrong fields.
     */
    protected ActivityCompanyRentHouseRegisterBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck1
        , android.widget.TextView textView1
        , android.widget.RelativeLayout relativeLayout1
        , android.widget.ImageView imageView1
        , android.widget.TextView textView2
        , android.widget.TextView textView3
        , android.widget.RelativeLayout relativeLayout2
        , android.widget.ImageView imageView2
        , android.widget.TextView textView4
        , android.widget.TextView textView5
        , android.widget.TextView textView6
        , android.widget.TextView textView7
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck2
        , android.widget.ImageView imageView3
        , android.widget.TextView textView8
        , android.widget.RelativeLayout relativeLayout3
        , android.widget.TextView textView9
        , android.widget.LinearLayout linearLayout1
        , android.widget.TextView textView10
        , android.widget.LinearLayout linearLayout2
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck3
        , android.widget.TextView textView11
        , android.widget.TextView textView12
        , android.widget.ImageView icon
        , android.widget.ToggleButton toggleButton1
        , com.rentafen.android.framework.utils.WordWrapView wordWrapView1
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck4
        , android.widget.TextView textView13
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck5
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck6
        , android.widget.ImageView imageView4
        , android.widget.TextView textView14
        , android.widget.RelativeLayout relativeLayout4
        , android.widget.ImageView imageView5
        , android.widget.TextView textView15
        , android.widget.RelativeLayout relativeLayout5
        , android.widget.TextView textView16
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck7
        , android.widget.TextView textView17
        , android.widget.ImageView imageView6
        , android.widget.TextView textView18
        , android.widget.RelativeLayout relativeLayout6
        , android.widget.TextView textView19
        , android.widget.ImageView imageView7
        , android.widget.TextView textView20
        , android.widget.RelativeLayout relativeLayout7
        , android.widget.TextView textView21
        , android.widget.RadioGroup radioGroup1
        , android.widget.RadioButton radioButton1
        , android.widget.TextView textView22
        , android.widget.RelativeLayout relativeLayout8
        , android.widget.RadioButton radioButton2
        , android.widget.TextView textView23
        , android.widget.ImageView imageView8
        , android.widget.TextView textView24
        , android.widget.RelativeLayout relativeLayout9
        , android.widget.TextView textView25
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck8
        , android.widget.TextView textView26
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck9
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck10
        , android.widget.RadioGroup radioGroup2
        , android.widget.TextView textView27
        , android.widget.RadioButton radioButton3
        , android.widget.RelativeLayout relativeLayout10
        , android.widget.RadioButton radioButton4
        , android.widget.TextView textView28
        , com.rentafen.android.framework.view.EditTextWithCheck editTextWithCheck11
        ) {
        // Java requires this call first. _localFieldCount tells ViewDataBinding how many
        // observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment only stores the reference that was passed in. The field order follows
        // the parameter order, so a parameter added in the middle must be added here in the same
        // place.
        this.editTextWithCheck1 = editTextWithCheck1;
        this.textView1 = textView1;
        this.relativeLayout1 = relativeLayout1;
        this.imageView1 = imageView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.relativeLayout2 = relativeLayout2;
        this.imageView2 = imageView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.editTextWithCheck2 = editTextWithCheck2;
        this.imageView3 = imageView3;
        this.textView8 = textView8;
        this.relativeLayout3 = relativeLayout3;
        this.textView9 = textView9;
        this.linearLayout1 = linearLayout1;
        this.textView10 = textView10;
        this.linearLayout2 = linearLayout2;
        this.editTextWithCheck3 = editTextWithCheck3;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.icon = icon;
        this.toggleButton1 = toggleButton1;
        this.wordWrapView1 = wordWrapView1;
        this.editTextWithCheck4 = editTextWithCheck4;
        this.textView13 = textView13;
        this.editTextWithCheck5 = editTextWithCheck5;
        this.editTextWithCheck6 = editTextWithCheck6;
        this.imageView4 = imageView4;
        this.textView14 = textView14;
        this.relativeLayout4 = relativeLayout4;
        this.imageView5 = imageView5;
        this.textView15 = textView15;
        this.relativeLayout5 = relativeLayout5;
        this.textView16 = textView16;
        this.editTextWithCheck7 = editTextWithCheck7;
        this.textView17 = textView17;
        this.imageView6 = imageView6;
        this.textView18 = textView18;
        this.relativeLayout6 = relativeLayout6;
        this.textView19 = textView19;
        this.imageView7 = imageView7;
        this.textView20 = textView20;
        this.relativeLayout7 = relativeLayout7;
        this.textView21 = textView21;
        this.radioGroup1 = radioGroup1;
        this.radioButton1 = radioButton1;
        this.textView22 = textView22;
        this.relativeLayout8 = relativeLayout8;
        this.radioButton2 = radioButton2;
        this.textView23 = textView23;
        this.imageView8 = imageView8;
        this.textView24 = textView24;
        this.relativeLayout9 = relativeLayout9;
        this.textView25 = textView25;
        this.editTextWithCheck8 = editTextWithCheck8;
        this.textView26 = textView26;
        this.editTextWithCheck9 = editTextWithCheck9;
        this.editTextWithCheck10 = editTextWithCheck10;
        this.radioGroup2 = radioGroup2;
        this.textView27 = textView27;
        this.radioButton3 = radioButton3;
        this.relativeLayout10 = relativeLayout10;
        this.radioButton4 = radioButton4;
        this.textView28 = textView28;
        this.editTextWithCheck11 = editTextWithCheck11;
    }

}
