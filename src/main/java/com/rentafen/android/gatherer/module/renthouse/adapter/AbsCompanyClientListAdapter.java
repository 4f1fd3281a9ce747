/*
 * Provides the shared base for company client list rows: an adapter that holds a Context, a view
 * holder that inflates the client row layout and looks up its image and text views, and a click
 * listener that sends taps on the follow and edit buttons to abstract actions. A holder's
 * inflateViews gets its listener once through initListener. Each bindData then stores the row's
 * item in that listener, so a tap acts on whichever item was bound to the row last. Subclasses
 * supply the Context through initContext and implement followAction and editAction.
 */
package com.rentafen.android.gatherer.module.renthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;

public abstract class AbsCompanyClientListAdapter<T> extends SearchAbsBaseHolderAdapter<T> {
    /**
     * Context that the subclass holders return from initContext, used for inflating rows and
     * starting screens; setContext replaces it for all later calls.
     */
    private Context context;

    public AbsCompanyClientListAdapter(Context context) {
        this.context = context;
    }

    /**
     * One instance is shared by the buttons of a single row. itemData holds the item currently
     * bound to that row and stays null until the first bind.
     */
    public static abstract class AbsSubInnerListener<T> implements View.OnClickListener {

        private T itemData;

        public T getItemData() {
            return itemData;
        }

        public void setItemData(T itemData) {
            this.itemData = itemData;
        }

        @Override
        public void onClick(View v) {
            // Dispatch uses the view id alone, so any other view given this listener does nothing
            // when tapped.
            switch (v.getId()) {
                case R.id.follow_textView:
                    followAction();
                    break;
                case R.id.edit_textView:
                    editAction();
                    break;
            }
        }

        public abstract void followAction();

        public abstract void editAction();
    }


    public static abstract class AbsSecondHouseViewHolder<T> extends AbsBaseHolderAdapter.BaseViewHolder<T> {
        protected ImageView house_imageView;
        protected ImageView houseji_imageView;
        protected ImageView housefull_imageView;
        protected ImageView housenew_imageView;
        protected ImageView personal_imageView;

        protected TextView maintainBroker_textView;
        protected TextView followTime_textView;

        protected TextView clientName_textView;
        protected TextView houseAttr_textView;
        protected TextView wantCommunity_textView;

        protected TextView follow_textView;
        protected TextView edit_textView;

        /**
         * Assigned in inflateViews, so bindData needs inflation to have run first or it has no
         * listener to update.
         */
        protected AbsSubInnerListener listener;

        @Override
        protected View inflateViews(ViewGroup parent) {
            View itemView = LayoutInflater.from(initContext()).inflate(R.layout.item_company_secondclient, parent, false);

            house_imageView = (ImageView) itemView.findViewById(R.id.house_imageView);
            houseji_imageView = (ImageView) itemView.findViewById(R.id.houseji_imageView);
            housefull_imageView = (ImageView) itemView.findViewById(R.id.houseFull_imageView);
            housenew_imageView = (ImageView) itemView.findViewById(R.id.housenew_imageView);
            personal_imageView = (ImageView) itemView.findViewById(R.id.personal_imageView);

            maintainBroker_textView = (TextView) itemView.findViewById(R.id.maintainBroker_textView);
            clientName_textView = (TextView) itemView.findViewById(R.id.clientName_textView);
            houseAttr_textView = (TextView) itemView.findViewById(R.id.houseAttr_textView);
            wantCommunity_textView = (TextView) itemView.findViewById(R.id.wantCommunity_textView);

            followTime_textView = (TextView) itemView.findViewById(R.id.followTime_textView);
            follow_textView = (TextView) itemView.findViewById(R.id.follow_textView);
            edit_textView = (TextView) itemView.findViewById(R.id.edit_textView);

            // The listener is created once per inflated row and reused each time a recycled holder
            // is bound again.
            listener = initListener();

            return itemView;
        }


        @Override
        protected void bindData(T data) {
            // Only the item reference is updated here. Subclasses that override bindData must also
            // call setItemData, or taps would act on an item from an earlier bind.
            listener.setItemData(data);
        }

        public abstract Context initContext();

        public abstract AbsCompanyClientListAdapter.AbsSubInnerListener initListener();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
