/*
 * Hosts a community search screen in which one text field drives three fragments stacked in a
 * single container: history, typing tips and search results. They are switched by showing and
 * hiding rather than replacing, so each keeps its state. Blank input shows history; anything else
 * shows tips and pushes the keyword to the tips listener. The search key, history entries and tip
 * items all end in searchCommunities, which shows results and hands the keyword to the results
 * listener. curFragment records the visible fragment and steers back navigation and the refresh in
 * onResume. searchType, read from the launch intent, picks which analytics event each action logs.
 */
package com.rentafen.android.gatherer.module.collecthouse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.analytics.IntentFactory;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.data.record.KeywordRecorder;
import com.rentafen.android.gatherer.http.data.Activity2ActivityMapData;
import com.rentafen.android.gatherer.module.collecthouse.fragment.GatherHouseCommunitySearchFragment;
import com.rentafen.android.gatherer.module.collecthouse.fragment.GatherHouseCommunitySearchHistoryFragment;
import com.rentafen.android.gatherer.module.collecthouse.fragment.GatherHouseCommunitySearchTipsFragment;
import com.rentafen.android.gatherer.module.collecthouse.interfaces.FragmentPassParentListener;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class GatherHouseCommunitySearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,
        GatherHouseCommunitySearchTipsFragment.SearchKeywordByItemValue, FragmentPassParentListener {
	private GatherHouseCommunitySearchHistoryFragment gatherHouseCommunitySearchHistoryFragment;
	private GatherHouseCommunitySearchTipsFragment gatherHouseCommunitySearchTipsFragment;
	private GatherHouseCommunitySearchFragment gatherHouseCommunitySearchFragment;

	/**
	 * These tags let addFragment find the fragments that the FragmentManager restored after the
	 * activity was recreated.
	 */
	private static final String CHANGE_TO_SEARCH_FRAGMENT_TAG = "searchFragment";
	private static final String CHANGE_TO_HISTORY_FRAGMENT_TAG = "historyFragment";
	private static final String CHANGE_TO_TIPS_FRAGMENT_TAG = "tipsFragment";
	/**
	 * Codes passed to replaceFrament and kept in curFragment to name the visible fragment.
	 */
	private static final int CHANGE_TO_HISTORY_FRAGMENT = 1;
	private static final int CHANGE_TO_TIPS_FRAGMENT = 2;
	private static final int CHANGE_TO_SEARCH_FRAGMENT = 0;

	private EditText inputEdit;
	private ImageView clearInputImage;
	private TextView searchText;

    /**
     * Data passed on from the launching screen. It stays null when the launch extras lack the map
     * key, unless setActivity2ActivityMapData sets it.
     */
    private Activity2ActivityMapData activity2ActivityMapData;
    /**
     * Decides whether the search text button cancels by finishing the activity or runs a search.
     */
    private boolean isCancelAble = true;

    /**
     * The first listener is obtained from the search fragment and the second from the tips
     * fragment class. Both are filled in addFragment and are used only after that.
     */
    private SearchKeywordChangedListener keywordChangedListener;
    private SearchKeywordChangedListener tipsKeywordChangedListener;

    /**
     * Starts as history to match the fragment that addFragment shows first.
     */
    private int curFragment = CHANGE_TO_HISTORY_FRAGMENT;
    /**
     * Matched against 1 to 8 in the tracking switches; a value with no case logs nothing.
     */
    private int searchType = 0;

    private boolean isInitedFragment = false;
	/**
	 * House type from the launch intent's house_type extra; it stays 0 when that extra is absent.
	 */
	private int tag;

	public int getTag() {
		return tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gather_house_community_search);

		// Order matters: initView creates the history and tips fragments that addFragment adds,
		// and binds the views that initEvent wires.
		initView();
		initEvent();
		addFragment();
        // Default used when the activity starts with no extras. If extras exist but lack the key,
        // Bundle.getInt below yields 0 and no entry event matches.
        searchType=3;//default
		if (getIntent().getExtras() != null) {
            IntentFactory.withParams(getIntent());
            Bundle bundle = getIntent().getExtras();
            searchType = bundle.getInt("TheTypeOfHouseSearched");
            // Each search type logs its own entry event, with the intent's parameters attached.
            switch (searchType) {
                case 1:
                    EventTracker.init();
                    EventTracker.trackWithIntent(TrackEvents.ENTER_COMMUNITY_SEARCH_1, IntentFactory.withParams(getIntent()));
                    break;
                case 2:
                    EventTracker.init();
                    EventTracker.trackWithIntent(TrackEvents.ENTER_COMMUNITY_SEARCH_2, IntentFactory.withParams(getIntent()));
                    break;
                case 3:
                    EventTracker.init();
                    EventTracker.trackWithIntent(TrackEvents.ENTER_COMMUNITY_SEARCH_3, IntentFactory.withParams(getIntent()));
                    break;
                case 4:
                    EventTracker.init();
                    EventTracker.trackWithIntent(TrackEvents.ENTER_COMMUNITY_SEARCH_4, IntentFactory.withParams(getIntent()));
                    break;
                case 5:
                    EventTracker.init();
                    EventTracker.trackWithIntent(TrackEvents.ENTER_COMMUNITY_SEARCH_5, IntentFactory.withParams(getIntent()));
                    break;
                case 6:
                    EventTracker.init();
                    EventTracker.trackWithIntent(TrackEvents.ENTER_COMMUNITY_SEARCH_6, IntentFactory.withParams(getIntent()));
                    break;
                case 7:
                    EventTracker.init();
                    EventTracker.trackWithIntent(TrackEvents.ENTER_COMMUNITY_SEARCH_7, IntentFactory.withParams(getIntent()));
                    break;
                case 8:
                    EventTracker.trackWithIntent(TrackEvents.ENTER_COMMUNITY_SEARCH_8, IntentFactory.withParams(getIntent()));
                    break;
            }
            if (bundle.containsKey(HouseConstantUtil.searchMapKey)) {
                activity2ActivityMapData = (Activity2ActivityMapData) bundle.getSerializable(HouseConstantUtil.searchMapKey);
            }
            // The fallback of 1 applies only if the stored value is not an int, since the key is
            // already known to exist.
            if (bundle.containsKey("house_type")) {
                tag = bundle.getInt("house_type", 1);
            }
        }
	}

	/**
	 * Creates the history and tips fragments up front so addFragment can add them; on recreation
	 * addFragment swaps them for the restored instances.
	 */
	private void initView() {
		gatherHouseCommunitySearchHistoryFragment = new GatherHouseCommunitySearchHistoryFragment();
        // Lets the history fragment call back into this activity.
        gatherHouseCommunitySearchHistoryFragment.setFragmentPassParentListener(this);

		gatherHouseCommunitySearchTipsFragment = new GatherHouseCommunitySearchTipsFragment();

        inputEdit = (EditText) findViewById(R.id.searchEdit);
		// With the watcher registered, every setText on this field below also runs onTextChanged
		// synchronously.
		inputEdit.addTextChangedListener(this);
		inputEdit.setOnEditorActionListener(this);

		clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
		searchText = (TextView) findViewById(R.id.searchText);
	}

	private void addFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A fragment found under the search tag means the fragments were restored after
		// recreation. The code then expects the tips and history fragments under their tags too,
		// and reuses all of them instead of adding duplicates to the container.
		GatherHouseCommunitySearchFragment restoredSearchFragment = (GatherHouseCommunitySearchFragment) fragmentManager.findFragmentByTag(CHANGE_TO_SEARCH_FRAGMENT_TAG);
		if (restoredSearchFragment != null) {
			gatherHouseCommunitySearchFragment = restoredSearchFragment;
			gatherHouseCommunitySearchTipsFragment = (GatherHouseCommunitySearchTipsFragment) fragmentManager.findFragmentByTag(CHANGE_TO_TIPS_FRAGMENT_TAG);
			gatherHouseCommunitySearchHistoryFragment = (GatherHouseCommunitySearchHistoryFragment) fragmentManager.findFragmentByTag(CHANGE_TO_HISTORY_FRAGMENT_TAG);
			// The listener is set again because the restored history fragment is a different
			// object from the one initView configured.
			gatherHouseCommunitySearchHistoryFragment.setFragmentPassParentListener(this);
		} else {
			gatherHouseCommunitySearchFragment = new GatherHouseCommunitySearchFragment();
			transaction.add(R.id.fragmentContainer, gatherHouseCommunitySearchFragment, CHANGE_TO_SEARCH_FRAGMENT_TAG);
			transaction.add(R.id.fragmentContainer, gatherHouseCommunitySearchTipsFragment, CHANGE_TO_TIPS_FRAGMENT_TAG);
			transaction.add(R.id.fragmentContainer, gatherHouseCommunitySearchHistoryFragment, CHANGE_TO_HISTORY_FRAGMENT_TAG);
		}

		// Runs on both paths, so the screen opens on history to match the initial curFragment.
		transaction.hide(gatherHouseCommunitySearchFragment);
		transaction.hide(gatherHouseCommunitySearchTipsFragment);
		transaction.show(gatherHouseCommunitySearchHistoryFragment);

		transaction.commit();

		isInitedFragment = true;

		// Taken after the fragment instances are settled, so keywords reach the fragments actually
		// in the container. The tips listener comes from a static method on the tips fragment
		// class.
		keywordChangedListener = gatherHouseCommunitySearchFragment.getGatherHouseCommunitySearchResultFragment();
		tipsKeywordChangedListener = GatherHouseCommunitySearchTipsFragment.getGatherHouseCommunitySearchResultFragment();
	}

	/**
	 * From the results, back returns to history instead of closing; from history or tips it closes
	 * the activity.
	 */
	@Override
    public void onBackPressed() {
        if (curFragment == CHANGE_TO_SEARCH_FRAGMENT) {
            replaceFrament(CHANGE_TO_HISTORY_FRAGMENT);
        } else {
            super.onBackPressed();
        }
    }

	/**
	 * Switches the visible fragment with one show/hide transaction and records the choice in
	 * curFragment. Results and tips always receive the current trimmed keyword, but their
	 * transaction is committed only when the target differs from the visible fragment. A
	 * transaction that is never committed is simply dropped. History always commits and reloads
	 * its entries, even if it is already visible.
	 */
	private void replaceFrament(int whichFragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (whichFragment) {
		case CHANGE_TO_SEARCH_FRAGMENT:
            String keywords = inputEdit.getText().toString().trim();
            gatherHouseCommunitySearchFragment.setKeywords(keywords);
            if (whichFragment != curFragment) {
                transaction.show(gatherHouseCommunitySearchFragment);
                transaction.hide(gatherHouseCommunitySearchTipsFragment);
                transaction.hide(gatherHouseCommunitySearchHistoryFragment);
                transaction.commit();
            }
			break;
		case CHANGE_TO_HISTORY_FRAGMENT:
            transaction.hide(gatherHouseCommunitySearchFragment);
            transaction.hide(gatherHouseCommunitySearchTipsFragment);
            transaction.show(gatherHouseCommunitySearchHistoryFragment);
            transaction.commit();
            gatherHouseCommunitySearchHistoryFragment.updateHistory();
			break;
		case CHANGE_TO_TIPS_FRAGMENT:
            GatherHouseCommunitySearchTipsFragment.getGatherHouseCommunitySearchResultFragment().setKeyword(inputEdit.getText().toString().trim());
            if (whichFragment != curFragment) {
                transaction.hide(gatherHouseCommunitySearchFragment);
                transaction.show(gatherHouseCommunitySearchTipsFragment);
                transaction.hide(gatherHouseCommunitySearchHistoryFragment);
                transaction.commit();
            }
			break;
		default:
			break;
		}

        // Stored on every call so the next call compares against it. For example, two tips
        // switches in a row commit only the first.
        this.curFragment = whichFragment;

	}

	private void initEvent() {
		searchText.setOnClickListener(this);
		clearInputImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// setText("") already fires onTextChanged, which switches to history. The explicit call
		// switches again and reloads the entries once more.
		case R.id.clearInputImage:
			inputEdit.setText("");
			replaceFrament(CHANGE_TO_HISTORY_FRAGMENT);
			break;
		case R.id.searchText:
            // While isCancelAble is true the button closes the screen; otherwise it runs the same
            // search as the keyboard action.
            if (isCancelAble) {
                finish();
            } else {
                searchCommunities();
            }
			break;
		default:
			break;
		}
	}

	/**
	 * Invoked through the tips fragment's interface with an item's text. It logs the pick for the
	 * current search type, fills the field and searches for it.
	 */
	@Override
	public void searchByListItemValue(String listItemValue) {
        switch (searchType) {
            case 1:
                EventTracker.init();
                EventTracker.track(TrackEvents.LIST_ITEM_SEARCH_1, listItemValue);
                break;
            case 2:
                EventTracker.init();
                EventTracker.track(TrackEvents.LIST_ITEM_SEARCH_2, listItemValue);
                break;
            case 3:
                EventTracker.init();
                EventTracker.track(TrackEvents.LIST_ITEM_SEARCH_3, listItemValue);
                break;
            case 4:
                EventTracker.init();
                EventTracker.track(TrackEvents.LIST_ITEM_SEARCH_4, listItemValue);
                break;
            case 5:
                EventTracker.init();
                EventTracker.track(TrackEvents.LIST_ITEM_SEARCH_5, listItemValue);
                break;
            case 6:
                EventTracker.init();
                EventTracker.track(TrackEvents.LIST_ITEM_SEARCH_3, listItemValue);
                break;
            case 7:
                EventTracker.init();
                EventTracker.track(TrackEvents.LIST_ITEM_SEARCH_4, listItemValue);
                break;
        }
		// setText first shows tips via onTextChanged; searchCommunities then switches to results
		// and dispatches the keyword.
		inputEdit.setText(listItemValue);
        searchCommunities();
	}

	/**
	 * Shows the results fragment. Only if the trimmed keyword is non-empty does it record the
	 * keyword under a fixed source label and pass it to the results listener, so a blank keyword
	 * shows results but dispatches nothing. The curFragment test holds because replaceFrament has
	 * just set it to the search code.
	 */
	private void searchCommunities() {
        replaceFrament(CHANGE_TO_SEARCH_FRAGMENT);
        String keywords = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keywords) && curFragment == CHANGE_TO_SEARCH_FRAGMENT) {
            KeywordRecorder.trackClick(this, keywords, "xqsearchls");
            keywordChangedListener.onSearchKeywordChanged(keywords);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Whitespace-only input counts as empty. Typing "a" shows tips and sends "a" to the tips
	 * listener; deleting it back to "" shows history and sends nothing.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (inputEdit.getText().toString().trim().equals("")) {
            replaceFrament(CHANGE_TO_HISTORY_FRAGMENT);
        } else {
            replaceFrament(CHANGE_TO_TIPS_FRAGMENT);
			tipsKeywordChangedListener.onSearchKeywordChanged(inputEdit.getText().toString().trim());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Handles a picked history entry; a null entry is ignored entirely. Otherwise the entry is
	 * logged for the search type, put into the field and searched, as in searchByListItemValue.
	 */
	@Override
    public void setKeyWordHistroyItem(String content) {
        if (content != null) {
            switch (searchType) {
                case 1:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.HISTORY_ITEM_SEARCH_1, content);
                    break;
                case 2:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.HISTORY_ITEM_SEARCH_2, content);
                    break;
                case 3:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.HISTORY_ITEM_SEARCH_3, content);
                    break;
                case 4:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.HISTORY_ITEM_SEARCH_4, content);
                    break;
                case 5:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.HISTORY_ITEM_SEARCH_5, content);
                    break;
                case 6:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.HISTORY_ITEM_SEARCH_6, content);
                    break;
                case 7:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.HISTORY_ITEM_SEARCH_7, content);
                    break;
                case 8:
                    EventTracker.track(TrackEvents.HISTORY_ITEM_SEARCH_8, content);
                    break;
            }
            inputEdit.setText(content);
            searchCommunities();
        }
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Changes only which tracking events later actions log; the entry event from onCreate has
     * already been sent.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

	/**
	 * Only the keyboard's search action is handled: returning true consumes it, while false leaves
	 * other actions to the default handling. Types without a case log nothing but still search.
	 */
	@Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            switch (searchType) {
                case 1:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.EDITOR_SEARCH_1);
                    break;
                case 2:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.EDITOR_SEARCH_2);
                    break;
                case 3:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.EDITOR_SEARCH_3);
                    break;
                case 4:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.EDITOR_SEARCH_4);
                    break;
                case 5:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.EDITOR_SEARCH_5);
                    break;
                case 8:
                    EventTracker.init();
                    EventTracker.track(TrackEvents.EDITOR_SEARCH_8);
                    break;
            }
			searchCommunities();
			return true;
		}

		return false;
	}

	public Activity2ActivityMapData getActivity2ActivityMapData() {
		return activity2ActivityMapData;
	}

	public void setActivity2ActivityMapData(Activity2ActivityMapData activity2ActivityMapData) {
		this.activity2ActivityMapData = activity2ActivityMapData;
	}

    /**
     * Receives the trimmed keyword to load results or tips for. Through onResume it can receive an
     * empty string, which searchCommunities never sends.
     */
    public interface SearchKeywordChangedListener {
        void onSearchKeywordChanged(String keyword);
    }

    /**
     * When the screen comes back while results were visible, the current keyword is resent so the
     * results reload, even when it is blank.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (curFragment == CHANGE_TO_SEARCH_FRAGMENT) {
            if (keywordChangedListener != null) {
                String keywords = inputEdit.getText().toString().trim();
                keywordChangedListener.onSearchKeywordChanged(keywords);
            }
        }
    }
}
