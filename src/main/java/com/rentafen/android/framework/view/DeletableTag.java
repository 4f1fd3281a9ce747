/*
 * Builds a horizontal tag in code: a text label that takes the spare width, followed by a delete
 * icon. Only the icon has this view as its click listener, so tapping the text does nothing. A tap
 * on the icon passes the whole tag, not the icon, to the optional TagDeleteListener, so the
 * receiver can remove it.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class DeletableTag extends LinearLayout implements View.OnClickListener {

    private TagDeleteListener deleteListener;

    private TextView textView;

    public DeletableTag(Context context, String text) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.grey_tag_bg);

        LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the label absorb any extra width, which keeps the icon at the right end.
        paramsTextView.weight = 1.0f;

        textView = new TextView(context);
        textView.setText(text);
        textView.setLayoutParams(paramsTextView);
        addView(textView);

        ImageView ivDelete = new ImageView(context);
        ivDelete.setImageResource(R.drawable.icon_search_delete);
        ivDelete.setOnClickListener(this);

        LinearLayout.LayoutParams paramsImageView = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 15 is in pixels, not dp, so the gap changes with screen density.
        paramsImageView.setMargins(15, 0, 0, 0);
        addView(ivDelete, paramsImageView);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Without a listener the tap is ignored.
        if (deleteListener != null) {
            deleteListener.onTagDelete(this);
        }
    }

    public void setListener(TagDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public TextView getTextView() {
        return textView;
    }

    public interface TagDeleteListener {
        public void onTagDelete(View view);
    }
}
