/*
 * Builds a row that inflates the functionitem layout into itself and fills its title, description,
 * tip and icon from the WdFunctionItem XML attributes. setAttrs must run before init because init
 * reads the fields that setAttrs fills, and both constructors call them in that order. After that,
 * the setters update the same child views, and the getters hand those views out for direct
 * changes.
 */
package com.rentafen.broker.widget.functionitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.broker.widget.R;

public class FunctionItem extends LinearLayout {

    private Context context;

    private TextView titleView;
    private TextView describeView;
    private TextView tipView;
    private ImageView iconView;
    private View contentView;


    private String title;
    private String describeText;
    private String tipText;
    /**
     * Resource id from the wd_background attribute; it is 0 when the attribute is absent, which
     * hides the icon.
     */
    private int background;


    public FunctionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAttrs(attrs);
        init();
    }

    public FunctionItem(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs,defStyleAttr);
        this.context = context;
        setAttrs(attrs);
        init();
    }

    void init(){
        // Inflated with no parent, so the layout's root is attached by addView with this
        // LinearLayout's default parameters.
        contentView = LayoutInflater.from(context).inflate( R.layout.functionitem,null);
        titleView = (TextView)contentView.findViewById(R.id.title);
        tipView = (TextView)contentView.findViewById(R.id.tip);
        describeView =(TextView) contentView.findViewById(R.id.describe);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        addView(contentView);

        // Missing attributes arrive as null from getString. An empty title or tip keeps the
        // layout's own text, while an empty description hides its view.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(describeText)){
            describeView.setText(describeText);
            describeView.setVisibility(VISIBLE);
        } else {
            describeView.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(tipText)){
            tipView.setText(tipText);
        }
        // The attribute is applied as the icon's background, whereas setIcon sets the image.
        if (background != 0){
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(background);
        } else {
            iconView.setVisibility(GONE);
        }
    }


    //获取到属性
    void setAttrs(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.WdFunctionItem);
        title = typedArray.getString(R.styleable.WdFunctionItem_itemTitle);
        describeText = typedArray.getString(R.styleable.WdFunctionItem_describe);
        tipText = typedArray.getString(R.styleable.WdFunctionItem_tip);
        background = typedArray.getResourceId(R.styleable.WdFunctionItem_wd_background,0);
        // The TypedArray is released once its values have been copied into fields.
        typedArray.recycle();
    }

    public void setTitle(String tile){
        // An empty or null title is ignored and the previous text stays; setTip behaves the same
        // way.
        if(!TextUtils.isEmpty(tile)) {
            titleView.setText(tile);
        }
    }

    /**
     * Unlike title and tip, an empty description hides the view instead of keeping the old text.
     */
    public void setDescribe(String text){
        if(!TextUtils.isEmpty(text)) {
            describeView.setText(text);
            describeView.setVisibility(VISIBLE);
        } else{
            describeView.setVisibility(GONE);
        }
    }


    public void setTip(String tip){
        if(!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
    }

    /**
     * 0 hides the icon; any other id shows it and sets it as the image.
     */
    public void setIcon(int resourceId){
        if (resourceId != 0){
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(resourceId);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * Getters return the live child views, so changes made through them bypass the setters'
     * empty-text and visibility rules.
     */
    public TextView getTitle(){
        return titleView;
    }
    public ImageView getIcon(){
        return iconView;
    }
    public TextView getDescribe(){return describeView;}
    public TextView getTip(){return tipView;}
}
