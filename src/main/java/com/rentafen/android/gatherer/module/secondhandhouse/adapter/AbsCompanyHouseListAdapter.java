/*
 * Base for company house list adapters whose rows share one layout and one click-routing scheme.
 * AbsSecondHouseViewHolder inflates the row and looks up its views, leaving subclasses to supply
 * the context and a click listener. AbsSubInnerListener turns clicks on the follow and
 * add-to-library views into two abstract actions on the item it holds. The adapter itself only
 * stores the Context that subclasses use.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class AbsCompanyHouseListAdapter<T> extends SearchAbsBaseHolderAdapter<T> {


    /**
     * Views are looked up once at inflation and kept in fields, so binding does not search the
     * view tree again. Subclasses provide initContext and initListener.
     */
    public static abstract class AbsSecondHouseViewHolder<T> extends AbsBaseHolderAdapter.ViewHolder<T> {
        protected SimpleDraweeView house_imageView;//房源图片
        protected ImageView houseji_imageView;//息;希望;搬
        protected ImageView personal_imageView;//个人经纪人
        protected ImageView housekan_imageView; //有配图
        protected ImageView houseshi_imageView; //视频
        protected ImageView housenew_imageView; //新房源
        protected TextView houseName_textView; //房源标题
        protected TextView maintainBroker_textView;//维护经纪人
        protected TextView houseAttr_textView;//户型信息
        protected TextView followTime_textView;//跟进信息
        protected TextView follow_textView;//立刻跟进;查看跟进
        protected TextView addLibrary_textView;//加入图库
        protected TextView rentType_textView;//整;合
        protected AbsSubInnerListener listener;

        public abstract AbsSubInnerListener initListener();

        public abstract Context initContext();
        //inflateView
        @Override
        protected View inflateViews(ViewGroup parent) {
            // The layout is always item_company_secondhouse, whichever subclass is in use.
            // attachToRoot is false so the list adds the row itself.
            View view = LayoutInflater.from(initContext()).inflate(R.layout.item_company_secondhouse, parent, false);
            house_imageView = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
            houseji_imageView = (ImageView) view.findViewById(R.id.houseji_imageView);
            housekan_imageView = (ImageView) view.findViewById(R.id.housekan_imageView);
            houseshi_imageView = (ImageView) view.findViewById(R.id.houseshi_imageView);
            housenew_imageView = (ImageView) view.findViewById(R.id.housenew_imageView);
            personal_imageView = (ImageView) view.findViewById(R.id.personal_imageView);
            houseName_textView = (TextView) view.findViewById(R.id.houseName_textView);
            maintainBroker_textView = (TextView) view.findViewById(R.id.maintainBroker_textView);
            houseAttr_textView = (TextView) view.findViewById(R.id.houseAttr_textView);
            followTime_textView = (TextView) view.findViewById(R.id.followTime_textView);
            follow_textView = (TextView) view.findViewById(R.id.follow_textView);
            addLibrary_textView = (TextView) view.findViewById(R.id.addLibrary_textView);
            rentType_textView = (TextView) view.findViewById(R.id.rentType_textView);
            // initListener is called once per inflated row, so each holder owns one listener. It
            // is not attached to any view here.
            listener=initListener();
            return view;
        }

    }

    /**
     * followAction and addlibAction act on whatever item was last stored by setItemData, so it
     * must be set before a click for the right item to be used.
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
            // Dispatch is by view id, so one listener instance can be set on both the follow and
            // add-to-library views. Clicks from any other view do nothing.
            switch (v.getId()) {
                case R.id.follow_textView:
                    followAction();
                    break;
                case R.id.addLibrary_textView:

                    addlibAction();
                    break;
                default:
            }
        }
        public abstract void followAction();
        public abstract void addlibAction();
    }
    /**
     * Exposed through getContext and replaceable through setContext.
     */
    private Context context;

    public AbsCompanyHouseListAdapter(Context c) {
        context = c;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }




}
