/*
 * Builds a price filter panel from a list of preset price items, two numeric text fields and a
 * filter button. Tapping a preset marks it as the only selected item in the shared list and
 * redraws the adapter. The button checks both fields and clears any field holding non-digits,
 * showing a toast for each one. A touch listener records which field was touched last, and
 * onCloseImm uses that record to hide the soft keyboard.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.view.selectbar.adapter.SelectBarPriceAdapter;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnCloseImmListener;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnItemClickListener;

import java.util.List;

public class SelectBarWrapperPrice extends SelectBarWrapper
												implements View.OnClickListener, AdapterView.OnItemClickListener, OnCloseImmListener, OnItemClickListener {

	private Context context;
	
	private List<SelectBarItem> prices; // 价格
    /**
     * Inflates the price panel and passes in the list view found there; the constructor later
     * looks up the text fields and button in the same root.
     */
    public static SelectBarWrapperPrice create(Context context, List<SelectBarItem> prices) {
        View root = View.inflate(context, R.layout.select_bar_price_ll, null);
        // Consume clicks so they don't reach the views below
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return new SelectBarWrapperPrice(context, root, (ListView) root.findViewById(R.id.select_bar_price_lv), prices);
    }

    /**
     * Null until a price field is touched; onCloseImm does nothing while it stays null.
     */
    private View focusedView = null;
	private FocusTouchListener touchListener;
	
	private ListView listView;
	private EditText lowPriceEditText, highPriceEditText;
	private Button filterButton;

	private SelectBarPriceAdapter adapter;
	
	public SelectBarWrapperPrice(Context context, View rootView, ListView listView,
								 List<SelectBarItem> prices) {
		super(rootView);

		this.context = context;

		// One instance serves both fields because it only records which view was touched.
		touchListener = new FocusTouchListener();

		this.listView = listView;
		lowPriceEditText = (EditText) rootView.findViewById(R.id.select_bar_price_low_et);
		highPriceEditText = (EditText) rootView.findViewById(R.id.select_bar_price_high_et);

		// Limits the soft keyboard to numbers; onClick still checks the text with isDigitsOnly
		// when the button is pressed.
		lowPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		highPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		lowPriceEditText.setOnTouchListener(touchListener);
		highPriceEditText.setOnTouchListener(touchListener);
		filterButton = (Button) rootView.findViewById(R.id.select_bar_price_filter_btn);
		filterButton.setOnClickListener(this);
		this.prices = prices;

		adapter = new SelectBarPriceAdapter(SelectBarWrapperPrice.this.context, this.prices);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
	}

    @Override
    public void OnItemClick(ListView listView, SelectBarItem bean, int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // All flags are reset and then the tapped row is set, so at most one preset stays
        // selected.
        for(int j = 0; j < prices.size(); j ++){
            prices.get(j).setSelected(false);
        }

        prices.get(i).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    // Remembers the last touched input field so the keyboard can be hidden for it
    private class FocusTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			focusedView = v;
			// Returning false leaves the touch unconsumed, so the field still gets its normal
			// focus and cursor handling.
			return false;
		}
		
	}
	
	/**
	 * The pattern allows zero or more digits, so an empty string passes, "250" passes, and "2.5"
	 * or "-1" fails. A null argument would throw, but both callers pass getText().toString().
	 */
	public boolean isDigitsOnly(String priceInput) {

		String reg = "\\d*";
		if (priceInput.matches(reg)) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_bar_price_filter_btn:
			// Each field is checked on its own, so when both are invalid two toasts appear and
			// both fields are emptied.
			if (!isDigitsOnly(lowPriceEditText.getText().toString())) {
				ToastUtil
						.showToast(R.string.select_bar_price_error_input);
				(lowPriceEditText).setText("");
			}
			if (!isDigitsOnly(highPriceEditText.getText().toString())) {
				ToastUtil
						.showToast(R.string.select_bar_price_error_input);
				(highPriceEditText).setText("");
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onCloseImm() {
		if (focusedView != null) {
			// Uses the window token of the last touched field to hide the keyboard; flag 0 asks
			// for no extra hiding options.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}
	
}
