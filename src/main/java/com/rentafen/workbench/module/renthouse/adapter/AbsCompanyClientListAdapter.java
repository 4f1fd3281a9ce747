/*
 * Base adapter for company client lists. It keeps the adapter's Context and supplies a row view
 * holder and a click listener for subclasses. The holder inflates the client row layout, caches
 * its image and text views, and creates one listener of the subclass's choosing. Each bind points
 * that listener at the row's item. A follow or edit click is reported to WmdaAgent and then sent
 * to the matching abstract callback. createItemView must run before bindData, because the listener
 * only exists after inflation.
 */
package com.rentafen.workbench.module.renthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public abstract class AbsCompanyClientListAdapter<T> extends SearchAbsBaseHolderAdapter<T> {

    /**
     * Kept for subclasses, which use it through getContext to inflate rows and start activities.
     */
    private Context context;

    public AbsCompanyClientListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * One instance belongs to each row holder. Its item is replaced on every bind, so a recycled
     * row's clicks act on the item it now shows.
     */
    public static abstract class AbsSubInnerListener<T> implements View.OnClickListener {

        private T item;

        public T getItem() {
            return item;
        }

        public void setItem(T value) {
            this.item = value;
        }

        @Override
        public void onClick(View v) {
            // Every click is reported to the analytics agent before dispatch, including clicks on
            // views whose id matches neither branch.
            WmdaAgent.onViewClick(v);
            // Ids other than the follow and edit views fall through and trigger no callback.
            int id = v.getId();
            if (id == R.id.follow_textView) {
                onFollowClick();
            } else if (id == R.id.edit_textView) {
                onEditClick();
            }
        }

        public abstract void onFollowClick();

        public abstract void onEditClick();
    }

    public static abstract class AbsSecondHouseViewHolder<T> extends AbsBaseHolderAdapter.BaseViewHolder<T> {

        protected ImageView houseImage;
        protected ImageView levelImage;
        protected ImageView houseJiImage;
        protected ImageView fullImage;
        protected ImageView newImage;
        protected ImageView personalImage;

        protected TextView clientNameText;
        protected TextView maintainBrokerText;
        protected TextView houseAttrText;
        protected TextView wantCommunityText;
        protected TextView followTimeText;
        protected TextView followText;
        protected TextView editText;

        /**
         * Set once in createItemView. bindData calls it without a null check, so binding before
         * inflation would fail.
         */
        protected AbsSubInnerListener innerListener;

        @Override
        protected View createItemView(ViewGroup parent) {
            View convertView = LayoutInflater.from(getViewContext()).inflate(R.layout.item_company_secondclient, parent, false);
            maintainBrokerText = (TextView) convertView.findViewById(R.id.maintainBroker_textView);
            houseImage = (ImageView) convertView.findViewById(R.id.house_imageView);
            levelImage = (ImageView) convertView.findViewById(R.id.houselevel_imageView);
            houseJiImage = (ImageView) convertView.findViewById(R.id.houseji_imageView);
            fullImage = (ImageView) convertView.findViewById(R.id.houseFull_imageView);
            newImage = (ImageView) convertView.findViewById(R.id.housenew_imageView);
            personalImage = (ImageView) convertView.findViewById(R.id.personal_imageView);
            clientNameText = (TextView) convertView.findViewById(R.id.clientName_textView);
            houseAttrText = (TextView) convertView.findViewById(R.id.houseAttr_textView);
            wantCommunityText = (TextView) convertView.findViewById(R.id.wantCommunity_textView);
            followTimeText = (TextView) convertView.findViewById(R.id.followTime_textView);
            followText = (TextView) convertView.findViewById(R.id.follow_textView);
            editText = (TextView) convertView.findViewById(R.id.edit_textView);

            // Creating the listener here ties its life to the holder. Subclasses attach it to the
            // follow and edit views while binding.
            innerListener = createInnerListener();

            return convertView;
        }


        @Override
        protected void bindData(T item) {
            // The base class points the listener at the item, then shows it through onBindData. A
            // subclass that overrides bindData must set the listener's item itself.
            innerListener.setItem(item);
            super.bindData(item);
        }

        /**
         * Subclasses return a listener typed for their own item, so getItem inside the callbacks
         * needs no cast.
         */
        public abstract AbsSubInnerListener createInnerListener();

        public abstract Context getViewContext();

    }
}
