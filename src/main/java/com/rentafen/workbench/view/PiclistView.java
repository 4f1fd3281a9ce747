/*
 * A read-only vertical view that shows a list of HouseImage in a grid through PicListAdapter.
 * setImages replaces the list and the adapter. It also picks one of two header layouts and a
 * column count. Tapping any cell opens PicPreviewActivity at that position with the whole list.
 */
package com.rentafen.workbench.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.NoScrollGridView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.activity.PicPreviewActivity;
import com.rentafen.workbench.module.task.adapter.PicListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class PiclistView extends LinearLayout {


    private Context context;
    private LinearLayout viewingLayout;
    private LinearLayout materialLayout;
    private NoScrollGridView imageGridView;
    private View rootView;
    TextView countText;
    PicListAdapter picAdapter;
    ArrayList<HouseImage> list;
    /**
     * Chooses the layout mode: true shows the viewing header with 3 columns, false shows the
     * material header with 4 columns and an image count.
     */
    boolean isCheckPhoto = true;

    public PiclistView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PiclistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PiclistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public PiclistView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        rootView = LayoutInflater.from(context).inflate(R.layout.piclistview, null);
        imageGridView = rootView.findViewById(R.id.imgGridView);
        viewingLayout = rootView.findViewById(R.id.daikanlay);
        materialLayout = rootView.findViewById(R.id.ziliaolay);
        countText = rootView.findViewById(R.id.piccount);

        // Empty until setImages runs. The grid has no adapter before then, so no cell can be
        // tapped.
        list = new ArrayList<>();

        addView(rootView);
        setGridClickListener();
    }

    private void setGridClickListener() {
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                WmdaAgent.onItemClick(adapterView, view, position, l);
                Intent intent = new Intent(context, PicPreviewActivity.class);
                // The preview opens at the tapped image; the cover button is hidden because this
                // view is read-only.
                intent.putExtra("intentPosition", position);
                intent.putExtra("showCoverButton", false);
                // Sends the list currently held, so it always matches the adapter set by the last
                // setImages call.
                intent.putParcelableArrayListExtra("imageList", list);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds a new adapter on each call instead of updating the old one.
     */
    public void setImages(ArrayList<HouseImage> list, boolean isCheckPhoto) {
        this.list = list;
        this.isCheckPhoto = isCheckPhoto;
        picAdapter = new PicListAdapter(context, list, isCheckPhoto);
        imageGridView.setAdapter(picAdapter);

        if (isCheckPhoto) {

            viewingLayout.setVisibility(VISIBLE);
            materialLayout.setVisibility(GONE);
            imageGridView.setNumColumns(3);
        } else {
            viewingLayout.setVisibility(GONE);
            materialLayout.setVisibility(VISIBLE);
            imageGridView.setNumColumns(4);
            // Shows the total, e.g. 5 images gives "(共5张)". The count text is only written in this
            // mode.
            countText.setText("(共" + list.size() + "张)");
        }
        picAdapter.notifyDataSetChanged();
    }
}
