/*
 * Shows follow-up person names as search suggestions, with the current keyword highlighted. The
 * base search adapter supplies the keyword through getKeyword and asks createViewHolder for
 * holders. Each holder inflates its row in inflateViews and keeps the text view, which bindData
 * fills with the rendered name.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpPersonModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class FollowUpPersonSearchAdapter extends AbsSearchTipListAdapter<FollowUpPersonModel> {
    private Context context;

    public FollowUpPersonSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<FollowUpPersonModel> createViewHolder() {
        return new FollowUpPersonViewHolder();
    }

    class FollowUpPersonViewHolder extends AbsBaseHolderAdapter.ViewHolder<FollowUpPersonModel> {
        TextView itemText;

        @Override
        protected void bindData(FollowUpPersonModel data) {
            renderName(data);
        }

        @Override
        protected View inflateViews(ViewGroup parent) {
            // The row is inflated with attachToRoot false, so the list adds it to its parent
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            itemText = (TextView) view.findViewById(R.id.item_select_bar_tv);
            return view;
        }

        /*设置关键词颜色*/
        protected void renderName(FollowUpPersonModel model) {
            // getName must not return null, because contains and indexOf are called on it whenever
            // a keyword is present.
            String name = model.getName();
            String text = HouseConstantUtil.highlightKeyword(getKeyword(), name);

            SpannableString spanString = new SpannableString(name);
            if (!TextUtils.isEmpty(getKeyword()) && name.contains(getKeyword())) {
                int startIndex = name.indexOf(getKeyword());
                int endIndex = startIndex + getKeyword().length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor));
                spanString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The name and the keyword are passed to HouseConstantUtil.highlightKeyword, and the
            // returned string is parsed as HTML. Any formatting shown on screen therefore comes
            // from the markup that string carries.
            itemText.setText(Html.fromHtml(HouseConstantUtil.highlightKeyword(getKeyword(), name)));
        }
    }

}
