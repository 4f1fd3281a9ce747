/*
 * Wraps a search text box with clear and cancel controls and forwards its events to one optional
 * SearchBoxActionListener. Every edit reports the new keyword, the keyboard's search action
 * reports a search, and touching the box reports focus. Cancel hides the keyboard before
 * reporting. The clear button only empties the text, which then reports an empty keyword through
 * onTextChanged. When the fragment becomes visible to the user, it focuses the box and shows the
 * keyboard.
 */
package com.rentafen.android.gatherer.module.base.map.fragment;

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
import com.rentafen.android.framework.log.KeyboardUtil;
import com.rentafen.android.gatherer.R;

public class SearchBoxFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener {
    private EditText search_editText;
    private ImageView searchClear_imageView;
    private TextView searchCancel_textView;

    /**
     * May be null; every call site checks it, so events are dropped until setListener is called.
     */
    private SearchBoxActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_simple_search_box, container, false);
        search_editText = (EditText) view.findViewById(R.id.search_editText);
        searchClear_imageView = (ImageView) view.findViewById(R.id.searchClear_imageView);
        searchCancel_textView = (TextView) view.findViewById(R.id.searchCancel_textView);

        // Every listener registered here is this fragment itself, so onClick and onTouch tell
        // their sources apart by view id.
        search_editText.addTextChangedListener(this);
        search_editText.setOnEditorActionListener(this);
        searchClear_imageView.setOnClickListener(this);
        searchCancel_textView.setOnClickListener(this);
        search_editText.setOnTouchListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until onCreateView has run, because search_editText is assigned there.
        if (isVisibleToUser && search_editText != null) {
            search_editText.requestFocus();
            KeyboardUtil.showKeyboard(search_editText);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including ones made in code such as the clear button, so the
        // listener also receives an empty keyword after a clear.
        if (listener != null) {
            listener.onKeywordChanged(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchClear_imageView:
                // Setting the text fires onTextChanged, so clearing also reports an empty keyword.
                search_editText.setText("");
                break;
            case R.id.searchCancel_textView:
                KeyboardUtil.hideKeyboard(search_editText);
                if (listener != null) {
                    listener.onCancelAction();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed, and it returns true even when no listener is set;
        // any other action returns false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (listener != null) {
                listener.onSearchAction();
            }
            return true;
        }
        return false;
    }

    /**
     * Usable only after onCreateView has assigned search_editText.
     */
    public void hideInputWin() {
        KeyboardUtil.hideKeyboard(search_editText);
    }

    public SearchBoxActionListener getListener() {
        return listener;
    }

    public void setListener(SearchBoxActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.search_editText:
                search_editText.requestFocus();
                if (listener != null) {
                    listener.editTextFocused();
                }
                break;
        }
        // Returns false so the EditText still handles the touch normally, for example placing the
        // cursor.
        return false;
    }

    /**
     * editTextFocused fires on every touch of the text box, not only when focus changes.
     */
    public interface SearchBoxActionListener {
        void onSearchAction();

        void onCancelAction();

        void onKeywordChanged(String keyword);

        void editTextFocused();
    }
}
