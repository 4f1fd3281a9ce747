/*
 * Provides the shared base for list adapters that show one company second-hand house per row. The
 * adapter only keeps the Context it was built with. Its nested view holder inflates the row
 * layout, looks up every icon and text view into protected fields, and then asks the subclass for
 * a click listener. That listener reports each click to WmdaAgent and routes it by view id to a
 * follow callback or an add-to-library callback. The listener can also carry one data value for
 * those callbacks to read back.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * T is the item type of the list; this class adds only the stored Context on top of
 * SearchAbsBaseHolderAdapter.
 */
public abstract class AbsCompanyHouseListAdapter<T> extends SearchAbsBaseHolderAdapter<T> {

    /**
     * Set once by the constructor and never replaced, so getContext returns the same object for
     * the adapter's whole life.
     */
    private Context context;

    public AbsCompanyHouseListAdapter(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 抽象内置监听器
     * <p/>
     * 点击关注时回调 onFollowClick，点击入库时回调 onAddLibraryClick。
     * 通过 setValue 保存回调所需的数据，回调中可用 getValue 取回。
     *
     * @param <D> 保存的数据的类型。
     */
    public static abstract class AbsSubInnerListener<D> implements View.OnClickListener {

        /**
         * Null until setValue is first called; getValue returns whatever was set last, so a reused
         * row keeps the previous item's value until it is set again.
         */
        private D value;

        public D getValue() {
            return value;
        }

        public void setValue(D value) {
            this.value = value;
        }

        @Override
        public void onClick(View v) {
            // The click is reported before the id check, so clicks on views other than the two
            // handled ids are still recorded.
            WmdaAgent.onViewClick(v);
            // Only these two ids lead to a callback; a click from any other view that carries this
            // listener does nothing after being reported.
            int id = v.getId();
            if (id == R.id.follow_textView) {
                onFollowClick();

            } else if (id == R.id.addLibrary_textView) {
                onAddLibraryClick();

            }
        }

        public abstract void onFollowClick();

        public abstract void onAddLibraryClick();
    }

    /**
     * 抽象的ViewHolder。
     *
     * @param <D>  绑定数据的类型
     */
    public static abstract class AbsSecondHouseViewHolder<D> extends AbsBaseHolderAdapter.BaseViewHolder<D> {

        /**
         * The fields stay null until createView has run, and subclasses read them when binding.
         */
        protected SimpleDraweeView houseImageView;
        protected ImageView realPromiseImageView, panoramaIconImageView;
        protected View dividerIconView;
        protected ImageView videoIconImageView;
        protected ImageView houseLevelImageView;
        protected ImageView houseJiImageView;
        protected ImageView houseKanImageView;
        protected ImageView houseShiImageView;
        protected ImageView houseNewImageView;
        protected ImageView houseYxdImageView;
        protected ImageView personalImageView;
        protected ImageView houseBlockImageView;
        protected TextView houseNameTextView;
        protected TextView maintainBrokerTextView, houseAttrTextView, followTimeTextView, followTextView, addLibraryTextView;
        protected TextView rentTypeTextView;

        /**
         * Raw type, so the callbacks' data type is unchecked here; createView only creates it and
         * registers it on no view itself.
         */
        protected AbsSubInnerListener innerListener;

        @Override
        protected View createView(ViewGroup parent) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_company_secondhouse, parent, false);

            houseImageView = (SimpleDraweeView) convertView.findViewById(R.id.house_imageView);
            realPromiseImageView = (ImageView) convertView.findViewById(R.id.realPromise_imageView);
            panoramaIconImageView = (ImageView) convertView.findViewById(R.id.panorama_icon_iv);
            dividerIconView = convertView.findViewById(R.id.divider_icon_iv);
            videoIconImageView = (ImageView) convertView.findViewById(R.id.video_icon_iv);
            houseLevelImageView = (ImageView) convertView.findViewById(R.id.houseLevel_imageView);
            houseJiImageView = (ImageView) convertView.findViewById(R.id.houseji_imageView);
            houseKanImageView = (ImageView) convertView.findViewById(R.id.housekan_imageView);
            houseShiImageView = (ImageView) convertView.findViewById(R.id.houseshi_imageView);
            houseNewImageView = (ImageView) convertView.findViewById(R.id.housenew_imageView);
            houseYxdImageView = (ImageView) convertView.findViewById(R.id.houseYXD_imageView);
            personalImageView = (ImageView) convertView.findViewById(R.id.personal_imageView);
            houseBlockImageView = (ImageView) convertView.findViewById(R.id.houseBlock_imageView);
            houseNameTextView = (TextView) convertView.findViewById(R.id.houseName_textView);
            maintainBrokerTextView = (TextView) convertView.findViewById(R.id.maintainBroker_textView);
            houseAttrTextView = (TextView) convertView.findViewById(R.id.houseAttr_textView);
            followTimeTextView = (TextView) convertView.findViewById(R.id.followTime_textView);
            followTextView = (TextView) convertView.findViewById(R.id.follow_textView);
            addLibraryTextView = (TextView) convertView.findViewById(R.id.addLibrary_textView);
            rentTypeTextView = (TextView) convertView.findViewById(R.id.rentType_textView);

            // Runs after every lookup above, so a subclass's createInnerListener can already use
            // the view fields.
            innerListener = createInnerListener();

            return convertView;
        }

        /**
         * The holder is a static nested class with no link to an adapter instance, so subclasses
         * must supply the Context used for inflating.
         */
        public abstract Context getContext();

        public abstract AbsSubInnerListener createInnerListener();

    }
}
