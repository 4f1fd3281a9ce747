/*
 * Builds a search bar from an edit field, a clear icon and a cancel label, and forwards its events
 * to one registered SearchBoxActionListener. onCreateView inflates the layout and registers this
 * fragment as the text watcher, editor-action, touch and click listener, so every callback below
 * depends on it having run first. Each forwarding call checks the listener for null, so events
 * that arrive before setActionListener are dropped rather than queued. When the fragment becomes
 * visible, the field takes focus and the soft keyboard is shown.
 */
package com.rentafen.workbench.module.base.map.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.utils.InputMethodManagerUtils;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SearchBoxFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener {
    /**
     * These are the callbacks the host implements. onSearchSubmit carries no text, so a host that
     * needs the query must keep the latest string from onSearchTextChanged.
     */
    public interface SearchBoxActionListener {
        void onSearchTextChanged(String text);

        void onCancel();

        void onSearchBoxTouched();

        void onSearchSubmit();
    }

    private SearchBoxActionListener actionListener;

    private EditText searchEditText;
    private ImageView searchClearImage;
    private TextView searchCancelText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.widget_simple_search_box, container, false);

        searchEditText = (EditText) rootView.findViewById(R.id.search_editText);
        searchClearImage = (ImageView) rootView.findViewById(R.id.searchClear_imageView);
        searchCancelText = (TextView) rootView.findViewById(R.id.searchCancel_textView);

        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchClearImage.setOnClickListener(this);
        searchCancelText.setOnClickListener(this);
        searchEditText.setOnTouchListener(this);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until onCreateView has run, because searchEditText is assigned there.
        if (isVisibleToUser && searchEditText != null) {
            searchEditText.requestFocus();
            InputMethodManagerUtils.showSoftInput(searchEditText);
        }
    }

    /**
     * This fires on every edit, including the clear action below. Typing "a" then "b" and then
     * tapping clear yields "a", "ab" and then an empty string.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (actionListener != null) {
            actionListener.onSearchTextChanged(s.toString());
        }
    }

    public void hideKeyboard() {
        InputMethodManagerUtils.hideSoftInput(searchEditText);
    }

    public void setActionListener(SearchBoxActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.searchCancel_textView) {
            // The keyboard is hidden before onCancel runs, so the hide request has already been
            // made when the host reacts.
            InputMethodManagerUtils.hideSoftInput(searchEditText);
            if (actionListener != null) {
                actionListener.onCancel();
            }
        } else if (id == R.id.searchClear_imageView) {
            // Clearing goes through setText, so the TextWatcher fires and the listener receives an
            // empty string; there is no separate clear callback.
            searchEditText.setText("");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.search_editText) {
            searchEditText.requestFocus();
            if (actionListener != null) {
                actionListener.onSearchBoxTouched();
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it itself,
        // for example by placing the cursor.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (actionListener != null) {
                actionListener.onSearchSubmit();
            }
            // Only the search action is consumed; any other IME action returns false so its
            // default handling still runs.
            return true;
        }
        return false;
    }
}
