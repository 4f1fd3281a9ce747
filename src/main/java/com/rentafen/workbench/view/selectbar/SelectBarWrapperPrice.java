/*
 * Price filter panel with a single-selection list of preset price ranges and two number fields for
 * a custom low and high price, which a filter button checks. As an OnCloseImmListener it can close
 * the keyboard. A shared touch listener remembers which price field was touched last, and
 * hideSoftInput uses that field's window token.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.adapter.SelectBarPriceAdapter;
import com.rentafen.workbench.view.selectbar.interfaces.OnCloseImmListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class SelectBarWrapperPrice extends SelectWrapperBase implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnCloseImmListener {
    private Context mContext;
    private ListView listView;
    private List<SelectItemModel> items;
    private SelectBarPriceAdapter adapter;
    private EditText lowPriceEdit;
    private EditText highPriceEdit;
    private Button filterButton;
    /**
     * Stays null until a price field is touched, and while it is null hideSoftInput does nothing.
     */
    private View lastTouchedView = null;
    private OnTouchListenerEditText touchListener;

    public SelectBarWrapperPrice(Context context, View view, ListView listView, List<SelectItemModel> items) {
        super(view);
        this.mContext = context;
        this.touchListener = new OnTouchListenerEditText();
        this.listView = listView;
        this.lowPriceEdit = (EditText)view.findViewById(R.id.select_bar_price_low_et);
        this.highPriceEdit = (EditText)view.findViewById(R.id.select_bar_price_high_et);
        // The number input type requests a numeric keyboard. The filter button still checks the
        // text with isNumeric.
        this.lowPriceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.highPriceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both fields share one listener, so lastTouchedView holds whichever field was touched
        // most recently.
        this.lowPriceEdit.setOnTouchListener(touchListener);
        this.highPriceEdit.setOnTouchListener(touchListener);
        filterButton = (Button)view.findViewById(R.id.select_bar_price_filter_btn);
        filterButton.setOnClickListener(this);
        this.items = items;
        adapter = new SelectBarPriceAdapter(mContext, items);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    public static SelectBarWrapperPrice create(Context context, List<SelectItemModel> items) {
        View view = View.inflate(context, R.layout.select_bar_price_ll, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
        return new SelectBarWrapperPrice(context, view, (ListView)view.findViewById(R.id.select_bar_price_lv), items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
        for(int i =0; i<items.size(); i++) {
            items.get(i).setSelected(false);
        }
        items.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    public boolean isNumeric(String str) {
        // matches requires the whole string to be digits, and * also accepts the empty string. So
        // "" and "250" pass, while "12a", "-5" and "1.5" fail.
        return str.matches("\\d*");
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int targetId = v.getId();
        if (targetId == R.id.select_bar_price_filter_btn) {
            // Each field is checked on its own, so when both are invalid two toasts are shown and
            // both fields are cleared. Valid text is left as it is.
            if(!isNumeric(lowPriceEdit.getText().toString())) {
                PopupUtils.showShortToast(R.string.select_bar_price_error_input);
                lowPriceEdit.setText("");
            }
            if(!isNumeric(highPriceEdit.getText().toString())) {
                PopupUtils.showShortToast(R.string.select_bar_price_error_input);
                highPriceEdit.setText("");
            }
        }
    }

    @Override
    public void hideSoftInput() {
        if(lastTouchedView != null) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of the last touched field identifies the window whose keyboard is
            // closed.
            imm.hideSoftInputFromWindow(lastTouchedView.getWindowToken(), 0);//强制隐藏键盘
        }
    }

    private class OnTouchListenerEditText implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the EditText still takes focus and
            // opens the keyboard as usual.
            lastTouchedView = v;
            return false;
        }
    }

}
