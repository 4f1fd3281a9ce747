/*
 * Builds a white, vertical form row from the widget_follow_up_add_data layout through data binding
 * and fills it from a FollowUpAddDataWidgetModel. setData writes the title, hint and right-hand
 * text, then uses the model's type to choose between an editable field with right-side text (type
 * 1) and a read-only field with an arrow (type 0 and any other value). For type 0, a tap on the
 * field is passed to the listener stored by setFollowUpAddDataWidgetListener. That listener is
 * read at tap time, so the two calls may come in either order.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.databinding.WidgetFollowUpAddDataBinding;
import com.rentafen.android.gatherer.module.secondhandhouse.listener.FollowUpAddDataWidgetListener;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpAddDataWidgetModel;

public class FollowUpAddDataWidget extends LinearLayout {
    /**
     * Assigned in each constructor before init() runs, because init() inflates the layout with it.
     */
    private Context context;
    //监听器
    private FollowUpAddDataWidgetListener followUpAddDataWidgetListener;
    //各控件的databinding
    private WidgetFollowUpAddDataBinding widgetFollowUpAddDataBinding;

    public FollowUpAddDataWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FollowUpAddDataWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FollowUpAddDataWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FollowUpAddDataWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);

        // 添加view并用databinding处理
        widgetFollowUpAddDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_follow_up_add_data, this, false);
        addView(widgetFollowUpAddDataBinding.getRoot());
    }

    /**
     * 根据类型设置数据
     */
    public void setData(FollowUpAddDataWidgetModel followUpAddDataWidgetModel) {
        if (followUpAddDataWidgetModel != null) {
            widgetFollowUpAddDataBinding.titleText.setText(followUpAddDataWidgetModel.getTitle());
            widgetFollowUpAddDataBinding.contentEdit.setHint(followUpAddDataWidgetModel.getHintText());
            widgetFollowUpAddDataBinding.rightText.setText(followUpAddDataWidgetModel.getRightText());
            // Type 1 sets nothing on the input type or focusability, so those keep whatever an
            // earlier setData call left on the same widget.
            switch (followUpAddDataWidgetModel.getType()) {
                //输入文本/右侧有箭头
                case 0:
                    widgetFollowUpAddDataBinding.rightText.setVisibility(GONE);
                    widgetFollowUpAddDataBinding.arrowView.setVisibility(VISIBLE);
                    // TYPE_NULL keeps the soft keyboard away, and with focus also turned off a tap
                    // does not start text entry and can reach the click listener set in
                    // addListener.
                    widgetFollowUpAddDataBinding.contentEdit.setInputType(InputType.TYPE_NULL);
                    widgetFollowUpAddDataBinding.contentEdit.setFocusable(false);
                    break;
                //输入文本，右侧有文本
                case 1:
                    widgetFollowUpAddDataBinding.rightText.setVisibility(VISIBLE);
                    widgetFollowUpAddDataBinding.arrowView.setVisibility(GONE);
                    break;
                // Any type other than 0 or 1 gets the same read-only look as type 0, but
                // addListener installs no click handler for it.
                default:
                    widgetFollowUpAddDataBinding.rightText.setVisibility(GONE);
                    widgetFollowUpAddDataBinding.arrowView.setVisibility(VISIBLE);
                    widgetFollowUpAddDataBinding.contentEdit.setInputType(InputType.TYPE_NULL);
                    widgetFollowUpAddDataBinding.contentEdit.setFocusable(false);
                    break;
            }
            // For type 0, each call installs a new click listener on the edit field, replacing the
            // earlier one; other types leave whatever was set before.
            addListener(followUpAddDataWidgetModel);

        }
    }

    /**
     * 添加点击事件
     */
    private void addListener(FollowUpAddDataWidgetModel followUpAddDataWidgetModel) {
        if (followUpAddDataWidgetModel.getType() == 0) {
            widgetFollowUpAddDataBinding.contentEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap does nothing.
                    if (followUpAddDataWidgetListener != null) {
                        followUpAddDataWidgetListener.onClick();
                    }
                }
            });
        }
    }

    /**
     * 设置监听事件
     */
    public void setFollowUpAddDataWidgetListener(FollowUpAddDataWidgetListener followUpAddDataWidgetListener) {
        this.followUpAddDataWidgetListener = followUpAddDataWidgetListener;
    }

    /**
     * @return the widgetFollowUpAddDataBinding
     */
    public WidgetFollowUpAddDataBinding getWidgetFollowUpAddDataBinding() {
        // Gives callers the bound views, for example to read what was typed into contentEdit.
        return widgetFollowUpAddDataBinding;
    }
}
