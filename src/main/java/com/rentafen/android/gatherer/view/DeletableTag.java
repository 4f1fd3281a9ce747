/*
 * A tag chip built in code, with a text label followed by a delete icon on a grey tag background.
 * Tapping the icon, not the text, hands the whole chip to the TagDeleteListener, which can then
 * remove it from its parent. With no listener set, the tap does nothing.
 */
package com.rentafen.android.gatherer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;

public class DeletableTag extends LinearLayout implements View.OnClickListener {
    private TextView tagText;
    public DeletableTag(Context context, String tag) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundResource(R.drawable.grey_tag_bg);
        LinearLayout.LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text take the row's spare width, which pushes the icon to the right
        // end.
        textParams.weight = 1;
        tagText = new TextView(context);
        tagText.setText(tag);
        tagText.setLayoutParams(textParams);
        this.addView(tagText);
        ImageView deleteImg = new ImageView(context);
        deleteImg.setImageResource(R.drawable.icon_search_delete);
        deleteImg.setOnClickListener(this);
        LinearLayout.LayoutParams imgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 15 pixels, not dp, between the text and the icon.
        imgParams.setMargins(15,0 ,0 ,0);
        this.addView(deleteImg, imgParams);
    }

    @Override
    public void onClick(View view) {
        if(deleteListener != null) {
            // Passes this chip rather than the clicked icon, so the receiver can remove the whole
            // tag.
            deleteListener.onTagDelete(this);
        }
    }

    private TagDeleteListener deleteListener;
    public void setListener(TagDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    /**
     * Exposes the label so callers can read the tag text or restyle it.
     */
    public TextView getTextView() {
        return this.tagText;
    }

    public interface TagDeleteListener {
        public void onTagDelete(View tagView);
    }
}
