/*
 * Base DialogFragment that inflates a subclass layout, optionally nested inside a shared
 * container, and hands the root to convertView through a dialog ViewHolder. Window settings for
 * dim, gravity, size, animation and cancelability are applied in onStart, once the dialog window
 * exists. Every setting is written to the instance Bundle under a string key and read back in
 * onCreate, so it survives recreation; in this class only that restore changes the private fields
 * from their defaults.
 */
package com.rentafen.android.framework.base.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.rentafen.android.framework.R;

public abstract class BaseCommonDialog extends DialogFragment {


    protected int layoutId;             //布局ID
    private int margin;                 //显示边距
    private int width;                //固定的宽度
    private int height;               //固定的高度
    private float dimAmount = 0.5F;      //背景灰色深度
    private boolean showBottom;    //是否显示在底部
    private boolean outCancel = true;   //是否点击外部取消
    private int animStyle;            //进入退出动画
    private boolean showTopView = false; //是否需要顶部标题


    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialog);

        // This runs before the restore below, so a saved layout id replaces whatever the subclass
        // returns.
        layoutId = getLayoutId ();
        if ( savedInstanceState != null ) {
            // Keys must match onSaveInstanceState; a missing key yields 0 or false, so dimAmount
            // would become 0 and outCancel false instead of their field defaults.
            margin = savedInstanceState.getInt ( "margin" );
            width = savedInstanceState.getInt ( "width" );
            height = savedInstanceState.getInt ( "height" );
            dimAmount = savedInstanceState.getFloat ( "dim_amount" );
            showBottom = savedInstanceState.getBoolean ( "show_bottom" );
            outCancel = savedInstanceState.getBoolean ( "out_cancel" );
            animStyle = savedInstanceState.getInt ( "anim_style" );
            layoutId = savedInstanceState.getInt ( "layout_id" );
            showTopView = savedInstanceState.getBoolean( "show_top_view" );
        }
    }

    public abstract int getLayoutId ();

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = null;
        if (showTopView) {
            view = inflater.inflate(R.layout.dialog_container, container, false);
            LinearLayout contentView = (LinearLayout) view.findViewById(R.id.comm_dialog_content);
            // Inflated with no parent, so the layout's own root layout params are dropped and the
            // LinearLayout defaults apply when it is added.
            contentView.addView(inflater.inflate(layoutId, null, false));
        } else {
            view = inflater.inflate(layoutId, container, false);
        }

        // Binding runs on the final tree, container included or not, and that same root is
        // returned.
        convertView ( ViewHolder.create ( view, this ), this );
        return view;
    }

    @Override
    public void onStart () {
        super.onStart ();
        // getDialog has a window only once the dialog itself exists, which is why the attributes
        // are applied here rather than in onCreate.
        applyWindowAttributes ();//判断窗口显示属性
    }

    protected abstract void convertView (ViewHolder holder, BaseCommonDialog dialog);

    /**
     * 判断窗口属性
     */
    private void applyWindowAttributes () {
        Window window = getDialog ().getWindow ();
        if ( window != null ) {
            WindowManager.LayoutParams params = window.getAttributes ();
            params.dimAmount = dimAmount;//设置灰色深度
            //设置在底部位置
            if ( showBottom ) {
                // Only bottom placement falls back to the default animation when animStyle is 0;
                // centred dialogs pass 0 to setWindowAnimations.
                params.gravity = Gravity.BOTTOM;
                //设置动画
                if ( animStyle == 0 )
                    animStyle = R.style.DefaultAnimation;
            }
            //设置宽度
            if ( width == 0 ) {
                // Width 0 means screen width minus the margin on both sides: if getScreenWidth
                // gives 1080 and dp2px(margin) gives 48, the width is 1080 - 96 = 984. A non-zero
                // width is converted by dp2px instead.
                params.width = DialogUtil.getScreenWidth ( getContext () ) - (DialogUtil.dp2px( getContext (), margin)) * 2;
            } else {
                params.width = DialogUtil.dp2px ( getContext (), width );
            }
            //设置高度
            if (height == 0){
                // Height 0 means the dialog wraps its content.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = DialogUtil.dp2px(getContext(), height);
            }
            //设置动画
            window.setWindowAnimations ( animStyle );
            // The edited params take effect only when written back here.
            window.setAttributes ( params );//设置属性
        }
        // This runs even when the window is null, so cancelability is set in every case.
        setCancelable ( outCancel );//是否点击外部取消，通过outCancel 属性传递
    }


    /**
     * 包裹参数传递
     */
    @Override
    public void onSaveInstanceState ( Bundle outState ) {
        // Writes every field that onCreate reads back, under the same keys.
        super.onSaveInstanceState ( outState );
        outState.putInt ( "margin", margin );
        outState.putInt ( "width", width );
        outState.putInt ( "height", height );
        outState.putFloat ( "dim_amount", dimAmount );
        outState.putBoolean ( "show_bottom", showBottom );
        outState.putBoolean ( "out_cancel", outCancel );
        outState.putInt ( "anim_style", animStyle );
        outState.putInt ( "layout_id", layoutId );
        outState.putBoolean ( "show_top_view", showTopView );
    }


}
