/*
 * Shows a read-only list of uncompleted tasks from UncompletedTaskListItem data, with no click
 * handling. Each bind sets a formatted follow time, a title, and up to three detail lines picked
 * by the work type id. The title uses the business and work type names sent with the item when
 * both are present. Otherwise it falls back to getType, which builds a title from the numeric ids.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.UncompletedTaskListItem;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class UnCompletedTaskListAdapter extends SearchAbsBaseHolderAdapter<UncompletedTaskListItem>{

    /**
     * Needed to inflate rows, so it must be set before the first row is created.
     */
    private Context context;
    
	public UnCompletedTaskListAdapter(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected AbsBaseHolderAdapter.ViewHolder<UncompletedTaskListItem> createViewHolder() {
		return new SubViewHolder();
	}
	

	public class SubViewHolder extends AbsBaseHolderAdapter.ViewHolder<UncompletedTaskListItem> {

	    TextView time_textView;
	    TextView title_textView;
	    TextView line1_textView;
	    TextView line2_textView;
	    TextView line3_textView;
	    
		@Override
		protected View inflateViews(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(UnCompletedTaskListAdapter.this.context);
            View view = inflater.inflate(R.layout.item_uncompleted_task, parent, false);
            time_textView = (TextView) view.findViewById(R.id.time_textView);
            title_textView = (TextView) view.findViewById(R.id.title_textView);
            line1_textView = (TextView) view.findViewById(R.id.line1_textView);
            line2_textView = (TextView) view.findViewById(R.id.line2_textView);
            line3_textView = (TextView) view.findViewById(R.id.line3_textView);
            return view;
		}

		@Override
		protected void bindData(UncompletedTaskListItem item) {
		    
	        // All three detail lines start hidden on each bind because holders are reused; the
	        // switch below decides which of them get filled.
	        line1_textView.setVisibility(View.GONE);
	        line2_textView.setVisibility(View.GONE);
	        line3_textView.setVisibility(View.GONE);
			
            // The follow time goes through Long.valueOf and is then formatted with the pattern
            // "yyyy-MM-dd HH:mm", giving year-month-day followed by 24-hour time.
            time_textView.setText(HouseConstantUtil.formatDate(Long.valueOf(item.getFollowTime()), "yyyy-MM-dd HH:mm"));
            String title="";
            // If either name is missing, the whole title is rebuilt from the ids, so a present
            // business name is ignored whenever the work name is empty.
            if(TextUtils.isEmpty(item.getBusinessType())||TextUtils.isEmpty(item.getWorkType()))
            {
                title = UnCompletedTaskListAdapter.this.getType(item.getBusinessTypeId(), item.getWorkTypeId());
            } else
            {
                title = item.getBusinessType() + " - " + item.getWorkType();
            }
            title_textView.setText(title);
            
            switch (item.getWorkTypeId()) {
                case 1:
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "实勘房源：");
                    break;
                case 2:// 带看
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "带看房源：");
                    HouseConstantUtil.setListText(line2_textView, item.getLookCustomer(), "带看客户：");
                    HouseConstantUtil.setListText(line3_textView, item.getColleagues(), "陪看同事：");
                    break;
                case 3:
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "跟进房源：");
                    break;
                case 4:
                    HouseConstantUtil.setListText(line1_textView, item.getLookCustomer(), "跟进客源：");
                    break;
                case 5:
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "意向房源：");
                    HouseConstantUtil.setListText(line2_textView, item.getLookCustomer(), "意向客户：");
                    HouseConstantUtil.setTextWithPrefix(line3_textView,item.getMoney(), "意向金：");
                    break;
                case 6:
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "带看房源：");
                    HouseConstantUtil.setListText(line2_textView, item.getLookCustomer(), "带看客户：");
                    HouseConstantUtil.setListText(line3_textView, item.getColleagues(), "陪看同事：");
                    break;
                case 9:
                    HouseConstantUtil.setTextWithPrefix(line1_textView, item.getFollowContent(), "");
                    break;
                default:
                    break;
            }
		}	
	}
	
	/**
	 * Each id maps to a fixed label, and any id not listed maps to an empty string. The labels are
	 * joined with "-" only when both are non-empty: business 2 with work 2 gives "出租房源-带看",
	 * business 7 with work 3 gives just "房源电话", and two unlisted ids give an empty title.
	 */
	private String getType(int businesstype,int worktype)
	{
	    String type= "";
	    String house="";
	    switch(businesstype)
	    {
            case 1:
                house= "出售房源";
                break;
            case 2:
                house= "出租房源";
                break;
            case 3:
                house= "出售客源";
                break;
            case 4:
                house= "出租客源";
                break;
	    }
	    
	    switch(worktype)
        {
            case 1:
                type= "房源实勘";
                break;
            case 2:
                type= "带看";
                break;
            case 3:
                type= "房源电话";
                break;
            case 4:
                type= "客源电话";
                break;
            case 5:
                type= "意向金";
                break;
            case 6:
                type= "其他";
                break;
        }
	    if(!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(house))
	    {
	        type = house+"-"+type;
	    } else
	    {
	        type = house+type;
	    }
	    return type;
	}
	
}
